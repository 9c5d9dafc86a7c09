/*
 * Shows a connected device's heating level as a five-step slider, lets the user change it, and
 * opens the schedule screen. On creation the Calima and signal icons are hidden and the schedule
 * button is disabled. 1300 ms later the device name and heating level are read from the shared
 * connection manager, the title, slider and label are filled in, and the button is enabled. Each
 * slider move is bucketed into a level from 0 to 4 and written to the device only when the bucket
 * changes; onSuccess and onError keep heatLvl and currentHeatLevel matched to what the device
 * accepted. Back disconnects from the device before leaving, and onDestroy drops the pending
 * delayed read.
 */
package com.component.svara.activities.calima;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.component.svara.R;
import com.component.svara.presenters.calima.MomentoHeatPresenter;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RequiresPresenter(MomentoHeatPresenter.class)
public class MomentoHeatActivity extends CalimaBaseActivity<MomentoHeatPresenter> implements GenericCallbackWithString {
    private static final String TAG = LogUtils.makeLogTag(MomentoHeatActivity.class);
    private List<VolutionDevice> mVolutionDevices = new ArrayList<>();
    VolutionDevice volutionDevice;
    private String mFanDescription;
    protected Activity activeView;
    /**
     * Set to true once the delayed initial read has run.
     */
    boolean isDataLoad;
    TextView editTxt;
    SeekBar seekBar;
    ImageView calimaIcon;
    /**
     * Last level the device reported or accepted. onError restores the slider from this value.
     */
    private byte heatLvl;
    /**
     * Level from 0 to 4 that the slider currently stands for; each new bucket is compared against
     * it to decide whether to write. Until the delayed read runs it holds its default of 0.
     */
    int currentHeatLevel;
    TextView scheduleEvtBtn;
    ImageView signalIcon;
    /**
     * Runs the delayed initial read. onDestroy clears it so the read cannot reach the views of a
     * destroyed screen.
     */
    private final android.os.Handler mLoadHandler = new android.os.Handler();


