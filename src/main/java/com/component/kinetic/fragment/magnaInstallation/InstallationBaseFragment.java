/*
 * Shared base for the installation screens. Subclasses pass their layout id through the
 * constructor. It shows and hides a progress dialog under the tag "ProgressDialogFragment". It
 * turns connectivity state and error text into alert dialogs. It moves between steps by replacing
 * R.id.container and adding a back stack entry, and CompleteFragment later clears those entries in
 * one pop.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.component.kinetic.R;
import com.component.kinetic.fragment.BaseFragment;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.ConnectionUtils;

public abstract class InstallationBaseFragment extends BaseFragment {

    protected InstallationBaseFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    /**
     * Uses requireActivity, so calling it while detached throws; dismissProgressDialog hides the
     * dialog through the same activity fragment manager.
     */
    public void showProgressDialog() {
        DialogFragment dialog = new ProgressDialogFragment();
        dialog.show(requireActivity().getSupportFragmentManager(), "ProgressDialogFragment");
    }

    /**
     * Checks are ordered: with no Wi-Fi it shows the connection alert, with Wi-Fi but no network
     * it shows the disconnected alert, and otherwise no alert appears, though the progress dialog
     * is still dismissed.
     */
    public void showErrorMessage() {
        if(getActivity() == null) {
            return;
        }

        dismissProgressDialog();

        if (!ConnectionUtils.isWiFiAvailable(getActivity())) {
            showAlertView(R.string.connection_alert_title, R.string.connection_alert_message);
        } else if (!ConnectionUtils.isNetworkConnected(getActivity())) {
            showAlertView(R.string.device_disconnected_alert_title, R.string.device_disconnected_alert_message);
        }
    }

    /**
     * An empty or null message returns before dismissing the progress dialog. Otherwise the
     * connectivity checks come first, then substring matches on the error text. For example, "read
     * timeout" contains MESSAGE_TIMEOUT and shows the disconnected alert. Text that matches
     * neither constant shows nothing.
     */
    public void showErrorMessage(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage) || getActivity() == null) {
            return;
        }

        dismissProgressDialog();

        if (!ConnectionUtils.isWiFiAvailable(getActivity())) {
            showAlertView(R.string.connection_alert_title, R.string.connection_alert_message);
        } else if (!ConnectionUtils.isNetworkConnected(requireActivity())) {
            showAlertView(R.string.device_disconnected_alert_title, R.string.device_disconnected_alert_message);
        } else if (errorMessage.contains(SecurityKeyFragment.MESSAGE_TIMEOUT)) {
            showAlertView(R.string.device_disconnected_alert_title, R.string.device_disconnected_alert_message);
        } else if (errorMessage.contains(SecurityKeyFragment.MESSAGE_WRONG_SECRET_KEY)) {
            showAlertView(R.string.warning_title, R.string.security_key_error);
        }
    }

    /**
     * Takes string resource ids, not text; does nothing when detached.
     */
    protected void showAlertView(int title, int message) {
        if(getActivity() == null) {
            return;
        }

        final AlertManager alertManager = new AlertManager(getActivity());
        alertManager.showAlertDialog(getResources().getString(title), getResources().getString(message));
    }

    public void dismissProgressDialog() {
        ProgressDialogFragment.hide(requireActivity().getSupportFragmentManager());
    }

    /**
     * When detached, finishing or not visible, the fragment is dropped silently.
     * commitAllowingStateLoss lets the transaction commit even after state is saved, at the cost
     * of it possibly not surviving a restore.
     */
    public void showFragment(Fragment fragment) {
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

}
