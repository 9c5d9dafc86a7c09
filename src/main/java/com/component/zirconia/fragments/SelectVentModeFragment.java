/*
 * A dialog for editing one stored zone's ventilation settings: a pager picks the mode, and two
 * seek bars pick fan speed and duration from fixed step lists. On open it reads the zone at the
 * argument position from ZirconiaDatabaseStorage and moves the pager and bars to the stored
 * values. Seek-bar listeners keep the selected-index fields and value labels in step. Save pushes
 * zone id, mode, fan speed and time to the device and asks it to send the ventilation_mode path,
 * connecting first if needed. It then writes the same values and an active timer back to storage
 * inside a transaction, posts UpdateVentModeEvent and closes.
 */
package com.component.zirconia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.adapters.VentModeAdapter;
import com.component.zirconia.event.UpdateVentModeEvent;
import com.component.zirconia.models.ZoneItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.google.android.material.tabs.TabLayout;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectVentModeFragment extends DialogFragment {

    /*******************************************************************************************************
     * Members
     *******************************************************************************************************/

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.tab_dots)
    protected TabLayout mTabLayout;

    @BindView(R.id.seekBar_fan_speed)
    protected SeekBar mSeekBarFanSpeed;

    @BindView(R.id.seekBar_ventilation_time)
    protected SeekBar mSeekBarVentilationTime;

    @BindView(R.id.fan_speed_value)
    protected TextView mFanSpeedValue;

    @BindView(R.id.vent_time_value)
    protected TextView mVentTimeValue;

    /**
     * Both positions are indexes into the interval lists, not the values themselves; saveClick
     * turns them back into values.
     */
    private int mFanSpeedPosition;
    private int mVentTimePosition;
    /**
     * Seek-bar progress is used directly as an index into these lists, so a progress above 3 would
     * throw IndexOutOfBoundsException.
     */
    private List<Integer> mFanSpeedIntervalList = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
    /**
     * Durations in hours; they are multiplied by Constants.SECONDS_IN_HOUR when sent and stored,
     * so index 2 means 4 × SECONDS_IN_HOUR seconds.
     */
    private List<Integer> mTimeIntervalList = new ArrayList<>(Arrays.asList(1, 2, 4, 8));
    /**
     * The zone's list position, kept in the arguments so the dialog is rebuilt for the same zone.
     */
    private static final String ARG_POSITION = "position";
    private int mPosition;

    /*******************************************************************************************************
     * Class Life Cycle
     *******************************************************************************************************/

    public SelectVentModeFragment() {
    }

    public SelectVentModeFragment(int position) {
        super();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
    }

    /*******************************************************************************************************
     * Base Class (Fragment) Life Cycle
     *******************************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ventilation_mode_dialog, container, false);
        ButterKnife.bind(this, view);
        // Must be read before initializeSeekBars, which uses it to load the zone.
        mPosition = requireArguments().getInt(ARG_POSITION);

        VentModeAdapter ventModeAdapter =
                new VentModeAdapter(getContext(), getChildFragmentManager(), true);
        this.mViewPager.setAdapter(ventModeAdapter);
        // Passing true makes the dot tabs refresh when the adapter's data changes.
        this.mTabLayout.setupWithViewPager(this.mViewPager, true);
        // Runs before the listeners below are attached, so its setProgress calls do not reach
        // them; that is why initializeSeekBars writes the labels itself.
        initializeSeekBars();

        this.mSeekBarFanSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The FanSpeedValue string must take one integer argument, which is the list
                // value, not the bar index.
                mFanSpeedValue.setText(String.format(Locale.getDefault(),
                        getString(R.string.FanSpeedValue),
                        mFanSpeedIntervalList.get(progress)));
                // Updated on every progress change, user or programmatic, and read by saveClick.
                mFanSpeedPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.mSeekBarVentilationTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Shows the hour value from the list, for example index 3 shows 8.
                mVentTimeValue.setText(String.format(Locale.getDefault(),
                        getString(R.string.VentTimeValue),
                        mTimeIntervalList.get(progress)));
                // Read by saveClick for both the device command and the stored zone.
                mVentTimePosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return view;
    }

    /*******************************************************************************************************
     * Class Implementation
     *******************************************************************************************************/

    private void initializeSeekBars() {

        // Loads the zone at mPosition; the same read happens again in saveClick.
        ZoneItem temporaryZoneItem = ZirconiaDatabaseStorage.getInstance(getContext()).readAddedZone(mPosition);
        // The stored mode is used directly as a pager page; saveClick stores the page index, not
        // the device value, so the two stay consistent.
        mViewPager.setCurrentItem(temporaryZoneItem.getVentilationMode());
        // The stored time is in seconds. A stored value that is not in the list starts at the
        // first step.
        mFanSpeedPosition = Math.max(0, mFanSpeedIntervalList.indexOf(temporaryZoneItem.getFanSpeed()));
        // Integer division turns seconds into whole hours first: a stored 4 × SECONDS_IN_HOUR
        // gives 4, index 2, and a value that is not a whole number of hours is truncated down
        // before the lookup.
        mVentTimePosition = Math.max(0, mTimeIntervalList.indexOf(temporaryZoneItem.getVentilationTime() / Constants.SECONDS_IN_HOUR));

        this.mSeekBarFanSpeed.setProgress(mFanSpeedPosition);
        this.mSeekBarVentilationTime.setProgress(mVentTimePosition);
        this.mFanSpeedValue.setText(String.format(Locale.getDefault(),
                getString(R.string.FanSpeedValue),
                mFanSpeedIntervalList.get(mFanSpeedPosition)));
        this.mVentTimeValue.setText(String.format(Locale.getDefault(),
                getString(R.string.VentTimeValue),
                mTimeIntervalList.get(mVentTimePosition)));
    }

    /*******************************************************************************************************
     * Event Listeners
     *******************************************************************************************************/

    /**
     * Click Listener for cancel button in the dialog
     */
    @OnClick(R.id.cancel)
    public void cancelClick() {
        this.dismiss();
    }

    /**
     * Click Listener for save button in the dialog
     */
    @OnClick(R.id.save)
    public void saveClick() {

        // Re-read so the update starts from the zone's currently stored fields rather than the
        // copy read on open.
        ZoneItem temporaryZoneItem = ZirconiaDatabaseStorage.getInstance(getContext()).readAddedZone(mPosition);
        // map the selected page to the device's ventilation mode value
        int ventilationMode = 0;
        // The device numbers modes in reverse page order: page 0 sends 3, page 1 sends 2, page 2
        // sends 1, and any other page sends 0.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                ventilationMode = 3;
                break;
            case 1:
                ventilationMode = 2;
                break;
            case 2:
                ventilationMode = 1;
                break;
            default:
                break;
        }

        // Send command to device

        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.ZONE_ID.getName(), temporaryZoneItem.getZoneId());
        // Each setParam goes to the same device object from the connection manager;
        // sendUpdateCommand then sends the ventilation_mode path.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.VENTILATION_MODE.getName(), ventilationMode);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.VENTILATION_FAN_SPEED.getName(),
                mFanSpeedIntervalList.get(mFanSpeedPosition));
        // The device receives seconds, for example index 1 sends 2 × SECONDS_IN_HOUR.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.VENTILATION_TIME.getName(),
                (mTimeIntervalList.get(mVentTimePosition) * Constants.SECONDS_IN_HOUR));

        // The send is asynchronous and its result is not awaited, so the storage update below runs
        // whether or not the device accepts the command.
        sendUpdateCommand("ventilation_mode", onError);

        // Update this mode to database

        ZirconiaDatabaseStorage.getInstance(getContext()).openTransaction(); // start the transaction

        // Stores the page index that initializeSeekBars feeds back to setCurrentItem.
        temporaryZoneItem.setVentilationMode(mViewPager.getCurrentItem());
        temporaryZoneItem.setFanSpeed(mFanSpeedIntervalList.get(mFanSpeedPosition));
        temporaryZoneItem.setVentilationTime((mTimeIntervalList.get(mVentTimePosition) * Constants.SECONDS_IN_HOUR));
        temporaryZoneItem.setTimerActive(true);
        // For a 1-hour choice the timer starts at SECONDS_IN_HOUR − 1.
        temporaryZoneItem.setTimer(mTimeIntervalList.get(mVentTimePosition) * Constants.SECONDS_IN_HOUR - 1); // set timer to 1 second less
        ZirconiaDatabaseStorage.getInstance(getContext()).updateZoneItem(temporaryZoneItem);

        // Must follow updateZoneItem so the write happens inside the transaction opened above.
        ZirconiaDatabaseStorage.getInstance(getContext()).closeTransaction(); // close the transaction

        // post event to update UI
        EventBus.getDefault().post(new UpdateVentModeEvent());
        // Dismissed only after the event is posted and storage is written, so subscribers read the
        // updated zone.
        this.dismiss();
    }

    /**
     * Action1 Callbacks
     */

    protected Action1 onSuccess = new Action1() {
        // Success handler given to every updateParam subscription; it does nothing with the
        // response.
        @Override
        public void call(Object response) {
        }
    };

    /**
     * The handler saveClick passes to sendUpdateCommand; it ignores the error.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
        }
    };

    /*******************************************************************************************************
     * Private Methods
     *******************************************************************************************************/

    private void sendUpdateCommand(String path,
                                   final Action1<Throwable> onError) {
        // If the manager has no device, nothing is sent and the method returns quietly.
        final ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null) {
            // When disconnected it connects first and sends only after connect emits; a connect
            // error goes to an empty handler, so nothing is sent then.
            if (device.isConnected() == false) {
                // subscribeOn runs the connect on an IO thread, and observeOn delivers its result
                // on the main thread.
                device.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            device.updateParam(path)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(onSuccess, onError);
                        }, e -> {
                        });
            } else {
                // Already connected, so the update is sent directly with the same threading.
                device.updateParam(path)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(onSuccess, onError);
            }
        }
    }
}
