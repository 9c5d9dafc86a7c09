/*
 * Edits one ventilation schedule entry (start hour, active weekdays, fan level and mode) held in
 * mVentilationProfileSlot. onCreate either makes a new slot with stop-mode defaults or loads the
 * existing slot into the views. After that, each row changes one field: the hour picker, a day
 * picker activity whose reply arrives in onActivityResult, the seek bar, or a mode dialog that
 * answers with a VentilationModeEvent. That event and the saving ButtonClickedEvent arrive through
 * EventBus only between onResume and onPause. On save, the fields are written into the slot and
 * checked for a clash with the other slots before the activity finishes.
 */
package com.component.zirconia.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.ButtonClickedEvent;
import com.component.zirconia.event.VentilationModeEvent;
import com.component.zirconia.fragments.VentProfileModeFragment;
import com.component.zirconia.models.VentilationProfile;
import com.component.zirconia.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditVentilationProfileDetailsActivity extends BaseActivity {

    @BindView(R.id.timer_layout)
    protected RelativeLayout mTimerLayout;
    @BindView(R.id.calendar_layout)
    protected RelativeLayout mCalendarLayout;
    @BindView(R.id.level_layout)
    protected RelativeLayout mLevelLayout;
    @BindView(R.id.mode_layout)
    protected RelativeLayout mModeLayout;
    @BindView(R.id.time_value) protected TextView mStartTime;
    @BindView(R.id.calendar_value) protected TextView mCalendarTime;
    @BindView(R.id.seekBar_fan_level) protected SeekBar mSeekBarFanLevel;
    @BindView(R.id.level_value) protected TextView mVentProfileLevel;
    @BindView(R.id.mode_value) protected ImageView mModeIcon;
    @BindView(R.id.number_picker) protected NumberPicker mPicker;
    @BindView(R.id.timer_image) protected ImageView mTimerImage;
    @BindView(R.id.calendar_image) protected ImageView mCalendarImage;
    @BindView(R.id.fan_image) protected ImageView mFanImage;
    @BindView(R.id.mode_image) protected ImageView mModeImage;

    /**
     * Event mode code: 0 means stop, and 1 and 2 each get their own icon in setMode.
     */
    private int mMode;
    /**
     * True for stop or an unknown mode; while set, the seek bar is disabled and its changes are
     * ignored.
     */
    private boolean mIsStopVentMode;
    /**
     * Chosen start hour from 0 to 23; it is both the picker value and the index into
     * timePickerVals.
     */
    private int mTimeIndex;
    /**
     * Position in mFanSpeedIntervalList, not the level itself; seek bar progress is used as this
     * index directly, so it has to stay within 0 to 3.
     */
    private int mFanSpeedPosition;
    private List<Integer> mFanSpeedIntervalList = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
    /**
     * Labels for picker values 0 to 23, so minutes always show as 00.
     */
    private String[] timePickerVals = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

    private static final int DAY_PICKER_REQUEST = 1000;


    public EditVentilationProfileDetailsActivity() {
        super(R.layout.edit_vent_profile_details_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        // The same id picks the title from mCustomVentProfileArray and becomes a new slot's
        // profile id; a missing extra gives 0.
        int id = getIntent().getIntExtra("ProfileId", 0);
        String title = (String) mCustomVentProfileArray.get(id);
        boolean isNewItemAdding = getIntent().getBooleanExtra("isNewItemAdding", false);
        mToolbar.setTitle(title);
        mToolbar.setTitleTextColor(Color.WHITE);
        setupToolbarButton();
        mPicker.setVisibility(View.GONE);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mTimerImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mCalendarImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mFanImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mModeImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // New entries start at hour 0 in stop mode with position 0; that shows as level 1 but is
        // saved as 0 while the mode stays stop.
        if (isNewItemAdding){
            mVentilationProfileSlot = new VentilationProfile();
            mVentilationProfileSlot.setProfileID(id);
            //Default values
            mTimeIndex = 0;
            mMode = 0;//VENT_STOP
            mIsStopVentMode = true;
            mSeekBarFanLevel.setEnabled(false);
            // Takes the lowest row id not used by any existing slot.
            mVentilationProfileSlot.setRowID(getAvailableRowId());
            mFanSpeedPosition = 0;
            mSeekBarFanLevel.setProgress(mFanSpeedPosition);
            mVentProfileLevel.setText(String.format(Locale.getDefault(), "%s: %d", getResources().getString(R.string.TextLvl), mFanSpeedIntervalList.get(mFanSpeedPosition)));
        } else {

            // In edit mode, mVentilationProfileSlot must already hold the entry. Start time is in
            // seconds: with 3600 and 60 as the constants, 9000 shows "02:30", but only hour 2 goes
            // into mTimeIndex, so saving writes back 7200.
            int startTime = mVentilationProfileSlot.getStartTime();

            int hours = startTime / Constants.SECONDS_IN_HOUR;
            int minutes = startTime % Constants.SECONDS_IN_HOUR / Constants.SECONDS_IN_MINUTE;
            mTimeIndex = hours;
            String time = String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
            mStartTime.setText(time);

            fillDayValue(mVentilationProfileSlot.getDayBitMask());


            int fanSpeed = mVentilationProfileSlot.getEventValue();
            // Turns the stored level into a list position, for example 3 becomes index 2; a stored
            // 0 (stop) maps to position 0.
            mFanSpeedPosition = fanSpeed == 0 ? 0 : mFanSpeedIntervalList.indexOf(fanSpeed);
            mSeekBarFanLevel.setProgress(mFanSpeedPosition);
            mVentProfileLevel.setText(String.format(Locale.getDefault(), "%s: %d", getResources().getString(R.string.TextLvl), mFanSpeedIntervalList.get(mFanSpeedPosition)));

            mMode = mVentilationProfileSlot.getEventMode();
            // setMode also sets mIsStopVentMode and enables or disables the seek bar.
            setMode(mMode);
        }

        // The listener is attached after the initial setProgress calls, so loading values does not
        // mark the level row active.
        mSeekBarFanLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIsStopVentMode)
                    return;
                mTimerLayout.setActivated(false);
                mCalendarLayout.setActivated(false);
                mLevelLayout.setActivated(true);
                mModeLayout.setActivated(false);
                mVentProfileLevel.setText(String.format(Locale.getDefault(), "%s: %d", getResources().getString(R.string.TextLvl), mFanSpeedIntervalList.get(progress)));
                mFanSpeedPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onResume() {
        // EventBus refuses a second registration of the same subscriber, and onResume can run many
        // times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Once paused, the activity no longer gets mode or save events.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Returns the first unused row id from 0 to 19, or 0 if all are taken.
     */
    private int getAvailableRowId(){
        // Each candidate from 0 to VENT_PROFILE_SLOTS_NUMBER - 1 is checked against every row id
        // in use; with rows 0, 1 and 3 taken it returns 2.
        int rowID = 0;
        List<VentilationProfile> profileList = mBaseVentilationProfileSlots.getVentilationProfileSlots();
        for (int i = 0; i < Constants.VENT_PROFILE_SLOTS_NUMBER; i++){
            boolean available = true;
            for (VentilationProfile profile : profileList){
                if (profile.getRowID() == i)
                    available = false;
            }
            if (available)
                return i;
        }
        return rowID;
    }

    /**
     * Save handler. The slot fields are updated before the clash check, so they stay changed even
     * when the dialog is shown and the activity stays open.
     */
    @Subscribe
    public void onButtonEvent(ButtonClickedEvent doneClickEvent) {
        //Convert hours to seconds
        mVentilationProfileSlot.setStartTime(mTimeIndex * Constants.SECONDS_IN_HOUR);
        // Stop mode saves 0 whatever the seek bar shows; other modes save the level, for example
        // position 2 gives 3.
        mVentilationProfileSlot.setEventValue(mMode == 0 ? 0 : mFanSpeedIntervalList.get(mFanSpeedPosition));

        mVentilationProfileSlot.setEventMode(mMode);

        // On a clash, the user stays on this screen and can change values and save again.
        if (isSlotAlreadyAdded(mVentilationProfileSlot)){
            AlertDialog alertDialog = new AlertDialog.Builder(EditVentilationProfileDetailsActivity.this)
                    .setMessage(R.string.TextVentProfileEventAlreadyExist)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setCancelable(false)
                    .create();
            alertDialog.show();

            // AlertDialog.getButton only returns the button after show(), so styling comes after
            // it.
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

        } else {
            // No result Intent is attached; the edits exist only in mVentilationProfileSlot.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Two entries clash when a different row starts at the same second and shares at least one day
     * bit, for example Monday+Wednesday against Wednesday. Matching row ids let an edited entry
     * skip itself, and an empty day mask never clashes.
     */
    private boolean isSlotAlreadyAdded(VentilationProfile currentProfile){
        List<VentilationProfile> profileList = mBaseVentilationProfileSlots.getVentilationProfileSlots();
        for (VentilationProfile profile : profileList){
            if (profile.getStartTime() == currentProfile.getStartTime() &&
                    (profile.getDayBitMask() & currentProfile.getDayBitMask()) != 0 &&
                    profile.getRowID() != currentProfile.getRowID()){
                return  true;
            }
        }

        return false;
    }

    @Subscribe
    public void onEvent(VentilationModeEvent modeEvent) {
        // The mode chosen in the dialog from onModeLayoutClick.
        setMode(modeEvent.getVentilationMode());
    }

    private void setMode(int mode) {
        mMode = mode;
        mIsStopVentMode = mode == 0;
        mSeekBarFanLevel.setEnabled(!mIsStopVentMode);
        switch (mode){
            case 2:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_ventilation_mode);
                break;
            case 1:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_heat_recovery_fan);
                break;
            case 0:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_fan_stop);
                break;
            // Unknown codes are shown as stop, but mMode keeps the code, so onButtonEvent saves a
            // fan level for it.
            default:
                mIsStopVentMode = true;
                mSeekBarFanLevel.setEnabled(false);
                mModeIcon.setImageResource(R.drawable.ic_zirconia_fan_stop);
                break;

        }
        // The tint is applied again after every icon change.
        mModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    @OnClick(R.id.timer_layout)
    public void onTimerLayoutClick(){
        mTimerLayout.setActivated(true);
        mCalendarLayout.setActivated(false);
        mLevelLayout.setActivated(false);
        mModeLayout.setActivated(false);
        mPicker.setVisibility(View.VISIBLE);
        // The displayed values array must have 24 entries to cover the range 0 to 23.
        mPicker.setMaxValue(23);
        mPicker.setMinValue(0);
        mPicker.setDisplayedValues(timePickerVals);
        mPicker.setValue(mTimeIndex);
        // A new listener replaces the previous one on each click.
        mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the picker directly; this equals newVal.
                mTimeIndex = mPicker.getValue();
                mStartTime.setText(timePickerVals[mTimeIndex]);
            }
        });
    }

    @OnClick(R.id.calendar_layout)
    public void onCalendarLayoutClick(){
        mTimerLayout.setActivated(false);
        mCalendarLayout.setActivated(true);
        mLevelLayout.setActivated(false);
        mModeLayout.setActivated(false);

        Intent intent = new Intent(EditVentilationProfileDetailsActivity.this, VentilationProfileDayPicker.class);
        // Passes the current mask so the picker starts from it; the reply comes back under
        // DAY_PICKER_REQUEST.
        intent.putExtra("dayBitMask", mVentilationProfileSlot.getDayBitMask());
        startActivityForResult(intent, DAY_PICKER_REQUEST);
    }

    @OnClick(R.id.level_layout)
    public void onLevelLayoutClick(){
        // The level row cannot be selected while in stop mode.
        if (mIsStopVentMode)
            return;

        mTimerLayout.setActivated(false);
        mCalendarLayout.setActivated(false);
        mLevelLayout.setActivated(true);
        mModeLayout.setActivated(false);
        mPicker.setVisibility(View.GONE);
    }

    @OnClick(R.id.mode_layout)
    public void onModeLayoutClick(){
        mTimerLayout.setActivated(false);
        mCalendarLayout.setActivated(false);
        mLevelLayout.setActivated(false);
        mModeLayout.setActivated(true);
        mPicker.setVisibility(View.GONE);
        // The dialog gets the current mode, and the choice comes back as a VentilationModeEvent to
        // onEvent.
        VentProfileModeFragment fragment = new VentProfileModeFragment(mMode);
        fragment.setCancelable(true);
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or returning no data leaves the mask unchanged.
        if (requestCode == DAY_PICKER_REQUEST && resultCode == RESULT_OK && data != null) {
            //Day Picker request
            int dayMask = data.getIntExtra("dayBitMask", 0);
            mVentilationProfileSlot.setDayBitMask(dayMask);
            fillDayValue(dayMask);

        }

    }

    /**
     * Builds the day names Monday first, joined by ", "; entry k of weekdays_short_array has to
     * match the k-th bit check. Monday, Wednesday and Sunday bits take entries 0, 2 and 6.
     */
    private void fillDayValue(int dayMask){

        StringBuilder days = new StringBuilder();
        List<String> dayList = Arrays.asList(this.getResources().getStringArray(R.array.weekdays_short_array));

        if ((dayMask & Constants.DAY_BITMASK_MONDAY) != 0) {
            days.append(dayList.get(0));
        }

        if ((dayMask & Constants.DAY_BITMASK_TUESDAY) != 0) {
            // The separator is added only once a name is already present, so the text never starts
            // with a comma.
            if (days.length() > 0) {
                days.append(", ");
            }

            days.append(dayList.get(1));
        }

        if ((dayMask & Constants.DAY_BITMASK_WEDNESDAY) != 0) {
            if (days.length() > 0) {

                days.append(", ");
            }
            days.append(dayList.get(2));
        }

        if ((dayMask & Constants.DAY_BITMASK_THURSDAY) != 0) {
            if (days.length() > 0) {
                days.append(", ");
            }

            days.append(dayList.get(3));
        }

        if ((dayMask & Constants.DAY_BITMASK_FRIDAY) != 0) {
            if (days.length() > 0) {

                days.append(", ");
            }

            days.append(dayList.get(4));
        }

        if ((dayMask & Constants.DAY_BITMASK_SATURDAY) != 0) {
            if (days.length() > 0) {
                days.append(", ");

            }

            days.append(dayList.get(5));
        }

        if ((dayMask & Constants.DAY_BITMASK_SUNDAY) != 0) {
            if (days.length() > 0) {
                days.append(", ");
            }
            days.append(dayList.get(6));
        }

        mCalendarTime.setText(days.toString());

    }
}
