/*
 * Shows the filter and service countdowns for the current device in months, and offers three
 * actions: buying filters online, opening the filter replacement screen and dialling the service
 * phone number. updateUI converts the device's remaining hours to months with formatHours, prints
 * them with one decimal place and picks singular or plural unit labels from the result. The click
 * handlers are wired to the buyFilter, changeOrCleanFilter and contact views.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.fragment.BaseMagnaFragment;
import com.component.kinetic.fragment.dialogs.MessageDialogFragment;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.ConnectionUtils;

import java.util.Locale;

public class MagnaMaintenanceFragment extends BaseMagnaFragment {
    @BindView(R.id.filterRemaining)
    protected TextView filterRemainingView;
    @BindView(R.id.serviceRemaining)
    protected TextView serviceRemainingView;
    @BindView(R.id.monthsLeft)
    protected TextView monthsLeft;
    @BindView(R.id.monthsOverdue)
    protected TextView monthsOverdue;

    /**
     * Constants for the hours-to-months conversion: a year counts as 365 days of 24 hours, or 8760
     * hours, split into 12 months.
     */
    private static final double MONTHS_IN_YEAR = 12;
    private static final double HOURS_IN_YEAR = 365 * 24;
    private static final double DEFAULT_MONTHS_VALUE = 0;
    /**
     * Values below this take the singular label, so 1.9 months reads as month and 2.0 reads as
     * months.
     */
    private static final double PLURAL_MONTHS = 2;
    /**
     * One decimal place; because Locale.getDefault is used, the decimal separator follows the
     * user's locale, for example 1,5 instead of 1.5.
     */
    private static final String MONTHS_FORMAT = "%.1f";


    public MagnaMaintenanceFragment() {
        super(R.layout.fragment_magna_maintenance);
    }

    public static String getFragmentTag() {
        return MagnaMaintenanceFragment.class.getName();
    }

    public static Fragment getOrCreate(final FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
        if (fragment == null)
            fragment = new MagnaMaintenanceFragment();
        return fragment;
    }

    @Override
    protected void initView(final View view, @Nullable final Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void updateUI() {
        super.updateUI();

        WifiDevice device = getDevice();

        // Example: 4380 remaining hours give 4380 * 12 / 8760 = 6.0 months, and zero or negative
        // hours give 0.0.
        double filterMonths = formatHours(device.getFilterHoursRemaining());
        double serviceMonths = formatHours(device.getServiceHoursRemaining());

        filterRemainingView.setText(String.format(Locale.getDefault(), MONTHS_FORMAT, filterMonths));
        serviceRemainingView.setText(String.format(Locale.getDefault(), MONTHS_FORMAT, serviceMonths));
        // The unit labels test the unrounded months, so 1.96 prints as 2.0 but still takes the
        // singular label.
        monthsLeft.setText(filterMonths < PLURAL_MONTHS ? R.string.month_left : R.string.months_left);
        monthsOverdue.setText(serviceMonths < PLURAL_MONTHS ? R.string.month : R.string.months);
    }

    /**
     * opens the page for buying filters
     */
    @OnClick(R.id.buyFilter)
    public void buyFilter() {
        BaseActivity activity = (BaseActivity) getActivity();
        ConnectionUtils.openUrl(activity, R.string.magna_buy_filter_url, getDevice().getConnectionType());
    }

    /**
     * redirects to "change or wash filter" screen
     */
    @OnClick(R.id.changeOrCleanFilter)
    public void changeOrCleanFilter() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // The lookup and the transaction both use the simple class name as the tag, so an instance
        // already in the manager is reused.
        Fragment fragment = fragmentManager.findFragmentByTag(MagnaReplaceFilterFragment.class.getSimpleName());
        if (fragment == null)
            fragment = new MagnaReplaceFilterFragment();
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // The replace goes on the back stack, so the replacement screen's close, which presses
        // Back, returns here.
        transaction.replace(R.id.container, fragment, MagnaReplaceFilterFragment.class.getSimpleName())
                .addToBackStack(MagnaReplaceFilterFragment.class.getSimpleName()).commit();
    }

    /**
     * Opens the dialer with the service phone number
     */
    @OnClick(R.id.contact)
    public void contact() {
        // Only an empty or null number is rejected; surrounding whitespace is trimmed before the
        // tel: URI is built.
        final String servicePhone = getDevice().getServicePhone();

        if (isServicePhoneCorrect(servicePhone)) {
            final String uri = "tel:" + servicePhone.trim();
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer, and the user still has to place the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setData(Uri.parse(uri));
            BaseActivity.startActivitySafely(getContext(), intent);
        } else {
            // With no number set, a message dialog is shown on the child fragment manager instead.
            MessageDialogFragment.create(R.string.message_magna_service_phone_not_set).show(getChildFragmentManager(), null);
        }
    }

    /**
     * Function for check service phone
     *
     * @param servicePhone string of number
     * @return boolean flag
     */
    private boolean isServicePhoneCorrect(String servicePhone) {
        // TextUtils.isEmpty is true for null and for an empty string, so both count as not set; a
        // number made only of whitespace passes.
        return !TextUtils.isEmpty(servicePhone);
    }

    /**
     * Format Hours to Months
     *
     * @param hoursRemaining remaining hours
     * @return formatted months
     */
    private double formatHours(double hoursRemaining) {
        // Hours are scaled by 12/8760, so 730 hours give 1.0 month; zero or negative input is
        // clamped to 0, so a counter that has run past its end shows 0.0 rather than a negative
        // value.
        return hoursRemaining <= 0 ? DEFAULT_MONTHS_VALUE : hoursRemaining * MONTHS_IN_YEAR / HOURS_IN_YEAR;
    }
}
