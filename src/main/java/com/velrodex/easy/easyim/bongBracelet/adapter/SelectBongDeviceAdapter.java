/*
 * Shows the scanned bracelets in a RecyclerView, one plain TextView per device, and passes the
 * tapped device to the listener given at construction. setBleDevices replaces the whole array and
 * redraws every row.
 */
package com.velrodex.easy.easyim.bongBracelet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerel.ble.scan.BleDevice;

/** The bracelets found by a scan, one row each (name, address, signal); a tap chooses one. */
public class SelectBongDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnBleClickListener {
        void onBleClick(BleDevice bleDevice);
    }

    private final OnBleClickListener listener;
    /**
     * Starts as an empty array so getItemCount works before the first scan; setBleDevices must not
     * be given null, or getItemCount fails on devices.length.
     */
    private BleDevice[] devices = new BleDevice[0];

    public SelectBongDeviceAdapter(OnBleClickListener listener) {
        this.listener = listener;
    }

    public void setBleDevices(BleDevice[] devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding is in raw pixels, not dp, so rows look smaller on denser screens.
        row.setPadding(32, 32, 32, 32);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // final so the click listener keeps the device bound to this row at this moment.
        final BleDevice device = devices[position];
        ((TextView) holder.itemView).setText(device.name + "  " + device.mac + "  " + device.rssi + " dBm");
        // The listener is set again on each bind because recycled rows would otherwise still point
        // to an earlier device.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBleClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.length;
    }
}
