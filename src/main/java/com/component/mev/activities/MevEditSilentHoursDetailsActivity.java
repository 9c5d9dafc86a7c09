/*
 * Edits one silent-hours slot: a start hour, an end hour and a day bitmask, all held in the
 * inherited mSilentHoursSlot. onCreate either starts a new slot, with the first row ID from
 * getAvailableRowId and all days set, or loads hour indices from the existing slot. Two hour
 * pickers keep the start and end indices current, and the days row opens MevDayPickerActivity and
 * stores the mask it returns. When the toolbar button event arrives, the hours are written back in
 * seconds and the slot is checked against the inherited saved list before the activity finishes
 * with RESULT_OK.
 */
package com.component.mev.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.event.ButtonClickedEvent;
import com.component.mev.models.MevSilentHours;
import com.component.mev.utils.Constants;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MevEditSilentHoursDetailsActivity extends BaseActivity {

    @BindView(R.id.start_hour_picker)
    protected NumberPicker mStartHourPicker;

    @BindView(R.id.end_hour_picker)
    protected NumberPicker mEndHourPicker;

    @BindView(R.id.days_values)
    protected TextView mDaysValues;

    /**
     * Request code that identifies the day picker's result in onActivityResult.
     */
    private static final int DAY_PICKER_REQUEST = 1000;

    /**
     * Label index equals the hour, so a picker value maps directly to index times SECONDS_IN_HOUR.
     */
    private String[] timePickerVals = new String[] {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

    /**
     * Picker indices from 0 to 23; they are turned into seconds only when the slot is saved.
     */
    private int mStartTimeIndex = 0;
    private int mEndTimeIndex = 0;

    public MevEditSilentHoursDetailsActivity() {
        super(R.layout.mev_edit_silent_hours_details_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mToolbar.setTitle(getResources().getString(R.string.TxtMevSilentHours));
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();

        // When the extra is false, mSilentHoursSlot must already hold the slot being edited, since
        // it is read straight away.
        boolean isNewItemAdding = getIntent().getBooleanExtra("isNewItemAdding", false);
        if (isNewItemAdding) {
            mSilentHoursSlot = new MevSilentHours();
            mStartTimeIndex = 0;
            mEndTimeIndex = 0;
            mSilentHoursSlot.setRowID(getAvailableRowId());
            // 127 is binary 1111111, the same value onButtonEvent uses as the all-days default.
            mSilentHoursSlot.setDayBitMask(127);
            fillDayValue(127);
        } else {
            int startTime = mSilentHoursSlot.getStartTime();
            int endTime = mSilentHoursSlot.getEndTime();
            // Integer division drops minutes. For example, if SECONDS_IN_HOUR is 3600, then 23400
            // seconds (06:30) gives index 6.
            int startIndex = startTime / Constants.SECONDS_IN_HOUR;
            int endIndex = endTime / Constants.SECONDS_IN_HOUR;
            mStartTimeIndex = startIndex;
            mEndTimeIndex = endIndex;
            fillDayValue(mSilentHoursSlot.getDayBitMask());
        }

        // Blocking descendant focus stops the picker's text field from taking focus, so values
        // change only by scrolling.
        mStartHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mEndHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The range 0 to 23 matches the 24 labels, which setDisplayedValues needs; the value is
        // set after the range so it is not clamped.
        mStartHourPicker.setMaxValue(23);
        mStartHourPicker.setMinValue(0);
        mStartHourPicker.setDisplayedValues(timePickerVals);
        mStartHourPicker.setValue(mStartTimeIndex);
        // Keeps mStartTimeIndex in step with the picker, because onButtonEvent reads the field,
        // not the picker.
        mStartHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mStartTimeIndex = mStartHourPicker.getValue();
            }
        });

        mEndHourPicker.setMaxValue(23);
        mEndHourPicker.setMinValue(0);
        mEndHourPicker.setDisplayedValues(timePickerVals);
        mEndHourPicker.setValue(mEndTimeIndex);
        mEndHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mEndTimeIndex = mEndHourPicker.getValue();
            }
        });
    }

    @Override
    protected void onResume() {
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

    @OnClick(R.id.days_layout)
    public void onDaysLayoutClick() {
        Intent intent = new Intent(this, MevDayPickerActivity.class);
        intent.putExtra("dayBitMask", mSilentHoursSlot.getDayBitMask());
        startActivityForResult(intent, DAY_PICKER_REQUEST);
    }

    /**
     * Returns the first row ID, counting up from 0 to the loop bound, that no saved slot uses.
     * With a bound of 1 only 0 is tried, and 0 is also the fallback, so the result is 0.
     */
    private int getAvailableRowId(){
        int availableRowID = 0;
        List<MevSilentHours> slotList = mBaseSilentHoursSlots.getSilentHoursSlots();
        for (int i=0; i<1; i++){
          boolean hasRowId = false;
          for(MevSilentHours slot: slotList){
              if(slot.getRowID() == i){
                  hasRowId = true;
                  break;
              }
          }

          if(!hasRowId){
              availableRowID = i;
              break;
          }
        }
        return availableRowID;
    }

    @Subscribe
    public void onButtonEvent(ButtonClickedEvent event) {
        //get start and end time
        int startTime = mStartTimeIndex * Constants.SECONDS_IN_HOUR;
        int endTime = mEndTimeIndex * Constants.SECONDS_IN_HOUR;

        // The slot is updated before the clash check, so it keeps the new hours even when the
        // dialog refuses the save.
        mSilentHoursSlot.setStartTime(startTime);
        mSilentHoursSlot.setEndTime(endTime);

        //if day is none, set default to all
        if (mSilentHoursSlot.getDayBitMask() == 0) {
            mSilentHoursSlot.setDayBitMask(127);
        }

        //check for a clashing slot before accepting
        boolean isExist = isSlotAlreadyAdded(mSilentHoursSlot);

        //check if any old one is existing
        if (!isExist) {
            // No data is attached; the edited values stay in mSilentHoursSlot for the caller to
            // read.
            setResult(RESULT_OK);
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.TxtMevSilentHrExist)
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * A clash means the same start time, at least one shared day bit, and a different row ID; end
     * times are not compared. The row ID test stops a slot being edited from matching itself. For
     * example, a saved row 0 on Monday at 08:00 clashes with a new row 1 on Monday and Tuesday at
     * 08:00.
     */
    private boolean isSlotAlreadyAdded(MevSilentHours curSilentHour){
        List<MevSilentHours> silentHoursList = mBaseSilentHoursSlots.getSilentHoursSlots();
        Iterator<MevSilentHours> it = silentHoursList.iterator();
        boolean isExist = false;
        while (it.hasNext()) {
            MevSilentHours existSilentHour = it.next();
            //check if existing slot is same start time to new slot
            if (existSilentHour.getStartTime() == curSilentHour.getStartTime()) {
                //check with dates
                if ((existSilentHour.getDayBitMask() & curSilentHour.getDayBitMask()) != 0 &&
                        existSilentHour.getRowID() != curSilentHour.getRowID()) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled day picker, or a reply with no intent, leaves the slot's mask unchanged.
        if (requestCode == DAY_PICKER_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                int dayBitMask = data.getIntExtra("dayBitMask", 0);
                mSilentHoursSlot.setDayBitMask(dayBitMask);
                fillDayValue(dayBitMask);
            }
        }
    }

    /**
     * Joins the short day names for the set bits with ", " in Monday-to-Sunday order. For example,
     * the Monday and Wednesday bits give the first and third short names separated by a comma; a
     * zero mask gives empty text.
     */
    private void fillDayValue(int dayBitMask) {
        StringBuilder builder = new StringBuilder();

        String[] weekStringArray = getResources().getStringArray(R.array.weekdays_short_array);

        List<String> weekArrayList = Arrays.asList(weekStringArray);
        if ((dayBitMask & Constants.DAY_BITMASK_MONDAY) != 0) {
            builder.append(weekArrayList.get(0));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_TUESDAY) != 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weekArrayList.get(1));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_WEDNESDAY) != 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weekArrayList.get(2));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_THURSDAY) != 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weekArrayList.get(3));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_FRIDAY) != 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weekArrayList.get(4));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SATURDAY) != 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weekArrayList.get(5));
        }
        if ((dayBitMask & Constants.DAY_BITMASK_SUNDAY) != 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weekArrayList.get(6));
        }

        mDaysValues.setText(builder.toString());
    }

}
