/*
 * Renders one row of the ventilation profile details list: a start-to-end time range, a level
 * label, a mode icon and the active weekdays. The row inflates its layout into itself, binds the
 * child views and, once at construction, tints the timer, calendar and fan icons with the primary
 * color. Each setter turns one raw value into text or an icon. setMode with mode 0 also hides the
 * level, so the level stays hidden only if setMode is called after setLevel.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.utils.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VentilationProfileDetailsViewItem extends LinearLayout {
    /**
     * Kept so setLevel can read the level label from string resources.
     */
    private Context mContext;

    @BindView(R2.id.vent_profile_time)
    protected TextView mVentProfileTime;

    @BindView(R2.id.vent_profile_level)
    protected TextView mVentProfileLevel;

    /**
     * The click area that receives the listener from setItemClickListener, rather than the whole
     * row.
     */
    @BindView(R2.id.selector)
    protected View mSelector;

    @BindView(R2.id.timer_image)
    protected ImageView mTimerImage;

    @BindView(R2.id.calendar_image)
    protected ImageView mCalendarImage;

    @BindView(R2.id.fan_image)
    protected ImageView mFanImage;

    @BindView(R2.id.mode_icon)
    protected ImageView mModeIcon;

    @BindView(R2.id.active_period)
    protected TextView mActivePeriod;


    public VentilationProfileDetailsViewItem(Context context) {
        super(context);
        init(context);
    }

    // Initialize
    private void init (Context context) {
        mContext = context;
        View view = inflate(getContext(), R.layout.vent_profile_details_view_item, this);
        ButterKnife.bind(this, view);

        mTimerImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mCalendarImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mFanImage.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    // Item click listener
    public void setItemClickListener (OnClickListener listener) {
        mSelector.setOnClickListener(listener);
    }

    // Updates time stamp
    public void setTime(int startSeconds, int endSeconds) {
        // Whole hours first, then the remainder as whole minutes; leftover seconds are dropped.
        // Example: 7 * SECONDS_IN_HOUR + 30 * SECONDS_IN_MINUTE + 15 gives hour 7 and minute 30,
        // shown as "07:30".
        int startHour = startSeconds / Constants.SECONDS_IN_HOUR;
        startSeconds %= Constants.SECONDS_IN_HOUR;
        int startMinute = startSeconds / Constants.SECONDS_IN_MINUTE;

        int endHour = endSeconds / Constants.SECONDS_IN_HOUR;
        endSeconds %= Constants.SECONDS_IN_HOUR;
        int endMinute = endSeconds / Constants.SECONDS_IN_MINUTE;

        // Each field is padded to two digits, and digits follow the default locale.
        String time = String.format(Locale.getDefault(),"%02d:%02d - %02d:%02d", startHour, startMinute, endHour, endMinute);
        mVentProfileTime.setText(time);
    }

    // Updates level
    public void setLevel (int level) {
        String text = String.format(Locale.getDefault(), "%s: %d", mContext.getResources().getString(R.string.TextLvl), level);
        mVentProfileLevel.setText(text);
        // For a level of 0 or below the text is still set but hidden with INVISIBLE, so the row
        // keeps its space.
        mVentProfileLevel.setVisibility(level > 0 ? VISIBLE : INVISIBLE);
    }

    // Updates mode
    public void setMode (int mode) {
        switch (mode) {
            case 0:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_fan_stop);
                // Hides the level for this mode; a later setLevel with a positive value shows it
                // again.
                setLevel(0);
                break;
            case 1:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_heat_recovery_fan);
                break;
            case 2:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_ventilation_mode);
                break;
            // Any other mode value shows the stop icon but, unlike mode 0, leaves the level label
            // as it is.
            default:
                mModeIcon.setImageResource(R.drawable.ic_zirconia_fan_stop);
                break;
        }
    }

    // Update active period
    public void setPeriod (int days) {
        StringBuilder stringBuilder = new StringBuilder();
        // Names are read at indexes 0 for Monday through 6 for Sunday, so the array needs at least
        // seven entries.
        List<String> weekDays = java.util.Arrays.asList(getResources().getStringArray(R.array.weekdays_short_array));
        // Bits are tested from Monday to Sunday, and a comma goes only before the second and later
        // names. Example: Monday and Wednesday bits set give "weekDays[0], weekDays[2]"; a mask
        // with no day bits gives empty text.
        if ((days & Constants.DAY_BITMASK_MONDAY) != 0) {
            stringBuilder.append(weekDays.get(0));
        }
        if ((days & Constants.DAY_BITMASK_TUESDAY) != 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(", ");
            stringBuilder.append(weekDays.get(1));
        }
        if ((days & Constants.DAY_BITMASK_WEDNESDAY) != 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(", ");
            stringBuilder.append(weekDays.get(2));
        }
        if ((days & Constants.DAY_BITMASK_THURSDAY) != 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(", ");
            stringBuilder.append(weekDays.get(3));
        }
        if ((days & Constants.DAY_BITMASK_FRIDAY) != 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(", ");
            stringBuilder.append(weekDays.get(4));
        }
        if ((days & Constants.DAY_BITMASK_SATURDAY) != 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(", ");
            stringBuilder.append(weekDays.get(5));
        }
        if ((days & Constants.DAY_BITMASK_SUNDAY) != 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(", ");
            stringBuilder.append(weekDays.get(6));
        }
        mActivePeriod.setText(stringBuilder.toString());
    }
}
