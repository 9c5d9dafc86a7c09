/*
 * Offers the fan modes as a single-choice list and posts the chosen one as a FanModeSelectedEvent
 * on OK. onAttach builds the list from the host activity's WifiDevice: OFF, NORMAL, the three user
 * modes ordered by supply percent, then MAXIMUM. onCreateDialog turns the mode given to create
 * into a list position and labels each row with the device's mode name. The selectedPosition field
 * tracks clicks until OK reads it. The host must be a MagnaControlActivity, since both methods
 * cast to it.
 */
package com.component.kinetic.fragment.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.FanModeSelectedEvent;
import com.component.kinetic.model.FanMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectFanModeDialogFragment extends DialogFragment {
    private static final String EXTRA_SELECTED = "selected";

    private int selectedPosition;
    private List<FanMode> fanModes = null;

    public static SelectFanModeDialogFragment create(FanMode mode) {
        SelectFanModeDialogFragment dialog = new SelectFanModeDialogFragment();

        Bundle args = new Bundle();
        // Stored by enum ordinal and turned back into a FanMode with FanMode.values() in
        // onCreateDialog.
        args.putInt(EXTRA_SELECTED, mode.ordinal());
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        fanModes = new ArrayList<>();

        fanModes.add(FanMode.OFF);
        fanModes.add(FanMode.NORMAL);

        // Arrays.asList is fixed-size but still sorts in place, and Collections.sort is stable, so
        // user modes with equal supply percent keep the USER1, USER2, USER3 order.
        List<FanMode> userModes = Arrays.asList(FanMode.USER1, FanMode.USER2, FanMode.USER3);
        WifiDevice wifiDevice = ((MagnaControlActivity) requireActivity()).getWifiDevice();

        // User modes are listed in ascending order of supply speed
        Collections.sort(userModes, (left, right) -> {
            int leftSpeed = wifiDevice.getFanModeSettings(left).getSupplyPercent();
            int rightSpeed = wifiDevice.getFanModeSettings(right).getSupplyPercent();

            return leftSpeed - rightSpeed;
        });

        fanModes.addAll(userModes);
        fanModes.add(FanMode.MAXIMUM);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        FanMode selected = FanMode.values()[args.getInt(EXTRA_SELECTED)];

        // indexOf gives -1 for a mode missing from the list; Math.max turns that into 0, so OFF is
        // preselected.
        int selectedPosition = fanModes.indexOf(selected);

        this.selectedPosition = Math.max(0, selectedPosition);

        WifiDevice wifiDevice = ((MagnaControlActivity) requireActivity()).getWifiDevice();
        String[] modeNames = new String[fanModes.size()];

        for (int index = 0; index < fanModes.size(); ++index) {
            modeNames[index] = wifiDevice.getFanModeName(getContext(), fanModes.get(index));
        }

        return new AlertDialog.Builder(getContext(), R.style.DialogStyle)
                .setSingleChoiceItems(modeNames, this.selectedPosition, (dialog, item) -> this.selectedPosition = item)
                .setPositiveButton(R.string.ok, (dialog, which) -> notifyModeSelected())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Uses the last clicked row, or the preselected row if the user clicked none.
     */
    private void notifyModeSelected() {
        FanMode mode = fanModes.get(selectedPosition);
        EventBus.getDefault().post(new FanModeSelectedEvent(mode));
    }
}
