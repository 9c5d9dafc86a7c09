/*
 * Shows the details of one stored device, picked by its list position, and lets the user rename it
 * or, for the two FCU device types, flip its fan polarity. onCreate loads the DeviceItem once and
 * adds info rows by DeviceInfo ordinal, chosen from the device type and position. A rename or a
 * polarity change edits that same item in place and sends the change through the presenter using
 * the device address. It then writes the whole item back to ZirconiaDatabaseStorage between
 * openTransaction and closeTransaction. A rename shows a progress dialog that stays up until
 * hideProgress is called.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.presenter.DeviceInfoPresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.DeviceInfoView;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(DeviceInfoPresenter.class)
public class DeviceInfoActivity extends BaseActivity<DeviceInfoPresenter> implements GenericCallbackWithString {

    @BindView(R.id.device_info_view)
    protected DeviceInfoView mDeviceInfoView;

    @BindView(R.id.change_fan_polarity)
    protected RelativeLayout mChangePolarityLayout;

    @BindView(R.id.change_fan_polarity_image)
    protected ImageView mChangePolarityIcon;

    /**
     * Loaded once in onCreate and edited in place by both rename and polarity changes, then saved
     * whole with updateDeviceItem, so any other field already changed on it is saved too.
     */
    private DeviceItem mDeviceItem;

    private DialogFragment mProgressDialog;

    public DeviceInfoActivity() {
        super(R.layout.device_info_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The shared header from BaseActivity is not used on this screen.
        header.setVisibility(View.GONE);

        // The device's list position (0 is the master) is passed as "deviceId". A missing extra
        // gives 0, and 0 gets no radio signal row.
        int deviceId = getIntent().getIntExtra("deviceId", 0);
        boolean isShowRenameDialog = getIntent().getBooleanExtra("isShowRenameDialog", false);

        mDeviceItem = ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevice(deviceId);

        // Rows are requested by DeviceInfo ordinal, so changing the enum order changes the ints
        // handed to DeviceInfoView.
        mDeviceInfoView.addDeviceItemInfo(mDeviceItem);
        mDeviceInfoView.addInfo(DeviceInfo.DEVICE_ICON.ordinal());
        mDeviceInfoView.addInfo(DeviceInfo.DEVICE_NAME.ordinal());
        mDeviceInfoView.addInfo(DeviceInfo.FIRMWARE_VERSION.ordinal());

        // Icon, name and firmware rows always appear; the rest depend on type and position. For
        // example, an internal CO2 sensor at position 2 gets five rows: the three fixed ones, the
        // CO2 value and the radio signal.
        int deviceType = mDeviceItem.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR || deviceType == Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR) {
            mDeviceInfoView.addInfo(DeviceInfo.BATTERY_LEVEL.ordinal());
        }
        if (deviceType == Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR) {
            mDeviceInfoView.addInfo(DeviceInfo.CO2_VALUE.ordinal());
        }
        if (deviceId > 0) {
            mDeviceInfoView.addInfo(DeviceInfo.RADIO_SIGNAL.ordinal());
        }
        // Set by the rename button of DeviceViewActivity's search dialog, so the screen opens
        // straight into renaming.
        if (isShowRenameDialog) {
            changeDeviceName();
        }

        mChangePolarityLayout.setVisibility(deviceType == Constants.DEVICE_TYPE_FCU || deviceType == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY ? View.VISIBLE : View.GONE);
        // Polarity 1 shows the extract fan icon; every other value shows the supply fan icon.
        mChangePolarityIcon.setImageResource(mDeviceItem.getFanPolarity() == 1 ? R.drawable.ic_zirconia_extract_fan : R.drawable.ic_zirconia_supply_fan);
        if(Utils.IsNightMode(this)) {
            // In night mode the icon is drawn through the Constants.NEGATIVE color matrix.
            mChangePolarityIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
        // The title names the active device from SvaraDatabaseStorage, not the device item shown
        // below it.
        final String activeDeviceDisplayName = SvaraDatabaseStorage.getInstance(this).readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName();
        mToolbar.setTitle(activeDeviceDisplayName);
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Also called from onCreate; the dialog starts with the current stored name.
     */
    @OnClick(R.id.change_device_name)
    public void changeDeviceName() {
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();
        changeDeviceNameDialog.setOldName(mDeviceItem.getDeviceName());
        changeDeviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    @Override
    public void callback(String deviceNewName) {

        // The request goes to the device before the name is stored locally, and any exception is
        // only printed, so a failure after the presenter call can leave the stored name unchanged.
        try {
            setDeviceNewName(deviceNewName);
            mDeviceInfoView.update();
            ZirconiaDatabaseStorage.getInstance(this).openTransaction();
            mDeviceItem.setDeviceName(deviceNewName);
            ZirconiaDatabaseStorage.getInstance(this).updateDeviceItem(mDeviceItem);
            ZirconiaDatabaseStorage.getInstance(this).closeTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setDeviceNewName(String newName) {
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        getPresenter().setDeviceName(mDeviceItem.getDeviceAddr(), newName);

    }

    @OnClick(R.id.change_fan_polarity)
    public void changeFanPolarity() {
        // Toggle between extract (1) and supply (0)
        int newPolarity = mDeviceItem.getFanPolarity() == 1 ? 0 : 1;
        // Saved locally before being sent; the icon below is recomputed from the stored item, so a
        // polarity of 1 becomes 0 and shows the supply icon.
        ZirconiaDatabaseStorage.getInstance(this).openTransaction();
        mDeviceItem.setFanPolarity(newPolarity);
        ZirconiaDatabaseStorage.getInstance(this).updateDeviceItem(mDeviceItem);
        ZirconiaDatabaseStorage.getInstance(this).closeTransaction();

        getPresenter().changeFanPolarity(mDeviceItem.getDeviceAddr(), newPolarity);
        mChangePolarityIcon.setImageResource(mDeviceItem.getFanPolarity() == 1 ? R.drawable.ic_zirconia_extract_fan : R.drawable.ic_zirconia_supply_fan);
    }

    /**
     * Does nothing if no rename has started, since the field is only set by setDeviceNewName.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Only the ordinals are used, as row ids passed to DeviceInfoView.addInfo.
     */
    public enum DeviceInfo {
        DEVICE_ICON,
        DEVICE_NAME,
        FIRMWARE_VERSION,
        BATTERY_LEVEL,
        CO2_VALUE,
        RADIO_SIGNAL
    }
}
