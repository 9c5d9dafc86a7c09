/*
 * Hosts three tab pages (status, performance, maintenance) in a child container and switches
 * between them when a TabIndicatorSelectedEvent arrives over the default EventBus. Once the view
 * exists, the TabIndicator is filled with the tab labels. Each selection maps the event's position
 * to a MagnaUserFragmentModes value and swaps in the matching child fragment. Bus registration
 * follows the view and resume/pause lifecycle, so events are handled only while the fragment is
 * resumed. A settings menu item is forwarded to the hosting activity when that activity implements
 * OnMagnaSettingsClickListener.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.kinetic.R;
import com.component.kinetic.event.TabIndicatorSelectedEvent;
import com.component.kinetic.fragment.BaseFragment;
import com.component.kinetic.fragment.magnaStatusFragment.MagnaStatusFragment;
import com.component.kinetic.listener.OnMagnaSettingsClickListener;
import com.component.kinetic.view.TabIndicator;
import com.selvitia.module.business.enums.UserType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagnaUserFragment extends BaseFragment {

    /**
     * Label resource ids in tab order. setTabs takes both the count and the ids, so adding a page
     * means adding an id here and a matching case in setTab.
     */
    private static final int tabNames[] = {R.string.tab_status, R.string.tab_performance, R.string.tab_maintenance};

    @BindView(R.id.tabIndicator)
    protected TabIndicator tabIndicator;

    private OnMagnaSettingsClickListener mClickListener;

    public MagnaUserFragment() {
        super(R.layout.fragment_magna_user);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The listener stays null for hosts that don't implement the interface, and
        // onOptionsItemSelected checks for that.
        if (activity instanceof OnMagnaSettingsClickListener) {
            mClickListener = ((OnMagnaSettingsClickListener) activity);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.end_user_control, menu);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before tabIndicator is used below.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        tabIndicator.setTabs(tabNames.length, tabNames);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Subscribe
    public void onEvent(TabIndicatorSelectedEvent event) {
        // The position indexes MagnaUserFragmentModes.values(), so tab positions must follow the
        // enum's declaration order, and a position past the last constant throws.
        setTab(MagnaUserFragmentModes.values()[event.getNewPosition()]);
    }

    private void setTab(MagnaUserFragmentModes mode) {
        Fragment currentFragment = null;
        if (mode == MagnaUserFragmentModes.STATUS) {
            // Pages are obtained through the child manager, so they belong to this fragment rather
            // than the activity, and replace tags each page with its class name.
            currentFragment = MagnaStatusFragment.getOrCreate(getChildFragmentManager());
        } else if (mode == MagnaUserFragmentModes.PERFORMANCE) {
            currentFragment = MagnaPerformanceFragment.getOrCreate(getChildFragmentManager());
        } else if (mode == MagnaUserFragmentModes.MAINTENANCE) {
            currentFragment = MagnaMaintenanceFragment.getOrCreate(getChildFragmentManager());
        }
        if (currentFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.tabContainer, currentFragment,
                    currentFragment.getClass().getName()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated already registers, so this check avoids a second registration when resume
        // follows view creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // After this, tab events posted while paused are not handled.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            if (mClickListener != null) {
                // This screen always asks for COMMISSIONER settings, and the item is still passed
                // to super afterwards.
                mClickListener.onMagnaSettingsClicked(UserType.COMMISSIONER);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
