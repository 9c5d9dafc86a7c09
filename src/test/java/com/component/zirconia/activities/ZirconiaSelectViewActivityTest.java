package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.component.zirconia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZirconiaSelectViewActivityTest {

    private final ControllerSession session = new ControllerSession();

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void homeShowsTheZonesAndTheOutsideTemperature() {
        session.controller.addZone("Kitchen");
        session.controller.addDevice(2, 2, "Kitchen fan");
        ZirconiaSelectViewActivity home = session.home();

        ControllerSession.tapRow(ControllerSession.list(home), 0);
        ZoneViewActivity zones = session.next(home);
        // The zone pager gets its adapter only after the controller answers, so asserting any
        // earlier would see a null adapter.
        ControllerSession.until(() -> zones.mZoneViewPager.getAdapter() != null);
        ViewPager pager = zones.mZoneViewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Bedroom", ((TextView) pager.getChildAt(0).findViewById(R.id.zone_title)).getText().toString());
        pager.setCurrentItem(1);
        // Settling lets the pager lay out the second page before its child view is read.
        ControllerSession.settle();
        assertEquals("Kitchen", ((TextView) pager.getChildAt(1).findViewById(R.id.zone_title)).getText().toString());

        zones.findViewById(R.id.global_temperature).performClick();
        ControllerSession.idle();
        assertEquals("5.5\u00b0C", ControllerSession.dialogMessage());
    }

    @Test
    public void theMenuFillsWhenTheBannerWasReadWhileTheHomeWasAway() {
        // Counts the zone view row requests already made, so the wait below reacts only to a
        // request made after the home opens.
        int banners = session.controller.requestsOfType(ZirconiaControllerStandIn.TYPE_ZONE_VIEW_ROW);
        ZirconiaSelectViewActivity home = session.open(new Intent(session.app, ZirconiaSelectViewActivity.class));
        session.awayUntil(home, () -> session.controller.requestsOfType(ZirconiaControllerStandIn.TYPE_ZONE_VIEW_ROW) > banners);

        ControllerSession.until(() -> ControllerSession.list(home).getAdapter().getItemCount() == 3);
    }

    @Test
    public void aControllerClockMinutesOffIsSetToThePhoneTime() {
        // Five minutes of drift, enough for opening the home to reset the controller clock.
        session.controller.setClockOffset(5 * 60);

        session.home();

        // Up to 2 either way is allowed for time passing during the write.
        ControllerSession.until(() -> Math.abs(session.controller.clockOffset()) <= 2);
    }

    @Test
    public void aControllerClockSecondsOffIsLeftAlone() {
        session.controller.setClockOffset(-4);

        session.home();

        // A few seconds of drift is below the threshold, so the value must stay exactly as set.
        assertEquals(-4, session.controller.clockOffset());
    }
}
