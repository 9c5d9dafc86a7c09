package com.component.svara.presenters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.activities.AddBluetoothDeviceActivity;
import com.component.svara.api.BluetoothDevice;
import com.component.svara.api.BluetoothDeviceApiAdapter;
import com.component.svara.api.DeviceSearchCallback;
import com.component.svara.events.CancelStandardWizardEvent;
import com.component.svara.events.FinaliseStandardWizardEvent;
import com.component.svara.events.ProfessionalModeSelectedEvent;
import com.component.svara.events.ScannedCodeEvent;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.DeviceInfo;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This Presenter contains the business logic for adding a new Bluetooth device.
 * Among other things, it determines how to get the {@link DeviceInfo}, how to save it,
 * and how to proceed throughout the different cases when the app is used by a standard user
 * or by a professional one.
 *
 */
public class AddBluetoothDevicePresenter extends BasePresenter<AddBluetoothDeviceActivity> {

    private BluetoothDevice mBluetoothDevice;
    private String mFanDescription;

    private boolean mFinished = false; // "true" if the user finished the process of adding a
                                      // device (saved the data). To be used inside "onDestroy()".

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Register this presenter with the event bus.
        // This allows us to perform actions as a result of fired events.
        mShouldUseEventBus = true;
        // These fields are read by BasePresenter when a view is taken, so they have to be set here
        // in onCreate, before any view is attached.
        mEventContext = this;
    }

    @Override
    protected void onDestroy() {
        // Unless the user saved the changes, we need to dispose off the Bluetooth device received.
        if (!mFinished && mBluetoothDevice != null) {
            // The completion callback is empty because nothing follows the release, and the field
            // is cleared so the presenter never holds a disposed device.
            mBluetoothDevice.dispose(() -> {});
            mBluetoothDevice = null;
        }

        super.onDestroy();
    }

    /**
     * Sets a {@link com.component.svara.api.DeviceSearchCallback} to match the input code to an existing
     * nearby device. An error message is displayed if the code doesn't match
     * a known device type.
     *
     * @param code The code to be matched.
     */
    public void matchDevice( final Context context, String code){
        try {
            // Any exception thrown while starting the search is reported like a device that was
            // not found, plus a short toast.
            BluetoothDeviceApiAdapter.getInstance(context).connectToSvaraOrCalima(code, new DeviceSearchCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mBluetoothDevice = device; // Save the "BluetoothDevice" we match here.

                    // Callbacks can arrive after the view was dropped, so each view call is
                    // guarded; the device is still stored so onDestroy can dispose it.
                    if(getView()!= null) {
                        // Inform the activity that a device was found.
                        getView().deviceFound();
                    }
                }

                @Override
                public void onDeviceNotFound() {
                    if(getView()!=null) {
                        getView().deviceNotFound();
                    }
                }
            });

        } catch (Exception ex) {

            if(getView()!=null) {
                getView().deviceNotFound();

                if(getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sets a {@link com.component.svara.api.DeviceSearchCallback} to match the input code to an existing
     * nearby device. An error message is displayed if the code doesn't match
     * a known device type.
     *
     * @param code The code to be matched.
     */
    public void matchDeviceMomento(final Context context, String code) {
        System.out.println(code);
        try {
            // Same flow as matchDevice, but the search is started with connectToMomento.
            BluetoothDeviceApiAdapter.getInstance(context).connectToMomento(code, new DeviceSearchCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mBluetoothDevice = device; // Save the "BluetoothDevice" we match here.

                    if (getView() != null) {
                        // Inform the activity that a device was found.
                        getView().deviceFound();
                    }
                }

                @Override
                public void onDeviceNotFound() {
                    if (getView() != null) {
                        getView().deviceNotFound();
                    }
                }
            });

        } catch (Exception ex) {
            if (getView() != null) {
                getView().deviceNotFound();

                if (getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sets a {@link com.component.svara.api.DeviceSearchCallback} to match the input code to an existing
     * nearby device.
     *
     * @param code The code to be matched.
     */
    public void matchDeviceLevante(final Context context, String code){
        try {
            // Same flow as matchDevice, but the search is started with connectToLevante.
            BluetoothDeviceApiAdapter.getInstance(context).connectToLevante(code, new DeviceSearchCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mBluetoothDevice = device; // Save the "BluetoothDevice" we match here.

                    if(getView()!= null) {
                        // Inform the activity that a device was found.
                        getView().deviceFound();
                    }
                }

                @Override
                public void onDeviceNotFound() {
                    if(getView()!=null) {
                        getView().deviceNotFound();
                    }
                }
            });

        } catch (Exception ex) {

            if(getView()!=null) {
                getView().deviceNotFound();

                if(getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sets a {@link com.component.svara.api.DeviceSearchCallback} to match the input code to an existing
     * nearby device.
     *
     * @param code The code to be matched.
     */
    public void matchDeviceSky(final Context context, String code) {
        System.out.println(code);
        try {
            // Same flow as matchDevice, but the search is started with connectToSky.
            BluetoothDeviceApiAdapter.getInstance(context).connectToSky(code, new DeviceSearchCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mBluetoothDevice = device; // Save the "BluetoothDevice" we match here.

                    if (getView() != null) {
                        // Inform the activity that a device was found.
                        getView().deviceFound();
                    }
                }

                @Override
                public void onDeviceNotFound() {
                    if (getView() != null) {
                        getView().deviceNotFound();
                    }
                }
            });

        } catch (Exception ex) {

            if (getView() != null) {
                getView().deviceNotFound();

                if (getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sets a {@link com.component.svara.api.DeviceSearchCallback} to match the input code to an existing
     * nearby device.
     *
     * @param code The code to be matched.
     */
    public void matchDeviceZirconia(final Context context, String code) {
        System.out.println(code);
        try {
            // Same flow as matchDevice, but the search is started with connectToZirconia.
            BluetoothDeviceApiAdapter.getInstance(context).connectToZirconia(code, new DeviceSearchCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mBluetoothDevice = device; // Save the "BluetoothDevice" we match here.

                    if (getView() != null) {
                        // Inform the activity that a device was found.
                        getView().deviceFound();
                    }
                }

                @Override
                public void onDeviceNotFound() {
                    if (getView() != null) {
                        getView().deviceNotFound();
                    }
                }
            });

        } catch (Exception ex) {

            if (getView() != null) {
                getView().deviceNotFound();

                if (getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sets a {@link com.component.svara.api.DeviceSearchCallback} to match the input code to an existing
     * nearby device.
     *
     * @param code The code to be matched.
     */
    public void matchDeviceMEV(final Context context, String code) {
        System.out.println(code);
        try {
            // Same flow as matchDevice, but the search is started with connectToMEV.
            BluetoothDeviceApiAdapter.getInstance(context).connectToMEV(code, new DeviceSearchCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mBluetoothDevice = device; // Save the "BluetoothDevice" we match here.

                    if (getView() != null) {
                        // Inform the activity that a device was found.
                        getView().deviceFound();
                    }
                }

                @Override
                public void onDeviceNotFound() {
                    if (getView() != null) {
                        getView().deviceNotFound();
                    }
                }
            });

        } catch (Exception ex) {

            if (getView() != null) {
                getView().deviceNotFound();

                if (getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reacts to a {@link FinaliseStandardWizardEvent} by finishing the matching process.
     *
     * @param event The causing event.
     */
    @Subscribe
    public void onEvent(FinaliseStandardWizardEvent event) {
        // No thread mode is given, so this runs on whichever thread posted the event.
        finishMatching();
    }

    /**
     * Main-thread delivery is needed because the handler updates the keyboard views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScannedCodeEvent event) {

        if (getView() != null) {
            getView().getKeyboardView().setSerialCode(event.getScannedCode());
            getView().getKeyboardView().updatePulsating();
        }
    }

    @Subscribe
    public void onEvent(CancelStandardWizardEvent event) {

        if (getView() != null) {
            // Cancelling the standard wizard behaves exactly like pressing back.
            getView().onBackPressed();
        }
    }

    /**
     * Collects final info about the {@link BluetoothDevice} that has been matched during
     * the wizard process and writes a new {@link SvaraDevice} containing this info in the
     * local database.
     */
    public void finishSetup() {

        // With no matched device this does nothing, and matchingFinished is never sent to the
        // activity.
        if (mBluetoothDevice != null) {
            // Order matters: the device saves its changes first, then its info goes to the
            // database, and then it is disposed. mFinished is set before saving starts, so
            // onDestroy will not dispose the device while it is being saved.
            mFinished = true;
            final Context context = getView() != null ? getView().getApplicationContext() : null;
            mBluetoothDevice.saveChanges(() -> {
                SvaraDevice device = createSvaraDevice(mBluetoothDevice.getDeviceInfo());
                SvaraDatabaseStorage.getInstance(context)
                                    .writeAddedDevice(device);

                mBluetoothDevice.dispose(() -> {
                    if(getView() != null) {
                        // Inform the activity that the saving of data has finished.
                        getView().matchingFinished();
                    }
                });
            });
        }
    }

    /**
     * Marks the end of the matching process. After this code is executed, the {@link AddBluetoothDeviceActivity}
     * becomes aware of it and handles the UI changes accordingly.
     */
    public void finishMatching() {
        // Only these three types ask for a name at this point; every other type is saved straight
        // away.
        boolean isDeviceTypeZirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();
        boolean isDeviceTypeMev = SharedPreferencesManager.getInstance().isDeviceTypeMev();
        boolean isDeviceTypeXFLPPro = SharedPreferencesManager.getInstance().isDeviceTypeXFLPPro();

        if (isDeviceTypeZirconia || isDeviceTypeMev || isDeviceTypeXFLPPro) {
            // This branch requires a matched device, because mBluetoothDevice is dereferenced
            // without a check.
            String displayName = mBluetoothDevice.getDeviceInfo()
                                                 .getDisplayName()
                                                 .trim();

            if (getView() != null) {
                getView().showPhoneKeyboardAndTypeInName(displayName);
            }
        } else {
            finishSetup();
        }
    }

    /**
     * Tries to create a {@link SvaraDevice} using the info found inside a {@link DeviceInfo}
     * object.
     *
     * @param info The {@link DeviceInfo} of interest.
     * @return A {@link SvaraDevice} object constructed using the {@link DeviceInfo} argument.
     */
    private SvaraDevice createSvaraDevice(DeviceInfo info) {
        // The mode flag is copied only for Levante devices; other types keep whatever SvaraDevice
        // holds by default.
        boolean isDeviceTypeLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        SvaraDevice device = new SvaraDevice();

        device.setDeviceId(info.getId());
        device.setType(0);
        device.setName(handleDeviceName(info.getName()));
        // The display name comes from the description chosen in the wizard, not from DeviceInfo,
        // and is null if no description was ever set.
        device.setDisplayName(mFanDescription);
        device.setHost(info.getHost());
        device.setPort(info.getPort());
        device.setAddress(info.getAddress());
        device.setUUID(info.getUUID());
        device.setSvaraDeviceType(info.getDeviceType());

        if (isDeviceTypeLevante) {
            device.setMode(SharedPreferencesManager.getInstance().getDeviceMode());
        }

        device.setPin(mBluetoothDevice.getPin());
        // The enum ordinal is what gets stored, so reordering TemperatureFormat changes the
        // meaning of values already saved.
        device.setTemperatureFormat(TemperatureFormat.UNKNOWN.ordinal());
        device.generateId(device);

        return device;
    }

    /**
     * Removes the brand company name from the given device name, if present.
     *
     * @param deviceName The full name of the new device as an output from reading its params.
     * @return The device name without the brand company name.
     */
    private String handleDeviceName(String deviceName) {

        // Without a view there is no Context to read the brand string from, so the name is
        // returned unchanged; null or empty names also pass through untouched.
        if(getView() == null || getView().getContext() == null || TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }

        String companyName = getView().getContext()
                                      .getString(R.string.brand_company_name);

        // replace removes every occurrence while trim only touches the ends. With brand "X", "X
        // Fan" becomes "Fan", but "Fan X Pro" becomes "Fan  Pro" with two spaces.
        if(deviceName.contains(companyName)) {
            deviceName = deviceName.replace(companyName, "").trim();
        }

        return deviceName;
    }

    /**
     * When a user of the professional app chooses which Calima sub-family the device belongs to,
     * update the {@link CalimaDeviceMatcher} with its selection and make sure the app now shows
     * the phone keyboard view for typing in the device name.
     *
     * @param event The event cause. Its main methods return an integer indicating the selected
     *              Calima mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfessionalModeSelectedEvent event) {
        // The mode is set on the device matcher held by the ACDeviceConnectionManager singleton,
        // not on this presenter.
        ACDeviceConnectionManager.getInstance()
                                 .getDeviceMatcher()
                                 .setParam(CalimaDeviceMatcher.Param.MODE.getName(),
                                           event.getMode());

        if(getView() != null) {
            // Assumes a device has already been matched; a null mBluetoothDevice would throw here.
            String displayName = mBluetoothDevice.getDeviceInfo()
                    .getDisplayName()
                    .trim();

            getView().showPhoneKeyboardAndTypeInName(displayName);
        }
    }

    /**
     * Reads the params of the matched {@link BluetoothDevice} once the basic wizard is done
     * and decides which screen the activity shows next, depending on the device type.
     */
    public void basicWizardFinished() {
        // The flags are tested in this order, so if more than one is true, the first matching
        // branch wins.
        boolean isDeviceTypeCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceTypeZirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();
        boolean isDeviceTypeMev = SharedPreferencesManager.getInstance().isDeviceTypeMev();
        boolean isDeviceTypeHyper = SharedPreferencesManager.getInstance().isDeviceTypeHyper();
        boolean isDeviceTypeXFLPPro = SharedPreferencesManager.getInstance().isDeviceTypeXFLPPro();
        boolean isDeviceTypeLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if(isDeviceTypeCalima) {
            // Read params from the device.
            mBluetoothDevice.readParams(() -> {

                // If the factory settings were already changed, the stored description is reused
                // and naming is skipped. Otherwise commissioners choose a mode before naming, and
                // everyone else goes straight to naming.
                if(getView() != null) {
                    int mode = mBluetoothDevice.getSvaraCalimaMode();
                    if(mBluetoothDevice.getFactorySettingsChanged()){
                        mFanDescription = mBluetoothDevice.getDescription();
                        getView().setupComplete(mode);
                    }
                    else if(SharedPreferencesManager.getInstance().getUserType() == UserType.COMMISSIONER){
                        getView().showProfessionalModeSelectionView();
                    }else{
                        String displayName = mBluetoothDevice.getDeviceInfo()
                                .getDisplayName()
                                .trim();

                        getView().showPhoneKeyboardAndTypeInName(displayName);
                    }
                }
            });
        }
        else if(isDeviceTypeZirconia || isDeviceTypeMev || isDeviceTypeHyper || isDeviceTypeXFLPPro) {
            // Read params from the device.
            mBluetoothDevice.readParams(() -> {
                if (getView() != null) {
                    getView().setupComplete(0);
                }
            });
        }
        else if (isDeviceTypeLevante) {
            // Read params from the device.
            mBluetoothDevice.readParams(() -> {
                String displayName = mBluetoothDevice.getDeviceInfo()
                        .getDisplayName()
                        .trim();

                // As in the Calima branch, the update is skipped if the view was dropped.
                if (getView() != null) {
                    getView().showPhoneKeyboardAndTypeInName(displayName);
                }
            });
        }
        else {
            // Read params from the device.
            mBluetoothDevice.readParams(() -> {

                // Read inside the callback, so the value in effect when the params arrive is the
                // one used.
                int deviceType = SharedPreferencesManager.getInstance().getDeviceType();
                String displayName = mBluetoothDevice.getDeviceInfo()
                                                     .getDisplayName()
                                                     .trim();
                if(getView() != null) {
                    // Device type 2 always goes to naming, even when the factory settings have
                    // changed.
                    if (deviceType == 2) {
                        getView().showPhoneKeyboardAndTypeInName(displayName);
                    } else if(mBluetoothDevice.getFactorySettingsChanged()){
                        mFanDescription = mBluetoothDevice.getDescription();
                        getView().setupComplete(5);
                    }
                    else{
                        getView().showPhoneKeyboardAndTypeInName(displayName);
                    }
                }
            });
        }
    }

    /**
     * Requires a matched device. The description is written to the device and also kept here,
     * because createSvaraDevice uses it as the display name.
     */
    public void setFanDescription(String description){
        mBluetoothDevice.setDescription(description);
        mFanDescription = description;
        boolean isDeviceTypeCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceTypeLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        // Standard users of Calima and Levante still pick a mode next; commissioners, and every
        // other device type, finish at this step.
        if(isDeviceTypeCalima || isDeviceTypeLevante){
            if(getView() != null) {
                if (SharedPreferencesManager.getInstance().getUserType() == UserType.COMMISSIONER) {
                    getView().setupComplete();
                } else {
                    getView().showStandardModeSelectionView();
                }
            }
        }else{
            if(getView() != null) {
                getView().setupComplete();
            }
        }
    }

    public void setMode(int mode) {
        // Requires a matched device; the same mode value is then passed on to setupComplete.
        mBluetoothDevice.setMode(mode);
        if(getView() != null) {
            getView().setupComplete(mode);
        }
    }
}
