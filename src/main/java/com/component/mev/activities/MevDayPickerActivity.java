package com.component.mev.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.event.ButtonClickedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Multi-choice weekday list that reads and returns the "dayBitMask" extra. Bit 0 is Monday through
 * bit 6 Sunday, so 127 means every day.
 */
public class MevDayPickerActivity extends BaseActivity {

    @BindView(R.id.weekday_view)
    protected ListView mWeekdaysListView;

    private ArrayAdapter<CharSequence> mAdapter;
    /**
     * These indices must match the row order of R.array.weekdays_array.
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
        mToolbar.setTitleTextColor(-1);
        setupToolbarButton();

        mAdapter = ArrayAdapter.createFromResource(this, R.array.weekdays_array, android.R.layout.simple_list_item_multiple_choice);
        mWeekdaysListView.setAdapter(mAdapter);

        // A missing extra gives 0, so no day starts checked.
        int dayBitMask = getIntent().getIntExtra("dayBitMask", 0);
        fillDayList(dayBitMask);
    }

    @Override
    protected void onResume() {
        // Registered only while resumed, so only the visible screen handles ButtonClickedEvent.
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void fillDayList(int dayBitMask) {
        // Bits above 6 are ignored. For example, 31 (bits 0 to 4) checks Monday to Friday.
        if ((dayBitMask & 0x01) != 0) {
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
        int dayBitMask = 0;

        if (mWeekdaysListView.isItemChecked(MONDAY_POSITION_INDEX)) {
            dayBitMask |= 0x01;
        }
        if (mWeekdaysListView.isItemChecked(TUESDAY_POSITION_INDEX)) {
            dayBitMask |= (1 << 1);
        }
        if (mWeekdaysListView.isItemChecked(WEDNESDAY_POSITION_INDEX)) {
            dayBitMask |= (1 << 2);
        }
        if (mWeekdaysListView.isItemChecked(THURSDAY_POSITION_INDEX)) {
            dayBitMask |= (1 << 3);
        }
        if (mWeekdaysListView.isItemChecked(FRIDAY_POSITION_INDEX)) {
            dayBitMask |= (1 << 4);
        }
        if (mWeekdaysListView.isItemChecked(SATURDAY_POSITION_INDEX)) {
            dayBitMask |= (1 << 5);
        }
        if (mWeekdaysListView.isItemChecked(SUNDAY_POSITION_INDEX)) {
            dayBitMask |= (1 << 6);
        }

        // An empty selection is refused. The dialog keeps the screen open and no result is set.
        if (dayBitMask == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.TxtMevSilentDayWarning)
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                    .setCancelable(false)
                    .show();
        } else {
            // The mask goes back under the same key it arrived with.
            Intent intent = new Intent();
            intent.putExtra("dayBitMask", dayBitMask);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
