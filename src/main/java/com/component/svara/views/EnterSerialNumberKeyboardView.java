/*
 * Lets the user type a device serial number, with a camera button and a connect control beside the
 * text field. A text watcher enables the connect frame and its label once the input is at least 8
 * characters long, and turns the label white. Below that length it disables them and turns the
 * label grey. The keyboard's Done action calls the stored ConnectButtonListener. Separate methods
 * slide, fade and dim the whole view, and fade the camera button in or out. init also keeps the
 * system UI hidden by calling hideSystemUI again on every system UI visibility change and every
 * click.
 */
package com.component.svara.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.listeners.ConnectButtonListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.listeners.OnAnimationDoneListenerAdapter;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.VolutionUtils;
import com.selvitia.utils.views.BaseView;

public class EnterSerialNumberKeyboardView extends BaseView {

    /**
     * Starts false and changes only through toggleCameraActivated, which also picks the matching
     * icon.
     */
    private  boolean cameraScanningActivated = false;

    @BindView(R.id.camera_scan_button)
    protected FloatingActionButton fabCameraButton;

    @BindView(R.id.keyboard_connect_frame)
    protected RelativeLayout connectFrame;

    @BindView(R.id.keyboard_connect_textView)
    protected TextView pulsatingTextView;

    @BindView(R.id.keyboard_view_serial_text)
    protected EditText mSerialInput;

    public EnterSerialNumberKeyboardView(Context context) {
        super(context);
    }

    public boolean isCameraScanningActivated() {
        return cameraScanningActivated;
    }

    /**
     * Used only by the Done action, so it must be set through setConnectButtonListener before the
     * user can press Done.
     */
    private ConnectButtonListener connectButtonListener;

    public EnterSerialNumberKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EnterSerialNumberKeyboardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(mContext, R.layout.serial_number_keyboard_view, null);
        setRootView(mRootView);

        setOnSystemUiVisibilityChangeListener(
                visibility -> hideSystemUI());

        // A tap anywhere on the view also hides the system UI again.
        setOnClickListener(v -> hideSystemUI());

        hideSystemUI();

