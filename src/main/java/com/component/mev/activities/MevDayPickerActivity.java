/*
 * Lets the user pick weekdays in a multiple-choice list and returns them as a bitmask. onCreate
 * ticks the rows whose bits are set in the incoming "dayBitMask" extra. A toolbar button event
 * from the base activity arrives over EventBus and triggers onButtonEvent. That method rebuilds
 * the mask from the ticked rows and either returns it with RESULT_OK or warns if no day is ticked.
 * The activity listens for events only while resumed.
 */
package com.component.mev.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.event.ButtonClickedEvent;
import com.component.mev.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MevDayPickerActivity extends BaseActivity {

    @BindView(R.id.weekday_view)
    protected ListView mWeekdaysListView;

    private ArrayAdapter<CharSequence> mAdapter;
    /**
     * Row positions in the weekdays_array resource, Monday first; these must match the order of
     * that array.
     */
    private static int MONDAY_POSITION_INDEX = 0;
    private static int TUESDAY_POSITION_INDEX = 1;
    private static int WEDNESDAY_POSITION_INDEX = 2;
    private static int THURSDAY_POSITION_INDEX = 3;
    private static int FRIDAY_POSITION_INDEX = 4;
    private static int SATURDAY_POSITION_INDEX = 5;
    private static int SUNDAY_POSITION_INDEX = 6;

    public MevDayPickerActivity() {
        super(R.layout.mev_day_picker_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.TxtMevDaySelection));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();

        mAdapter = ArrayAdapter.createFromResource(this, R.array.weekdays_array, android.R.layout.simple_list_item_multiple_choice);
        mWeekdaysListView.setAdapter(mAdapter);

        // A missing extra gives 0, so no row starts ticked.
        int dayBitMask = getIntent().getIntExtra("dayBitMask", 0);
        fillDayList(dayBitMask);
    }

    @Override
    protected void onResume() {
        // The guard avoids registering twice when onResume runs again without an unregister in
        // between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering on pause means toolbar button events only reach this activity while it is
        // in front.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Only ticks rows and never unticks them, so it relies on the list starting with no rows
     * checked.
     */
    private void fillDayList(int dayBitMask) {
        if ((dayBitMask & Constants.DAY_BITMASK_MONDAY) != 0) {
            mWeekdaysListView.setItemChecked(MONDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_TUESDAY) != 0) {
            mWeekdaysListView.setItemChecked(TUESDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_WEDNESDAY) != 0) {
            mWeekdaysListView.setItemChecked(WEDNESDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_THURSDAY) != 0) {
            mWeekdaysListView.setItemChecked(THURSDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_FRIDAY) != 0) {
            mWeekdaysListView.setItemChecked(FRIDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SATURDAY) != 0) {
            mWeekdaysListView.setItemChecked(SATURDAY_POSITION_INDEX, true);
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SUNDAY) != 0) {
            mWeekdaysListView.setItemChecked(SUNDAY_POSITION_INDEX, true);
        }
    }

    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        // Builds the mask by OR-ing one bit for each ticked row. For example, with Monday and
        // Friday ticked the result is DAY_BITMASK_MONDAY | DAY_BITMASK_FRIDAY.
        int dayBitMask = 0;

        if (mWeekdaysListView.isItemChecked(MONDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_MONDAY;
        }
        if (mWeekdaysListView.isItemChecked(TUESDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_TUESDAY;
        }
        if (mWeekdaysListView.isItemChecked(WEDNESDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_WEDNESDAY;
        }
        if (mWeekdaysListView.isItemChecked(THURSDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_THURSDAY;
        }
        if (mWeekdaysListView.isItemChecked(FRIDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_FRIDAY;
        }
        if (mWeekdaysListView.isItemChecked(SATURDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_SATURDAY;
        }
        if (mWeekdaysListView.isItemChecked(SUNDAY_POSITION_INDEX)) {
            dayBitMask |= Constants.DAY_BITMASK_SUNDAY;
        }

        // An empty selection is refused: the dialog warns and the activity stays open, so no
        // result is set.
        if (dayBitMask == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.TxtMevSilentDayWarning)
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                    .setCancelable(false)
                    .show();
        } else {
            // The mask goes back under the same "dayBitMask" key the caller used to send it in.
            Intent intent = new Intent();
            intent.putExtra("dayBitMask", dayBitMask);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
