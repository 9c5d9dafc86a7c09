/*
 * Shows one device row in a warning list: an icon, a device name and one status line chosen from a
 * bit mask. Each constructor inflates the row layout into this LinearLayout and binds the three
 * views before returning, so the setters can use them directly. In night mode the icon is drawn
 * through a negative color matrix, applied once at construction. The status text is looked up
 * again from string resources on every setDeviceStatus call.
 */
package com.component.mev.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.R2;
import com.component.mev.utils.Constants;
import com.component.mev.utils.Utils;
import com.selvitia.utils.utils.ScreenUtils;

public class MevWarningDeviceInfoViewItem extends LinearLayout {
    /**
     * The three bound views stay null until ButterKnife.bind runs in init, which every constructor
     * calls.
     */
    @BindView(R2.id.icon)
    protected ImageView mDeviceIcon;

    @BindView(R2.id.device_name)
    protected TextView mDeviceName;

    @BindView(R2.id.device_status)
    protected TextView mDeviceStatusTextView;

    public MevWarningDeviceInfoViewItem(Context context) {
        super(context);
        init(context);
    }

    public MevWarningDeviceInfoViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MevWarningDeviceInfoViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {


        // Passing this as the root attaches the layout's children directly to this row, and bind
        // then resolves the annotated fields against that tree.
        View inflatedLayout = inflate(getContext(), R.layout.mev_warning_info_item, this);
        ButterKnife.bind(this, inflatedLayout);

        // Night mode is read only here for this row, so the icon filter reflects the mode at
        // construction time.
        if(Utils.IsNightMode(context)){
            mDeviceIcon.setColorFilter(new
                    ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }



    }

    public void setDeviceName(String name){
        mDeviceName.setText(name);
    }

    // The highest set status bit decides the text shown
    public void setDeviceStatus(int status){
        // This is the text kept when no tested bit is set, for example status 0. Each later check
        // overwrites statusText, so the last check in this sequence whose bit is set decides the
        // text. If the no-error bit and the notification bit are both set, the notification text
        // is shown because its check comes last. Priority therefore follows the order of these
        // checks, not the numeric value of the bits.
        String statusText= getContext().getString(R.string.device_status_no_notification_mev);
        if((status&Constants.DEVICE_STATUS_NO_ERROR) != 0){
            statusText= getContext().getString(R.string.TextNoError);
        }
        if((status&Constants.DEVICE_STATUS_MOTOR_NOT_RUNNING) != 0){
            statusText= getContext().getString(R.string.TextMotorNotRunning);
        }
        if((status&Constants.DEVICE_STATUS_INTERNAL_THS_ERROR) != 0){
            statusText= getContext().getString(R.string.TextIntThsError);
        }
        if((status&Constants.DEVICE_STATUS_INTERNAL_CO2_ERROR) != 0){
            statusText= getContext().getString(R.string.TextIntCO2Error);
        }
        if((status&Constants.DEVICE_STATUS_EXTERNAL_THS_OFFLINE_LOST) != 0){
            statusText= getContext().getString(R.string.TextExtThsOfflineLost);
        }
        if((status&Constants.DEVICE_STATUS_EXTERNAL_CO2_OFFLINE_LOST) != 0){
            statusText= getContext().getString(R.string.TextExtCO2OfflineLost);
        }
        if((status&Constants.DEVICE_STATUS_SSU_OFFLINE_LOST) != 0){
            statusText= getContext().getString(R.string.TextSsuOfflineLost);
        }
        if((status&Constants.DEVICE_STATUS_ALARM_TRIGGERED) != 0){
            statusText= getContext().getString(R.string.device_status_alarm_trigerred);
        }
        if((status&Constants.DEVICE_STATUS_DEVICE_LOST) != 0){
            statusText= getContext().getString(R.string.TextDeviceLostNotification);
        }
        if((status&Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED) != 0){
            statusText= getContext().getString(R.string.TextFirmwareUpdateFailNotification);
        }
        if((status&Constants.DEVICE_STATUS_BATTERY_CRITICAL) != 0){
            statusText= getContext().getString(R.string.TextDeviceBatteryCriticalNotification);
        }
        if((status&Constants.DEVICE_STATUS_BATTERY_CRITICAL) != 0){
            statusText= getContext().getString(R.string.TextDeviceBatteryCriticalNotification);
        }
        if((status&Constants.DEVICE_STATUS_FILTER_TIMEOUT) != 0){
            statusText= getContext().getString(R.string.TextFilterTimeout);
        }
        if((status&Constants.DEVICE_STATUS_SERVICE_TIMEOUT) != 0){
            statusText= getContext().getString(R.string.TextServiceTimeout);
        }
        if((status&Constants.DEVICE_STATUS_NOTIFICATION) != 0){
            statusText= getContext().getString(R.string.TextNotification);
        }


       // Only the status text view changes; the name and icon are left as they are.
       mDeviceStatusTextView.setText(statusText);
    }

}
