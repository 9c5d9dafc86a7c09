/*
 * Collects the device security key, either typed or read from a QR or Code 128 scan, and passes
 * the device id and key to the activity's OnConnectToDeviceClickListener. Scans arrive as
 * ScannedCodeEvent over EventBus, which is registered only between onStart and onStop. Each code
 * is expected as "id;key". The camera follows the toggle button. Checking it asks for permission,
 * builds the detector, and shows and starts the preview. Unchecking it, pausing the fragment or a
 * successful scan stops the camera. The activity drives showWrongDeviceCredentialsMessage and
 * setNumberOfDevices.
 */
package com.component.kinetic.fragment.magnaInstallation;

import static com.selvitia.utils.utils.LogUtils.LOGE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.event.ScannedCodeEvent;
import com.component.kinetic.listener.OnConnectDirectlyClickListener;
import com.component.kinetic.listener.OnConnectToDeviceClickListener;
import com.component.kinetic.utils.BarcodeTrackerFactory;
import com.component.kinetic.view.CameraPreview;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.ConnectionUtils;
import com.selvitia.utils.utils.KeyboardUtils;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.utils.VolutionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityKeyFragment extends InstallationBaseFragment {

    /**
     * Matched as substrings of error text in InstallationBaseFragment.showErrorMessage(String),
     * which is why they are public.
     */
    public static final String MESSAGE_TIMEOUT = "timeout";
    public static final String MESSAGE_WRONG_SECRET_KEY = "bad_record_mac";

    private static final String TAG = LogUtils.makeLogTag(SecurityKeyFragment.class);
    /**
     * Must match the code checked in handleAppPermissions, or a granted permission is reported as
     * not granted.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 123;
    @BindView(R.id.securityKeyInputLayout)
    protected TextInputLayout securityKeyInputLayout;
    @BindView(R.id.securityKeyEditText)
    protected TextInputEditText securityKeyEditText;
    @BindView(R.id.deviceFoundTitle)
    protected TextView deviceFoundTitle;
    @BindView(R.id.errorMessageTextView)
    protected TextView errorMessageTextView;
    @BindView(R.id.cameraPreview)
    protected CameraPreview cameraPreview;
    @BindView(R.id.cameraIconToggleButton)
    protected ToggleButton cameraIconToggleButton;
    /**
     * Built lazily once and reused each time the camera is set up again.
     */
    private BarcodeDetector mBarcodeDetector;
    /**
     * Starts empty and changes only on a successful scan, so a key typed by hand is sent with an
     * empty device id.
     */
    private String mDeviceId = "";
    /**
     * Overwritten from the edit text on every connect attempt, so the edit text is the real source
     * of the key.
     */
    private String mSecurityKey = "";
    /**
     * Application context captured in onStart; the barcode detector and the permission toasts use
     * it.
     */
    private Context mContext;

    /**
     * Set in onAttach only when the activity implements the interface; while null, connecting does
     * nothing.
     */
    private OnConnectToDeviceClickListener mOnConnectToDeviceClickListener;
    /**
     * Same rule: while null, tapping the "connect directly" link does nothing.
     */
    private OnConnectDirectlyClickListener mOnConnectDirectlyClickListener;

    public SecurityKeyFragment() {
        super(R.layout.fragment_magna_setup_security_key);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        if (activity instanceof OnConnectToDeviceClickListener) {
            mOnConnectToDeviceClickListener = (OnConnectToDeviceClickListener) activity;
        }

        if (activity instanceof OnConnectDirectlyClickListener) {
            mOnConnectDirectlyClickListener = (OnConnectDirectlyClickListener) activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; scan events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
        mContext = requireActivity().getApplicationContext();
        VolutionUtils.checkGooglePlayServicesAvailability(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the setup calls below, which use the bound views.
        ButterKnife.bind(this, view);

        setupCameraButton();
        setupInputField();
    }

    private void setupCameraButton() {
        // In night mode the icon drawable is color-inverted with the NEGATIVE matrix.
        if (ScreenUtils.IsNightMode(requireContext())) {
            cameraIconToggleButton.getButtonDrawable()
                    .setColorFilter(new ColorMatrixColorFilter(ScreenUtils.NEGATIVE));
        }
        // Set before the listener is attached, so this reset does not trigger stopCamera.
        cameraIconToggleButton.setChecked(false);
        cameraIconToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Hides the keyboard before the preview opens.
                KeyboardUtils.hide(securityKeyEditText);
                openCamera();
            } else {
                stopCamera();
            }
        });
    }

    private void setupInputField() {
        // Also runs after every edit, so any error is cleared as soon as the user types.
        resetErrorState();

        securityKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                resetErrorState();
            }
        });

        // The Done key hides the preview and runs the same checks as the connect button; returning
        // true consumes the action.
        securityKeyEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                cameraPreview.setVisibility(View.GONE);
                onSecurityKeyEntered();
                return true;
            }
            return false;
        });

        KeyboardUtils.show(securityKeyEditText);
    }

    /**
     * The input layout's error is only a marker: " " elsewhere puts the field in error state with
     * no text, while the real text goes to errorMessageTextView; "" clears it.
     */
    private void resetErrorState() {
        securityKeyInputLayout.setErrorEnabled(true);
        securityKeyInputLayout.setError("");
        errorMessageTextView.setVisibility(View.GONE);
    }

    private void openCamera() {
        askCameraPermission();
    }

    /**
     * Delivered on the main thread so it can touch views. Example: "ABC;123" splits into two parts
     * and is accepted. "ABC;" splits into ["ABC"], because split drops trailing empty strings, so
     * it shows the toast. Parts after the second are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScannedCodeEvent event) {
        String message = event.getScannedCode();
        // A valid code holds the device id and the security key separated by ';'
        if (!TextUtils.isEmpty(message) && message.contains(";") && message.split(";").length > 1) {
            processSuccessfulCode(event);
        } else {
            showToast(R.string.qr_code_not_correct);
        }
    }

    /**
     * The key is written into the edit text because connectToAp reads it back from there. A scan
     * connects directly, without the Wi-Fi checks done in onSecurityKeyEntered.
     */
    private void processSuccessfulCode(ScannedCodeEvent event) {
        String[] scannedCodeValues = event.getScannedCode().split(";");
        mDeviceId = scannedCodeValues[0];
        mSecurityKey = scannedCodeValues[1];
        securityKeyEditText.setText(mSecurityKey);
        stopCamera();
        connectToAp();
    }

    /**
     * Reached from the connect button through the binding class and from the Done key.
     */
    @OnClick(R.id.connect)
    public void onSecurityKeyEntered() {
        if (!ConnectionUtils.isWiFiAvailable(getActivity())) {
            showAlertView(R.string.connection_alert_title, R.string.connection_alert_message);
        } else if (!ConnectionUtils.isNetworkConnected(requireActivity())) {
            showAlertView(R.string.device_disconnected_alert_title, R.string.device_disconnected_alert_message);
        } else {
            connectToAp();
        }
    }

    /**
     * An empty key shows the inline error and never calls the listener.
     */
    private void connectToAp() {
        mSecurityKey = securityKeyEditText.getText().toString();
        if (TextUtils.isEmpty(mSecurityKey)) {
            securityKeyInputLayout.setError(" ");
            errorMessageTextView.setVisibility(View.VISIBLE);
            errorMessageTextView.setTextColor(Color.RED);
            errorMessageTextView.setText(getString(R.string.security_key_is_empty_error));
        } else {
            if (mOnConnectToDeviceClickListener != null) {
                mOnConnectToDeviceClickListener.onConnectToDeviceClicked(mDeviceId, mSecurityKey);
            }
        }
    }

    /**
     * Only when visible, it builds red "not correct" text, black "or try" text and a clickable
     * "connect directly" part. LinkMovementMethod is needed for the ClickableSpan to receive taps.
     */
    public void showWrongDeviceCredentialsMessage() {
        if (isVisible()) {
            securityKeyInputLayout.setError(" ");
            errorMessageTextView.setVisibility(View.VISIBLE);

            SpannableStringBuilder
                    message = new SpannableStringBuilder();
            message.append(setupSpannableString(R.string.password_id_not_correct_message, Color.RED));
            message.append(setupSpannableString(R.string.or_try_message, Color.BLACK));
            message.append(createClickableMessage(R.string.connecting_directly_message));

            errorMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            errorMessageTextView.setText(message, TextView.BufferType.SPANNABLE);
            Linkify.addLinks(errorMessageTextView, Linkify.ALL);
        }
    }

    /**
     * Colors the whole resource string with a single span.
     */
    private SpannableString setupSpannableString(int messageId, int color) {
        final String text = getResources().getString(messageId);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * The span covers the whole text. A tap calls the direct-connect listener if one is set, and a
     * failure to attach the span is logged while the plain text is still returned.
     */
    private SpannableString createClickableMessage(int messageId) {
        final String text = getResources().getString(messageId);

        SpannableString spannableString = new SpannableString(text);

        try {
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (mOnConnectDirectlyClickListener != null) {
                        mOnConnectDirectlyClickListener.onConnectDirectlyClicked();
                    }
                }
            }, 0, text.length(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            LOGE(TAG, "createClickableMessage", e);
        }

        return spannableString;

    }


    /**
     * The count both picks the plural form and fills the format placeholder, so 3 yields that
     * locale's plural text containing 3.
     */
    public void setNumberOfDevices(int devicesNumber) {
        deviceFoundTitle.setText(getResources().getQuantityString(R.plurals.numberOfDevicesAvailable,
                devicesNumber, devicesNumber));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview only if the toggle is still checked and the view has not been
        // released.
        if (cameraIconToggleButton.isChecked() && cameraPreview != null) {
            startCamera();
        }
    }

    /**
     * Checks the permission again before starting; without it, a toast is shown and the camera
     * stays off.
     */
    private void startCamera() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPreview.startCameraSource();
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
    }

    private void askCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupCamera();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * If the rationale should be shown, an explanation dialog appears first and its confirm action
     * makes the request. Otherwise the system request is made directly.
     */
    private void requestCameraPermission() {
        final String[] camera = new String[]{Manifest.permission.CAMERA};
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(camera, REQUEST_CODE_PERMISSION_CAMERA);
        } else {
            AlertManager alertActionManager = new AlertManager(requireActivity());
            alertActionManager.showAlertDialog(getString(R.string.app_name),
                    getResources().getString(R.string.permission_camera_rationale), () -> {
                        requestPermissions(camera, REQUEST_CODE_PERMISSION_CAMERA);
                    });
        }
    }

    /**
     * Checking the toggle fires its listener only when the state changes, so this does not
     * re-enter openCamera. The detector is attached before the preview is shown and started.
     */
    private void setupCamera() {
        cameraIconToggleButton.setChecked(true);
        BarcodeDetector detector = setupBarcodeDetector();
        cameraPreview.setupCameraSource(detector);
        cameraPreview.setVisibility(View.VISIBLE);
        startCamera();
    }

    private BarcodeDetector setupBarcodeDetector() {
        // The multi-processor uses the factory to create a separate tracker for each detected barcode.

        if (mBarcodeDetector == null) {
            // QR and Code 128 are combined as bit flags, so either format is detected.
            mBarcodeDetector = new BarcodeDetector.Builder(mContext).setBarcodeFormats(Barcode.QR_CODE | Barcode.CODE_128).build();
            BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory();
            mBarcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());
        }

        return mBarcodeDetector;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, such as from an interrupted request, goes to the "not granted"
        // toast.
        if (grantResults.length == 1) {
            handleAppPermissions(requestCode, grantResults);
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void handleAppPermissions(int requestCode, int[] grantResults) {
        // Both the request code and the single result must match for the camera to be set up.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCamera();
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera and unchecks the toggle whenever the fragment leaves the foreground.
        stopCamera();
    }

    private void stopCamera() {
        // Guards against views that are missing, such as cameraPreview, which onDestroy sets to
        // null.
        if (cameraPreview != null && cameraIconToggleButton != null) {
            cameraIconToggleButton.setChecked(false);
            cameraPreview.setVisibility(View.GONE);
            cameraPreview.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the preview's camera resources once, then drops the reference so later calls
        // skip it.
        if (cameraPreview != null) {
            cameraPreview.release();
            cameraPreview = null;
        }
        mSecurityKey = null;
        mDeviceId = null;
    }

}
