package com.selvitia.wrapper.acdeviceconnection.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Calendar;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.HyperFanStandIn;
import se.zalverel.calima.stubs.ble.MomentoHeaterStandIn;
import se.zalverel.calima.stubs.ble.SkyFanStandIn;
import se.zalverel.calima.stubs.ble.XflpFanStandIn;

/**
 * Each driver connects to its stand-in unit, reads its parameters and writes a changed one back.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDriversTest {

    private static final String ADDRESS = "C0:FF:EE:00:00:10";
    private static final int PIN = 12345678;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        VolutionBusinessModule.getInstance().setContext(app);
    }

    /**
     * Connect must finish before updateParams, since reading parameters needs the link; each step
     * is awaited so that a failure fails the test.
     */
    private static void connectAndUpdate(BaseDevice device) {
        Await.value(device.connect());
        Await.value(device.updateParams());
    }

    @Test
    public void calimaDeviceReadsAndWritesFanSpeedsAndSetsTheClock() {
        CalimaFanStandIn fan = new CalimaFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        CalimaDevice device = new CalimaDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        assertEquals("Bathroom", device.getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName()));
        assertEquals(Short.valueOf((short) 1625), device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class));
        assertEquals((byte) Calendar.getInstance().get(Calendar.HOUR_OF_DAY), fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.CLOCK)[1]);

        device.setParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), (short) 1000);
        Await.value(device.programParams());
        // The fan speeds value holds three shorts; only the low speed at offset 4 changes to 1000,
        // while 2250 and 1625 at offsets 0 and 2 stay as they were read.
        ByteBuffer speeds = fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.FAN_SPEEDS);
        assertEquals(2250, speeds.getShort(0));
        assertEquals(1625, speeds.getShort(2));
        assertEquals(1000, speeds.getShort(4));
    }

    @Test
    public void skyDeviceReadsAndStartsBoost() {
        SkyFanStandIn fan = new SkyFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        SkyDevice device = new SkyDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        assertEquals(Short.valueOf((short) 1800), device.getParam(SkyDeviceParam.HUMIDITY_FAN_SPEED.getName(), Short.class));

        // Only the active flag is set; the values written next to it are expected to come from the
        // parameters read during the update.
        device.setParam(SkyDeviceParam.BOOST_ACTIVE.getName(), (byte) 1);
        Await.value(device.programParams());
        ByteBuffer boost = fan.read(BlePeripheralStandIn.CONFIG, SkyFanStandIn.BOOST);
        assertEquals(1, boost.get(0));
        // After the one-byte flag, the short at offset 1 holds 2400 and the short at offset 3
        // holds 15.
        assertEquals(2400, boost.getShort(1));
        assertEquals(15, boost.getShort(3));
    }

    @Test
    public void hyperDeviceReadsAndWritesMode() {
        HyperFanStandIn fan = new HyperFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        HyperDevice device = new HyperDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        assertEquals("Stand-in", device.getParam(HyperDevice.Param.MANUFACTURER_NAME.getName()));
        assertEquals(1, device.getParam(HyperDevice.Param.MODE.getName()));

        device.setParam(HyperDevice.Param.MODE.getName(), 2);
        Await.value(device.programParams());
        // The mode is written as a single byte.
        assertArrayEquals(new byte[]{2}, fan.value(BlePeripheralStandIn.CONFIG, HyperFanStandIn.HYPER_MODE));
    }

    @Test
    public void xflpDeviceReadsFanModeAndStartsBoost() {
        XflpFanStandIn fan = new XflpFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        XFLPDevice device = new XFLPDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        assertEquals(Byte.valueOf((byte) 22), device.getParam(XFLPDevice.Param.FAN_TEMP_SET_POINT.getName(), Byte.class));

        device.setParam(XFLPDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
        Await.value(device.programParams());
        // Boost shows in the status system data as a short at offset 13 holding 15 * 60 = 900.
        assertEquals(15 * 60, fan.read(BlePeripheralStandIn.STATUS, XflpFanStandIn.SYSTEM_DATA).getShort(13));
    }

    @Test
    public void xflpDeviceWritesTheNightModePeriodItWasGiven() {
        XflpFanStandIn fan = new XflpFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        XFLPDevice device = new XFLPDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        device.setParam(XFLPDevice.Param.NIGHT_MODE_ACTIVE.getName(), (byte) 1);
        device.setParam(XFLPDevice.Param.NIGHT_MODE_START_HOUR.getName(), (byte) 23);
        Await.value(device.programParams());
        assertArrayEquals(new byte[]{1, 23, 0, 6, 0},
                fan.value(BlePeripheralStandIn.CONFIG, XFLPDevice.Param.NIGHT_MODE_ACTIVE.getCharacteristicUuid()));
    }

    @Test
    public void xflpDeviceWritesTheHumiditySensitivityItWasGiven() {
        XflpFanStandIn fan = new XflpFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        XFLPDevice device = new XFLPDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        device.setParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 1);
        device.setParam(XFLPDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), (byte) 3);
        Await.value(device.programParams());
        // The value is read back under the characteristic that the active flag maps to, which the
        // sensitivity shares.
        byte[] written = fan.value(BlePeripheralStandIn.CONFIG, XFLPDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getCharacteristicUuid());
        assertEquals(1, written[0]);
        // Byte 0 holds the flag and byte 3 holds the sensitivity.
        assertEquals(3, written[3]);
    }

    @Test
    public void xflpDeviceKtReadsAndWritesHumiditySettings() {
        XflpFanStandIn fan = new XflpFanStandIn(ADDRESS, PIN);
        BleStandIns.install(app, fan);
        XFLPDeviceKT device = new XFLPDeviceKT(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        assertEquals((byte) 70, (byte) device.getParam(XFLPDeviceKT.Param.HUMIDITY_THRESHOLD.name(), Byte.class));
        assertEquals(21.5f, (float) device.getParam(XFLPDeviceKT.Param.FAN_SYSTEM_DATA_TEMPERATURE.name(), Float.class), 0f);

        device.setParam(XFLPDeviceKT.Param.HUMIDITY_THRESHOLD.name(), (byte) 65);
        Await.value(device.programParams());
        // Only the last byte changes to 65; the first four bytes 1, 1, 0, 60 stay as they were
        // read.
        assertArrayEquals(new byte[]{1, 1, 0, 60, 65}, fan.value(BlePeripheralStandIn.CONFIG, XflpFanStandIn.HUMIDITY));
    }

    @Test
    public void momentoDeviceReadsSlotsAndWritesHeatingLevel() {
        MomentoHeaterStandIn heater = new MomentoHeaterStandIn(ADDRESS, PIN);
        BleStandIns.install(app, heater);
        // Control is a shared singleton; clearing it first means the slots counted below come only
        // from this connection.
        Control.getInstance().clearData();
        MomentoDevice device = new MomentoDevice(app, "id", ADDRESS, PIN);

        connectAndUpdate(device);
        assertEquals(Byte.valueOf((byte) 2), device.getParam(MomentoDevice.Param.HEATING_LEVEL.getName(), Byte.class));
        assertEquals(1, device.getParam(MomentoDevice.Param.NUMBER_OF_SLOTS.getName()));
        Await.until(() -> Control.getInstance().getControl().size() == MomentoHeaterStandIn.SLOTS);
        // Slot 0 is expected to start at hour 6.
        assertTrue(Control.getInstance().getControl().stream().anyMatch(s -> s.getSlotNum() == 0 && s.getStrHour() == 6));

        device.setParam(MomentoDevice.Param.HEATING_LEVEL.getName(), (byte) 3);
        Await.value(device.programParams());
        assertArrayEquals(new byte[]{3}, heater.value(MomentoHeaterStandIn.HEATER, MomentoHeaterStandIn.HEATING_LEVEL));
    }
}
