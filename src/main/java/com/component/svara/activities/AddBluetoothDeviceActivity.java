/*
 * Runs a step-by-step screen for adding a Bluetooth device, using two frames whose single child
 * views are swapped as the flow moves on. The device type is read from the
 * SharedPreferencesManager singleton at each decision point, not stored, and it selects the branch
 * taken. Calima takes an 8-character serial code, typed or read by camera text recognition, before
 * matching. The other types start matching on their own shortly after resume. Matching goes
 * through the Nucleus presenter, and then naming, mode questions and a completion view follow. The
 * public methods such as deviceFound, deviceNotFound and setupComplete are not called within this
 * class, so an outside caller drives the later steps. The isConnectionInProgress flag is shared by
 * connectCommand, onPause and the failure paths.
 */
package com.component.svara.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.component.svara.R;
import com.component.svara.events.LocationEnabledEvent;
import com.component.svara.presenters.AddBluetoothDevicePresenter;
import com.component.svara.utils.OcrDetectorProcessor;
import com.component.svara.views.CameraPreview;
import com.component.svara.views.DeviceScanView;
import com.component.svara.views.EnterDeviceNameView;
import com.component.svara.views.EnterSerialNumberInformationView;
import com.component.svara.views.EnterSerialNumberKeyboardView;
import com.component.svara.views.ProfessionalModeSelectionView;
import com.component.svara.views.ProfessionalWizardCompleteView;
import com.component.svara.views.StandardWizardCompleteView;
import com.component.svara.views.StepWizardView;
import com.google.android.gms.vision.text.TextRecognizer;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.utils.VolutionUtils;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Nucleus supplies the presenter named in the annotation through getPresenter(), and every
 * presenter call in this class is guarded by a null check.
 */
@SuppressWarnings("ConstantConditions")
@RequiresPresenter(AddBluetoothDevicePresenter.class)
public class AddBluetoothDeviceActivity extends BaseActivity<AddBluetoothDevicePresenter> implements GenericCallbackWithString {

    private static final String TAG = LogUtils.makeLogTag(AddBluetoothDeviceActivity.class);

    /**
     * Request code for the camera permission; its result goes to handleCameraPermission through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Results with this code go to handleBluetoothPermissions, which either finishes the activity
     * or starts connecting.
     */
    private static final int BLUETOOTH_PERMISSIONS_ALL = 3;

    /**
     * Delay in milliseconds, used by onResume before it raises the keyboard for Calima or starts
     * connecting for the other types.
     */
    private static final int DELAY_TO_SHOW_KEYBOARD = 750;


    /**
     * Each frame shows one child at a time, and switchTopFrameContent and switchBottomFrameContent
     * replace it.
     */
    private FrameLayout topLayout;
    private FrameLayout bottomFrame;

    private DeviceScanView mDeviceScanView;

    /**
     * Toggled by connectCommand. It is cleared in onPause, when Calima code validation fails and
     * in deviceNotFound, so the next connectCommand starts a new attempt.
     */
    private boolean isConnectionInProgress;

    /**
     * Holds the typed serial code and the camera-scanning state that setupCameraView and
     * setupCamera toggle; it is set to null in onDestroy.
     */
    private EnterSerialNumberKeyboardView mKeyboardView;
    private StandardWizardCompleteView mSetupCompleteView;
    /**
     * First question of the standard mode wizard. For Levante it shows the heat distribution text
     * and answers set the mode directly.
     */
    private StepWizardView mWallSwitchWizardStepView;
    private StepWizardView mTConnectorWizardStepView;
    private StepWizardView mHeatDistributionWizardStepView;
    private StepWizardView mDraftShutterWizardStepView;
    private EnterSerialNumberInformationView mInformationView;
    /**
     * Created lazily the first time the camera is toggled, and released in onDestroy.
     */
    private CameraPreview mCameraPreview;
    private EnterDeviceNameView mEnterDeviceNameView;
    private ProfessionalModeSelectionView mProfessionalModeSelectionView;
    private ProfessionalWizardCompleteView mProfessionalWizardCompleteView;

