/*
 * Holds a Bluetooth printer's address and name, and offers a static lookup that picks a
 * BluetoothDevice by name prefix from the map returned by BluetoothDiscover.findPrinters.
 */
package com.sdk.bluetooth.android;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class DiscoveredPrinter{
    String address;
    String friendName;


    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public DiscoveredPrinter(String address,String name) {
        this.address = address;
        friendName = name;
    }

    /**
     * The map's iteration order decides which device is returned when several names share the
     * prefix; for example, "RPP" matches "rpp300". When no name matches, the loop still ends with
     * bt set to the last entry visited, so that device is returned. null comes back only for an
     * empty map.
     */
    protected static BluetoothDevice getPrinter(String friendName){
        HashMap<String,BluetoothDevice>printersDevices=new HashMap<>();
        Map<String, BluetoothDevice> discoveredHashMap =BluetoothDiscover.findPrinters();
        Set<Map.Entry<String, BluetoothDevice>> set = discoveredHashMap.entrySet();
        BluetoothDevice bt = null;
        Iterator<Map.Entry<String, BluetoothDevice>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<String,BluetoothDevice> entry = iter.next();
            bt=entry.getValue();
            String name=bt.getName().toLowerCase();
            friendName=friendName.toLowerCase();
            // first device whose name starts with the requested name (case-insensitive)
            if(name.startsWith(friendName)){
                break;
            }
        }
        return bt;
    }
}