        // Enable the connect button only once at least 8 characters have been entered
        mSerialInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only crossings of the threshold change state, because the enabled check uses the
                // label's current state. For example, typing the 8th character enables the control
                // and turns the label white, typing a 9th does nothing, and deleting back to 7
                // disables it and turns the label grey.
                if (mSerialInput.getText().length() >= 8) {
                    if (!pulsatingTextView.isEnabled()) {
                        setConnectEnabled(true);
                        updatePulsating();
                    }
                } else {
                    if (pulsatingTextView.isEnabled()) {
                        setConnectEnabled(false);
                        updatePulsating();
                    }
                }
            }
        });

        mSerialInput.setFocusable(true);
        mSerialInput.setFocusableInTouchMode(true);
        mSerialInput.setEnabled(true);
        // The Done key on the keyboard is labelled with the connect string, so pressing it stands
        // in for tapping the connect frame.
        mSerialInput.setImeActionLabel(mContext.getString(R.string.keyboard_connect_button), EditorInfo.IME_ACTION_DONE);

        mSerialInput.setOnEditorActionListener((v, actionId, ev) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    connectButtonListener.onClick();
            }
            // Returning false leaves the Done action unconsumed, so the system's default handling
            // still runs after the listener.
            return false;
        });
        InputMethodManager imm = (InputMethodManager)
                this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A forced show keeps the keyboard up as soon as the view is set up, and restartInput
        // refreshes the input connection.
        imm.showSoftInput(mSerialInput, InputMethodManager.SHOW_FORCED);
        imm.restartInput(mSerialInput);
    }

    public String getSerialCode() {
        // Returns an empty string rather than null when the field has not been bound.
        if (mSerialInput != null) {
            return mSerialInput.getText().toString();
        }

        return "";
    }

    public void setSerialCode(String serialCode) {
        if (mSerialInput != null) {
            mSerialInput.setText(serialCode);
        }
    }

    private void hideSystemUI() {
        VolutionUtils.setSystemUiVisibility(this);
    }

    public void toggleCameraActivated() {
        cameraScanningActivated = !cameraScanningActivated;

        int drawableId;
        // While scanning is active, the button shows the end icon. Otherwise it shows the start
        // icon.
        if (cameraScanningActivated) {
            drawableId = R.drawable.camera_end_icon;
        } else {
            drawableId = R.drawable.camera_start_icon;
        }
        fabCameraButton.setImageResource(drawableId);
    }

    public void setCameraOnClickCallback(View.OnClickListener onClickListener) {
        fabCameraButton.setOnClickListener(onClickListener);
    }

    public void fabCameraButtonClick() {
        // The click is simulated only when a listener has been installed, for example through
        // setCameraOnClickCallback.
        if (fabCameraButton.hasOnClickListeners()) {
            fabCameraButton.callOnClick();
        }
    }

    public void setConnectOnClickCallback(View.OnClickListener connectOnClickCallback) {
        connectFrame.setOnClickListener(connectOnClickCallback);
    }

    /**
     * The label's enabled state doubles as the watcher's record of whether connect is on. Outside
     * calls here therefore change which threshold crossings the watcher reacts to.
     */
    public void setConnectEnabled(boolean enabled) {
        pulsatingTextView.setEnabled(enabled);
        connectFrame.setEnabled(enabled);
        connectFrame.setClickable(enabled);
        connectFrame.setActivated(enabled);
    }

    public void updatePulsating() {
        // The colour follows the text length, not the enabled state, so after an outside call to
        // setConnectEnabled the two can differ.
        if (mSerialInput.getText().length() >= 8) {
            pulsatingTextView.setTextColor(SDKResourceHelper.getColor(mContext, R.color.white));
        } else {
            pulsatingTextView.setTextColor(SDKResourceHelper.getColor(mContext, R.color.grey));
        }
    }

    public void disableCameraButton() {
        // fillAfter keeps the button drawn fully transparent after 500 ms. Clicks are stopped
        // separately by making it non-clickable.
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setFillAfter(true);
        fabCameraButton.startAnimation(fadeOutAnimation);
        fabCameraButton.setClickable(false);
        fabCameraButton.setActivated(false);
    }

    public void enableCameraButton() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setFillAfter(true);
        fabCameraButton.startAnimation(fadeInAnimation);
        fabCameraButton.setClickable(true);
        fabCameraButton.setActivated(true);
    }

    public void bringUpFromBottom() {
        // Full opacity is set first so that a dimmed or faded view starts the slide-up fully
        // visible.
        setAlpha(1);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_from_bottom_keyboard);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        // Passing true makes both children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(slideUpAnimation);
        animationSet.addAnimation(fadeInAnimation);
        startAnimation(animationSet);
    }

    public void bringDownToBottom(OnAnimationDoneListener listener) {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down_to_bottom);
        slideDownAnimation.setFillAfter(true);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        fadeOutAnimation.setFillAfter(true);
        // Passing false keeps each loaded animation's own interpolator. fillAfter on the set and
        // on the children leaves the view off screen and transparent afterwards.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(slideDownAnimation);
        animationSet.addAnimation(fadeOutAnimation);
        // The caller's listener is wrapped in an adapter and attached to the whole set.
        animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(listener));
        startAnimation(animationSet);
    }

    public void fadeOutToDisabled() {
        setConnectEnabled(false);
        // The whole view dims to 30% opacity over 500 ms and stays dimmed because of fillAfter.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.3f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public void fadeInToEnabled() {
        setConnectEnabled(false);
        // Starts from the 30% opacity left by fadeOutToDisabled and returns to full opacity over
        // 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public void setConnectButtonListener(ConnectButtonListener connectButtonListener) {
        this.connectButtonListener = connectButtonListener;
    }
}
