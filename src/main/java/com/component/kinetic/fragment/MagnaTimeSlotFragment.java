/*
 * Edits a TimeSlot supplied by a subclass: start time, end time, selected days and fan mode are
 * shown in bound views. Tapping one of them opens a picker dialog as a child fragment. The
 * picker's result comes back as an EventBus event, which is written into the slot and shown in the
 * matching view. Event delivery relies on the base class registration, which lasts only while the
 * fragment is resumed. Views are bound in initView, filled by updateUI once the slot is set, and
 * unbound when the view is destroyed; the instance is retained across configuration changes.
 */
package com.component.kinetic.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.component.kinetic.R;
import com.component.kinetic.event.DaysSelectedEvent;
import com.component.kinetic.event.FanModeSelectedEvent;
import com.component.kinetic.event.TimeSelectedEvent;
import com.component.kinetic.fragment.dialogs.SelectDaysOfWeekDialogFragment;
import com.component.kinetic.fragment.dialogs.SelectFanModeDialogFragment;
import com.component.kinetic.model.Days;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.Time;
import com.component.kinetic.model.TimeSlot;

import org.greenrobot.eventbus.Subscribe;

public abstract class MagnaTimeSlotFragment extends BaseMagnaFragment {

    /**
     * Request codes passed to the time picker and returned in TimeSelectedEvent, so start and end
     * selections can be told apart.
     */
    private static final String REQUEST_CODE_TIME_SLOT_START_TIME = "timeSlotStartTime";
    private static final String REQUEST_CODE_TIME_SLOT_END_TIME = "timeSlotEndTime";

    @BindView(R.id.startTimeValue) TextView startTimeView;
    @BindView(R.id.endTimeValue) TextView endTimeView;
    @BindView(R.id.daysButton) TextView daysView;
    @BindView(R.id.modeValue) TextView modeValue;
    /**
     * Must be set through setTimeSlot before any tap handler or picker event runs, since they use
     * it directly.
     */
    private TimeSlot mTimeSlot;
    private Unbinder mUnbinder;

    protected MagnaTimeSlotFragment(int layoutId) {
        super(layoutId);
    }

    protected void setTimeSlot(TimeSlot timeSlot) {
        mTimeSlot = timeSlot;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Leaves the views unfilled until a subclass has supplied the slot and the host has a
        // device.
        if (mTimeSlot == null || getDevice() == null) {
            return;
        }
        setTimeToTextView(startTimeView, mTimeSlot.getStartTime());
        setTimeToTextView(endTimeView, mTimeSlot.getEndTime());
        updateDaysButton();
        updateModeButton();
    }

    private void updateModeButton() {
        FanMode mode = mTimeSlot.getFanMode();
        if (mode != null) {
            modeValue.setText(getDevice().getFanModeName(getContext(), mode));
        }
    }

    @OnClick(R.id.startTimeValue)
    public void onSilentHoursFromClick() {
        pickTime(REQUEST_CODE_TIME_SLOT_START_TIME, mTimeSlot.getStartTime());
    }

    @OnClick(R.id.endTimeValue)
    public void onSilentHoursToClick() {
        pickTime(REQUEST_CODE_TIME_SLOT_END_TIME, mTimeSlot.getEndTime());
    }

    @Subscribe
    public void onTimeSelected(TimeSelectedEvent event) {
        Time time = event.getTime();
        // Codes other than these two fall through, so a TimeSelectedEvent from another picker
        // leaves this slot unchanged.
        switch (event.getRequestCode()) {
            case REQUEST_CODE_TIME_SLOT_START_TIME:
                mTimeSlot.setStartTime(time);
                setTimeToTextView(startTimeView, time);
                break;
            case REQUEST_CODE_TIME_SLOT_END_TIME:
                mTimeSlot.setEndTime(time);
                setTimeToTextView(endTimeView, time);
                break;
        }
    }

    @OnClick(R.id.modeValue)
    public void selectMode() {
        // The chosen mode comes back through onFanModeSelected, not as a return value.
        SelectFanModeDialogFragment
                .create(mTimeSlot.getFanMode())
                .show(getChildFragmentManager(), null);
    }

    @OnClick(R.id.daysButton)
    public void selectDays() {
        SelectDaysOfWeekDialogFragment
                .create(mTimeSlot.getDays())
                .show(getChildFragmentManager(), null);
    }

    @Subscribe
    public void onDaysSelected(DaysSelectedEvent event) {
        mTimeSlot.setDays(event.getDays());
        updateDaysButton();
    }

    @Subscribe
    public void onFanModeSelected(FanModeSelectedEvent event) {
        mTimeSlot.setFanMode(event.getFanMode());
        updateModeButton();
    }

    private void updateDaysButton() {
        Days days = mTimeSlot.getDays();
        String abbreviations = getString(R.string.days_abbreviation);
        SpannableStringBuilder s = new SpannableStringBuilder();
        // Builds one letter per day from the i-th character of the abbreviations string, with
        // three spaces between letters; that string needs at least Days.DAYS.length characters or
        // substring throws.
        for (int i = 0; i < Days.DAYS.length; i++) {
            if (i > 0) {
                s.append("   ");
            }
            s.append(abbreviations.substring(i, i + 1));
            int appearance = days.isDaySelected(Days.DAYS[i]) ? R.style.DaySelected : R.style.DayNotSelected;
            // Styles only the letter just appended. After the first letter and three spaces the
            // length is 4, so the second letter sits at index 4 and the span covers 4 to 5.
            s.setSpan(new TextAppearanceSpan(getContext(), appearance), s.length() - 1, s.length(), 0);
        }
        daysView.setText(s);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super has bound the views and called updateUI; retaining the instance keeps
        // mTimeSlot across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after unbinding keeps a retained instance from unbinding the same
        // bindings again when a later view is destroyed.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
