/*
 * Robolectric tests that run the add-device matchers for Calima, Sky and Momento units against
 * units installed through BleStandIns. Each matcher scans using the name filters from app
 * resources, does the PIN exchange and returns a DeviceInfo with name and display name. The Calima
 * and Momento tests then call updateParams, change one parameter with setParam and call
 * programParams. They check the byte or text that ends up on the unit.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.component.svara.R;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.MomentoHeaterStandIn;
import se.zalverel.calima.stubs.ble.SkyFanStandIn;

/**
 * The add-device matchers find their unit by scan, complete the PIN exchange and report it.
 */
@RunWith(RobolectricTestRunner.class)
public class BleMatchersTest {

    /**
     * The process's Robolectric application, used as context for the matchers and for
     * BleStandIns.install.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Loaded in setUp from fan_name_filters_array and passed to every matcher as its scan name
     * filter.
     */
    private List<String> nameFilters;

    /**
     * Binds the business module to the app before any matcher is built, and reloads the filters
     * for each test.
     */
    @Before
    public void setUp() {
        VolutionBusinessModule.getInstance().setContext(app);
        nameFilters = Arrays.asList(app.getResources().getStringArray(R.array.fan_name_filters_array));
    }

    @Test
    public void calimaMatcherFindsFanWithEnteredPinAndWritesItsDescription() {
        // Sets the Calima flag in the process-wide settings store before the Calima matcher is
        // built.
        SharedPreferencesManager.getInstance().setDeviceTypeCalima(true);
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:00:21", 12345678);
        // A Sky fan with another PIN is installed next to the Calima, so the matcher must pick the
        // Calima out of two scanned units.
        BleStandIns.install(app, new SkyFanStandIn("C0:FF:EE:00:00:22", 87654321), fan);
        CalimaDeviceMatcher matcher = new CalimaDeviceMatcher(app, nameFilters);

        // The entered PIN equals the Calima's PIN, so the match ends with that fan's DeviceInfo.
        DeviceInfo found = Await.value(matcher.matchDevice("12345678"));
        assertEquals(fan.getAddress(), found.getAddress());
        assertEquals("Calima", found.getName());
        assertEquals("Bathroom", found.getDisplayName());

        // The parameters are read first; then only the description is changed and everything is
        // written back.
        Await.value(matcher.updateParams());
        matcher.setParam(CalimaDeviceMatcher.Param.FAN_DESCRIPTION.getName(), "Attic");
        Await.value(matcher.programParams());
        // The written description is read straight from the fan's CONNECTION service and decoded
        // as UTF-8.
        assertEquals("Attic", new String(fan.value(BlePeripheralStandIn.CONNECTION, BlePeripheralStandIn.FAN_DESCRIPTION),
                StandardCharsets.UTF_8));
    }

    @Test
    public void skyMatcherTakesTheFansOwnPin() {
        // The fan's PIN differs from the 11111111 entered below, yet the match succeeds.
        SkyFanStandIn fan = new SkyFanStandIn("C0:FF:EE:00:00:23", 24682468);
        BleStandIns.install(app, fan);

        DeviceInfo found = Await.value(new SkyDeviceMatcher(app, nameFilters).matchDevice("11111111"));
        assertEquals("Living room", found.getDisplayName());
        // The matcher stores the fan's own PIN in the settings store, not the entered one.
        assertEquals(Integer.valueOf(24682468), SharedPreferencesManager.getInstance().getPincode());
    }

    @Test
    public void momentoMatcherFindsHeaterAndReadsItsSettings() {
        // The heater's PIN equals the one entered at the match below.
        MomentoHeaterStandIn heater = new MomentoHeaterStandIn("C0:FF:EE:00:00:24", 13572468);
        BleStandIns.install(app, heater);
        MomentoDeviceMatcher matcher = new MomentoDeviceMatcher(app, nameFilters);

        DeviceInfo found = Await.value(matcher.matchDevice("13572468"));
        assertEquals("Pax Momento", found.getName());
        assertEquals("Hall", found.getDisplayName());

        // Reads the heater's settings into the matcher before the mode is checked and changed.
        Await.value(matcher.updateParams());
        // Mode reads 0 on the fresh heater; it is then set to 1 and programmed.
        assertEquals(Integer.valueOf(0), matcher.getParam(MomentoDeviceMatcher.Param.MODE.getName(), Integer.class));
        matcher.setParam(MomentoDeviceMatcher.Param.MODE.getName(), 1);
        Await.value(matcher.programParams());
        // After programming, the first byte of that heater characteristic holds the new mode value
        // 1.
        assertEquals(1, heater.value(MomentoHeaterStandIn.HEATER, "7543050e-d8c7-11e6-88f3-8fb4792b4153")[0]);
    }
}
