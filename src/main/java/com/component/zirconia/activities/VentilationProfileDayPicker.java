/*
 * Lets the user pick weekdays for a ventilation profile from a multi-choice list of short day
 * names. The incoming dayBitMask extra is turned into checked rows. When a ButtonClickedEvent
 * arrives, the checked rows are combined back into a mask. A non-empty mask is returned to the
 * caller as RESULT_OK under the same extra key, while an empty mask brings up a warning and the
 * screen stays open.
 */
package com.component.zirconia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.ButtonClickedEvent;
import com.component.zirconia.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VentilationProfileDayPicker extends BaseActivity {

    @BindView(R.id.weekdays_list_view)
    protected ListView mWeekdaysListView;

    /**
     * fillDayList and onButtonEvent map rows 0 to 6 to Monday through Sunday, so
     * weekdays_short_array must list the days in that order.
     */
    private ArrayAdapter<CharSequence> mAdapter;

    public VentilationProfileDayPicker() {
        super(R.layout.vent_profile_day_picker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //Hide device header
        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TextDaySelection));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();

        mAdapter = ArrayAdapter.createFromResource(this, R.array.weekdays_short_array, android.R.layout.simple_list_item_multiple_choice);
        mWeekdaysListView.setAdapter(mAdapter);

        // When the extra is missing it defaults to 0, so no day starts checked.
        fillDayList(getIntent().getIntExtra("dayBitMask", 0));
    }

    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Each set bit checks the matching row, so a mask holding the Monday and Friday bits checks
     * rows 0 and 4. Rows are only ever checked here, never unchecked, so this depends on being run
     * on a freshly built list.
     */
    private void fillDayList(int dayBitMask) {
        if ((dayBitMask & Constants.DAY_BITMASK_MONDAY) != 0) {
            mWeekdaysListView.setItemChecked(0, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_TUESDAY) != 0) {
            mWeekdaysListView.setItemChecked(1, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_WEDNESDAY) != 0) {
            mWeekdaysListView.setItemChecked(2, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_THURSDAY) != 0) {
            mWeekdaysListView.setItemChecked(3, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_FRIDAY) != 0) {
            mWeekdaysListView.setItemChecked(4, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SATURDAY) != 0) {
            mWeekdaysListView.setItemChecked(5, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SUNDAY) != 0) {
            mWeekdaysListView.setItemChecked(6, true);
        }
    }

    /**
     * Any ButtonClickedEvent received while the screen is resumed rebuilds the mask from scratch
     * by OR-ing in one bit for each checked row.
     */
    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        int dayBitMask = 0;
        if (mWeekdaysListView.isItemChecked(0)) {
            dayBitMask |= Constants.DAY_BITMASK_MONDAY;
        }
        if (mWeekdaysListView.isItemChecked(1)) {
            dayBitMask |= Constants.DAY_BITMASK_TUESDAY;
        }
        if (mWeekdaysListView.isItemChecked(2)) {
            dayBitMask |= Constants.DAY_BITMASK_WEDNESDAY;
        }
        if (mWeekdaysListView.isItemChecked(3)) {
            dayBitMask |= Constants.DAY_BITMASK_THURSDAY;
        }
        if (mWeekdaysListView.isItemChecked(4)) {
            dayBitMask |= Constants.DAY_BITMASK_FRIDAY;
        }
        if (mWeekdaysListView.isItemChecked(5)) {
            dayBitMask |= Constants.DAY_BITMASK_SATURDAY;
        }
        if (mWeekdaysListView.isItemChecked(6)) {
            dayBitMask |= Constants.DAY_BITMASK_SUNDAY;
        }

        // A mask of 0 means no day is checked, and a schedule with no days is not returned.
        if (dayBitMask == 0) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.TextDaySelectionWarning).setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss()).setCancelable(false).create();
            dialog.show();
            // The button exists only after show, so it is styled after that call.
            Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveBtn.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            positiveBtn.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        } else {
            // The result uses the same "dayBitMask" key as the input, so a caller can pass a mask
            // in and read the edited mask back the same way.
            Intent data = new Intent();
            data.putExtra("dayBitMask", dayBitMask);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
