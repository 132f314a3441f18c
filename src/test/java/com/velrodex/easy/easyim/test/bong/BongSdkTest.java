/*
 * Drives the bracelet SDK directly against the simulated bracelet: scanning, connecting, reading
 * battery and version, sending a notification, syncing minute records and reading the blocks its
 * algorithm builds. Callbacks append to the shared events list, and each test compares the whole
 * list. This fixes both which callbacks fired and their order. Posted work runs only when idle()
 * drains the main looper, so a test calls it after starting commands and before checking their
 * results.
 */
package com.velrodex.easy.easyim.test.bong;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.scan.BleDevice;
import com.dalrerel.ble.scan.BleScanCallback;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.ResultCallback;
import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.command.VersionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.UserManager;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.User;
import cn.dalrerel.sdk.util.VersionParser;
import stubdevice.Bracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BongSdkTest extends BongTestBase {
    /**
     * A new list per test instance, filled by every callback in the order they run.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Set up before each test, since every test uses the SDK's managers.
        BongSdk.init(app);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps a command's outcome as "name" on success or "name error <message>" on failure.
     */
    ResultCallback record(final String name) {
        return new ResultCallback() {
            @Override
            public void finished() {
                events.add(name);
            }

            @Override
            public void onError(Throwable t) {
                events.add(name + " error " + t.getMessage());
            }
        };
    }

    @Test
    public void scanConnectReadBatteryAndSync() {
        Bong bong = new Bong(app);
        bong.filter("bong3HR", "b3HR");
        final List<BleDevice> seen = new ArrayList<>();
        bong.startLeScan(app, new BleScanCallback() {
            @Override
            public void onScanResult(BleDevice bleDevice) {
                seen.add(bleDevice);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // The scan result is checked right after startLeScan, with no idle, so the test expects it
        // to be delivered during the call.
        assertEquals(MAC, seen.get(0).mac);
        assertEquals("bong3HR", seen.get(0).name);

        bong.connect(MAC, new BLEInitCallback() {
            @Override
            public void onSuccess() {
                events.add("connected");
            }

            @Override
            public boolean onFailure(int errorCode) {
                events.add("failed " + errorCode);
                return false;
            }
        });
        // The connection completes only once the main looper is drained.
        idle();
        assertTrue(bong.isConnected());
        BongManager manager = bong.fetchBongManager();
        manager.readBattery(new BatteryCallback() {
            @Override
            public void onReadBatter(int percent) {
                events.add("battery " + percent);
            }

            @Override
            public void finished() {
            }

            @Override
            public void onError(Throwable t) {
                events.add("battery error");
            }
        });
        // Body data must be set before syncing; the sync test without it expects an error.
        UserManager.setUser(new User("0", 60f, 170));
        // Seconds rounded down to a whole minute, e.g. 125 s becomes 120 s, so records fall on
        // minute boundaries.
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        for (int i = 0; i < 40; i++) {
            // 40 minute records three hours back, then 60 more two hours back. The assertions
            // expect them to come out as one Walk block with 4000 steps and one DeepSleep block of
            // 60 minutes.
            bracelet.addMinute(now - 3 * 3600 + i * 60, 0, 0, 5, 1, 0, true, false, 100);
        }
        for (int i = 0; i < 60; i++) {
            bracelet.addMinute(now - 2 * 3600 + i * 60, 1, 0, 0, 0, 0, true, false, 0);
        }
        manager.syncAuto(record("synced"));
        idle();
        // All three callbacks fire, in the order the commands were issued.
        assertEquals("[connected, battery 80, synced]", events.toString());
        // A window from four hours back to now covers both batches of records.
        List<BongBlock> blocks = manager.fetchActivity(now - 4 * 3600, now);
        assertEquals(2, blocks.size());
        assertEquals(SportType.Walk, blocks.get(0).getSportType());
        assertEquals(4000, blocks.get(0).getSteps());
        assertEquals(SportType.DeepSleep, blocks.get(1).getSportType());
        assertEquals(60, manager.fetchSum(blocks).getSleepTimeLength());
    }

    @Test
    public void versionIsReadAndNotificationTextIsCutOnWholeCharacters() {
        BongManager manager = bindAndConnect().fetchBongManager();
        manager.readVersion(new VersionCallback() {
            @Override
            public void onReadVersion(String version) {
                events.add(version);
            }

            @Override
            public void finished() {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
        // Sends a title, a body, then two numbers whose meaning the test does not check.
        manager.sendAddAppMsg("微信", "你好，今晚一起吃饭吗？", 7, 3, record("sent"));
        idle();
        assertEquals("[1.10, sent]", events.toString());
        byte[] packet = bracelet.received.get(bracelet.received.size() - 1);
        // Each packet is at most 20 bytes.
        assertTrue(packet.length <= 20);
        String text = new String(packet, 5, packet.length - 5, java.nio.charset.StandardCharsets.UTF_8);
        // After the 5 leading bytes come the title, a NUL and as much of the body as fits. Each of
        // these characters is 3 bytes in UTF-8: 5 + 6 + 1 + 6 = 18, and one more character would
        // make 21, over the limit.
        assertEquals("微信\0你好", text);
        assertEquals("1.10", VersionParser.parseVersion(new byte[]{0x2A, 0, 0, 0, 0, 0, 1, 10, 0, 0, 80, 0, 0, 0}));
    }

    @Test
    public void syncWithoutBodyDataFailsAndKeepsTheSyncStart() {
        BongManager manager = bindAndConnect().fetchBongManager();
        UserManager.setUser(null);
        walked(10);
        manager.syncAuto(record("sync"));
        idle();
        // With no body data, the sync reports an error instead of finishing.
        assertTrue(events.toString(), events.get(0).startsWith("sync error"));
        long now = System.currentTimeMillis() / 1000;
        // now is passed as the fallback value. Getting it back is what the test takes as the
        // failed sync having left the start time in place.
        assertEquals(now, BongSdk.getSyncStartTime(now));
    }

    @Test
    public void commandsFailWhenTheLinkIsLostOrAbsent() {
        Bong bong = bindAndConnect();
        BongManager manager = bong.fetchBongManager();
        // Once the bracelet is off, the next command finds no link.
        bracelet.powerOff();
        manager.vibrateBong(record("vibrate"));
        idle();
        assertFalse(bong.isConnected());
        // The failure arrives through onError with the message "not connected".
        assertEquals("[vibrate error not connected]", events.toString());
        bong.connect("not a mac", new BLEInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public boolean onFailure(int errorCode) {
                events.add("failed " + errorCode);
                return false;
            }
        });
        idle();
        // Index 1, because index 0 already holds the vibrate error. A malformed address fails with
        // ERROR_BAD_ADDRESS.
        assertEquals("failed " + BLEInitCallback.ERROR_BAD_ADDRESS, events.get(1));
    }

    @Test
    public void algorithmKeepsShortRestsQuietAndResyncReplacesBlocks() {
        BongManager manager = bindAndConnect().fetchBongManager();
        UserManager.setUser(new User("1", 50f, 160));
        // Milliseconds become whole-minute seconds, e.g. 7,265,000 ms becomes 121 minutes, which
        // is 7260 s, taken back three hours.
        long start = System.currentTimeMillis() / 60000 * 60 - 3 * 3600;
        for (int i = 0; i < 20; i++) {
            // 20 minutes of one kind of record, then 10 with the last flag set. The assertions
            // expect a Quiet block followed by a Charge block.
            bracelet.addMinute(start + i * 60, 1, 0, 0, 0, 0, true, false, 0);
        }
        for (int i = 20; i < 30; i++) {
            bracelet.addMinute(start + i * 60, 0, 0, 0, 0, 0, true, true, 0);
        }
        manager.syncAuto(record("first"));
        idle();
        // Rewinding the sync start makes the second sync read the same minutes again.
        BongSdk.setSyncStartTime(start);
        manager.syncAuto(record("again"));
        idle();
        assertEquals("[first, again]", events.toString());
        List<BongBlock> blocks = manager.fetchActivity(start, start + 3600);
        // Still two blocks after the second sync, so re-synced blocks replace the earlier ones
        // rather than adding to them.
        assertEquals(2, blocks.size());
        assertEquals(SportType.Quiet, blocks.get(0).getSportType());
        assertEquals(SportType.Charge, blocks.get(1).getSportType());
        // Neither block counts toward sleep.
        assertEquals(0, manager.fetchSum(blocks).getSleepTimeLength());
    }
}
