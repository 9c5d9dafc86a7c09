/*
 * Edits or creates one scheduled fan mode on the connected device, reusing MagnaTimeSlotFragment's
 * time slot controls. The caller passes a mode to setScheduledMode, which keeps only its index.
 * onAttach then looks up that index on the device and edits a new ScheduledMode built from the
 * match, or starts a fresh mode with the USER2 default and leaves edit mode. The delete button
 * appears only in edit mode. Saving from the menu validates times and days before updating or
 * adding the mode and going back, and deletion waits for an ActionConfirmedEvent from a
 * confirmation dialog.
 */
package com.component.kinetic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.ActionConfirmedEvent;
import com.component.kinetic.fragment.dialogs.ConfirmationDialogFragment;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.ScheduledMode;

import org.greenrobot.eventbus.Subscribe;

public class ScheduledModeFragment extends MagnaTimeSlotFragment {

    private static final FanMode DEFAULT_FAN_MODE = FanMode.USER2;

    @BindView(R.id.deleteButton)
    View deleteButton;

    @BindView(R.id.deleteButtonSeparator)
    View deleteButtonSeparator;

    /**
     * True when editing an existing mode; onAttach clears it when no mode matches the index, which
     * hides delete and makes save add rather than update.
     */
    private boolean inEditMode = true;
    private int scheduledModeIndex;
    private ScheduledMode scheduledMode;

    public ScheduledModeFragment() {
        super(R.layout.fragment_scheduled_mode);
        setHasOptionsMenu(true);
    }

    public void setScheduledMode(ScheduledMode scheduledMode) {
        // A null mode stores INVALID_INDEX; the mode itself is fetched from the device later, in
        // onAttach.
        scheduledModeIndex = scheduledMode == null ? ScheduledMode.INVALID_INDEX : scheduledMode.getIndex();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retaining the instance keeps scheduledMode across configuration changes, so onAttach's
        // null check skips reloading and unsaved edits survive.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Nothing is prepared when no device is available yet or a mode is already being edited.
        if (getDevice() == null || scheduledMode != null) {
            return;
        }
        ScheduledMode mode = getDevice().getScheduledModeWithIndex(scheduledModeIndex);
        if (mode == null) {
            scheduledMode = new ScheduledMode(DEFAULT_FAN_MODE);
            inEditMode = false;
        } else {
            // The device only learns of changes to this new object when save runs.
            scheduledMode = new ScheduledMode(mode);
        }
        setTimeSlot(scheduledMode);
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        super.initView(parent, savedInstanceState);

        // GONE rather than INVISIBLE, so the hidden button and separator take no space.
        int visibility = inEditMode ? View.VISIBLE : View.GONE;
        deleteButton.setVisibility(visibility);
        deleteButtonSeparator.setVisibility(visibility);
    }

    private void save() {
        if (scheduledMode == null) {
            return;
        }
        // The checks run in order and only the first failure is reported; e.g. a slot whose start
        // equals its end and which has no days shows only the equal time message.
        if (scheduledMode.getStartTime() == null || scheduledMode.getEndTime() == null) {
            showToast(R.string.scheduled_mode_time_not_set_message);
        } else if (scheduledMode.getStartTime().equals(scheduledMode.getEndTime())) {
            showToast(R.string.scheduled_mode_equal_time_selected_message);
        } else if (!scheduledMode.getDays().isAnyDaySelected()) {
            showToast(R.string.scheduled_mode_no_days_selected_message);
        } else {
            MagnaControlActivity activity = (MagnaControlActivity) requireActivity();
            WifiDevice device = activity.getWifiDevice();
            if (inEditMode) {
                device.updateScheduledMode(scheduledMode);
            } else {
                device.addScheduleMode(scheduledMode);
            }
            // Going back closes the screen once the change has been handed to the device.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.scheduled_mode, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides a settings item when the menu holds one, so only this screen's own items remain.
        MenuItem settings = menu.findItem(R.id.settings);
        if (settings != null) {
            settings.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.deleteButton)
    public void deleteSchedule() {
        // Nothing is deleted here; the dialog's confirmation arrives later as an
        // ActionConfirmedEvent.
        ConfirmationDialogFragment.create(R.string.scheduled_mode_confirm_deletion)
                .show(getChildFragmentManager(), null);
    }

    /**
     * Any ActionConfirmedEvent that reaches this subscriber deletes the mode being edited and
     * closes the screen.
     */
    @Subscribe
    public void onDeletionConfirmed(ActionConfirmedEvent event) {
        MagnaControlActivity activity = (MagnaControlActivity) requireActivity();
        WifiDevice device = activity.getWifiDevice();
        device.deleteScheduledMode(scheduledMode);
        getActivity().onBackPressed();
    }
}
