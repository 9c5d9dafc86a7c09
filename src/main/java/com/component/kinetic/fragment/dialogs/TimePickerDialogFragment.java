/*
 * Shows a 24-hour TimePickerDialog and posts the picked time as a TimeSelectedEvent tagged with
 * the caller's request code, so subscribers can tell which picker answered. The fragment itself is
 * the listener that receives the chosen time.
 */
package com.component.kinetic.fragment.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.event.TimeSelectedEvent;
import com.component.kinetic.model.Time;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private static final String EXTRA_TIME = "time";
    private static final String EXTRA_REQUEST_CODE = "request_code";

    public static TimePickerDialogFragment create(String requestCode, Time time) {
        TimePickerDialogFragment dialog = new TimePickerDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_TIME, time);
        arguments.putString(EXTRA_REQUEST_CODE, requestCode);
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        Time time = arguments.getParcelable(EXTRA_TIME);

        int hour;
        int minute;

        // With no stored Time, the picker starts at the current hour and minute from Calendar in
        // the default time zone.
        if (time != null) {
            hour = time.getHour();
            minute = time.getMinute();
        } else {
            Calendar cal = Calendar.getInstance();
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
        }

        // The last argument, true, selects 24-hour mode, so hourOfDay in onTimeSet runs from 0 to
        // 23.
        return new TimePickerDialog(getActivity(), R.style.DialogStyle, this, hour, minute, true);
    }

    /**
     * Called when the user confirms a time, and the request code is read back from the arguments
     * so the event matches the caller that opened this picker.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Bundle arguments = requireArguments();
        String requestCode = arguments.getString(EXTRA_REQUEST_CODE);
        Time time = new Time(hourOfDay, minute);

        EventBus.getDefault().post(new TimeSelectedEvent(requestCode, time));
    }
}
