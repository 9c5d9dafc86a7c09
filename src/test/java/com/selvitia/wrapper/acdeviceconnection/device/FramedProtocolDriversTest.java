package com.selvitia.wrapper.acdeviceconnection.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.FramedPeripheralStandIn;
import se.zalverel.calima.stubs.ble.MevUnitStandIn;
import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;
import se.zalverel.calima.stubs.wifi.TlsPskServerStandIn;

/**
 * The zone controller and extract unit drivers over the framed packet protocol: over BLE to the
 * stand-in peripherals, and over TLS-PSK to the controller's loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class FramedProtocolDriversTest {

    private static final String ADDRESS = "C0:FF:EE:00:00:20";
    private static final int PIN = 23456789;
    private static final String PSK = "loopback-key";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ZirconiaControllerStandIn controller = new ZirconiaControllerStandIn(ADDRESS, PIN);
    private BaseDevice device;
    private TlsPskServerStandIn server;

    @Before
    public void setUp() {
        VolutionBusinessModule.getInstance().setContext(app);
        SharedPreferencesManager.getInstance().setPSKValue(PSK);
    }

    @After
    public void tearDown() {
        if (device != null && device.isConnected()) {
            Await.subscribe(device.disconnect());
        }
        if (server != null) {
            server.close();
        }
    }

    private ZirconiaDevice bleController() {
        BleStandIns.install(app, controller);
        ZirconiaDevice zirconia = new ZirconiaDevice(app, "id", ADDRESS, PIN, false);
        device = zirconia;
        return zirconia;
    }

    private ZirconiaDevice wifiController(String serverKey) throws IOException {
        server = new TlsPskServerStandIn(controller, "12345", serverKey);
        ZirconiaDevice zirconia = new ZirconiaDevice(app, "id", server.getHost(), server.getPort(), true);
        device = zirconia;
        return zirconia;
    }

    private static byte[] read(ZirconiaDevice device, String command, int row) {
        device.setParam(ZirconiaDevice.Param.ROW_ID.getName(), row);
        return Await.value(device.readParam(command));
    }

    private static String text(byte[] data, int offset) {
        return new String(data, offset, 16, StandardCharsets.UTF_8).split("\u0000")[0];
    }

    /**
     * Reads the system row, the zones and the devices, then sets a zone's fan speed and
     * ventilation mode.
     */
    private void readAndSetZoneMode(ZirconiaDevice zirconia) {
        Await.value(zirconia.connect());

        assertEquals("Living room", text(Await.value(zirconia.readParam(ZirconiaDevice.COMMAND_GLOBAL_BANNER_INFO)), 1));
        assertEquals(2, Await.value(zirconia.readParam(ZirconiaDevice.COMMAND_READ_ZONE_VIEW_HEADER))[0]);
        assertEquals("Bedroom", text(read(zirconia, ZirconiaDevice.COMMAND_READ_ZONE_INFORMATION, 1), 1));
        assertEquals(2, Await.value(zirconia.readParam(ZirconiaDevice.COMMAND_READ_DEVICE_VIEW_HEADER))[0]);
        byte[] fanUnit = read(zirconia, ZirconiaDevice.COMMAND_READ_DEVICE_INFORMATION, 1);
        assertEquals("Fan unit", text(fanUnit, 13));
        assertEquals(1, fanUnit[3]);

        zirconia.setParam(ZirconiaDevice.Param.ZONE_ID.getName(), 1);
        zirconia.setParam(ZirconiaDevice.Param.VENTILATION_MODE.getName(), 2);
        zirconia.setParam(ZirconiaDevice.Param.VENTILATION_FAN_SPEED.getName(), 3);
        zirconia.setParam(ZirconiaDevice.Param.VENTILATION_TIME.getName(), 1800);
        Await.value(zirconia.updateParam(ZirconiaDevice.COMMAND_UPDATE_VENTILATION_MODE));
        ZirconiaControllerStandIn.Zone bedroom = controller.zone(1);
        // the write ends once it is sent; over WiFi the controller applies it a moment later
        Await.until(() -> bedroom.ventilationMode == 2 && bedroom.fanSpeed == 3 && bedroom.ventilationSeconds == 1800);
        assertEquals(3, read(zirconia, ZirconiaDevice.COMMAND_READ_ZONE_INFORMATION, 1)[17]);
    }

    @Test
    public void zirconiaDeviceOverBleReadsZonesAndDevicesAndSetsAZoneMode() {
        readAndSetZoneMode(bleController());
    }

    @Test
    public void zirconiaDeviceOverTlsPskReadsZonesAndDevicesAndSetsAZoneMode() throws IOException {
        readAndSetZoneMode(wifiController(PSK));
    }

    @Test
    public void mevDeviceReadsItsStatusAndSetsAFanMode() {
        MevUnitStandIn unit = new MevUnitStandIn(ADDRESS, PIN);
        BleStandIns.install(app, unit);
        MevDevice mev = new MevDevice(app, "id", ADDRESS, PIN);
        device = mev;
        Await.value(mev.connect());
        mev.setParam(MevDevice.Param.ROW_ID.getName(), 0);
        ByteBuffer status = ByteBuffer.wrap(Await.value(mev.readParam(MevDevice.COMMAND_READ_ZONE_INFORMATION)))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(MevUnitStandIn.FAN_STATE_NORMAL, status.get(18));
        assertEquals(1400, status.getInt(74));

        mev.setParam(MevDevice.Param.FAN_MODE.getName(), 4);
        mev.setParam(MevDevice.Param.FAN_TIME.getName(), 30);
        Await.value(mev.updateParam(MevDevice.COMMAND_CHANGE_FAN_MODE));
        assertEquals(MevUnitStandIn.FAN_STATE_USER_OVERRIDE, unit.fanState());
        assertEquals(4, unit.fanSpeed());
        assertEquals(30 * 60, unit.overrideSeconds());
    }

    @Test
    public void aDamagedRequestIsCancelledAndSentAgain() {
        ZirconiaDevice zirconia = bleController();
        Await.value(zirconia.connect());
        controller.garbleNextWrite();

        assertEquals(2, Await.value(zirconia.readParam(ZirconiaDevice.COMMAND_READ_ZONE_VIEW_HEADER))[0]);
        assertEquals(1, controller.cancels());
        assertEquals(1, controller.requestsOfType(FramedPeripheralStandIn.TYPE_ZONE_VIEW_HEADER));
    }

    /**
     * A request that runs for a while, then emits as often as a write of that many fragments does.
     */
    private static final class Probe extends BaseRequest<Object> {
        static final AtomicInteger running = new AtomicInteger();
        static final AtomicInteger mostAtOnce = new AtomicInteger();
        private final int emissions;

        Probe(int emissions) {
            super(Object.class);
            this.emissions = emissions;
        }

        @Override
        public Observable<Object> execute() {
            return Observable.create(subscriber -> {
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                running.decrementAndGet();
                for (int i = 0; i < emissions; i++) {
                    subscriber.onNext(this);
                }
            });
        }
    }

    @Test
    public void theQueueRunsOneRequestAtATimeAfterAWriteOfSeveralFragments() {
        BleStandIns.install(app, controller);
        CalimaService service = new CalimaService(app, ADDRESS, false, PIN);
        Await.value(service.connect());
        Await.value(service.request(new Probe(2)));

        Await.value(service.request(Arrays.<BaseRequest>asList(new Probe(1), new Probe(1))));
        assertEquals(1, Probe.mostAtOnce.get());
        Await.subscribe(service.disconnect());
    }

    @Test
    public void aWrongPreSharedKeyFailsTheConnection() throws IOException {
        ZirconiaDevice zirconia = wifiController("another-key");

        assertTrue(Await.error(zirconia.connect()) instanceof IOException);
        assertEquals(false, zirconia.isConnected());
    }
}
