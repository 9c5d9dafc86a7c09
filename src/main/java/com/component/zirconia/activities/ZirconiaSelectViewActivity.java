/*
 * Runs the startup sequence for the home screen, then shows its option grid and opens the screen a
 * user picks. Without Wi-Fi, it first syncs the time, then reads the hardware revision through
 * timeUpdateCompleted or systemTimeIsCorrect, then reads the banner info. Over Wi-Fi it skips
 * straight to the banner read. The banner completion comes back as a sticky EventBus event, which
 * leads to the master image read, and onMasterImageInfoComplete then fills the grid. EventBus
 * registration is tied to onResume and onPause, so events are handled only while the screen is
 * resumed.
 */
package com.component.zirconia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.CloseActivityEvent;
import com.component.zirconia.event.GlobalBannerReadingCompleteEvent;
import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.presenter.ZirconiaSelectViewPresenter;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.HomeScreenView;
import com.google.android.material.snackbar.Snackbar;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.utils.WiFiConnectionUtils;
import com.selvitia.utils.utils.ZirconiaUtils;

import java.util.ArrayList;
import java.util.Arrays;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(ZirconiaSelectViewPresenter.class)
public class ZirconiaSelectViewActivity extends BaseActivity<ZirconiaSelectViewPresenter> {

    @BindView(R.id.home_screen_element_grid)
    protected HomeScreenView mHomeScreenView;

    /**
     * Created only when readGlobalBannerInfo is called with false, and dismissed in
     * onMasterImageInfoComplete, so it may still be null there.
     */
    private DialogFragment mProgressDialog;

    /**
     * True from this screen's banner read until its completion arrives; a completion that another
     * screen's read left on the bus is ignored.
     */
    private boolean isGlobalBannerReadingInProgress = false;

    public ZirconiaSelectViewActivity(){
        super(R.layout.zirconia_select_option_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        //clear the ZirconiaDatabaseStorage object as soon as we enter the ZirconiaSelectOption view
        ZirconiaDatabaseStorage.getInstance(this).clear();
        SharedPreferencesManager.getInstance().setRepeaterSetupCompleted(false);

        // Both presenter outcomes of the time sync continue the chain by calling
        // readHardwareRevisionInfo.
        if (!ZirconiaUtils.isWiFiConnectionActive(this)) {
            synchronizeTime();
        } else {
            //over Wi-Fi the hardware revision is not read; set the flag and go straight to the banner info
            SharedPreferencesManager.getInstance().setHardwareRevisionInfo(true);
            readGlobalBannerInfo(false);

        }

    }

    @Override
    protected void onResume() {

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // before each resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String title = "";
        // Any failure while looking up the active device's name, such as no stored device, leaves
        // the toolbar title empty.
        try {
            title = SvaraDatabaseStorage.getInstance(this)
                    .readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName();
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }
        mToolbar.setTitle(title);
        mToolbar.setTitleTextColor(Color.WHITE);

        header.init(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the subscribe methods only get events while
        // the activity is resumed. The banner completion is sticky: one posted while paused
        // arrives when onResume registers again.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void synchronizeTime() {
        getPresenter().synchronizeTime();

    }

    private void readHardwareRevisionInfo() {
        getPresenter().getHardwareRevisionInfo();
    }

    public void onHardwareRevisionReadingComplete(boolean isEspMzcuHardwareRevision) {
        SharedPreferencesManager.getInstance().setHardwareRevisionInfo(isEspMzcuHardwareRevision);
        readGlobalBannerInfo(false);
    }

    public void readGlobalBannerInfo(boolean loadingSvaraLoadScreen) {
        // Passing true skips the progress dialog, so mProgressDialog keeps whatever value it
        // already had.
        if (!loadingSvaraLoadScreen) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        // The old completion is removed before the flag is set, so a later re-registration in
        // onResume cannot deliver a stale result. The flag is set before the presenter call, so a
        // fast completion is not dropped.
        EventBus.getDefault().removeStickyEvent(GlobalBannerReadingCompleteEvent.class);
        isGlobalBannerReadingInProgress = true;
        getPresenter().readGlobalBannerInfo();
    }

    @Subscribe
    public void openOption(OpenOptionEvent event) {
        int position = event.getPosition();
        // The positions follow the order of titles added in onMasterImageInfoComplete: 0 opens
        // zones, 1 opens devices and 2 opens settings. Any other value does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, ZoneViewActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, DeviceViewActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is disconnected and Wi-Fi is dropped before the default back handling
        // closes the screen.
        if (getPresenter() != null) {
            getPresenter().disconnect();
        }
        disconnectFromWiFi();
        super.onBackPressed();
    }

    @Subscribe
    public void closeActivity(CloseActivityEvent event) {
        finish();
    }

    @Subscribe(sticky = true)
    public void onGlobalBannerReadingCompleted(GlobalBannerReadingCompleteEvent globalBannerReadingCompleteEvent) {
        // The sticky copy is removed first, so each completion is handled at most once, even when
        // it is ignored below.
        EventBus.getDefault().removeStickyEvent(globalBannerReadingCompleteEvent);
        // A completion that arrives when no banner read from this screen is pending stops here and
        // never starts the master image read.
        if (!isGlobalBannerReadingInProgress) {
            return;
        }
        isGlobalBannerReadingInProgress = false;
        getPresenter().readMasterImageInfo();
    }

    public void timeUpdateCompleted() {
        Snackbar.make(header, getString(R.string.SystemClockUpdated), Snackbar.LENGTH_SHORT).show();
        readHardwareRevisionInfo();
    }

    public void systemTimeIsCorrect() {
        readHardwareRevisionInfo();
    }


    /**
     * The firmware version is stored before the grid is filled. The icon array is paired with the
     * three titles by index, so both lists must stay in the same order as the positions in
     * openOption.
     */
    public void onMasterImageInfoComplete(int FWVersion) {
        SharedPreferencesManager.getInstance().setMasterFWVersion(FWVersion);
        if( mProgressDialog != null ) {
            mProgressDialog.dismiss();
        }
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.LabelZoneView));
        titleList.add(getResources().getString(R.string.LabelDeviceView));
        titleList.add(getResources().getString(R.string.LabelAdvanceSettingsView));
        mHomeScreenView.updateOptionsList(titleList, Arrays.asList(getResources().getStringArray(R.array.general_view_icon_path_array)));
       header.init(this);
    }

    public void connectionLost() {

        // The dialog cannot be cancelled, so leaving it always goes through OK. OK disconnects the
        // presenter and then finishes the activity after a 500 ms delay.
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).setMessage(R.string.connection_was_lost).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if( getPresenter() != null) {
                    getPresenter().disconnect();
                }
                new Handler().postDelayed(() -> {
                    finish();
                }, 500);

            }
        }).setCancelable(false).create();

        alertDialog.show();
        // AlertDialog creates its buttons only once it is shown, so the button is fetched after
        // show to restyle it.
        Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        okButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));

    }

    private void disconnectFromWiFi(){
        WiFiConnectionUtils.disconnect(this);
    }

}
