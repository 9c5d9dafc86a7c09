/*
 * Screen that lets the user tick weekdays in a multiple-choice list and returns them to the caller
 * as a seven-bit mask. The incoming dayBitMask extra pre-checks the list, with bit 0 for Monday up
 * to bit 6 for Sunday. The toolbar button posts a ButtonClickedEvent, and this activity,
 * registered with EventBus while resumed, turns the checks back into a mask. An empty selection
 * shows a warning and keeps the screen open; otherwise the mask is returned as the RESULT_OK data
 * and the activity finishes.
 */
package com.component.svara.activities.calima;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.events.ButtonClickedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DayPickerActivity extends HyperBaseActivity {

    /**
     * List positions follow the order of weekdays_array, which has to start at Monday for the bits
     * to line up.
     */
    private static final int MONDAY_POSITION_INDEX = 0;
    private static final int TUESDAY_POSITION_INDEX = 1;
    private static final int WEDNESDAY_POSITION_INDEX = 2;
    private static final int THURSDAY_POSITION_INDEX = 3;
    private static final int FRIDAY_POSITION_INDEX = 4;
    private static final int SATURDAY_POSITION_INDEX = 5;
    private static final int SUNDAY_POSITION_INDEX = 6;
    private ArrayAdapter<CharSequence> mAdapter;
    @BindView(R.id.weekday_view)
    protected ListView mWeekdaysListView;

    public DayPickerActivity() {
        // Passes the layout id to the superclass constructor.
        super(R.layout.day_picker_activity);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBackPressToolbar();

        // After 500 ms, the title set just below is replaced by the silent-hours title.
        new Handler().postDelayed(
                () -> mToolbar.setTitle(getString(com.component.mev.R.string.TxtMevSilentHours)), 500);

        mToolbar.setTitle(getString(com.component.mev.R.string.TxtMevDaySelection));
        mToolbar.setTitleTextColor(Color.WHITE);

        // Shows the toolbar text button, whose clicks reach onButtonEvent through EventBus.
        setupToolbarButton();

        // The adapter is attached before fillDayList, so the rows it checks already exist.
        mAdapter = ArrayAdapter.createFromResource(this, com.component.mev.R.array.weekdays_array, android.R.layout.simple_list_item_multiple_choice);
        mWeekdaysListView.setAdapter(mAdapter);
        // A missing extra gives 0, so no day starts checked. Example: 33 is bits 0 and 5, which
        // checks Monday and Saturday.
        fillDayList(getIntent().getIntExtra("dayBitMask", 0));
    }

    @Override
    protected void onResume() {
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Because of this, a button event posted while this screen is not in front is not handled
        // here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void fillDayList(final int dayBitMask) {
        if ((dayBitMask & (1 << 0)) != 0) {
            mWeekdaysListView.setItemChecked(MONDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & (1 << 1)) != 0) {
            mWeekdaysListView.setItemChecked(TUESDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & (1 << 2)) != 0) {
            mWeekdaysListView.setItemChecked(WEDNESDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & (1 << 3)) != 0) {
            mWeekdaysListView.setItemChecked(THURSDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & (1 << 4)) != 0) {
            mWeekdaysListView.setItemChecked(FRIDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & (1 << 5)) != 0) {
            mWeekdaysListView.setItemChecked(SATURDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & (1 << 6)) != 0) {
            mWeekdaysListView.setItemChecked(SUNDAY_POSITION_INDEX, true);
        }
    }

    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        // Rebuilds the mask from the checks using the same bit-per-day layout that fillDayList
        // reads, so a mask that comes in also goes back out unchanged. Example: Tuesday and Sunday
        // checked gives 2 + 64 = 66.
        int newDayBitMask = 0;
        if (mWeekdaysListView.isItemChecked(MONDAY_POSITION_INDEX)) {
            newDayBitMask |= 1;
        }
        if (mWeekdaysListView.isItemChecked(TUESDAY_POSITION_INDEX)) {
            newDayBitMask |= (1 << 1);
        }
        if (mWeekdaysListView.isItemChecked(WEDNESDAY_POSITION_INDEX)) {
            newDayBitMask |= (1 << 2);
        }
        if (mWeekdaysListView.isItemChecked(THURSDAY_POSITION_INDEX)) {
            newDayBitMask |= (1 << 3);
        }
        if (mWeekdaysListView.isItemChecked(FRIDAY_POSITION_INDEX)) {
            newDayBitMask |= (1 << 4);
        }
        if (mWeekdaysListView.isItemChecked(SATURDAY_POSITION_INDEX)) {
            newDayBitMask |= (1 << 5);
        }
        if (mWeekdaysListView.isItemChecked(SUNDAY_POSITION_INDEX)) {
            newDayBitMask |= (1 << 6);
        }

        if (newDayBitMask == 0) {
            // No day selected: warn instead of returning an empty mask.
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(com.component.mev.R.string.TxtMevSilentDayWarning)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setCancelable(false)
                    .show();
        } else {
            Intent intent = new Intent();
            // Returned under the same key as the incoming extra.
            intent.putExtra("dayBitMask", newDayBitMask);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
