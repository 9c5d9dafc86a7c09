/*
 * Edits one silent hours slot with start and end hour pickers plus a set of weekdays chosen in
 * DayPickerActivity. The slot under edit and the list of existing slots come from the static
 * fields mSilentHoursSlot and mBaseSilentHoursSlots inherited from HyperBaseActivity; the slot
 * must already be set when an existing slot is edited, and the list is read when a new slot is
 * created and on save. Times are kept as whole-hour indices while editing and stored on the slot
 * as seconds, index times SECONDS_IN_HOUR. Saving is triggered by the toolbar button's
 * ButtonClickedEvent, which arrives through EventBus only while the activity is resumed; it writes
 * the times and either finishes with RESULT_OK or shows a dialog when the slot clashes with
 * another row.
 */
package com.component.svara.activities.calima;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.events.ButtonClickedEvent;
import com.component.svara.models.SilentHours;
import com.component.svara.utils.Constants;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditSilentHoursDetailsActivity extends HyperBaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the day picker's answer.
     */
    private static final int DAY_PICKER_REQUEST = 1000;

    @BindView(R.id.start_hour_picker)
    protected NumberPicker mStartHourPicker;
    @BindView(R.id.end_hour_picker)
    protected NumberPicker mEndHourPicker;
    @BindView(R.id.days_values)
    protected TextView mDaysValues;

    /**
     * One label per hour, so index i is shown as hour i and the pickers' 0..23 range matches the
     * 24 entries.
     */
    private String[] timePickerVals = {"00:00", "01:00", "02:00",
            "03:00", "04:00", "05:00",
            "06:00", "07:00", "08:00",
            "09:00", "10:00", "11:00",
            "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00"};

    /**
     * Hour indices 0..23, kept current by the picker listeners and turned back into seconds in
     * onButtonEvent.
     */
    private int mStartTimeIndex = 0;
    private int mEndTimeIndex = 0;

    public EditSilentHoursDetailsActivity() {
        super(R.layout.edit_silent_hours_details_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackPressToolbar();
        setupToolbarButton();

        mToolbar.setTitle(getString(com.component.mev.R.string.TxtMevSilentHours));
        mToolbar.setTitleTextColor(Color.WHITE);

        Intent intent = getIntent();
        boolean newItemAdding = intent.getBooleanExtra("isNewItemAdding", false);

        // A new slot is built only when adding and either this is a fresh start or no static slot
        // exists; a restored add with a slot still present falls through to the else branch and
        // reloads that slot's times.
        if (newItemAdding && (savedInstanceState == null || mSilentHoursSlot == null)) {
            mSilentHoursSlot = new SilentHours();

            mStartTimeIndex = 0;
            mEndTimeIndex = 0;

            // Takes the lowest row id not used by any existing slot.
            mSilentHoursSlot.setRowID(getAvailableRowId());
        } else {
            int startTime = mSilentHoursSlot.getStartTime();
            int endTime = mSilentHoursSlot.getEndTime();

            // Integer division drops any part of an hour, e.g. a stored time of two and a half
            // hours in seconds gives index 2.
            mStartTimeIndex = startTime / Constants.SECONDS_IN_HOUR;
            mEndTimeIndex = endTime / Constants.SECONDS_IN_HOUR;

            // Only existing slots get their days shown on entry; a new slot starts with an empty
            // days label.
            fillDayValue(mSilentHoursSlot.getDayBitMask());
        }

        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // chosen by scrolling, not typed.
        mStartHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mEndHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mStartHourPicker.setMaxValue(23);
        mStartHourPicker.setMinValue(0);
        // Bounds are set before the labels because setDisplayedValues needs at least max - min + 1
        // entries, here 24.
        mStartHourPicker.setDisplayedValues(timePickerVals);
        mStartHourPicker.setValue(mStartTimeIndex);
        mStartHourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
             mStartTimeIndex = mStartHourPicker.getValue();
        });

        mEndHourPicker.setMaxValue(23);
        mEndHourPicker.setMinValue(0);
        mEndHourPicker.setDisplayedValues(timePickerVals);
        mEndHourPicker.setValue(mEndTimeIndex);
        mEndHourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            mEndTimeIndex = mEndHourPicker.getValue();
        });
    }

    @Override
    protected void onResume() {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception; registration also enables the base class's connectionLost subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with onResume, so a button event posted while paused is not handled here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @OnClick(R.id.days_layout)
    public void onDaysLayoutClick() {
        Intent intent = new Intent(this, DayPickerActivity.class);
        // Passes the current mask so the day picker can start from the existing selection.
        intent.putExtra("dayBitMask", mSilentHoursSlot.getDayBitMask());

        startActivityForResult(intent, DAY_PICKER_REQUEST);
    }

    /**
     * Tries ids 0 to SILENT_HOURS_MAX_SLOTS_NUMBER - 1 and returns the first one no slot uses,
     * e.g. with rows 0, 1 and 3 taken it returns 2; when every id is taken it returns 0.
     */
    private int getAvailableRowId() {
        int id = 0;
        List<SilentHours> slots = mBaseSilentHoursSlots.getSilentHoursSlots();
        for (int i = 0; i < Constants.SILENT_HOURS_MAX_SLOTS_NUMBER; i++) {
            boolean available = true;
            for (SilentHours item : slots) {
                if (item.getRowID() == i) {
                    available = false;
                    break;
                }
            }
            if (available) {
                id = i;
                break;
            }
        }
        return id;
    }

    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        int startTime = mStartTimeIndex * Constants.SECONDS_IN_HOUR;
        int endTime = mEndTimeIndex * Constants.SECONDS_IN_HOUR;

        // The slot is updated before the clash check, so after a rejected save it still holds the
        // new times.
        mSilentHoursSlot.setStartTime(startTime);
        mSilentHoursSlot.setEndTime(endTime);

        // The result carries no Intent data; the edited slot is left in the shared static field.
        if (!isSlotAlreadyAdded(mSilentHoursSlot)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(com.component.mev.R.string.TxtMevSilentHrExist)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Two slots clash when they start at the same time, share at least one day bit and have
     * different row ids; e.g. masks Monday|Wednesday and Wednesday|Friday AND to Wednesday, which
     * is non-zero, while matching the slot's own row is never a clash. End times are not compared.
     */
    private boolean isSlotAlreadyAdded(SilentHours slot) {
        boolean isAlreadyInList = false;
        List<SilentHours> slots = mBaseSilentHoursSlots.getSilentHoursSlots();

        for (SilentHours item : slots) {
            if (item.getStartTime() == slot.getStartTime()) {
                int bitData = item.getDayBitMask() & slot.getDayBitMask();
                if (bitData != 0) {
                    if (item.getRowID() != slot.getRowID()) {
                        isAlreadyInList = true;
                        break;
                    }
                }
            }
        }

        return isAlreadyInList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DAY_PICKER_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra reads as 0, which clears every day.
            int dayBitMask = data.getIntExtra("dayBitMask", 0);
            mSilentHoursSlot.setDayBitMask(dayBitMask);

            fillDayValue(dayBitMask);
        }
    }

    /**
     * Lists the selected days in Monday-to-Sunday order using entries 0 to 6 of the short weekday
     * array, joined by ", "; e.g. Monday|Friday gives the first and fifth names, and a mask of 0
     * gives an empty label.
     */
    private void fillDayValue(int dayBitMask) {
        StringBuilder daysValue = new StringBuilder();

        List<String> localeWeekDays = Arrays.asList(getResources().getStringArray(com.component.mev.R.array.weekdays_short_array));

        if ((dayBitMask & Constants.DAY_BITMASK_MONDAY) != 0) {
            daysValue.append(localeWeekDays.get(0));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_TUESDAY) != 0) {
            // A separator is added only once a day has already been written, so the list never
            // starts with a comma.
            if (daysValue.length() > 0) daysValue.append(", ");
            daysValue.append(localeWeekDays.get(1));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_WEDNESDAY) != 0) {
            if (daysValue.length() > 0) daysValue.append(", ");
            daysValue.append(localeWeekDays.get(2));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_THURSDAY) != 0) {
            if (daysValue.length() > 0) daysValue.append(", ");
            daysValue.append(localeWeekDays.get(3));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_FRIDAY) != 0) {
            if (daysValue.length() > 0) daysValue.append(", ");
            daysValue.append(localeWeekDays.get(4));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SATURDAY) != 0) {
            if (daysValue.length() > 0) daysValue.append(", ");
            daysValue.append(localeWeekDays.get(5));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SUNDAY) != 0) {
            if (daysValue.length() > 0) daysValue.append(", ");
            daysValue.append(localeWeekDays.get(6));
        }

        mDaysValues.setText(daysValue.toString());
    }
}
