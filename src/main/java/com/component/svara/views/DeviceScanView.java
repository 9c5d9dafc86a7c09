/*
 * Shows the device search screen: a layout chosen by device type, a scanning animation, and
 * chained fade and slide animations that end with the found product appearing. On attach the
 * content fades in and then the scan animation starts. foundDeviceStopScanningAnimation fades the
 * scan out, stops it and fades the product in. Each step passes the next one an
 * OnAnimationDoneListener, so the steps run one after another.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.R2;
import com.component.svara.animations.ScanningForDeviceAnimation;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.listeners.OnAnimationDoneListenerAdapter;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

@SuppressWarnings("WeakerAccess")
public class DeviceScanView extends BaseView {

	/**
	 * Length in ms of both the fade and the slide in informationFadeInAndSlideUp.
	 */
	private final int fadeInAndSlideUpDuration = 1000;
    /**
     * Start offset in ms of the slide, so the text has fully faded in before it starts to move.
     */
    private final int slideUpDelay = 1000;

    @BindView(R2.id.device_scan_information)
    protected TextView mInformationView;

	@BindView(R2.id.scanning_for_device_animation)
	protected ScanningForDeviceAnimation scanningForDeviceAnimation;

	@BindView(R2.id.device_scan_product)
	protected RelativeLayout mDeviceProduct;

	public DeviceScanView(Context context) {
		super(context);
	}

	public DeviceScanView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public DeviceScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init(Context context) {
		this.mContext = context;
		// The layout follows the stored device type, and the first matching check wins. Calima and
		// Levante share one layout, and any other type gets the mom layout.
		final boolean isCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
		final boolean isLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();
		final boolean isZirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();
		final boolean isSky = SharedPreferencesManager.getInstance().isDeviceTypeSky();
		final boolean isMev = SharedPreferencesManager.getInstance().isDeviceTypeMev();

		if (isCalima || isLevante) {
			mRootView = inflate(context, R.layout.device_scan_view, null);
		} else if (isSky) {
			mRootView = inflate(context, R.layout.device_scan_view_sky, null);
		} else if (isZirconia) {
			mRootView = inflate(context, R.layout.device_scan_view_zirconia, null);
		} else if (isMev) {
			mRootView = inflate(context, R.layout.device_scan_view_mev, null);
		} else {
			mRootView = inflate(context, R.layout.device_scan_mom_view, null);
		}

		// The image is looked up by id in whichever layout was inflated, so every layout needs a
		// view with this id or the next line fails on null.
		final ImageView animationBackground = mRootView.findViewById(R.id.fan_speed_animation_image_background);
		// The tint uses the zirconia module's colorPrimary for every device type.
		animationBackground.setColorFilter(getResources().getColor(com.component.zirconia.R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

		if(isZirconia) {
			// For Zirconia, the image itself also depends on the FCU flag stored in preferences.
			animationBackground.setImageResource(SharedPreferencesManager.getInstance().isDeviceTypeZirconiaFCU() ? R.drawable.ic_zirconia_device_fan : R.drawable.ic_zirconia_device_mzcu);
		}

		setRootView(mRootView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The scan animation starts only after the 1000 ms content fade-in ends, and this happens
		// on every attach.
		animateFadeIn(() -> scanningForDeviceAnimation.start());
	}

	@SuppressWarnings("unused")
	public void startScanning() {
		scanningForDeviceAnimation.start();
	}

	@SuppressWarnings("unused")
	public void stopScanning() {
		scanningForDeviceAnimation.stop();
	}

	/**
	 * The order is a 500 ms scan fade-out, a 100 ms pause, the stop, and then a 1000 ms product
	 * fade-in, so the listener fires about 1600 ms after this call.
	 */
	public void foundDeviceStopScanningAnimation(final OnAnimationDoneListener onAnimationDoneListener) {
		scanAnimationFadeOut(() -> {
			scanningForDeviceAnimation.stop();
			productFadeIn(onAnimationDoneListener);
		});
	}

	@SuppressWarnings("unused")
	public void informationFadeInAndSlideUp(final OnAnimationDoneListener onAnimationDoneListener) {
		mInformationView.setVisibility(View.INVISIBLE);
		mInformationView.setAlpha(0f);
		mInformationView.setText("Found your device");
		// 40 dp converted to pixels for the current density; the text starts this far below its
		// resting place.
		final float moveBy = ScreenUtils.convertDpToPixel(getResources(), 40);

		TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(),
				getTranslationY() + moveBy, getTranslationY());
		translateAnimation.setDuration(fadeInAndSlideUpDuration);
		// With the offset, the slide runs from 1000 to 2000 ms while the fade runs from 0 to 1000
		// ms, so the whole set lasts 2000 ms.
		translateAnimation.setStartOffset(slideUpDelay);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(fadeInAndSlideUpDuration);

		// false lets each child keep its own interpolator, and fill-after holds the final position
		// and alpha once the set ends.
		final AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setFillAfter(true);

		mInformationView.startAnimation(animationSet);

		animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(onAnimationDoneListener));
	}

	@SuppressWarnings("unused")
	public void informationFadeOutAndSlideDown(final OnAnimationDoneListener onAnimationDoneListener) {
		// Both parts run together over 500 ms with no offset, reversing the slide-up: the text
		// moves down 40 dp and fades to full transparency.
		final int fadeOutAndSlideDownDuration = 500;

		final float moveBy = ScreenUtils.convertDpToPixel(getResources(), 40);

		TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(),
				getTranslationY(), getTranslationY() + moveBy);
		translateAnimation.setDuration(fadeOutAndSlideDownDuration);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(fadeOutAndSlideDownDuration);

		final AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setFillAfter(true);

		mInformationView.startAnimation(animationSet);

		// Along with the caller's listener, the adapter gets a step that sets the text to GONE, so
		// it takes no layout space after fading.
		animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(() -> mInformationView.setVisibility(View.GONE), onAnimationDoneListener));
	}

	private void productFadeIn(final OnAnimationDoneListener onAnimationDoneListener) {
        mDeviceProduct.setVisibility(VISIBLE);
		final int duration = 1000;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(duration);

		final AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setFillAfter(true);

		mDeviceProduct.startAnimation(animationSet);
		animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(onAnimationDoneListener));
	}

	private void animateFadeIn(final OnAnimationDoneListener onAnimationDoneListener) {
		// The frame is looked up in the inflated layout on each call, so every layout variant
		// needs device_scan_content_frame.
		RelativeLayout relativeLayout = mRootView.findViewById(R.id.device_scan_content_frame);
		final int duration = 1000;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(duration);

		final AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setFillAfter(true);

		relativeLayout.startAnimation(animationSet);
		animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(onAnimationDoneListener));
	}

	private void scanAnimationFadeOut(final OnAnimationDoneListener onAnimationDoneListener) {
		final int duration = 500;
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(duration);
		// A Handler made with no arguments binds to the calling thread's looper, so this must run
		// on a looper thread such as the main thread.
		final Handler handler = new Handler();

		final AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		// Fill is enabled so the faded state holds after the set ends, instead of snapping back to
		// full opacity before the stop.
		animationSet.setFillEnabled(true);
		animationSet.setFillAfter(true);

		scanningForDeviceAnimation.startAnimation(animationSet);

		// The next step is posted 100 ms after the fade ends instead of running inside the
		// animation callback.
		animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(() -> handler.postDelayed(onAnimationDoneListener::onAnimationDone, 100)));
	}
}