    private AlertManager mAlertManager;

    /**
     * Built once by setupTextRecognizer and reused by every later camera activation.
     */
    private TextRecognizer mTextRecognizer;

    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
        }
    };

    /**
     * Returns null once onDestroy has run.
     */
    public EnterSerialNumberKeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    /**
     * The state is read before it is toggled. Example: with scanning off, the camera preview goes
     * into the top frame and the toggle turns scanning on; the next call shows the information
     * view and turns it off.
     */
    private void setupCameraView() {
        if (mCameraPreview == null) {
            mCameraPreview = new CameraPreview(this);
        }
        if (!mKeyboardView.isCameraScanningActivated())
            switchTopFrameContent(mCameraPreview);
        else
            switchTopFrameContent(mInformationView);

        mKeyboardView.toggleCameraActivated();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // set an enter transition
        getWindow().setEnterTransition(new Fade());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bluetooth_device);
        // Hides the navigation and status bars once the content view is in place.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Views are built and EventBus is registered on every creation, including recreation
        // with saved state.
        mAlertManager = new AlertManager(this);
        configureAndSetupToolbar();
        topLayout = findViewById(R.id.top_frame);
        bottomFrame = findViewById(R.id.bottom_frame);


        // Must follow the lookups of topLayout and bottomFrame, because setupView adds the
        // keyboard and information views into those frames.
        setupView();
        // The scan view is only put into the top frame when matchDevice runs.
        this.mDeviceScanView = new DeviceScanView(this);
        this.mEnterDeviceNameView = new EnterDeviceNameView(this);
        this.mProfessionalModeSelectionView = new ProfessionalModeSelectionView(this);
        this.mProfessionalWizardCompleteView = new ProfessionalWizardCompleteView(this);
        // Runs once the professional completion view has been shown long enough. Zirconia, MEV,
        // Hyper and XFLP Pro finish setup, and every other type finishes matching.
        mProfessionalWizardCompleteView.viewHasBeenShownLongEnoughCallback(() -> {
            if (getPresenter() != null) {
                boolean is_mode_zirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();
                boolean is_mode_mev = SharedPreferencesManager.getInstance().isDeviceTypeMev();
                boolean is_mode_hyper = SharedPreferencesManager.getInstance().isDeviceTypeHyper();
                boolean is_mode_xflp = SharedPreferencesManager.getInstance().isDeviceTypeXFLPPro();

                if (is_mode_zirconia || is_mode_mev || is_mode_hyper || is_mode_xflp) {
                    getPresenter().finishSetup();
                } else {
                    getPresenter().finishMatching();
                }

            }
        });


        // Read once at creation, so the wizard wiring below is fixed for the life of this
        // instance.
        boolean is_levante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();
        mWallSwitchWizardStepView = new StepWizardView(this);
        // Only the first step gets answer callbacks here. A yes sets mode 4 and a no sets mode 0
        // on the presenter, and each answer is also stored through setDeviceMode.
        if (is_levante) {
            // heat distribution
            mWallSwitchWizardStepView.setInformationText(getResources().getString(R.string.heat_distribution_question));

            mTConnectorWizardStepView = new StepWizardView(this);
            mTConnectorWizardStepView.setInformationText(getResources().getString(R.string.t_connector_question));

            mHeatDistributionWizardStepView = new StepWizardView(this);
            mHeatDistributionWizardStepView.setInformationText(getResources().getString(R.string.heat_distribution_question));

            mDraftShutterWizardStepView = new StepWizardView(this);
            mDraftShutterWizardStepView.setInformationText(getResources().getString(R.string.draft_shutter_question));

            mWallSwitchWizardStepView.setYesCallback(view -> {
                if (getPresenter() != null) {

                    getPresenter().setMode(4);
                    SharedPreferencesManager.getInstance().setDeviceMode(4);
                }
            });
            mWallSwitchWizardStepView.setNoCallBack(view -> {
                if (getPresenter() != null) {

                    getPresenter().setMode(0);
                    SharedPreferencesManager.getInstance().setDeviceMode(0);
                }
            });


        } else {
            // Non-Levante decision tree: wall switch yes leads to the T-connector step (yes 2, no
            // 3); no leads to heat distribution (yes 4, no leads to draft shutter: yes 1, no 0).
            // Example: no, no, yes gives mode 1.
            mWallSwitchWizardStepView.setInformationText(getResources().getString(R.string.wall_switch_question));

            mTConnectorWizardStepView = new StepWizardView(this);
            mTConnectorWizardStepView.setInformationText(getResources().getString(R.string.t_connector_question));

            mHeatDistributionWizardStepView = new StepWizardView(this);
            mHeatDistributionWizardStepView.setInformationText(getResources().getString(R.string.heat_distribution_question));

            mDraftShutterWizardStepView = new StepWizardView(this);
            mDraftShutterWizardStepView.setInformationText(getResources().getString(R.string.draft_shutter_question));

            mWallSwitchWizardStepView.setYesCallback(view -> switchBottomFrameContent(mTConnectorWizardStepView));
            mWallSwitchWizardStepView.setNoCallBack(view -> switchBottomFrameContent(mHeatDistributionWizardStepView));

            mTConnectorWizardStepView.setYesCallback(view -> {
                if (getPresenter() != null) {
                    getPresenter().setMode(2);
                }
            });
            mTConnectorWizardStepView.setNoCallBack(view -> {
                if (getPresenter() != null) {
                    getPresenter().setMode(3);
                }
            });

            mHeatDistributionWizardStepView.setYesCallback(view -> {
                if (getPresenter() != null) {
                    getPresenter().setMode(4);
                }
            });
            mHeatDistributionWizardStepView.setNoCallBack(view -> switchBottomFrameContent(mDraftShutterWizardStepView));

            mDraftShutterWizardStepView.setYesCallback(view -> {
                if (getPresenter() != null) {
                    getPresenter().setMode(1);
                }
            });
            mDraftShutterWizardStepView.setNoCallBack(view -> {
                if (getPresenter() != null) {

                    getPresenter().setMode(0);
                }
            });
        }


        // Reused by setupComplete(int), which sets its text for the chosen mode.
        mSetupCompleteView = new StandardWizardCompleteView(this);
        // EventBus throws if an object registers twice, so registration is skipped when this
        // instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The cancel icon is tinted with the global tint color, and tapping it behaves like the back
     * button.
     */
    private void configureAndSetupToolbar() {
        Drawable navigationDrawable = SDKResourceHelper.getDrawable(this, com.selvitia.wrapper.R.drawable.cancel);
        navigationDrawable.setColorFilter(SDKResourceHelper.getColor(this, com.component.svara.R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        setupToolbar(navigationDrawable, v -> onBackPressed());
    }

    /**
     * If the permission is already granted, the camera is toggled at once. Otherwise the request
     * result comes back through handleCameraPermission.
     */
    private void askCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            setupCamera();
        else requestCameraPermission();
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        // When no rationale is needed, the system request is made directly. Otherwise a dialog
        // explains the need first, and its confirm action makes the same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_CAMERA);
            return;
        }
        mAlertManager.showAlertDialog(getString(R.string.app_name), getString(R.string.permission_camera_rationale),
                () -> ActivityCompat.requestPermissions(AddBluetoothDeviceActivity.this, permissions,
                        REQUEST_CODE_PERMISSION_CAMERA));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the text recognizer used for camera scanning comes from Google Play
        // services.
        VolutionUtils.checkGooglePlayServicesAvailability(this);
    }

    /**
     * The keyboard starts fully transparent with connect disabled. Only Calima gets the
     * information view in the top frame and a camera button that asks for the camera permission.
     */
    private void setupView() {
        this.mInformationView = new EnterSerialNumberInformationView(this);
        this.mKeyboardView = new EnterSerialNumberKeyboardView(this);
        this.mKeyboardView.setAlpha(0);

        if (SharedPreferencesManager.getInstance().isDeviceTypeCalima()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            topLayout.addView(mInformationView);
            bottomFrame.addView(mKeyboardView);
            mKeyboardView.setCameraOnClickCallback(view -> {
                askCameraPermission();
            });
        } else {

            bottomFrame.addView(mKeyboardView);
        }
        // Connect starts disabled; the cancel path of the deviceNotFound dialog enables it again.
        mKeyboardView.setConnectEnabled(false);
        // Both the connect button listener and the click callback set by
        // setupConnectButtonListener lead to connectCommand.
        mKeyboardView.setConnectButtonListener(this::connectCommand);

        setupConnectButtonListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The work below is passed as the callback to checkBluetoothState.
        checkBluetoothState(() -> {
            // Restarts the camera when scanning was on before the pause, because onPause stops the
            // preview.
            if (this.mKeyboardView != null && (this.mKeyboardView.isCameraScanningActivated() && mCameraPreview != null)) {
                startCamera();
            }
            boolean is_mode_calima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
            // After the delay, Calima slides the keyboard up for code entry, and other types start
            // connecting without a code. The null check covers destruction during the delay.
            new Handler().postDelayed(() -> {
                if (mKeyboardView != null) {
                    if (is_mode_calima)
                        mKeyboardView.bringUpFromBottom();
                    else {

                        connectCommand();
                    }
                }
            }, DELAY_TO_SHOW_KEYBOARD);
        });
    }

    /**
     * Checks the permission again at start time and shows a toast instead of starting when it is
     * missing.
     */
    private void startCamera() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraPreview.startCameraSource();
        } else {
            Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles first. If scanning is now off, the preview is stopped and nothing else happens.
     * Otherwise the recognizer is attached and the preview started.
     */
    private void setupCamera() {
        setupCameraView();
        if (!mKeyboardView.isCameraScanningActivated()) {
            mCameraPreview.stop();
            return;
        }
        mCameraPreview.setupCameraSource(setupTextRecognizer());
        startCamera();
    }

    /**
     * Create the TextRecognizer
     */
    private TextRecognizer setupTextRecognizer() {
        // Built only on the first call. checkDetectorOperational relies on mCameraPreview, which
        // setupCameraView has already created when setupCamera gets here.
        if (mTextRecognizer == null) {
            mTextRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
            mTextRecognizer.setProcessor(new OcrDetectorProcessor());
            mCameraPreview.checkDetectorOperational(mTextRecognizer);
        }
        return mTextRecognizer;
    }

    private void setupConnectButtonListener() {
        mKeyboardView.setConnectOnClickCallback(view -> connectCommand());
    }

    /**
     * Passed to the scan view's found animation in deviceFound, so the keyboard is put away once
     * that animation ends.
     */
    final OnAnimationDoneListener mHaveAnimatedDeviceFound = this::showConnectedAnimateDownAndRemoveKeyboard;

    /**
     * Each animation starts in the completion callback of the one before: information fades in,
     * the keyboard slides down, information fades out, and then basicWizardFinished runs.
     */
    private void showConnectedAnimateDownAndRemoveKeyboard() {
        mDeviceScanView.informationFadeInAndSlideUp(() -> {
            // now that the fade in is done configure the next step to run
            mKeyboardView.bringDownToBottom(() ->
                    mDeviceScanView.informationFadeOutAndSlideDown(() -> {
                        if (getPresenter() != null)
                            getPresenter().basicWizardFinished();
                    }));
        });
    }

    /**
     * Calima, Momento and Levante use the in-layout name view with the soft keyboard and pass the
     * entered name to setFanDescription. Every other type opens a rename dialog seeded with
     * oldName.
     */
    public void showPhoneKeyboardAndTypeInName(String oldName) {
        boolean is_mode_calima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean is_mode_momento = SharedPreferencesManager.getInstance().isDeviceTypeMomento();
        boolean is_mode_levante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();
        boolean is_mode_mev = SharedPreferencesManager.getInstance().isDeviceTypeMev();
        if (is_mode_calima || is_mode_momento || is_mode_levante) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            switchBottomFrameContent(mEnterDeviceNameView);
            mEnterDeviceNameView.showKeyboardAndEnterName(name -> {
                if (getPresenter() != null)
                    getPresenter().setFanDescription(name);
            });

        } else {
            ChangeDeviceNameDialog dialog = new ChangeDeviceNameDialog();
            dialog.setOldName(oldName);
            dialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
        }
    }

    /**
     * Receives a name as a string and forwards it to the presenter. Any exception is printed and
     * not rethrown.
     */
    @Override
    public void callback(String message) {
        try {
            if (getPresenter() != null)
                getPresenter().setFanDescription(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the top frame to half the screen height so the selection view below has room.
     */
    public void showProfessionalModeSelectionView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        switchBottomFrameContent(mProfessionalModeSelectionView);
        topLayout.getLayoutParams().height = (int) ScreenUtils.getYFromPercentage(getResources(), .5f, false);
        topLayout.requestLayout();
    }

    /**
     * Shows the professional completion view. Its shown-long-enough callback, set in onCreate,
     * then ends setup or matching.
     */
    public void setupComplete() {
        topLayout.getLayoutParams().height = (int) ScreenUtils.getYFromPercentage(getResources(), .5f, false);
        topLayout.requestLayout();
        switchBottomFrameContent(mProfessionalWizardCompleteView);
    }

    /**
     * A view can have only one parent, so the frame is cleared before the new child is added.
     */
    private void switchTopFrameContent(View view) {
        topLayout.removeAllViews();
        topLayout.addView(view);
    }

    private void switchBottomFrameContent(View view) {
        bottomFrame.removeAllViews();
        bottomFrame.addView(view);
    }

    /**
     * The found animation ends by calling mHaveAnimatedDeviceFound.
     */
    public void deviceFound() {
        if (mDeviceScanView != null)
            mDeviceScanView.foundDeviceStopScanningAnimation(mHaveAnimatedDeviceFound);
    }

    /**
     * Stops the scan and shows a dialog that can't be cancelled, offering retry, open the error
     * screen, or cancel.
     */
    public void deviceNotFound() {
        if (mDeviceScanView != null)
            mDeviceScanView.stopScanning();

        // set this to false so when the user accepts the dialog we can reset and the user can rescan.
        isConnectionInProgress = false;
        // Read before the dialog is built, and used by the button lambdas when they run.
        boolean is_CALIMA = SharedPreferencesManager.getInstance().isDeviceTypeCalima();

        AlertDialog.Builder alertBuilder = getAlertBuilder();


        alertBuilder.setMessage(R.string.device_not_found_message)
                .setPositiveButton(R.string.device_not_found_try_again, (dialog, which) -> {
                    if (getPresenter() != null) {

                        // For Calima, this restarts the scan and matches the current serial, and
                        // connect() runs for every other type.
                        if (is_CALIMA) {
                            if (mDeviceScanView != null)
                                mDeviceScanView.startScanning();
                            getPresenter().matchDevice(this, mKeyboardView.getSerialCode());
                        } else {
                            connect();
                        }
                    }
                })
                .setNegativeButton(R.string.device_not_found_resolve, (dialog, which) -> {
                    // FLAG_ACTIVITY_FORWARD_RESULT passes the error screen's result to whoever
                    // started this activity, and this activity then finishes.
                    Intent intent = new Intent(this, ConnectionErrorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();

                })
                .setNeutralButton(R.string.device_not_found_cancel, (dialog, which) -> {
                    boolean isZirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();
                    boolean isMev = SharedPreferencesManager.getInstance().isDeviceTypeMev();
                    if (isZirconia && isMev) {
                        dialog.dismiss();
                        finish();
                    } else {
                        // Re-enables the keyboard and camera button. With camera scanning on, the
                        // camera button click is repeated; Calima without the camera gets the
                        // information view back; other types finish.
                        mKeyboardView.fadeInToEnabled();
                        mKeyboardView.enableCameraButton();
                        if (mKeyboardView.isCameraScanningActivated()) {
                            mKeyboardView.fabCameraButtonClick();
                        } else if (is_CALIMA) {
                            switchTopFrameContent(mInformationView);
                        } else {
                            finish();
                        }
                        mKeyboardView.setConnectEnabled(true);
                        mKeyboardView.updatePulsating();

                    }
                })
                .setCancelable(false);

        // AlertDialog creates its buttons when it is shown, so getButton is only called after
        // show(); before that it returns null.
        final AlertDialog dialog = alertBuilder.create();

        dialog.show();

        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);


        // All three buttons get the same background and text colors from the wrapper resources.
        positive.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positive.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        negative.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negative.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        neutral.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        neutral.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));


    }

    /**
     * Shrinks the top frame and clears the bottom frame, then adds the first wizard step after
     * 1000 milliseconds. Exceptions in either part are printed and not rethrown.
     */
    public void showStandardModeSelectionView() {
        try {
            topLayout.getLayoutParams().height = (int) ScreenUtils.getYFromPercentage(getResources(), .5f, false);
            topLayout.requestLayout();
            bottomFrame.removeAllViews();

            new Handler().postDelayed(() -> {
                try {
                    bottomFrame.addView(mWallSwitchWizardStepView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 2 gets the extended-runtime text, 0 and 1 the multi text, 4 the heat distributor text,
     * 3 the basic text and 5 a fixed string. Any other value keeps the view's current text, and
     * the view is shown in every case.
     */
    public void setupComplete(int mode) {
        switch (mode) {
            case 2:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_wall_switch_extended_runtime_text));
                break;
            case 0:
            case 1:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_multi_text));
                break;
            case 4:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_heat_distributor_text));
                break;
            case 3:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_wall_switch_basic_text));
                break;
            case 5:
                bottomFrame.removeAllViews();
                mSetupCompleteView.setCompleteText("Momento setup successfully");
                break;
            default:
                break;
        }
        switchBottomFrameContent(mSetupCompleteView);
    }

    /**
     * Puts the brand name into the resource's format placeholder, formatted with the default
     * locale.
     */
    private String setupMessage(int stringId) {
        return String.format(Locale.getDefault(), getString(stringId), getString(R.string.brand_company_name));
    }

    /**
     * Reports RESULT_OK to the caller and closes the screen.
     */
    public void matchingFinished() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Stops scanning and the camera preview, and clears the flag so the first connectCommand after
     * resuming starts a connection instead of only clearing the flag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDeviceScanView != null)
            mDeviceScanView.stopScanning();

        if (mCameraPreview != null)
            mCameraPreview.stop();

        isConnectionInProgress = false;
    }

    /**
     * Stops scanning, releases the camera and drops view references, then unregisters from
     * EventBus before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (mDeviceScanView != null) {
            mDeviceScanView.stopScanning();
            mDeviceScanView = null;
        }

        if (mCameraPreview != null)
            mCameraPreview.release();
        mKeyboardView = null;
        mCameraPreview = null;
        mSetupCompleteView = null;
        mProfessionalModeSelectionView = null;
        mProfessionalWizardCompleteView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Request codes other than these two reach only the superclass handler.
        switch (requestCode) {

            case REQUEST_CODE_PERMISSION_CAMERA:
                handleCameraPermission(grantResults);
                break;
            case BLUETOOTH_PERMISSIONS_ALL:
                handleBluetoothPermissions(grantResults);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only the first grant result is checked. A denial shows a toast and closes the screen, and a
     * grant starts connecting.
     */
    private void handleBluetoothPermissions(@NonNull int[] grantResults) {
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            connectCommand();
        }
    }

    /**
     * Only the first grant result is checked; a grant toggles the camera on through setupCamera.
     */
    private void handleCameraPermission(@NonNull int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            setupCamera();
        else Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
    }

    /**
     * Once location is enabled, non-Calima types retry connecting. Calima instead waits for its
     * code to be entered.
     */
    @Subscribe
    public void onEvent(LocationEnabledEvent event) {
        if (!SharedPreferencesManager.getInstance().isDeviceTypeCalima()) {
            connectCommand();
        }
    }

    /**
     * Works as a toggle. Example: the first call sets the flag and connects, a second call while
     * the flag is still set only clears it, and a third call connects again. The location check
     * below API 31 returns before the flag is touched.
     */
    private void connectCommand() {
        // below API 31 the location service has to be enabled before connecting
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!VolutionUtils.isLocationEnabled(this)) {
                startRequestEnableLocationService();
                return;
            }
        }
        if (isConnectionInProgress) {
            isConnectionInProgress = false;
        } else {
            isConnectionInProgress = true;
            connect();
        }


    }

    /**
     * Calima checks the code, animates the active top view out, runs matchDevice when the
     * animation ends, and disables the keyboard meanwhile. Every other type matches at once.
     */
    private void connect() {
        //This is where our connection flow begins
        if (SharedPreferencesManager.getInstance().isDeviceTypeCalima()) {
            // Calima codes must be exactly 8 characters here, as matchDevice requires. "ABCD1234"
            // passes both.
            if (TextUtils.isEmpty(mKeyboardView.getSerialCode()) || mKeyboardView.getSerialCode().length() != 8) // empty or wrong-length code
            {
                Toast.makeText(mContext, getString(R.string.svara_empty_pin_error), Toast.LENGTH_LONG).show();
                isConnectionInProgress = false;
                return;
            }

            // The top frame shows the camera preview when scanning is on and the information view
            // otherwise, so the view being shown is the one animated.
            if (mKeyboardView.isCameraScanningActivated())
                this.mCameraPreview.animateTextDownAndFadeOut(() -> matchDevice());
            else
                this.mInformationView.animateTextDownAndFadeOut(() -> matchDevice());
            mKeyboardView.fadeOutToDisabled();
            mKeyboardView.disableCameraButton();
            mKeyboardView.setConnectEnabled(false);
        } else {
            matchDevice();
        }
    }

    /**
     * The device type flags decide which presenter match method runs.
     */
    private void matchDevice() {
        boolean is_mode_calima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean is_mode_sky = SharedPreferencesManager.getInstance().isDeviceTypeSky();
        boolean is_mode_zirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();
        boolean is_mode_mev = SharedPreferencesManager.getInstance().isDeviceTypeMev();
        boolean is_mode_hyper = SharedPreferencesManager.getInstance().isDeviceTypeHyper();
        boolean is_mode_xflp = SharedPreferencesManager.getInstance().isDeviceTypeXFLPPro();
        boolean is_mode_levante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if (is_mode_calima) {
            if (getPresenter() != null && mDeviceScanView != null) {
                // The code is checked again here because retry paths reach this method without
                // going through connect. For an 8-character code, substring(0, 8) returns the
                // whole code.
                if (!TextUtils.isEmpty(mKeyboardView.getSerialCode()) && mKeyboardView.getSerialCode().length() == 8) // not empty code
                {
                    switchTopFrameContent(mDeviceScanView);
                    getPresenter().matchDevice(AddBluetoothDeviceActivity.this, mKeyboardView.getSerialCode().substring(0, 8));
                } else {
                    Toast.makeText(mContext, getString(R.string.svara_empty_pin_error), Toast.LENGTH_LONG).show();
                }
            }
        } else {


            // The scan view goes into the top frame before matching starts. The checks run in
            // order, so Sky, Hyper and XFLP Pro take priority, and any type not listed falls
            // through to the Momento match.
            if (getPresenter() != null) {
                switchTopFrameContent(mDeviceScanView);
                if (is_mode_sky || is_mode_hyper || is_mode_xflp)
                    getPresenter().matchDeviceSky(this, "123");
                else if (is_mode_zirconia)
                    getPresenter().matchDeviceZirconia(this, "123");
                else if (is_mode_mev)
                    getPresenter().matchDeviceMEV(this, "123");
                else if (is_mode_levante)
                    getPresenter().matchDeviceLevante(this, "123");
                else
                    getPresenter().matchDeviceMomento(this, "123");
            }
        }
    }
}
