/*
 * Stand-in for the printer SDK's Bluetooth discovery class, which is not available. It finds no
 * printers by scanning: it returns the devices already paired with this one.
 */
package com.sdk.bluetooth.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BluetoothDiscover {

    /** Paired devices keyed by address; empty when the device has no Bluetooth adapter. */
    public static Map<String, BluetoothDevice> findPrinters() {
        Map<String, BluetoothDevice> printers = new HashMap<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    printers.put(device.getAddress(), device);
                }
            }
        }
        return printers;
    }
}
