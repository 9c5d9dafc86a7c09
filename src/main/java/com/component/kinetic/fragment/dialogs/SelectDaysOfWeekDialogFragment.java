/*
 * Lets the user pick days of the week with seven day checkboxes plus an "all days" box, and posts
 * the choice as a DaysSelectedEvent when OK is pressed. create stores a starting Days in the
 * arguments, and onCreateDialog builds the view through onCreateDialogView, which wires the
 * listeners and applies that starting state. The all-days box is kept as the AND of the seven
 * days, and changing it sets every day to match. The two lock fields stop each update from echoing
 * back. Choices move as a seven-entry boolean array, Monday first and Sunday last.
 */
package com.component.kinetic.fragment.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.event.DaysSelectedEvent;
import com.component.kinetic.model.Days;

import org.greenrobot.eventbus.EventBus;

public class SelectDaysOfWeekDialogFragment extends DialogFragment {
    private static final String EXTRA_DAYS = "days";

    // Guards against the day and "all days" listeners triggering each other
    private boolean lookUpdateDayState;
    /**
     * True while updateAllDaysState is setting the all-days box, so allDaysCheckBoxChange ignores
     * that change.
     */
    private boolean lookUpdateAllDaysState;

    private CheckBox allDaysCheckBox;
    private CheckBox mondayCheckBox;
    private CheckBox tuesdayCheckBox;
    private CheckBox wednesdayCheckBox;
    private CheckBox thursdayCheckBox;
    private CheckBox fridayCheckBox;
    private CheckBox saturdayCheckBox;
    private CheckBox sundayCheckBox;

    public static SelectDaysOfWeekDialogFragment create(Days daysSelected) {
        SelectDaysOfWeekDialogFragment dialog = new SelectDaysOfWeekDialogFragment();
        Bundle args = new Bundle();

        args.putParcelable(EXTRA_DAYS, daysSelected);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Listeners are attached before the starting states are applied, so each setChecked below that
     * changes a box already runs updateAllDaysState.
     */
    public View onCreateDialogView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_days_of_week, null);

        allDaysCheckBox = view.findViewById(R.id.allDaysCheckBox);
        mondayCheckBox = view.findViewById(R.id.mondayCheckBox);
        tuesdayCheckBox = view.findViewById(R.id.tuesdayCheckBox);
        wednesdayCheckBox = view.findViewById(R.id.wednesdayCheckBox);
        thursdayCheckBox = view.findViewById(R.id.thursdayCheckBox);
        fridayCheckBox = view.findViewById(R.id.fridayCheckBox);
        saturdayCheckBox = view.findViewById(R.id.saturdayCheckBox);
        sundayCheckBox = view.findViewById(R.id.sundayCheckBox);

        mondayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());
        allDaysCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> allDaysCheckBoxChange());
        tuesdayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());
        wednesdayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());
        thursdayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());
        fridayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());
        saturdayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());
        sundayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllDaysState());

        Bundle args = requireArguments();
        Days daysSelected = args.getParcelable(EXTRA_DAYS);

        // A null Days leaves every box as the layout declares it.
        if (daysSelected != null) {
            // The array must hold at least seven entries, Monday at 0 through Sunday at 6, in the
            // same order getCheckedDays writes them.
            boolean[] selected = daysSelected.getSelectedAsBooleans();

            mondayCheckBox.setChecked(selected[0]);
            tuesdayCheckBox.setChecked(selected[1]);
            wednesdayCheckBox.setChecked(selected[2]);
            thursdayCheckBox.setChecked(selected[3]);
            fridayCheckBox.setChecked(selected[4]);
            saturdayCheckBox.setChecked(selected[5]);
            sundayCheckBox.setChecked(selected[6]);

            // setChecked notifies only on a real change, so if no day changed, the all-days box
            // would keep its layout state; this call brings it in line.
            updateAllDaysState();
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the framework AlertDialog with a stock Material light alert theme rather than the
        // app theme.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        // Checkbox states are read when OK is pressed, not as they change.
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) ->
                EventBus.getDefault().post(new DaysSelectedEvent(new Days(getCheckedDays())))
        );

        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // The view is built and onViewCreated is called by hand with a null saved state, because
        // the view goes to the builder instead of coming from onCreateView.
        View view = onCreateDialogView(inflater);
        onViewCreated(view, null);
        alertDialogBuilder.setView(view);
        return alertDialogBuilder.create();
    }

    /**
     * Index order matches what onCreateDialogView reads: 0 is Monday through 6 Sunday, always
     * seven entries.
     */
    private boolean[] getCheckedDays() {
        boolean[] daysSelected = new boolean[7];
        daysSelected[0] = mondayCheckBox.isChecked();
        daysSelected[1] = tuesdayCheckBox.isChecked();
        daysSelected[2] = wednesdayCheckBox.isChecked();
        daysSelected[3] = thursdayCheckBox.isChecked();
        daysSelected[4] = fridayCheckBox.isChecked();
        daysSelected[5] = saturdayCheckBox.isChecked();
        daysSelected[6] = sundayCheckBox.isChecked();
        return daysSelected;
    }

    /**
     * Example: with Monday to Saturday checked, checking Sunday makes isSelectedAllDays true, so
     * the all-days box is checked, and its listener sees lookUpdateAllDaysState set and leaves the
     * days alone. Unchecking one day afterwards only unchecks the all-days box, and the other six
     * stay checked.
     */
    private void updateAllDaysState() {
        if (!lookUpdateDayState) {
            lookUpdateAllDaysState = true;
            allDaysCheckBox.setChecked(isSelectedAllDays());
            lookUpdateAllDaysState = false;
        }
    }

    private boolean isSelectedAllDays() {
        return mondayCheckBox.isChecked() && tuesdayCheckBox.isChecked() && wednesdayCheckBox.isChecked() &&
                thursdayCheckBox.isChecked() && fridayCheckBox.isChecked() && saturdayCheckBox.isChecked() && sundayCheckBox.isChecked();
    }

    /**
     * Skipped when the change came from updateAllDaysState. lookUpdateDayState must be set here:
     * checking all-days with no day checked would otherwise make Monday's listener recompute
     * all-days as false, and Tuesday to Sunday would then copy that false.
     */
    private void allDaysCheckBoxChange() {
        if (!lookUpdateAllDaysState) {
            lookUpdateDayState = true;
            mondayCheckBox.setChecked(allDaysCheckBox.isChecked());
            tuesdayCheckBox.setChecked(allDaysCheckBox.isChecked());
            wednesdayCheckBox.setChecked(allDaysCheckBox.isChecked());
            thursdayCheckBox.setChecked(allDaysCheckBox.isChecked());
            fridayCheckBox.setChecked(allDaysCheckBox.isChecked());
            saturdayCheckBox.setChecked(allDaysCheckBox.isChecked());
            sundayCheckBox.setChecked(allDaysCheckBox.isChecked());
            lookUpdateDayState = false;
        }
    }

}
