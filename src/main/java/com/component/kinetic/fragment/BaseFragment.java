/*
 * Base fragment that inflates a layout id fixed by the subclass. It offers helpers to open a time
 * picker as a child dialog, show a Time in a TextView through Time.format, and show a short toast.
 */
package com.component.kinetic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.component.kinetic.fragment.dialogs.TimePickerDialogFragment;
import com.component.kinetic.model.Time;

public abstract class BaseFragment extends Fragment {
    private final int layoutId;

    protected BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(layoutId, container, false);
    }

    void pickTime(String requestCode, Time initialTime) {
        TimePickerDialogFragment
                .create(requestCode, initialTime)
                .show(getChildFragmentManager(), null);
    }

    void setTimeToTextView(TextView textView, Time time) {
        textView.setText(Time.format(getActivity(), time));
    }

    protected void showToast(int messageId) {
        // Uses the application context so the toast does not hold the activity; requireActivity
        // throws if the fragment is detached.
        Toast.makeText(requireActivity().getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
    }
}
