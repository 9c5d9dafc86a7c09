/*
 * Lets the user pick a mode for each of three outputs (the LS1, LS2 and combined LS1LS2 rows) and
 * send the result to the device. Half a second after creation it asks the presenter to read the
 * system settings behind a progress dialog. The presenter's completion arrives as a
 * SettingsReadingCompleteEvent, which stores the settings object and fills the three text views
 * from it. Tapping a row opens a mode picker that edits that object in memory only, and the save
 * button hands the whole object to the presenter.
 */
package com.component.mev.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.event.SettingsReadingCompleteEvent;
import com.component.mev.models.MevSystemSettings;
import com.component.mev.presenter.MevLSActionPresenter;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(MevLSActionPresenter.class)
public class MevLSActionActivity extends BaseActivity<MevLSActionPresenter> {

    @BindView(R2.id.ls1_mode)
    protected TextView mLS1Value;

    @BindView(R2.id.ls2_mode)
    protected TextView mLS2Value;

    @BindView(R2.id.ls1ls2_mode)
    protected TextView mLS1LS2Value;

    @BindView(R2.id.btn_save)
    protected TextView mBtnSave;

    /**
     * Null until the first read completes. The mode dialog and the save button both work on this
     * one object, so edits from several dialogs add up until saved.
     */
    MevSystemSettings mSystemSetting;
    private DialogFragment mProgressDialog;

    public MevLSActionActivity() {
        super(R.layout.mev_ls_action_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.TxtMevSelectLSAction));
        mToolbar.setTitleTextColor(Color.WHITE);

        // The read is scheduled from onCreate, not onResume, so it runs once per activity instance
        // rather than on every return to the screen.
        new Handler().postDelayed(() -> readSystemSettings(), 500);

    }


    @Override
    protected void onResume() {
        // The guard matters because onResume runs on every return while unregistering happens only
        // in onDestroy. EventBus rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here keeps events arriving while paused, so a read that finishes in
        // the background is shown on return.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Received from the first onResume until onDestroy, paused or not.
     */
    @Subscribe
    public void onSettingsReadComplete(SettingsReadingCompleteEvent event) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The field is reassigned to whatever the presenter now holds, and the three rows are
        // redrawn from it through getFanMode.
        mSystemSetting = getPresenter().getSystemSettings();
        int ls1Action = mSystemSetting.getLs1Action();
        mLS1Value.setText(getFanMode(ls1Action));

        int ls2Action = mSystemSetting.getLs2Action();
        mLS2Value.setText(getFanMode(ls2Action));

        // The combined LS1LS2 row is backed by the ls3 action value.
        int ls3Action = mSystemSetting.getLs3Action();
        mLS1LS2Value.setText(getFanMode(ls3Action));

    }

    public void readSystemSettings() {
        // A new dialog is created on each call and kept in the field so the completion handler can
        // dismiss it.
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");

        getPresenter().readSystemSettings();
    }


    /**
     * Selects which text view and which settings setter the picker writes; LS1LS2 maps to
     * setLs3Action.
     */
    enum Device {
        LS1,
        LS2,
        LS1LS2
    }

    @OnClick(R2.id.ls1_mode)
    public void ls1Click() {
        ShowModeDialog(Device.LS1);
    }

    @OnClick(R2.id.ls2_mode)
    public void ls2Click() {
        ShowModeDialog(Device.LS2);
    }

    @OnClick(R2.id.ls1ls2_mode)
    public void ls1ls2Click() {
        ShowModeDialog(Device.LS1LS2);
    }


    private void ShowModeDialog(Device device) {
        // Taps before the first read has completed are ignored, since there is nothing yet to
        // edit.
        if (mSystemSetting == null) {
            return;
        }
        final CharSequence[] items = {
                getString(R.string.TxtMevLow),
                getString(R.string.TxtMevBoost),
                getString(R.string.TxtMevPurge)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.TxtMevSelectMode));

        // Item positions follow the items array, so index 0 is Low, 1 is Boost and 2 is Purge. For
        // example, picking Boost on the LS2 row shows the Boost label and calls setLs2Action(3).
        builder.setItems(items, (dialog, item) -> {

            // Action values stored in the system settings for each mode
            String mode = "";
            int modeValue = 0;
            switch (item) {
            case 0:
                mode = getString(R.string.TxtMevLow);
                modeValue = 1;
                break;
            case 1:
                mode = getString(R.string.TxtMevBoost);
                modeValue = 3;
                break;
            case 2:
                mode = getString(R.string.TxtMevPurge);
                modeValue = 4;
                break;
            default:
                break;
            }

            // Only the local text and settings object change here; nothing reaches the device
            // until btnSaveClicked.
            switch (device) {
            case LS1:
                mLS1Value.setText(mode);
                mSystemSetting.setLs1Action(modeValue);
                break;
            case LS2:
                mLS2Value.setText(mode);
                mSystemSetting.setLs2Action(modeValue);
                break;
            case LS1LS2:
                mLS1LS2Value.setText(mode);
                mSystemSetting.setLs3Action(modeValue);
                break;
            default:
                break;
            }

            dialog.dismiss();
        });

        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @OnClick(R2.id.btn_save)
    public void btnSaveClicked() {
        // Sends the settings object as it stands, with every change made through the picker since
        // the last read.
        getPresenter().sendSettings(mSystemSetting);
    }

    public void onSettingsSendComplete() {
        Toast.makeText(this, getString(R.string.TxtMevModeChangesSaved), Toast.LENGTH_LONG).show();

    }
}
