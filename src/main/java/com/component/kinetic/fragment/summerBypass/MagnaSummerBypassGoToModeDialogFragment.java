/*
 * Lets the user pick the summer bypass go-to mode from a single-choice dialog and reports the
 * choice to a listener. onAttach reads the six mode names and the current go-to mode from the host
 * activity's device. onCreateDialog then builds the list from that state, with the current mode
 * pre-checked. Tapping a row only records its mode value. OK passes the recorded value, or the
 * unchanged device value if no row was tapped, to the listener set through the setter, and Cancel
 * just closes the dialog.
 */
package com.component.kinetic.fragment.summerBypass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.listener.OnSummerBypassModeClickListener;
import com.component.kinetic.model.FanMode;

import java.util.ArrayList;
import java.util.List;

public class MagnaSummerBypassGoToModeDialogFragment extends DialogFragment {
    public static final String TAG = "MagnaSummerBypassGoToModeDialogFragment";

    /**
     * AlertDialog treats a checked item of -1 as no row checked, which is what shows when the
     * device or its summer bypass is missing.
     */
    private static final int DEFAULT_CHECKED_ITEM = -1;

    /**
     * Stays null until onAttach runs, so setupAlertView guards against it and falls back to an
     * empty list.
     */
    private List<String> mFanModes = null;

    private int mSelectedPosition;

    /**
     * The unit's go-to mode until a row is tapped.
     */
    private double mSelectedMode;

    private OnSummerBypassModeClickListener mClickListener;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        mFanModes = new ArrayList<>();
        mSelectedPosition = DEFAULT_CHECKED_ITEM;

        // The host activity must be a MagnaControlActivity, or this cast throws
        // ClassCastException.
        WifiDevice device = ((MagnaControlActivity) activity).getWifiDevice();
        if (device != null) {
            // Rows are added in MAGNA_MODES order, index 0 to 5, so row i matches the value
            // modeForPosition(i) returns.
            mFanModes.add(device.getFanModeName(activity, FanMode.MAGNA_MODES[0]));
            mFanModes.add(device.getFanModeName(activity, FanMode.MAGNA_MODES[1]));
            mFanModes.add(device.getFanModeName(activity, FanMode.MAGNA_MODES[2]));
            mFanModes.add(device.getFanModeName(activity, FanMode.MAGNA_MODES[3]));
            mFanModes.add(device.getFanModeName(activity, FanMode.MAGNA_MODES[4]));
            mFanModes.add(device.getFanModeName(activity, FanMode.MAGNA_MODES[5]));

            if (device.getSummerBypass() != null) {
                // The go-to mode double is truncated to an array index: 3.0 picks MAGNA_MODES[3],
                // and that constant's ordinal becomes the checked row. The value must lie within
                // the array's bounds.
                mSelectedPosition = FanMode.MAGNA_MODES[(int) device.getSummerBypass().getGoToMode()].ordinal();
                // Kept as the raw device value so that pressing OK without tapping a row sends
                // back the current mode unchanged.
                mSelectedMode = device.getSummerBypass().getGoToMode();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return setupAlertView();
    }

    private AlertDialog setupAlertView() {
        String[] modes = new String[0];
        if (mFanModes != null) {
            modes = mFanModes.toArray(new String[mFanModes.size()]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        // A tap only updates mSelectedMode, and nothing reaches the listener until OK. For
        // example, tapping row 4 stores 4.0.
        builder.setSingleChoiceItems(modes, mSelectedPosition,
                (dialogInterface, i) -> mSelectedMode = modeForPosition(i));

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (mClickListener != null) {
                mClickListener.onSummerBypassModeClicked(mSelectedMode);
            }
        });

        // With a null listener the button simply dismisses the dialog, so Cancel discards any
        // tapped row.
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    /**
     * Replaces any earlier listener. If it is never called, OK closes the dialog without reporting
     * anything.
     */
    public void setOnSummerBypassModeClickListener(@NonNull OnSummerBypassModeClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Maps a row index to its go-to mode value. Rows 1 to 5 give 1.0 to 5.0, and row 0 or any
     * other index gives 0.0.
     */
    private double modeForPosition(int position) {
        switch (position) {
            case 1:
                return 1.0;
            case 2:
                return 2.0;
            case 3:
                return 3.0;
            case 4:
                return 4.0;
            case 5:
                return 5.0;
            default:
                return 0.0;
        }
    }
}
