/*
 * Shows a multiple-choice list of an everyday row followed by Monday to Sunday, and turns each tap
 * into a day mask sent to the fan through Control.setWeekdays. The click listener reads the tapped
 * row's checked state and calls addDays or removeDays. Both change the shared totalDays field and
 * then send it: position 0 sets or rebuilds the whole mask, and positions 1 to 7 add or subtract
 * one day constant. The title shows the connected device's fan description, and callback passes a
 * rename to the presenter.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.component.svara.R;
import com.component.svara.presenters.calima.HeatDistributionPresenter;
import com.component.svara.utils.Constants;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

public class MomentoWeekdays extends CalimaBaseActivity implements GenericCallbackWithString {
    /**
     * Day mask kept across taps and sent whole after each change; it starts at 0 on each new
     * activity instance.
     */
    int totalDays = 0;
    /**
     * Checked row positions read from the list after each tap, keyed by position.
     */
    SparseBooleanArray sparseBooleanArray;
    ListView listview;

    @Override
    void setupLayout(int layout, int id) {
        setContentView(layout);

        // View root, and a few other variables that are always needed.
        mRootLayout = findViewById(id);
        toolbarRootView = findViewById(R.id.toolbar);
        if (toolbarRootView != null) {
            // Toolbar on root view (for mom = one activity one view + toolbar)
            mToolbar = toolbarRootView.findViewById(R.id.pax_toolbar_top);
            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.momento_weekdays, R.layout.momento_weekdays);

        setupBackStackMomToolbar();
        getCenterLogo().setVisibility(View.GONE);

        // The title is the fan description parameter of the currently connected device.
        setTitle(ACDeviceConnectionManager.getInstance().getDevice().getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class));

        ACDeviceConnectionManager.getInstance().getDevice();

        listview = findViewById(R.id.listView);

        // Row order is what addDays and removeDays rely on: index 0 is the everyday row and
        // indexes 1 to 7 are Monday to Sunday, matching their switch cases.
        final String[] ListViewItems = new String[]{getString(R.string.TxtEveryday),
                getString(R.string.MondayWeekdays),
                getString(R.string.TuesdayWeekdays),
                getString(R.string.WednesdayWeekdays),
                getString(R.string.ThursdayWeekdays),
                getString(R.string.FridayWeekdays),
                getString(R.string.SaturdayWeekdays),
                getString(R.string.SundayWeekdays),};

        // This built-in row layout is a CheckedTextView, which the cast in the click handler
        // relies on.
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (this, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, ListViewItems);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckedTextView v = (CheckedTextView) view;
                // The two setChecked calls cancel out, so currentCheck ends equal to the row's
                // checked state when the handler started. Example: a row checked on entry is set
                // to false, currentCheck reads false, is negated to true, and the row is set back
                // to checked.
                v.setChecked(!v.isChecked());
                boolean currentCheck = v.isChecked();
                currentCheck = !currentCheck;
                v.setChecked(currentCheck);

                // A checked row adds its day and an unchecked row removes it; either way the new
                // mask is sent.
                if (currentCheck)
                    addDays(position);
                else
                    removeDays(position);


                // Joins the labels of the checked rows, each followed by a comma, then the regex
                // strips the trailing commas.
                sparseBooleanArray = listview.getCheckedItemPositions();
                String ReturnResult = "";
                for (int i = 0; i < sparseBooleanArray.size(); i++) {
                    if (sparseBooleanArray.valueAt(i)) {
                        ReturnResult = ReturnResult + ListViewItems[sparseBooleanArray.keyAt(i)] + ",";
                    }
                }
                ReturnResult = ReturnResult.replaceAll("(,)*$", "");
            }
        });
    }

    /**
     * Clears the day bit for the list position and sends the new mask. Position 0 rebuilds the
     * mask from the days still ticked in the list. Example: Monday and Wednesday (5) minus Monday gives 4.
     */
    public void removeDays(int position) {
        switch (position) {
            case 0:
                totalDays = 0;
                // Rows 1 to 7 map to bits 0 to 6, so Monday alone gives 1 and all seven days give
                // 127.
                for (int i = 1; i <= 7; i++) {
                    if (listview.isItemChecked(i)) {
                        totalDays |= 1 << (i - 1);
                    }
                }
                break;
            case 1:
                // Precondition: this day's bit is set in totalDays, so subtracting its constant
                // clears just that bit.
                totalDays -= Constants.DAY_BITMASK_MONDAY;
                break;
            case 2:
                totalDays -= Constants.DAY_BITMASK_TUESDAY;
                break;
            case 3:
                totalDays -= Constants.DAY_BITMASK_WEDNESDAY;
                break;
            case 4:
                totalDays -= Constants.DAY_BITMASK_THURSDAY;
                break;
            case 5:
                totalDays -= Constants.DAY_BITMASK_FRIDAY;
                break;
            case 6:
                totalDays -= Constants.DAY_BITMASK_SATURDAY;
                break;
            case 7:
                totalDays -= Constants.DAY_BITMASK_SUNDAY;
                break;
        }
        Control.getInstance().setWeekdays(totalDays);
    }

    public void addDays(int position) {
        // 127 has all seven day bits set, the value the everyday row stores; once it is reached,
        // any tick resends the mask unchanged.
        if (totalDays >= 127) {
            Control.getInstance().setWeekdays(totalDays);
            return;
        }
        switch (position) {
            case 0:
                totalDays = 127;
                break;
            case 1:
                // Adding a day constant sets only that day's bit when the bit is clear in
                // totalDays.
                totalDays += Constants.DAY_BITMASK_MONDAY;
                break;
            case 2:
                totalDays += Constants.DAY_BITMASK_TUESDAY;
                break;
            case 3:
                totalDays += Constants.DAY_BITMASK_WEDNESDAY;
                break;
            case 4:
                totalDays += Constants.DAY_BITMASK_THURSDAY;
                break;
            case 5:
                totalDays += Constants.DAY_BITMASK_FRIDAY;
                break;
            case 6:
                totalDays += Constants.DAY_BITMASK_SATURDAY;
                break;
            case 7:
                totalDays += Constants.DAY_BITMASK_SUNDAY;
                break;
        }
        Control.getInstance().setWeekdays(totalDays);
    }

    @Override
    public void callback(String rename) {
        // The rename reaches the presenter only when one is attached, and the cast requires it to
        // be a HeatDistributionPresenter.
        if (getPresenter() != null) {
            ((HeatDistributionPresenter) getPresenter()).setFanDescription(rename);
        }
    }
}
