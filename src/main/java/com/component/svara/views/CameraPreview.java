package com.component.svara.views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import butterknife.BindView;

import com.component.svara.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.TextRecognizer;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.listeners.OnAnimationDoneListenerAdapter;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;
import com.selvitia.utils.views.CameraSourcePreview;

import java.io.IOException;

/**
 * Shows the back camera while a text recognizer reads the serial number off the unit. The camera
 * starts once the preview surface exists.
 */
public class CameraPreview extends BaseView implements SurfaceHolder.Callback {
    private static final String TAG = LogUtils.makeLogTag(CameraPreview.class);

    private static final int ANIMATION_DURATION_MILLIS = 1000;
    private static final int FINAL_TOP_MARGIN = 40;

    @BindView(R.id.cameraSourcePreview)
    CameraSourcePreview mCameraSourcePreview;

    private CameraSource mCameraSource;
    private boolean mSurfaceAvailable;
    private boolean mStartRequested;

    public CameraPreview(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(mContext, R.layout.camera_preview, null);
        setRootView(mRootView);
        getSurfaceView().getHolder().addCallback(this);
    }

    private SurfaceView getSurfaceView() {
        // CameraSourcePreview holds the surface the camera draws on as its only child.
        return (SurfaceView) mCameraSourcePreview.getChildAt(0);
    }

    /**
     * Builds the camera source that feeds the recognizer, replacing one built before.
     */
    public void setupCameraSource(TextRecognizer textRecognizer) {
        release();
        mCameraSource = new CameraSource.Builder(mContext.getApplicationContext(), textRecognizer)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1280, 1024)
                .setRequestedFps(2.0f)
                .setAutoFocusEnabled(true)
                .build();
    }

    /**
     * Starts the camera now if the surface exists, else as soon as it is created. Needs the
     * camera permission.
     */
    public void startCameraSource() {
        if (mCameraSource == null) {
            return;
        }
        mStartRequested = true;
        if (mSurfaceAvailable) {
            startIfRequested();
        }
    }

    private void startIfRequested() {
        if (!mStartRequested || mCameraSource == null) {
            return;
        }
        try {
            mCameraSource.start(getSurfaceView().getHolder());
            mStartRequested = false;
        } catch (IOException | RuntimeException e) {
            LogUtils.LOGE(TAG, "Could not start the camera", e);
            release();
        }
    }

    /**
     * The recognizer's native part is downloaded on first use; until then it reports not
     * operational. Low storage keeps the download from happening, which the user is told.
     */
    public boolean checkDetectorOperational(TextRecognizer textRecognizer) {
        if (textRecognizer.isOperational()) {
            return true;
        }
        LogUtils.LOGI(TAG, "Text recognizer dependencies are not yet available.");
        IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        boolean hasLowStorage = mContext.registerReceiver(null, lowStorageFilter) != null;
        if (hasLowStorage) {
            Toast.makeText(mContext, com.selvitia.utils.R.string.low_storage_error, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Moves the preview down by FINAL_TOP_MARGIN dp while fading it out, then calls the listener.
     */
    public void animateTextDownAndFadeOut(final OnAnimationDoneListener onAnimationDone) {
        float moveBy = ScreenUtils.convertDpToPixel(getResources(), FINAL_TOP_MARGIN);

        TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(),
                getTranslationY(), getTranslationY() + moveBy);
        translateAnimation.setDuration(ANIMATION_DURATION_MILLIS);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION_MILLIS);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(onAnimationDone));

        mRootView.startAnimation(animationSet);
    }

    public void stop() {
        mStartRequested = false;
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        mStartRequested = false;
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceAvailable = true;
        startIfRequested();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceAvailable = false;
    }
}
