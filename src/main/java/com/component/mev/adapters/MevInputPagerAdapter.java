/*
 * Gives the input settings pager one fragment and one title per tab. The settings object is not
 * kept here: the constructor hands it to MevInputPageFragment's static storage, and getSettings
 * reads it back from there. So getSettings needs no adapter instance and returns what that storage
 * holds, which is the object given to the most recently built adapter.
 */
package com.component.mev.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.component.mev.R;
import com.component.mev.fragments.MevInputPageFragment;
import com.component.mev.models.MevSystemSettings;

/**
 * The three input tabs (analogue input 1, analogue input 2, digital input), all editing the same
 * settings object.
 */
public class MevInputPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = {R.string.TxtMevAnalogueInput1Tab, R.string.TxtMevAnalogueInput2Tab,
            R.string.TxtMevDigiInputTab};

    private final Context mContext;

    public MevInputPagerAdapter(FragmentManager fragmentManager, MevSystemSettings systemSettings, Context context) {
        // Only the visible tab's fragment is moved to the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        MevInputPageFragment.setSettingsValue(systemSettings);
    }

    /**
     * The settings as the tabs have edited them.
     */
    public static MevSystemSettings getSettings() {
        return MevInputPageFragment.getSettings();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MevInputPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the title table directly, so only 0 to 2 are valid.
        return mContext.getString(TAB_TITLES[position]);
    }
}
