/*
 * Runs the device settings screen: user type rows, temperature unit, device date and time, WLAN
 * setup and product removal. newInstance stores the user type's ordinal in the arguments.
 * onViewCreated binds the views, shows the matching user type row, caches the device in
 * mWifiDevice, asks it to refresh its state and shows its clock. Mode and temperature clicks go to
 * the hosting activity only when it implements the listener interfaces captured in onAttach. A
 * date change runs a date picker followed by a time picker, each writing its value to the device;
 * deletion removes the stored device and restarts the app, or shows an error dialog if that fails.
 */
package com.component.kinetic.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.R;
import com.component.kinetic.activity.AddMagnaActivity;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.fragment.dialogs.MessageDialogFragment;
import com.component.kinetic.listener.OnMagnaSettingsModeClickListener;
import com.component.kinetic.listener.OnMagnaTemperatureSettingsClickListener;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.TemperatureUnitsConverter;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.utils.RestartApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UserSettingsFragment extends BaseMagnaFragment {
    private static final String TAG = "UserSettingsFragment";
    /**
     * Argument key holding UserType.ordinal(), so stored values depend on the enum's declaration
     * order.
     */
    private static final String SETTINGS_USER_TYPE = "settings_user_type";
    @BindView(R.id.commissionerMode)
    protected ViewGroup commissionerMode;
    @BindView(R.id.userMode)
    protected ViewGroup userModeLayout;
    @BindView(R.id.deviceDateTimeTextView)
    protected TextView deviceDateTimeTextView;
    @BindView(R.id.currentTemperatureSystem)
    protected TextView currentTemperatureSystem;

    /**
     * Set in onViewCreated; the handlers that need a device do nothing while it is null.
     */
    private WifiDevice mWifiDevice;
    private OnMagnaSettingsModeClickListener mModeClickListener;
    private OnMagnaTemperatureSettingsClickListener mClickListener;

    public UserSettingsFragment() {
        super(R.layout.fragment_settings);
    }

    public static UserSettingsFragment newInstance(UserType userType) {
        UserSettingsFragment fragment = new UserSettingsFragment();
        Bundle args = new Bundle();
        args.putInt(SETTINGS_USER_TYPE, userType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Each listener is kept only when the host activity implements it; otherwise the related
        // clicks are ignored.
        if (context instanceof OnMagnaTemperatureSettingsClickListener) {
            mClickListener = (OnMagnaTemperatureSettingsClickListener) context;
        }
        if (context instanceof OnMagnaSettingsModeClickListener) {
            mModeClickListener = (OnMagnaSettingsModeClickListener) context;
        }
    }

    @OnClick(R.id.autoSynxDateAndTime)
    public void onAutoSynxDateAndTimeClicked() {
        autoSynxDateAndTime();
    }

    @OnClick(R.id.modifyWlanSettings)
    public void onModifyWlanSettingsClicked() {
        showModifyWlanSettings();
    }

    @OnClick(R.id.commissionerMode)
    public void onCommissionerModeClicked() {
        if (mModeClickListener != null) {
            mModeClickListener.onMagnaModeClicked(UserType.COMMISSIONER);
        }
    }

    @OnClick(R.id.temperatureSystem)
    public void onTemperatureSystemClicked() {
        showTemperatureSystem();
    }

    @OnClick(R.id.currentTemperatureSystem)
    public void onCurrentTemperatureSystemClicked() {
        showTemperatureSystem();
    }

    private void showTemperatureSystem() {
        if (mClickListener != null) {
            mClickListener.onMagnaTemperatureSettingsClicked();
        }
    }

    @OnClick(R.id.userMode)
    public void onUserModeClicked() {
        if (mModeClickListener != null) {
            mModeClickListener.onMagnaModeClicked(UserType.END_USER);
        }
    }

    @OnClick(R.id.renameDevice)
    public void onRenameDeviceClicked() {
        // Rename reads getDevice directly rather than the cached field.
        if (getDevice() == null) {
            return;
        }
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();
        changeDeviceNameDialog.setOldName(getDevice().getDeviceInfo().getDisplayName());
        changeDeviceNameDialog.show(requireActivity().getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    @OnClick(R.id.deviceDateTimeTextView)
    public void onDeviceDateTimeTextViewClicked() {
        showDiteTimeDialog();
    }

    @OnClick(R.id.deteteProductTextView)
    public void onDeteteProductTextViewClicked() {

        if (mWifiDevice != null){
            showDeleteProductDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupUserTypeSection();

        mWifiDevice = getDevice();
        if (mWifiDevice != null) {
            currentTemperatureSystem.setText(TemperatureUnitsConverter.getFullTemperatureType(
                    mWifiDevice.getDeviceInfo().getTemperatureFormat(), getResources()));
            mWifiDevice.updateState();
            updateCurrentDeviceTime(mWifiDevice);
        }
    }



    private void setupUserTypeSection() {
        // Without arguments the commissioner row is shown, since COMMISSIONER is the default.
        int userType = UserType.COMMISSIONER.ordinal();
        if (getArguments() != null) {
            userType = getArguments().getInt(SETTINGS_USER_TYPE);
        }

        // At most one of the two rows becomes visible; any other ordinal hides both.
        if (userModeLayout != null && commissionerMode != null) {
            userModeLayout.setVisibility(userType == UserType.END_USER.ordinal() ? View.VISIBLE : View.GONE);
            commissionerMode.setVisibility(userType == UserType.COMMISSIONER.ordinal() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateCurrentDeviceTime(WifiDevice device) {
        // Year, abbreviated month name, day and 24-hour time, formatted for the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm", Locale.getDefault());
        if (device.getCalendar() != null) {
            deviceDateTimeTextView.setText(sdf.format(device.getCalendar().getTime()));
        }
    }

    private void setupNewTime(WifiDevice device, Calendar mCalendar) {
        if (device != null) {
            // setCalendar and setupCalendar receive the same Calendar, and the text is then
            // refreshed from the device.
            device.setCalendar(mCalendar);
            device.setupCalendar(mCalendar);
            updateCurrentDeviceTime(device);
        }
    }

    private void showDiteTimeDialog() {
        if (mWifiDevice != null && mWifiDevice.getCalendar() != null) {
            showDateDialog();
        }
    }

    // we display the date picker dialog.
    private void showDateDialog() {
        Calendar c = mWifiDevice.getCalendar();

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects.
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), (view, year1, monthOfYear1, dayOfMonth1) -> {
            // A callback from a picker whose view is no longer shown is ignored.
            if (!view.isShown()) {
                //ignore if view is not valid
                return;
            }

            c.set(year1, monthOfYear1, dayOfMonth1);
            setupNewTime(mWifiDevice, c);
            // Once the date is stored, the time picker opens on the device calendar, so date and
            // time reach the device as two separate updates.
            showTimeDialog(mWifiDevice);
        }, year, monthOfYear, dayOfMonth);
        dpd.show();
    }

    private void showTimeDialog(final WifiDevice device) {
        final Calendar mCalendarToUpdate = device.getCalendar();
        int hour = mCalendarToUpdate.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendarToUpdate.get(Calendar.MINUTE);
        // The date is captured now, so the time listener writes it back together with the chosen
        // hour and minute.
        final int year = mCalendarToUpdate.get(Calendar.YEAR);
        final int month = mCalendarToUpdate.get(Calendar.MONTH);
        final int day = mCalendarToUpdate.get(Calendar.DAY_OF_MONTH);

        TimePickerDialog.OnTimeSetListener mTimeSetListener = (view, hourOfDay, minute1) -> {
            if (!view.isShown()) {
                //ignore if view is not valid
                return;
            }
            mCalendarToUpdate.set(year, month, day, hourOfDay, minute1);
            setupNewTime(device, mCalendarToUpdate);
        };

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), mTimeSetListener,
                hour, minute, true);
        timePickerDialog.show();
    }

    private void autoSynxDateAndTime() {
        if (mWifiDevice != null) {
            // Sends the phone's current time to the device.
            Calendar calendar = Calendar.getInstance();
            setupNewTime(mWifiDevice, calendar);
        }
    }

    private void showModifyWlanSettings() {
        if (mWifiDevice != null) {
            Intent intent = new Intent(getActivity(), AddMagnaActivity.class);
            intent.putExtra("deviceId", mWifiDevice.getDeviceInfo().getDeviceId());
            // Extras tell AddMagnaActivity which device and setup mode to use; the device info
            // comes from getDevice, not the cached field.
            intent.putExtra("setupModeKey", "setupModeOnlyWanKey");
            intent.putExtra("wifiDeviceInfoKey", getDevice().getDeviceInfo());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    private void showDeleteProductDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setMessage(getString(R.string.settings_magna_delete_question))
                .setPositiveButton(R.string.simple_yes, setupDialogClickListener())
                .setNegativeButton(R.string.simple_no, setupDialogClickListener());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        enhanceDialogView(alertDialog);
    }

    private DialogInterface.OnClickListener setupDialogClickListener() {

        return (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The stored entry's id is looked up from the device id; on success the
                // application restarts, and on failure an error dialog is shown and the exception
                // is logged.
                String id = KineticDatabaseStorage.getInstance(getActivity()).getIdByDeviceId(mWifiDevice.getDeviceInfo().getDeviceId());

                KineticDatabaseStorage.getInstance(requireActivity())
                    .deleteAddedDevice(id, () -> new RestartApplication().restart(getActivity()),
                        e -> {
                            MessageDialogFragment.create(R.string.settings_magna_failed_delete)
                                    .show(requireActivity().getSupportFragmentManager(), null);
                            Log.e(UserSettingsFragment.class.getName(), "showDeleteProductDialog", e);
                        });
            }
        };

    }

    private void enhanceDialogView(AlertDialog alertDialog) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Six sevenths of the screen width with integer division; e.g. 1080 px gives 6480 / 7 =
        // 925 px, and the dialog height wraps its content.
        int dialogWidth = metrics.widthPixels * 6 / 7;
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
