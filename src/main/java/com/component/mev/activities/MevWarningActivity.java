package com.component.mev.activities;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.mev.R;
import com.component.mev.models.MevDeviceItem;
import com.component.mev.utils.Utils;
import com.component.mev.view.MevWarningDeviceInfoView;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>This class is the activity to show the warning information of the mev device connected.</p>
 */
public class MevWarningActivity extends BaseActivity {
    /**
     * Only usable after ButterKnife.bind in onCreate; until then it is null.
     */
    protected @BindView(R.id.warning_devices_view) MevWarningDeviceInfoView mWarningDeviceInfoView;

    int deviceStatus = 0;

    public MevWarningActivity() {
        super(R.layout.mev_warning_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before fillWarningInfo, which writes into mWarningDeviceInfoView.
        ButterKnife.bind(this);

        // Get passed parameters
        deviceStatus = getIntent().getIntExtra("DeviceStatus", 0);

        mToolbar.setTitle(getString(R.string.TextLabelWarning));
        mToolbar.setTitleTextColor(Color.WHITE);

        fillWarningInfo(deviceStatus);
    }

    @Override
    protected void onResume() {
        // Register to EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, so registration is guarded
            // by the check above.
            EventBus.getDefault().register(this);
        }

        super.onResume();
    }

    /**
     * Unregistering here, paired with the registration in onResume, limits event delivery to while
     * the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        // Unregister from EventBus
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    /**
     * Uses the bit number values of deviceStatus to fill the warning information.
     *
     * @param status the device status value
     */
    private void fillWarningInfo(int status) {
        // Extract the bit numbers
        int[] bits = Utils.extractBitNumbers(status);

        // A status of zero, or a missing extra, yields no bits. One default item is still added so
        // the view is not left empty.
        if (bits.length==0) {
            MevDeviceItem item = new MevDeviceItem();
            fillDeviceInfo(item);
        } else {
            // Fill in each warning info
            for(int i=0; i<bits.length;i++) {
                // Each set bit gets its own item, in the order the bits come back. The item stores
                // that bit alone as its status mask.
                MevDeviceItem item = new MevDeviceItem();

                item.setDeviceStatus(1 << (bits[i] - 1));

                fillDeviceInfo(item);
            }
        }

    }

    /**
     * Adds the warning info to the device info view.
     *
     * @param item the {@link MevDeviceItem} containing warning info
     */
    private void fillDeviceInfo(MevDeviceItem item) {
        mWarningDeviceInfoView.addDevice(item);
    }
}
