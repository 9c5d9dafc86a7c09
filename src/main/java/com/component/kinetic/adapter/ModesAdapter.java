/*
 * Feeds a ViewPager one ModeFragment per switchable fan mode, in the order of the
 * FanMode.SWITCHABLE_MODES array, which also sets the page count.
 */
package com.component.kinetic.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.component.kinetic.fragment.ModeFragment;
import com.component.kinetic.model.FanMode;

/**
 * One ModeFragment page per switchable fan mode, in FanMode.SWITCHABLE_MODES order.
 */
public class ModesAdapter extends FragmentPagerAdapter {

    /**
     * The constructor that takes only a FragmentManager is deprecated in FragmentPagerAdapter.
     */
    @SuppressWarnings("deprecation")
    public ModesAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        ModeFragment fragment = new ModeFragment();
        Bundle args = new Bundle();
        // The mode goes into the arguments, not a field, so a fragment the system recreates still
        // knows its mode; position always lies below getCount.
        args.putSerializable(ModeFragment.EXTRA_MODE, FanMode.SWITCHABLE_MODES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return FanMode.SWITCHABLE_MODES.length;
    }
}
