/*
 * Vertical list that shows a device's scheduled modes under a fixed "add" row at child index 0.
 * setDevice stores the device and calls update, which copies the modes, removes surplus rows,
 * reuses or inflates one row per mode and binds its time range and fan mode name. The add row is
 * hidden once the device's maximum count is reached. Tapping a row posts an
 * OpenScheduledModeEditorEvent on the default EventBus carrying that mode, and the add row posts
 * one carrying null.
 */
package com.component.kinetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.OpenScheduledModeEditorEvent;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.Time;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduledModeList extends LinearLayout {
    private List<ScheduledMode> scheduledModes = new ArrayList<>();
    private View newScheduledModeView;
    private WifiDevice device;

    public ScheduledModeList(Context context) {
        super(context);
        init(context);
    }

    public ScheduledModeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScheduledModeList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        newScheduledModeView = LayoutInflater.from(context).inflate(R.layout.view_add_scheduled_mode, this, false);
        // A null mode in the event stands for creating a new scheduled mode.
        newScheduledModeView.findViewById(R.id.addScheduledModeContainer).setOnClickListener((v) -> {
            EventBus.getDefault().post(new OpenScheduledModeEditorEvent(null));
        });

        addView(newScheduledModeView);
    }

    public void setDevice(WifiDevice device) {
        this.device = device;
        update();
    }

    /**
     * Does nothing until a device is set, and can be called again to refresh rows after the
     * device's modes change.
     */
    public void update() {
        if (device == null) {
            return;
        }
        scheduledModes.clear();
        scheduledModes.addAll(device.getScheduledModes());

        int scheduledModeCount = scheduledModes.size();
        // Trimming first leaves at most one row per mode after the add row, so the loop below only
        // reuses or appends.
        removeRedundantViews(scheduledModeCount);

        boolean canCreateMore = scheduledModeCount < device.getMaxScheduledModesNumber();
        newScheduledModeView.setVisibility(canCreateMore ? View.VISIBLE : View.GONE);

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < scheduledModeCount; i++) {
            // Index i + 1 skips the add row; a reused row is expected to carry the Holder tag set
            // when this loop inflated it.
            View view = getChildAt(i + 1);
            Holder holder;
            if (view != null) {
                holder = (Holder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.view_scheduled_mode, this, false);
                holder = new Holder(view.findViewById(R.id.button));
                view.setTag(holder);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            renderScheduledMode(context, holder, scheduledModes.get(i));
        }
    }

    private void renderScheduledMode(Context context, Holder holder, ScheduledMode scheduledMode) {
        holder.time.setText(String.format("%s - %s", Time.format(context, scheduledMode.getStartTime()), Time.format(context, scheduledMode.getEndTime())));
        holder.name.setText(device.getFanModeName(context, scheduledMode.getFanMode()));
        // The listener is replaced on each bind so a reused row opens the mode it now shows.
        holder.button.setOnClickListener((v) -> {
            EventBus.getDefault().post(new OpenScheduledModeEditorEvent(scheduledMode));
        });
    }

    /**
     * Keeps the add row plus validItems rows; with 4 children and 1 mode the diff is 2, so
     * children 2 and 3 are removed, and with fewer children nothing is removed.
     */
    private void removeRedundantViews(int validItems) {
        int itemCount = getChildCount();
        int itemCountDiff = itemCount - validItems - 1;
        if (itemCount > validItems + 1) {
            removeViews(validItems + 1, itemCountDiff);
        }
    }

    /**
     * Caches the time and name views found inside the clickable row so rebinding skips the
     * lookups.
     */
    private static class Holder {
        private final View button;
        private final TextView time;
        private final TextView name;

        private Holder(View button) {
            this.button = button;
            this.button.setClickable(true);
            this.time = button.findViewById(R.id.time);
            this.name = button.findViewById(R.id.name);
        }
    }

}
