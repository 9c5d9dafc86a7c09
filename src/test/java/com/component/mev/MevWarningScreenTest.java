package com.component.mev;

import static com.component.mev.MevUnitScreens.click;
import static com.component.mev.MevUnitScreens.pass;
import static com.component.mev.MevUnitScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.mev.activities.MevHomeScreenActivity;
import com.component.mev.activities.MevWarningActivity;
import com.component.mev.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The warnings list shows one row per status bit the unit reports.
 */
@RunWith(RobolectricTestRunner.class)
public class MevWarningScreenTest {

    private final MevUnitScreens screens = new MevUnitScreens();

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void listsTheWarningBitsOfTheUnit() {
        // internal CO2 sensor error and filter change overdue
        screens.unit.setDeviceStatus(Constants.DEVICE_STATUS_INTERNAL_CO2_ERROR
                | Constants.DEVICE_STATUS_FILTER_TIMEOUT);
        MevHomeScreenActivity home = screens.open(MevHomeScreenActivity.class);
        pass(Duration.ofMillis(500));
        // The rpm text filling in is taken as the home screen having read the unit.
        until(() -> ((TextView) home.findViewById(R.id.rpm)).length() > 0);

        click(home.findViewById(R.id.toolbar_settings_button));
        MevWarningActivity warnings = screens.openNext(home, MevWarningActivity.class);

        RecyclerView list = warnings.findViewById(R.id.option_select_recyclerView);
        // Rows are read from the laid-out children, so waiting for exactly two also ensures both
        // are bound before their texts are read.
        until(() -> list.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            shown.add(((TextView) list.getChildAt(row).findViewById(R.id.device_status)).getText().toString());
        }
        // The whole list is compared, so an extra row or a different order fails the test as well
        // as a wrong text.
        assertEquals(List.of(warnings.getString(R.string.TextIntCO2Error), warnings.getString(R.string.TextFilterTimeout)), shown);
    }
}
