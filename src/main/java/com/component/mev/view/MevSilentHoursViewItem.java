/*
 * Shows one silent-hours slot as a row made of a time range text, a text of weekday names and a
 * clickable selector. The constructor inflates the row layout into this LinearLayout and binds the
 * three views, so the setters work once construction is done.
 */
package com.component.mev.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One silent-hours slot: its hours and its days.
 */
public class MevSilentHoursViewItem extends LinearLayout {

    private static final int SECONDS_IN_HOUR = 3600;
    private static final int SECONDS_IN_MINUTE = 60;

    @BindView(R2.id.time)
    protected TextView mTime;

    @BindView(R2.id.days)
    protected TextView mDays;

    @BindView(R2.id.item_selector)
    protected View mSelector;

    public MevSilentHoursViewItem(Context context) {
        super(context);
        View view = inflate(context, R.layout.mev_silent_hours_view_item, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Start and end in seconds after midnight, shown as "HH:mm - HH:mm".
     */
    public void setTime(int startTime, int endTime) {
        // Example: startTime 27000 gives 27000/3600 = 7 hours and 27000%3600/60 = 30 minutes,
        // shown as "07:30". A value of 86400 shows "24:00", because the hours are not wrapped.
        mTime.setText(String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                startTime / SECONDS_IN_HOUR, startTime % SECONDS_IN_HOUR / SECONDS_IN_MINUTE,
                endTime / SECONDS_IN_HOUR, endTime % SECONDS_IN_HOUR / SECONDS_IN_MINUTE));
    }

    /**
     * Days of the mask (bit 0 Monday ... bit 6 Sunday), joined by ", ".
     */
    public void setPeriod(int dayBitMask) {
        String[] weekdays = getResources().getStringArray(R.array.weekdays_short_array);
        List<String> days = new ArrayList<>();
        // Only bits 0 to 6 are read, and each one indexes the short weekday array. Mask 5 (bits 0
        // and 2) yields the first and third names, and mask 0 leaves the text empty.
        for (int day = 0; day < 7; day++) {
            if ((dayBitMask & (1 << day)) != 0) {
                days.add(weekdays[day]);
            }
        }
        mDays.setText(TextUtils.join(", ", days));
    }

    public void setItemClickListener(OnClickListener listener) {
        mSelector.setOnClickListener(listener);
    }
}
