package com.component.zirconia.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.component.zirconia.fragments.ProfileVentModeFragment;
import com.component.zirconia.fragments.ZoneVentModeFragment;

/**
 * The three ventilation mode pages of the mode dialogs: a zone's modes (ZoneVentModeFragment) or
 * a profile slot's modes (ProfileVentModeFragment). Pages have no title; the tabs show as dots.
 */
public class VentModeAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    private final Context mContext;
    private final boolean mIsZoneMode;

    public VentModeAdapter(Context context, FragmentManager fragmentManager, boolean isZoneMode) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mIsZoneMode = isZoneMode;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mIsZoneMode ? new ZoneVentModeFragment(mContext, position) : new ProfileVentModeFragment(mContext, position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
