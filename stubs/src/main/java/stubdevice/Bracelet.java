// Stand-in for the "bong3HR" bracelet: a BLE peer on Robolectric's Bluetooth shadows.
package stubdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import com.dalrerel.ble.impl.BleManagerImpl;

import cn.dalrerel.sdk.CommandApi;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Advertises its name, accepts a GATT connection with the SDK's service, and answers each written
 * command with a notification as the bracelet does: a sync command (0x26) with its stored minutes
 * and heart readings in the range, then an end word; any other command with a 20-byte status
 * frame (0x2A, command byte, firmware major/minor at 6/7, battery percent at 10).
 */
public class Bracelet {
    public static final String NAME = "bong3HR";
    public final String mac;
    public int battery = 80;
    public int firmwareMajor = 1;
    public int firmwareMinor = 10;
    /** Every packet written to the bracelet, in order. */
    public final List<byte[]> received = new ArrayList<>();
    private final TreeMap<Long, byte[]> minutes = new TreeMap<>();
    private final TreeMap<Long, Integer> hearts = new TreeMap<>();
    private BluetoothGatt gatt;

    public Bracelet(String mac) {
        this.mac = mac;
    }

    /** Starts advertising: scans see it, and connections to its address reach it. */
    public Bracelet advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        byte[] name = NAME.getBytes();
        byte[] adv = ByteBuffer.allocate(name.length + 2).put((byte) (name.length + 1)).put((byte) 0x09).put(name).array();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(1, result);
        }
        return this;
    }

    /** Records one minute of activity (timestamp in seconds, a multiple of 60). */
    public void addMinute(long ts, int quiet, int alert, int move, int walk, int run, boolean worn, boolean charging, int steps) {
        minutes.put(ts, ByteBuffer.allocate(20).put(CommandApi.WORD_RAW).putInt((int) ts).put((byte) quiet).put((byte) alert)
                .put((byte) move).put((byte) walk).put((byte) run).put((byte) 0)
                .put((byte) ((worn ? 1 : 0) | (charging ? 2 : 0))).putShort((short) steps).putShort((short) 0).array());
    }

    public void addHeart(long ts, int bpm) {
        hearts.put(ts, bpm);
    }

    /** The link drops from the bracelet's side. */
    public void powerOff() {
        if (gatt != null) {
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(mac);
            gatt = null;
        }
    }

    private void accept(final BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        final BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleManagerImpl.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManagerImpl.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManagerImpl.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleManagerImpl.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                // Replies reach the app's onCharacteristicChanged inside this same write callback,
                // one after another, whereas a real peripheral's notifications arrive as separate,
                // later events.
                for (byte[] reply : answer(c.getValue())) {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify);
                }
            }
        });
        shadow.notifyConnection(mac);
    }

    private List<byte[]> answer(byte[] command) {
        received.add(command);
        List<byte[]> replies = new ArrayList<>();
        if (command.length == 9 && command[0] == CommandApi.CMD_SYNC) {
            ByteBuffer b = ByteBuffer.wrap(command, 1, 8);
            long start = b.getInt() & 0xFFFFFFFFL, end = b.getInt() & 0xFFFFFFFFL;
            replies.addAll(minutes.subMap(start, true, end, true).values());
            for (Map.Entry<Long, Integer> h : hearts.subMap(start, true, end, true).entrySet()) {
                replies.add(ByteBuffer.allocate(20).put(CommandApi.WORD_HEART).putInt(h.getKey().intValue()).put(h.getValue().byteValue()).array());
            }
            replies.add(new byte[]{CommandApi.WORD_END});
        } else {
            byte[] status = new byte[20];
            status[0] = 0x2A;
            status[1] = command.length > 0 ? command[0] : 0;
            status[6] = (byte) firmwareMajor;
            status[7] = (byte) firmwareMinor;
            status[10] = (byte) battery;
            replies.add(status);
        }
        return replies;
    }
}
