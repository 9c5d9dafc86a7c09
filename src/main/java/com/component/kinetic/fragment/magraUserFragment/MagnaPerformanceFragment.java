/*
 * Shows the device's outdoor, extract and supply temperatures, an animation that depends on
 * whether the summer bypass is active, and a link to a learn-more page. The device is taken from
 * the hosting MagnaControlActivity in onAttach and cached, and both initView and updateUI read
 * that cached instance. The animation background is chosen once in initView, while updateUI only
 * rewrites the three temperature texts.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.SummerBypass;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.fragment.BaseMagnaFragment;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.ConnectionUtils;

import pl.droidsonroids.gif.GifImageView;

public class MagnaPerformanceFragment extends BaseMagnaFragment {

    @BindView(R.id.outdoorTemperatureValue)
    TextView outdoorTemperatureView;
    @BindView(R.id.extractTemperatureValue)
    TextView extractTemperatureView;
    @BindView(R.id.supplyTemperatureValue)
    TextView supplyTemperatureView;
    @BindView(R.id.recoveredGifImageView)
    GifImageView recoveredGifImageView;
    /**
     * Cached in onAttach; if the activity has no device this stays null, and initView and updateUI
     * then leave the views as inflated.
     */
    private WifiDevice mDevice;


    public MagnaPerformanceFragment() {
        super(R.layout.fragment_magna_performance);
    }

    public static String getFragmentTag() {
        return MagnaPerformanceFragment.class.getName();
    }

    public static Fragment getOrCreate(final FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
        if (fragment == null)
            fragment = new MagnaPerformanceFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        MagnaControlActivity activity = (MagnaControlActivity) requireActivity();
        mDevice = activity.getWifiDevice();
    }

    @Override
    protected void initView(final View view, @Nullable final Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        ButterKnife.bind(this, view);
        if(mDevice!= null){
            SummerBypass summerBypass = mDevice.getSummerBypass();
            // The summer_by_pass background is used when the bypass value is positive or the
            // machine status reads Frost Protection in any letter case; in every other case
            // heat_recovery is used.
            if(summerBypass!= null && (summerBypass.getBypass() > 0 || summerBypass.getMachineStatus().equalsIgnoreCase("Frost Protection")))
                recoveredGifImageView.setBackgroundResource(R.drawable.summer_by_pass);
            else
                recoveredGifImageView.setBackgroundResource(R.drawable.heat_recovery);
        }
    }

    @Override
    public void updateUI() {
        // Without a cached device the temperature texts are not touched.
        if (mDevice != null) {
            outdoorTemperatureView.setText(formatTemperature(mDevice.getOutdoorTemperature()));
            extractTemperatureView.setText(formatTemperature(mDevice.getExtractTemperature()));
            supplyTemperatureView.setText(formatTemperature(mDevice.getSupplyTemperature()));
        }
    }

    /**
     * Opens the page with information about performance indicators
     */
    @OnClick(R.id.learnMoreButton)
    public void onLearnMoreClick() {
        final BaseActivity activity = (BaseActivity) getActivity();
        // The URL comes from the magna_learn_more_url string resource and is opened according to
        // the device's connection type.
        ConnectionUtils.openUrl(activity, R.string.magna_learn_more_url, getDevice().getConnectionType());
    }
}
