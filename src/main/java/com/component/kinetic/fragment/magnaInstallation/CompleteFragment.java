/*
 * Final installation step: it shows a message and, when OK is tapped, saves the configured device,
 * clears the installation back stack, then tells the application that installation is done. Both
 * setMessage and setWifiDeviceInfo must be called before use. The message is read once, when the
 * view is created. The device info is read when OK is tapped. The database write comes first, so
 * the device record exists even if clearing the back stack fails.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.R;
import com.component.kinetic.listener.OnMagnaInstallationCompleteListener;
import com.component.kinetic.model.KineticDevice;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.utils.utils.LogUtils;

public class CompleteFragment extends InstallationBaseFragment {

    private static final String TAG = LogUtils.makeLogTag(CompleteFragment.class);

    /**
     * Shown once in the text view by onViewCreated, so setting it after the view exists has no
     * visible effect.
     */
    private String mMessage;
    /**
     * Source of every field of the saved device record; complete() dereferences it, so it must be
     * set before OK is tapped.
     */
    private WifiDeviceInfo mWifiDeviceInfo;

    public CompleteFragment() {
        super(R.layout.fragment_magna_setup_step_complete);
    }

    public void setWifiDeviceInfo(WifiDeviceInfo wifiDeviceInfo) {
        mWifiDeviceInfo = wifiDeviceInfo;
    }
    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.okButton).setOnClickListener(v -> {
            complete();
        });

        ((TextView)view.findViewById(R.id.text)).setText(mMessage);
    }


    /**
     * The finally block means the completion callback runs whether popBackStack succeeds or throws
     * IllegalStateException, so the flow can still leave this screen.
     */
    private void complete() {
        KineticDatabaseStorage.getInstance(getActivity()).writeAddedDevice(createKineticDevice(mWifiDeviceInfo));

        try {
            // Pops every installation step from the back stack.
            // POP_BACK_STACK_INCLUSIVE with a null name clears the whole stack.
            requireActivity().getSupportFragmentManager()
                    .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            // The exception is only logged, tagged with the class name rather than TAG; the device
            // stays saved.
            Log.e(getClass().getName(), "IllegalStateException", e);
        } finally {
            startDeviceListActivity();
        }
    }

    /**
     * Copies id, name, port, address and secret key from the Wi-Fi info. It sets type to the fixed
     * value 1 and the temperature format to TemperatureFormat.UNKNOWN, stored as its int ordinal.
     * generateId is called last, after all other fields are set.
     */
    @NonNull
    private KineticDevice createKineticDevice(WifiDeviceInfo wifiDeviceInfo) {
        KineticDevice kineticDevice = new KineticDevice();
        kineticDevice.setDeviceId(wifiDeviceInfo.getDeviceId());
        kineticDevice.setType(1);
        kineticDevice.setDisplayName(wifiDeviceInfo.getDisplayName());
        kineticDevice.setPort(wifiDeviceInfo.getPort());
        kineticDevice.setAddress(wifiDeviceInfo.getAddress());
        kineticDevice.setSecretKey(wifiDeviceInfo.getSecretKey());
        // Stored as an ordinal, so the saved number changes if TemperatureFormat's constants are
        // reordered.
        kineticDevice.setTemperatureFormat(TemperatureFormat.UNKNOWN.ordinal());
        kineticDevice.generateId(kineticDevice);
        return kineticDevice;
    }

    /**
     * Starts no activity itself; it calls onMagnaInstallationComplete on the Application only when
     * the Application implements OnMagnaInstallationCompleteListener, and otherwise does nothing.
     */
    private void startDeviceListActivity() {
        OnMagnaInstallationCompleteListener onMagnaInstallationCompleteListener = null;
        if (requireActivity().getApplication() instanceof OnMagnaInstallationCompleteListener) {
            onMagnaInstallationCompleteListener = (OnMagnaInstallationCompleteListener) requireActivity().getApplication();
        }
        
        if (onMagnaInstallationCompleteListener != null) {
            onMagnaInstallationCompleteListener.onMagnaInstallationComplete();
        }
    }

}
