package com.component.svara.views.calima;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.component.svara.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One silent-hours row: the time range and the active weekdays, with a selector over the row.
 */
public class SilentHoursViewItem extends RelativeLayout {

    TextView mVentProfileTime;
    TextView mActivePeriod;
    View mSelector;

    public SilentHoursViewItem(Context context) {
        super(context);
        View view = inflate(context, R.layout.silent_hours_view_item, this);
        ButterKnife.bind(this, view);
    }

    public void setItemClickListener(OnClickListener listener) {
        mSelector.setOnClickListener(listener);
    }

    /**
     * Start and end are seconds of the day, shown as "hh:mm - hh:mm".
     */
    public void setTime(int startSeconds, int endSeconds) {
        mVentProfileTime.setText(String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                startSeconds / 3600, startSeconds % 3600 / 60, endSeconds / 3600, endSeconds % 3600 / 60));
    }

    /**
     * Bit n of the mask selects weekday n (0x01 the first, 0x40 the seventh).
     */
    public void setPeriod(int dayBitMask) {
        List<String> weekDays = Arrays.asList(getResources().getStringArray(com.component.mev.R.array.weekdays_short_array));
        StringBuilder days = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            if ((dayBitMask & (1 << day)) != 0) {
                if (days.length() > 0) {
                    days.append(", ");
                }
                days.append(weekDays.get(day));
            }
        }
        mActivePeriod.setText(days.toString());
    }
}
