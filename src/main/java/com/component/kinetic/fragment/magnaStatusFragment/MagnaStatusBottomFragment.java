/*
 * Shows the lower half of the device status screen: the silent-hours time slot handled by the
 * parent MagnaTimeSlotFragment, a list of scheduled modes and a Summer Bypass entry. initView
 * fills the time slot and the list from the current WifiDevice, and updateUI later asks the list
 * to redraw from that same device. Requests to edit a scheduled mode arrive as EventBus events and
 * are passed to the hosting MagnaControlActivity. The Summer Bypass button swaps this screen out
 * of the activity's container.
 */
package com.component.kinetic.fragment.magnaStatusFragment;

import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.event.OpenScheduledModeEditorEvent;
import com.component.kinetic.fragment.MagnaTimeSlotFragment;
import com.component.kinetic.fragment.summerBypass.MagnaSummerBypassFragment;
import com.component.kinetic.view.ScheduledModeList;
import com.selvitia.utils.utils.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

public class MagnaStatusBottomFragment extends MagnaTimeSlotFragment {
    @BindView(R.id.scheduledModes)
    protected ScheduledModeList scheduledModesView;
    @BindView(R.id.calendar_image)
    protected ImageView mCalendarImage;
    @BindView(R.id.silent_hour_image)
    protected ImageView mSilentHourImage;

    public MagnaStatusBottomFragment() {
        super(R.layout.fragment_magna_status_bottom);
    }

    public static String getFragmentTag() {
        return MagnaStatusBottomFragment.class.getName();
    }

    /**
     * Returns the fragment already registered under the class-name tag, or a new one that is not
     * attached yet; the caller must still add or replace it with that tag for a later lookup to
     * find it.
     */
    public static Fragment getOrCreate(final FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
        if (fragment == null)
            fragment = new MagnaStatusBottomFragment();
        return fragment;
    }

    @Override
    protected void initView(final View view, @Nullable final Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // With no device, the time slot and the list are left unset, but the night-mode tint below
        // is still applied.
        WifiDevice device = getDevice();
        if(device != null) {
            setTimeSlot(device.getSilentHours());
            scheduledModesView.setDevice(device);
        }
        // In night mode both icons are drawn through the ScreenUtils.NEGATIVE colour matrix.
        if(ScreenUtils.IsNightMode(requireContext())){
            mCalendarImage.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
            mSilentHourImage.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }
    }

    @Subscribe
    public void openScheduledModeEditor(OpenScheduledModeEditorEvent event) {
        // EventBus calls this only while the fragment is registered; the cast throws
        // ClassCastException if the host activity is not a MagnaControlActivity.
        MagnaControlActivity activity = (MagnaControlActivity) requireActivity();
        activity.editScheduledMode(event.getScheduledMode());
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The parent refresh runs first, and the list is refreshed only when a device exists,
        // which matches initView skipping setDevice when there is none.
        if(getDevice() != null)
            scheduledModesView.update();
    }

    /**
     * launch Summer Bypass screen
     */
    @OnClick(R.id.summerBypass)
    public void showSummerBypass() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Fragment summerBypass = fragmentManager.findFragmentByTag(MagnaSummerBypassFragment.class.getName());

        // Reuses an instance the manager already knows by its class-name tag, so repeated taps do
        // not build a new fragment each time.
        if (summerBypass == null)
            summerBypass = new MagnaSummerBypassFragment();

        // Replacing the container and adding the change to the back stack lets Back return to this
        // status screen.
        fragmentManager.beginTransaction().replace(R.id.container, summerBypass, MagnaSummerBypassFragment.class.getName())
                .addToBackStack(MagnaSummerBypassFragment.class.getName()).commit();

    }
}
