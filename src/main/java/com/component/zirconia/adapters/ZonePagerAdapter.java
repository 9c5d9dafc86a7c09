package com.component.zirconia.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.component.zirconia.fragments.ZoneSlidePageFragment;

/**
 * One card per stored zone, by list position. The zone screen sets a new adapter on every refill,
 * and the state adapter drops the old cards with the old adapter.
 */
public class ZonePagerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final int mCount;

    public ZonePagerAdapter(Context context, FragmentManager fragmentManager, int count) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mCount = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new ZoneSlidePageFragment(mContext, position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
