/*
 * Stands in for: the fans, heaters, zone controller and extract unit around the phone, and the
 * phone's Bluetooth being on with its permissions granted. install() makes each peripheral
 * advertise its name to every LE scan and answer the GATT connections the app opens to its
 * address, through Robolectric's Bluetooth shadows; the app's own scanner, connection, service
 * queue, requests and drivers do the rest.
 */
package se.zalverel.calima.stubs.ble;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class BleStandIns {

    private BleStandIns() {
    }

    /**
     * One unit of each family, with the PIN (serial number) the user types to add it.
     */
    public static List<BlePeripheralStandIn> installDefaults(Context context) {
        return install(context,
                new CalimaFanStandIn("C0:FF:EE:00:00:01", 10000001),
                new SkyFanStandIn("C0:FF:EE:00:00:02", 10000002),
                new HyperFanStandIn("C0:FF:EE:00:00:03", 10000003),
                new XflpFanStandIn("C0:FF:EE:00:00:04", 10000004),
                new MomentoHeaterStandIn("C0:FF:EE:00:00:05", 10000005),
                new ZirconiaControllerStandIn("C0:FF:EE:00:00:06", 10000006),
                new MevUnitStandIn("C0:FF:EE:00:00:07", 10000007));
    }

    public static List<BlePeripheralStandIn> install(Context context, BlePeripheralStandIn... peripherals) {
        Application application = (Application) context.getApplicationContext();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = application.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        for (BlePeripheralStandIn peripheral : peripherals) {
            BluetoothDevice device = adapter.getRemoteDevice(peripheral.getAddress());
            ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
            shadowDevice.setName(peripheral.getName());
            shadowDevice.setGattConnectionInterceptor(peripheral::attach);
            scanner.addScanResult(new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
        }
        return Arrays.asList(peripherals);
    }
}
