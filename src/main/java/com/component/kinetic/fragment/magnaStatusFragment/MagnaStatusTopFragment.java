/*
 * Shows the top half of the status screen: a swipeable pager of fan modes with a dot indicator,
 * and a label naming the device's current mode. On resume the pager jumps to the page of the
 * current mode, and swiping to a page posts a BoostOnPageSelected event with that page's position.
 * When a SwitchedToFanModeEvent arrives, the mode is applied to the device and the label is
 * redrawn through updateUI.
 */
package com.component.kinetic.fragment.magnaStatusFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.kinetic.R;
import com.component.kinetic.adapter.ModesAdapter;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.BoostOnPageSelected;
import com.component.kinetic.event.SwitchedToFanModeEvent;
import com.component.kinetic.fragment.BaseMagnaFragment;
import com.component.kinetic.model.FanMode;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagnaStatusTopFragment extends BaseMagnaFragment {

    @BindView(R.id.modesPager)
    protected ViewPager pager;
    @BindView(R.id.indicator)
    protected CircleIndicator indicator;
    @BindView(R.id.currentModeName)
    protected TextView currentModeNameView;

    public MagnaStatusTopFragment() {
        super(R.layout.fragment_status_top);
    }

    public static String getFragmentTag() {
        return MagnaStatusTopFragment.class.getName();
    }

    public static Fragment getOrCreate(final FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
        if (fragment == null)
            fragment = new MagnaStatusTopFragment();
        return fragment;
    }

    @Override
    protected void initView(final View view, @Nullable final Bundle savedInstanceState) {
        // Views are bound here, before the pager, indicator and label fields are used below.
        ButterKnife.bind(this, view);
        final ModesAdapter adapter = new ModesAdapter(getChildFragmentManager());
        // Keeping as many offscreen pages as there are switchable modes keeps every mode page
        // alive instead of recreating pages while swiping.
        pager.setOffscreenPageLimit(FanMode.SWITCHABLE_MODES.length);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is published; subscribers must map it back to a mode
                // themselves.
                EventBus.getDefault().post(new BoostOnPageSelected(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The indicator is attached after setAdapter so it can read the page count from the pager.
        indicator.setViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();

        final WifiDevice device = getDevice();
        if(device!=null){
            // The page is found by the current mode's index among the switchable modes; false
            // jumps there without the scroll animation.
            int switchableModeIndex = FanMode.getSwitchableModeIndex(device.getCurrentFanMode());
            pager.setCurrentItem(switchableModeIndex, false);
        }
    }

    @Override
    public void updateUI() {
        WifiDevice device = getDevice();

        if(device != null) {
            FanMode fanMode = device.getCurrentFanMode();
            String fanModeName = device.getFanModeName(getContext(),fanMode);
            // The localized mode name is inserted into the current_mode_format string resource.
            String text = getString(R.string.current_mode_format,fanModeName);
            currentModeNameView.setText(text);
        } else {
            // Without a device the label keeps its previous text and only an error is logged.
            Log.e("MagnaStatusTopFragment", "updateUI: device == null" );
        }
    }

    @Subscribe
    public void onSwitchedToMode(final SwitchedToFanModeEvent event) {
        // Applies the chosen mode and its time in minutes to the device first, so updateUI reads
        // the new mode.
        getDevice().switchToMode(event.getFanMode(), event.getSelectedTimeInMinutes());
        updateUI();
    }
}
