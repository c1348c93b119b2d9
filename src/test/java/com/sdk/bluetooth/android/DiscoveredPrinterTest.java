/*
 * Checks that DiscoveredPrinter.getPrinter picks, from the devices paired with this one, the one
 * whose name starts with the given text. The test pairs two named devices and looks up each one.
 */
package com.sdk.bluetooth.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class DiscoveredPrinterTest {

    @Test
    public void picksThePairedPrinterWhoseNameStartsWithTheGivenName() {
        Application app = RuntimeEnvironment.getApplication();
        // Reading device names on newer Android versions needs this permission, so it is granted
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice kitchen = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(kitchen).setName("Cozinha-58mm");
        BluetoothDevice bar = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(bar).setName("BAR printer");
        Set<BluetoothDevice> paired = new HashSet<>();
        paired.add(kitchen);
        paired.add(bar);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);

        // "bar" finds "BAR printer" and "COZINHA" finds "Cozinha-58mm", so the prefix match
        // ignores case. The HashSet's order is unspecified, so neither lookup may depend on
        // iteration order.
        assertEquals("00:11:22:33:44:02", DiscoveredPrinter.getPrinter("bar").getAddress());
        assertEquals("00:11:22:33:44:01", DiscoveredPrinter.getPrinter("COZINHA").getAddress());
    }
}
