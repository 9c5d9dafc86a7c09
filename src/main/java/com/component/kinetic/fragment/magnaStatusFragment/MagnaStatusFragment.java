package com.component.kinetic.fragment.magnaStatusFragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.component.kinetic.R;
import com.component.kinetic.fragment.BaseFragment;

/**
 * The status tab: the fan mode pager on top, silent hours, scheduled modes and summer bypass
 * below.
 */
public class MagnaStatusFragment extends BaseFragment {

    public MagnaStatusFragment() {
        super(R.layout.fragment_status);
    }

    public static String getFragmentTag() {
        return MagnaStatusFragment.class.getName();
    }

    public static Fragment getOrCreate(final FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
        if (fragment == null)
            fragment = new MagnaStatusFragment();
        return fragment;
    }

    /**
     * The halves are added once; when the view is built again they come back by themselves.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.topContainer) == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.topContainer, MagnaStatusTopFragment.getOrCreate(fragmentManager), MagnaStatusTopFragment.getFragmentTag())
                    .replace(R.id.bottomContainer, MagnaStatusBottomFragment.getOrCreate(fragmentManager), MagnaStatusBottomFragment.getFragmentTag())
                    .commit();
        }
    }
}