    /**
     * A successful heating-level write records the level as accepted. A failed write puts the
     * level and the slider back to the last accepted level.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
            heatLvl = (byte) currentHeatLevel;
        }
    };

    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e(TAG, "Heating level write failed", throwable);
            // This must come before setProgress. The setProgress call re-enters onProgressChanged,
            // and the bucket of (heatLvl + 1) * 20 equals the restored level, so no new write is
            // sent. For example, heatLvl 3 gives progress 80, which is bucket 3.
            currentHeatLevel = heatLvl;
            seekBar.setProgress((heatLvl + 1) * 20);
        }
    };

    @Override
    void setupLayout(int layoutId, int rootLayoutId) {
        this.setContentView(layoutId);
        scheduleEvtBtn = findViewById(R.id.scheduleEvtBtn);
        this.mRootLayout = findViewById(rootLayoutId);

        this.toolbarRootView = findViewById(R.id.toolbar);
        if (toolbarRootView != null) {
            this.mToolbar = this.toolbarRootView.findViewById(R.id.pax_toolbar_top);
            if (mToolbar != null) {
                setSupportActionBar(this.mToolbar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so when the paired-Calima preference is set this shows
        // icons that onCreate hid.
        if (SharedPreferencesManager.getInstance().isDevicePairedCalima()) {
            calimaIcon.setVisibility(View.VISIBLE);
            signalIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. It uses only the business-module singleton and touches no
        // views.
        mVolutionDevices = readAllAddedDevices();
        isDataLoad = false;

        super.onCreate(savedInstanceState);


        ACDeviceConnectionManager.getInstance().getDevice();

        setupLayout(R.layout.momento_heat_activity, R.layout.momento_heat_activity);

        calimaIcon = findViewById(R.id.calimaIconImg);
        signalIcon = findViewById(R.id.signalImg);
        ImageView imageViewTstat = findViewById(R.id.imageView3);
        calimaIcon.setVisibility(View.GONE);
        signalIcon.setVisibility(View.GONE);
        scheduleEvtBtn.setEnabled(false);
        // In night mode the three images are drawn through the NEGATIVE colour matrix to invert
        // them.
        if (ScreenUtils.IsNightMode(getApplicationContext())) {
            signalIcon.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
            calimaIcon.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
            imageViewTstat.setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }
        // calimaIcon becomes visible if any added device has a name other than "Pax Momento".
        // After the loop, volutionDevice holds the last device in the list.
        for (int i = 0; i < mVolutionDevices.size(); i++) {
            volutionDevice = mVolutionDevices.get(i);
            if (("Pax Momento").equals(volutionDevice.getName())) {
            } else {
                calimaIcon.setVisibility(View.VISIBLE);
            }
        }


        seekBar = findViewById(R.id.seekbar);
        seekBar.setMax(0);
        seekBar.setMax(100);
        // Progress 20 is the slider position for level 0. It is set before the change listener is
        // attached, so it sends no write.
        seekBar.setProgress(20);
        // The toolbar and logo are set up on every creation, including recreation from saved
        // state.
        setupBackPressMomToolbar();
        setupMomentoSettings();
        getCenterLogo().setVisibility(View.GONE);
        editTxt = findViewById(R.id.CurrentHeatLvlTxt);

        mLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Starts the asynchronous sync check. The icons update later on the main thread.
                CheckCalimaSync();

                mFanDescription = ACDeviceConnectionManager.getInstance().getDevice()
                        .getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class);

                // Stores the device's fan description as the display name of the active device in
                // local storage.
                SvaraDatabaseStorage.getInstance(getContext()).updateDisplayName(SvaraDatabaseStorage.getInstance(getContext()).getActiveDeviceId(), mFanDescription);

                setTitle(mFanDescription);
                isDataLoad = true;
                // The Byte returned by getParam is unboxed into heatLvl. currentHeatLevel then
                // takes the same value, so the slider and the accepted level agree.
                heatLvl = ACDeviceConnectionManager.getInstance().getDevice()
                        .getParam(MomentoDevice.Param.HEATING_LEVEL.getName(), Byte.class);
                currentHeatLevel = heatLvl;
                String amount = "";
                // Level n maps to progress (n + 1) * 20, so level 2 gives 60. setProgress fires
                // onProgressChanged, but 60 falls in bucket 2, which equals currentHeatLevel, so
                // nothing is written back. A level outside 0 to 4 leaves amount empty and the
                // slider unchanged.
                switch (currentHeatLevel) {
                    case 0:
                        amount = "20%";
                        seekBar.setProgress(20);
                        break;
                    case 1:

                        amount = "40%";
                        seekBar.setProgress(40);
                        break;
                    case 2:

                        amount = "60%";

                        seekBar.setProgress(60);
                        break;
                    case 3:

                        amount = "80%";

                        seekBar.setProgress(80);
                        break;
                    case 4:

                        amount = "100%";

                        seekBar.setProgress(100);
                        break;


                }
                editTxt.setText(String.format(Locale.getDefault(), getString(R.string.CurrentHeatingLevelText), amount));
                // The schedule button is enabled only after the device values have been read.
                scheduleEvtBtn.setEnabled(true);

            }
        }, 1300);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress, not the bucket. Progress 55 reads "55%" while
                // the level is 2.
                editTxt.setText(String.format(Locale.getDefault(), getString(R.string.CurrentHeatingLevelText), progress + "%"));

                int heatLvlProgress = 0;
                // Buckets: 0–20 gives 0, 21–40 gives 1, 41–60 gives 2, 61–80 gives 3 and 81–100
                // gives 4. For example, progress 37 gives level 1.
                switch (progress) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:

                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        heatLvlProgress = 0;
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                        heatLvlProgress = 1;
                        break;
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                        heatLvlProgress = 2;
                        break;
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 77:
                    case 78:
                    case 79:
                    case 80:
                        heatLvlProgress = 3;
                        break;
                    case 81:
                    case 82:
                    case 83:
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                    case 89:
                    case 90:
                    case 91:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 100:
                        heatLvlProgress = 4;
                        break;
                }
                // A write happens only when the bucket differs from the level last read or
                // written. The level is set first, then programParams pushes it, running on io with
                // results on the main thread.
                if (currentHeatLevel != heatLvlProgress) {
                    // Updated before the device confirms the write, so later moves within the same
                    // bucket send nothing more. onError rolls it back if the write fails.
                    currentHeatLevel = heatLvlProgress;

                    ACDeviceConnectionManager.getInstance().getDevice().setParam(MomentoDevice.Param.HEATING_LEVEL.getName(), (byte) heatLvlProgress);

                    ACDeviceConnectionManager.getInstance().getDevice().programParams()
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(onSuccess, onError);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Opens the schedule list for the connected device.
        scheduleEvtBtn.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), MomentoScheduleActivity.class)));
    }

    /**
     * Refreshes SENSOR_DATA_BUTTON from the device, then reads Control's sync flag on the main
     * thread. When synced, both icons are shown. When not synced, only the signal icon is hidden
     * and calimaIcon keeps its current state. Errors are ignored, so the icons stay as they were.
     */
    public void CheckCalimaSync() {

        ACDeviceConnectionManager.getInstance().getDevice().updateParam(MomentoDevice.Param.SENSOR_DATA_BUTTON.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                               @Override
                               public void call(Void aVoid) {
                                   if (Control.getInstance().getIsCalimaSync()) {
                                       calimaIcon.setVisibility(View.VISIBLE);
                                       signalIcon.setVisibility(View.VISIBLE);
                                   } else {
                                       signalIcon.setVisibility(View.GONE);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    @Override
    public void onBackPressed() {
        // Leaving waits for the disconnect to finish. On success Control's data is cleared first;
        // on failure the screen still closes, but without clearing.
        ACDeviceConnectionManager.getInstance().getDevice().disconnect()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    Log.d("Disc", "Success");
                    Control.getInstance().clearData();
                    super.onBackPressed();
                }, throwable -> {
                    Log.e("Disc", "Failure", throwable);
                    super.onBackPressed();
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the screen returns from stopped. It re-reads the fan description and
        // updates both the stored display name and the title.
        mFanDescription = ACDeviceConnectionManager.getInstance().getDevice()
                .getParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), String.class);

        SvaraDatabaseStorage.getInstance(getContext()).updateDisplayName(SvaraDatabaseStorage.getInstance(getContext()).getActiveDeviceId(), mFanDescription);

        setTitle(mFanDescription);
    }

    /**
     * Clears the mVolutionDevices field, refills it with the added devices of every registered
     * component, and returns that same list.
     */
    private List<VolutionDevice> readAllAddedDevices() {
        List<VolutionComponent> activeVoluntionComponent = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents();
        mVolutionDevices.clear();
        for (VolutionComponent iterateComponent : activeVoluntionComponent) {
            mVolutionDevices.addAll(iterateComponent.getVolutionDatabaseStorage().readAddedDevices());

        }
        return mVolutionDevices;

    }

    @Override
    public void onDestroy() {
        // Removes the pending delayed read so it cannot run after the screen is destroyed.
        mLoadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void callback(String result) {
    }
}
