package com.dalrerel.ble.scan;

/** A device seen by a scan; two sightings of one address are equal. */
public class BleDevice {
    public String mac;
    public String name;
    public int rssi;

    public BleDevice(String mac, String name, int rssi) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && mac.equals(((BleDevice) o).mac);
    }

    @Override
    public int hashCode() {
        return mac.hashCode();
    }
}
