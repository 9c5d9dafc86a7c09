/*
 * Offers four summer bypass mode buttons. Each one writes its mode into the device's summer
 * bypass, stores that object back on the device, pushes it with setupSummerBypass, and then leaves
 * the screen the way the Back key would. ButterKnife wires the clicks when the view is created.
 */
package com.component.kinetic.fragment.summerBypass;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.fragment.BaseMagnaFragment;
import com.component.kinetic.model.BypassMode;

public class MagnaSummerBypassModeFragment extends BaseMagnaFragment {

    public MagnaSummerBypassModeFragment() {
        super(R.layout.fragment_magna_summer_bypass_mode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    @OnClick(R.id.modeOff)
    public void clickOnModeOff() {
        setMode(BypassMode.OFF);
    }

    @OnClick(R.id.modeNormal)
    public void clickOnModeNormal() {
        setMode(BypassMode.NORMAL);
    }

    @OnClick(R.id.modeEveningFresh)
    public void clickOnModeEveningFresh() {
        setMode(BypassMode.NIGHT_EVENING);
    }

    @OnClick(R.id.modeNightTimeFresh)
    public void clickOnModeNightTimeFresh() {
        setMode(BypassMode.NIGHT_TIME_FRESH);
    }

    /**
     * Needs both the device and its summer bypass to be non-null. The mode is changed on the
     * object before it is stored and sent, so both calls carry the new mode.
     */
    private void setMode(@NonNull BypassMode mode) {
        getDevice().getSummerBypass().setupBypassMode(mode);
        getDevice().setSummerBypass(getDevice().getSummerBypass());
        getDevice().setupSummerBypass(getDevice().getSummerBypass());

        // Leaves the mode screen once the change has been sent.
        requireActivity().onBackPressed();
    }
}
