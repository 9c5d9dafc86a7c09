/*
 * Stands in for: a Bluetooth LE peripheral (the GATT server inside a fan or heater), seen by the
 * app through Robolectric's Bluetooth shadows. It holds a value per characteristic, answers reads
 * from those values, stores writes, and checks the PIN written to the connection service: until
 * the right PIN is written on a connection, every characteristic outside Generic Access, Device
 * Information, the PIN pair and those a family keeps open answers with status 5 (insufficient
 * authentication).
 */
package se.zalverel.calima.stubs.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BlePeripheralStandIn {

    public static final String GENERIC_ACCESS = "00001800-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_INFORMATION = "0000180a-0000-1000-8000-00805f9b34fb";
    public static final String CONNECTION = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";
    public static final String STATUS = "1a46a853-e5ed-4696-bac0-70e346884a26";
    public static final String CONFIG = "c119e858-0531-4681-9674-5a11f0e53bb4";
    public static final String PIN = "4cad343a-209a-40b7-b911-4d9b3df569b2";
    public static final String PIN_CONFIRMATION = "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1";
    public static final String FAN_DESCRIPTION = "b85fa07a-9382-4838-871c-81d045dcc2ff";

    static final int GATT_SUCCESS = 0;
    static final int GATT_INSUFFICIENT_AUTHENTICATION = 5;
    static final int GATT_CONNECTION_TIMEOUT = 8;

    private final String address;
    private final String name;
    private final int pin;
    /**
     * Service UUID to the values of its characteristics, keyed by characteristic UUID.
     */
    private final Map<String, Map<String, byte[]>> services = new LinkedHashMap<>();
    private final List<Link> links = new CopyOnWriteArrayList<>();

    protected BlePeripheralStandIn(String address, String name, int pin) {
        this.address = address;
        this.name = name;
        this.pin = pin;
        add(GENERIC_ACCESS, "00002a00-0000-1000-8000-00805f9b34fb", record(name));
        add(CONNECTION, PIN, record(pin));
        add(CONNECTION, PIN_CONFIRMATION, record((byte) 0));
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getPin() {
        return pin;
    }

    /**
     * The value held now, or null if the peripheral has no such characteristic.
     */
    public synchronized byte[] value(String service, String characteristic) {
        Map<String, byte[]> values = services.get(service);
        byte[] value = values == null ? null : values.get(characteristic);
        return value == null ? null : value.clone();
    }

    /**
     * The value held now, read little-endian.
     */
    public ByteBuffer read(String service, String characteristic) {
        return ByteBuffer.wrap(value(service, characteristic)).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Takes a characteristic away, as on a model that lacks it; seen from the next connection on.
     */
    public synchronized void remove(String service, String characteristic) {
        services.get(service).remove(characteristic);
    }

    /**
     * The peripheral goes out of range: every open connection reports a disconnection and answers
     * nothing more.
     */
    public void dropLinks() {
        for (Link link : links) {
            link.dropped = true;
            link.app.onConnectionStateChange(link.gatt, GATT_CONNECTION_TIMEOUT, BluetoothProfile.STATE_DISCONNECTED);
        }
        links.clear();
    }

    protected final synchronized void add(String service, String characteristic, byte[] value) {
        services.computeIfAbsent(service, s -> new LinkedHashMap<>()).put(characteristic, value);
    }

    /**
     * Little-endian value of the given fields: Byte 1 byte, Short 2, Integer 4, Float 4, String as
     * UTF-8.
     */
    protected static byte[] record(Object... fields) {
        ByteBuffer b = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        for (Object field : fields) {
            if (field instanceof Byte) {
                b.put((Byte) field);
            } else if (field instanceof Short) {
                b.putShort((Short) field);
            } else if (field instanceof Integer) {
                b.putInt((Integer) field);
            } else if (field instanceof Float) {
                b.putFloat((Float) field);
            } else {
                b.put(((String) field).getBytes(StandardCharsets.UTF_8));
            }
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    /**
     * What a read answers; families override it for values that change as they are read.
     */
    protected byte[] onRead(String service, String characteristic) {
        return value(service, characteristic);
    }

    /**
     * Takes a written value; families override it for writes with side effects.
     */
    protected synchronized void onWrite(String service, String characteristic, byte[] value) {
        services.get(service).put(characteristic, value.clone());
    }

    protected boolean open(String service, String characteristic) {
        return GENERIC_ACCESS.equals(service) || DEVICE_INFORMATION.equals(service)
                || PIN.equals(characteristic) || PIN_CONFIRMATION.equals(characteristic);
    }

    /**
     * Called by Robolectric when the app opens a GATT connection to this peripheral's device:
     * offers the services, takes the place of the app's callback to answer the reads and writes,
     * and reports the connection.
     */
    void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        Link link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        synchronized (this) {
            for (Map.Entry<String, Map<String, byte[]>> service : services.entrySet()) {
                BluetoothGattService gattService = new BluetoothGattService(UUID.fromString(service.getKey()),
                        BluetoothGattService.SERVICE_TYPE_PRIMARY);
                for (Map.Entry<String, byte[]> characteristic : service.getValue().entrySet()) {
                    BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(characteristic.getKey()),
                            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                    // The app sets integers into the value it holds, so it must have the held length.
                    c.setValue(characteristic.getValue().clone());
                    gattService.addCharacteristic(c);
                }
                shadow.addDiscoverableService(gattService);
            }
        }
        links.add(link);
        shadow.notifyConnection(address);
    }

    /**
     * One connection: answers the app's reads and writes and passes every other event on.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        volatile boolean pinAccepted;
        volatile boolean dropped;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        private int status(String service, String characteristic) {
            return pinAccepted || open(service, characteristic) ? GATT_SUCCESS : GATT_INSUFFICIENT_AUTHENTICATION;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int ignored) {
            if (dropped) {
                return;
            }
            String service = c.getService().getUuid().toString();
            String characteristic = c.getUuid().toString();
            int status = status(service, characteristic);
            if (status == GATT_SUCCESS) {
                c.setValue(PIN_CONFIRMATION.equals(characteristic) ? record((byte) (pinAccepted ? 1 : 0))
                        : onRead(service, characteristic));
            }
            app.onCharacteristicRead(gatt, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int ignored) {
            if (dropped) {
                return;
            }
            String service = c.getService().getUuid().toString();
            String characteristic = c.getUuid().toString();
            int status = status(service, characteristic);
            if (PIN.equals(characteristic)) {
                byte[] written = c.getValue();
                pinAccepted = written.length == 4
                        && ByteBuffer.wrap(written).order(ByteOrder.LITTLE_ENDIAN).getInt() == pin;
            } else if (status == GATT_SUCCESS) {
                onWrite(service, characteristic, c.getValue());
            }
            app.onCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }
    }
}
