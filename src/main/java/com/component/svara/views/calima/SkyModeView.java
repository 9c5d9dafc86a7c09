/*
 * Shows a device's Sky mode screen: a header with boost and pause toggles, a shared countdown
 * frame with a ring and time text, a current-trigger icon with fan speed, and a RecyclerView of
 * seven mode rows in a fixed order (timer, humidity, constant speed, light, air quality, airing,
 * pause). Device state comes from parameters of the device held by ACDeviceConnectionManager. A
 * row is drawn as SETTING_LINK when its flag is nonzero and as SETTING_LINK_WITH_ALPHA when it is
 * zero. User actions leave the view only as EventBus posts, while incoming SkyModeActiveEvent and
 * PauseTimeUpdateEvent rebuild the rows or restart the pause countdown. init must run first, then
 * setup or setup2 to create the header views and the adapter that the countdown, trigger and
 * row-update methods use; boost and pause draw in the same frame and ring, so starting a pause
 * clears the boost display.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.adapters.SkyModeRecyclerViewAdapter;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.PauseEvent;
import com.component.svara.events.PauseTimeUpdateEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.SkyAirQualityItemClicked;
import com.component.svara.events.SkyAiringItemClicked;
import com.component.svara.events.SkyConstantSpeedItemClicked;
import com.component.svara.events.SkyHumidityItemClicked;
import com.component.svara.events.SkyLightQualityItemClicked;
import com.component.svara.events.SkyModeActiveEvent;
import com.component.svara.events.SkyPauseItemClicked;
import com.component.svara.events.SkyTimerItemClicked;
import com.component.svara.utils.Constants;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SkyTimerView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.AutoResizeTextView;
import com.selvitia.utils.views.BaseView;
import com.selvitia.utils.views.CircularCountdownView;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkyModeView extends BaseView {

	private static final String TAG = "SkyModeView";
	/**
	 * Turns the minute values from PAUSE_TIME and from the stored pause setting into
	 * CountDownTimer milliseconds, e.g. 30 minutes becomes 1,800,000 ms.
	 */
	private static final long MILLISECONDS_IN_MINUTE = 60 * 1000L;
	/**
	 * 600,000 ms, the length startBoostAnimation counts down; with the ring factor 0.0006 used
	 * below it maps to exactly 360.
	 */
	private static final long BOOST_TIME = 10 * MILLISECONDS_IN_MINUTE;
	private static final String FORMAT = "%02d:%02d:%02d";

	/**
	 * Container that each setupHeader call appends a freshly inflated header to.
	 */
	@BindView(R.id.calima_multi_mode_header_frame) public FrameLayout mHeaderRootFrame;
	/**
	 * Gets its layout manager in init and its adapter from setup, setup2 or updateActiveRow.
	 */
	@BindView(R.id.multi_mode_recycler_view) protected RecyclerView mRecyclerView;

	/**
	 * These header views are looked up in setupHeader and stay null until it runs; only
	 * setCurrentTrigger checks for that, so every other method that touches them needs setup or
	 * setup2 to have run first.
	 */
	private RelativeLayout mCountDownFrame;
	private ToggleButton mPauseToggleButton;
	private ToggleButton mBoostToggleButton;
	/**
	 * One ring shared by the boost and pause countdowns; the two write its angle with the same
	 * factor.
	 */
	private CircularCountdownView mCircularCountDownView;
	private TextView mBoostTimeTextView;
	private TextView mPauseTimeTextView;
	private AutoResizeTextView mCurrentTriggerText;
	private ImageView mCurrentTriggerImage;
	private SkyModeRecyclerViewAdapter mAdapter;
	/**
	 * Always seven rows in the fixed order once built, so index 1 is humidity, 2 constant speed
	 * and 3 light; the fan speed methods at the end depend on those positions.
	 */
	private List<SkyModeRecyclerViewAdapter.Item> mDataSet;
	/**
	 * Rebuilt as a copy of mDataSet after every build. The ArrayList copy constructor copies
	 * references, so both lists hold the same Item objects and field edits made through mDataSet
	 * show in either list.
	 */
	private ArrayList<SkyModeRecyclerViewAdapter.Item> mDataSetSensorsDisabled;
	/**
	 * At most one boost timer is kept here; startBoostAnimationFrom cancels the previous one
	 * before storing a new one.
	 */
	private CountDownTimer mBoostCountDownTimer;
	/**
	 * Replaced in startPauseAnimationFrom and cancelled in abortPauseAnimation.
	 */
	private CountDownTimer mPauseCountDownTimer;

	/**
	 * Handed to every row. It swaps the adapter's list before posting SensorCheckedEvent, so the
	 * list already matches the new switch state when the event goes out.
	 */
	private final CompoundButton.OnCheckedChangeListener mSensorSwitchChangeListener = (switchButton, isSensorOn) -> {
		updateSensorSwitch(isSensorOn);
		EventBus.getDefault().post(new SensorCheckedEvent(isSensorOn));
	};

	public SkyModeView(Context context){
		super(context);
	}

	public SkyModeView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public SkyModeView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Runs on the main thread because checkPauseIsActive changes the pause toggle and creates a
	 * CountDownTimer.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PauseTimeUpdateEvent event) {
		checkPauseIsActive();
	}

	/**
	 * Must run before setup or setup2, since those use mRecyclerView and mHeaderRootFrame and the
	 * layout manager is set here.
	 */
	@Override
	public void init(Context context){
		mContext = context;
		mRootView = inflate(mContext, R.layout.multi_mode_view, null);
		// EventBus throws if the same subscriber is registered twice, so the guard lets init run
		// again on this view without failing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setRootView(mRootView);
		// LinearLayoutManager lays rows out vertically by default; a RecyclerView without a layout
		// manager shows nothing.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * The frame stays VISIBLE while the shrink plays and is set GONE only in onAnimationEnd. A
	 * frame that is already hidden therefore returns at the guard and is not animated a second
	 * time.
	 */
	private void boostAnimationScaleDown() {
		// to disable multiple onclicks
		if (mCountDownFrame.getVisibility() != VISIBLE){
			return;
		}
		Animation animBounce = AnimationUtils.loadAnimation(mContext, R.anim.scale_down_bounce);
		animBounce.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCountDownFrame.setVisibility(GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mCountDownFrame.startAnimation(animBounce);
	}

	/**
	 * Visibility is set before the animation starts, because a GONE view draws nothing and the
	 * bounce would not be seen.
	 */
	private void boostAnimationScaleUp() {
		Animation animBounce = AnimationUtils.loadAnimation(mContext, R.anim.scale_up_bounce);
		mCountDownFrame.setVisibility(VISIBLE);
		mCountDownFrame.startAnimation(animBounce);
	}

	/**
	 * Only asks the device to refresh SENSOR_DATA_TRIGGER2, with the request made on an IO thread.
	 * Both callbacks are empty, so nothing here reads the refreshed value or reports a failure.
	 */
	public void checkCurrentMode() {
		ACDeviceConnectionManager.getInstance()
				.getDevice()
				.updateParam(SkyDeviceParam.SENSOR_DATA_TRIGGER2.getName())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(response -> {
				}, error -> {
				});
	}

	/**
	 * Refreshes SENSOR_DATA_FAN_SPEED on an IO thread, then on the main thread reads the fan speed
	 * and the trigger byte from the device and updates the header icon and speed text. On error
	 * nothing changes. mCurrentTriggerImage and mCurrentTriggerText must already exist, so setup
	 * or setup2 has to have run.
	 */
	public void checkCurrentFanSpeed() {
		ACDeviceConnectionManager.getInstance()
				.getDevice()
				.updateParam(SkyDeviceParam.SENSOR_DATA_FAN_SPEED.getName())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(response -> {
					short fanspeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.SENSOR_DATA_FAN_SPEED.getName(), Short.class);
					// Only the remainder modulo 16 picks the icon. For example 0x15 (21) gives 5
					// and shows the airing icon. A negative byte keeps a negative remainder in
					// Java, e.g. -11 stays -11, and falls to the default branch.
					int current_trigger_press=ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.SENSOR_DATA_TRIGGER2.getName(), Byte.class)%16;
					switch(current_trigger_press) {
						case 0:
							mCurrentTriggerImage.setImageResource(R.drawable.constantspeed_icon);
							break;
						case 1:
							mCurrentTriggerImage.setImageResource(R.drawable.humidity_icon);
							break;

						case 2:
							mCurrentTriggerImage.setImageResource(R.drawable.light_icon);
							break;
						case 4:
							mCurrentTriggerImage.setImageResource(R.drawable.airqualitysensor);
							break;
						case 5:
							mCurrentTriggerImage.setImageResource(R.drawable.airing_icon);
							break;
						case 6:
							mCurrentTriggerImage.setImageResource(R.drawable.pause_icon);
							break;
						case 7:
							mCurrentTriggerImage.setImageResource(R.drawable.boost_icon);
							break;
						// Reached for 3, for 8 to 15 and for any negative remainder.
						default:
							mCurrentTriggerImage.setImageResource(R.drawable.timer_icon);
					}  //setting the speed
					// The speed follows a leading space with no space before the unit, e.g. 1200
					// shows " 1200RPM".
					mCurrentTriggerText.setText(" " + fanspeed + "RPM");

				}, error -> {
				});
	}


	/**
	 * Adds one second before formatting, so the display rounds up and never shows 00 s while time
	 * remains. For example 61,500 ms becomes 62,500 ms and shows "01 m 02 s", 50 ms shows "00 m 01
	 * s", and the full 600,000 ms shows "10 m 00 s".
	 */
	private void setBoostTime(long mBoostTimeInMilliSeconds){
		mBoostTimeInMilliSeconds=mBoostTimeInMilliSeconds+1000;
		String format = "%d m";
		String format2 = "%d s";
		// Minutes below 10 get a leading zero by prefixing the format, giving "05 m" rather than
		// "5 m".
		if (TimeUnit.MILLISECONDS.toMinutes(mBoostTimeInMilliSeconds) < 10)
		{
			format="0"+format;
		}
		// The seconds part is total seconds minus whole minutes, 0 to 59, and also gets a leading
		// zero below 10.
		if (TimeUnit.MILLISECONDS.toSeconds(mBoostTimeInMilliSeconds) -
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mBoostTimeInMilliSeconds))<10)
		{
			format2="0"+format2;
		}

		mBoostTimeTextView.setText(
				String.format(format+" "+format2, TimeUnit.MILLISECONDS.toMinutes(mBoostTimeInMilliSeconds),
						TimeUnit.MILLISECONDS.toSeconds(mBoostTimeInMilliSeconds) -
								TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mBoostTimeInMilliSeconds))
				));
	}

	/**
	 * Acts on the same mCountDownFrame as boostAnimationScaleDown, so a frame shown for boost can
	 * be shrunk here and the other way round.
	 */
	private void pauseAnimationScaleDown() {
		// to disable multiple onclicks
		if (mCountDownFrame.getVisibility() != VISIBLE){
			return;
		}
		Animation animBounce = AnimationUtils.loadAnimation(mContext, R.anim.scale_down_bounce);
		animBounce.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCountDownFrame.setVisibility(GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mCountDownFrame.startAnimation(animBounce);
	}

	/**
	 * Shares the frame with boostAnimationScaleUp. Calling either one replaces whatever animation
	 * the frame is running.
	 */
	private void pauseAnimationScaleUp() {
		Animation animBounce = AnimationUtils.loadAnimation(mContext, R.anim.scale_up_bounce);
		mCountDownFrame.setVisibility(VISIBLE);
		mCountDownFrame.startAnimation(animBounce);
	}

	/**
	 * 5,400,000 ms shows "1 h 30 m" and 59,999 ms shows "0 h 0 m". Values of 24 hours or more
	 * wrap back to 0 h.
	 */
	private void setPauseTime(long mPauseTimeInMilliSeconds){
		// Minutes are truncated, not rounded. 1,799,999 ms gives 29 in the minute part until the
		// next whole minute passes, and a value below one minute shows 0 m.
		final int minutes = (int) (mPauseTimeInMilliSeconds / MILLISECONDS_IN_MINUTE % 60);
		final int hours = (int) (mPauseTimeInMilliSeconds / Constants.MILLISECONDS_IN_HOUR % 24);
		mPauseTimeTextView.setText(String.format(hours+" h " +minutes+ " m"));
	}

	/**
	 * boostTime is in seconds and pauseTime in minutes. When either flag is set, the toggle is
	 * checked before its listener is attached, so restoring the saved state does not post a
	 * BoostEvent or PauseEvent. The header views are assigned to the fields here, and the trigger,
	 * countdown and boost/pause methods use them afterwards.
	 */
	private void setupHeader(boolean boostEnable , int boostTime, boolean pauseEnable, int pauseTime) {
		FrameLayout headerView = (FrameLayout) inflate(mContext, R.layout.sky_multi_mode_view_header, null);
		mCountDownFrame = headerView.findViewById(R.id.count_down_frame);
		mCircularCountDownView = headerView.findViewById(R.id.count_down_foreground);
		mPauseToggleButton = headerView.findViewById(R.id.pause_toggle_button);
		mBoostToggleButton = headerView.findViewById(R.id.boost_toggle_button);
		mBoostTimeTextView = headerView.findViewById(R.id.boost_time_text_view);
		mPauseTimeTextView = headerView.findViewById(R.id.pause_time_text_view);
		mCurrentTriggerImage = headerView.findViewById(R.id.current_trigger_image);

		// The plain labels stay until a countdown writes time into these views, and they are
		// written back when a countdown ends or is aborted.
		mBoostTimeTextView.setText(getResources().getString(R.string.TextModeBoost));
		mPauseTimeTextView.setText(getResources().getString(R.string.TextModePause));

		mCircularCountDownView.setVisibility(GONE);
		ImageView backgroundTimerImage = headerView.findViewById(R.id.count_down_background);
		// SRC_ATOP tints only the opaque pixels of the background ring image with countdown_color.
		backgroundTimerImage.setColorFilter(SDKResourceHelper.getColor(mContext,R.color.countdown_color), PorterDuff.Mode.SRC_ATOP);

		mCurrentTriggerText = headerView.findViewById(R.id.current_trigger_text);

		if(boostEnable) {
			mBoostToggleButton.setActivated(true);
			mBoostToggleButton.setChecked(true);
			// Seconds to milliseconds, e.g. 300 becomes 300,000 ms.
			startBoostAnimationFrom(boostTime * 1000);
		}

		// The toggle only posts the new state. The countdown itself starts only when something
		// outside calls startBoostAnimation or abortBoostAnimation.
		mBoostToggleButton.setOnCheckedChangeListener((toggleBoost, isChecked) -> {
			if (isChecked) {
				EventBus.getDefault().post(new BoostEvent(true));
			} else {
				EventBus.getDefault().post(new BoostEvent(false));
			}
		});
		if(pauseEnable){
			mPauseToggleButton.setActivated(true);
			mPauseToggleButton.setChecked(true);
			// Minutes to milliseconds, e.g. 30 becomes 1,800,000 ms. Because
			// startPauseAnimationFrom aborts the boost display, the pause countdown takes the
			// shared frame when both flags are set.
			startPauseAnimationFrom(pauseTime * 60 *1000);
			// Boost cannot be toggled while a pause is on; the pause listener and
			// countPauseDownFinish make it clickable again.
			mBoostToggleButton.setClickable(false);
		}

		// Checking posts PauseEvent(true) and locks boost. Unchecking posts PauseEvent(false),
		// unlocks boost and brings the boost countdown back if the device still reports boost
		// active.
		mPauseToggleButton.setOnCheckedChangeListener((togglePause, isChecked) -> {
			if (isChecked) {
				EventBus.getDefault().post(new PauseEvent(true));
				mBoostToggleButton.setClickable(false);

			} else {
				EventBus.getDefault().post(new PauseEvent(false));
				mBoostToggleButton.setClickable(true);
				checkBoostIsActive();
			}
		});
		// Each call appends another header, and the view fields then point at the newest one.
		mHeaderRootFrame.addView(headerView);
	}

	/**
	 * Subscribes to the same event type as the main-thread handler above, so both run for each
	 * PauseTimeUpdateEvent. This one uses EventBus's default mode, which runs on the thread that
	 * posted the event.
	 */
	@Subscribe
	public void onEvent(PauseTimeUpdateEvent event) {
		checkPauseIsActive();
	}

	/**
	 * Reads the pause flag and time from the device. When the flag is nonzero it restarts the
	 * pause countdown from the device's minutes. When the flag is zero it does nothing, so a pause
	 * countdown that is already running keeps going.
	 */
	public void checkPauseIsActive(){
		byte active = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PAUSE_ACTIVE.getName(), Byte.class);
		// Both values are signed bytes, so PAUSE_TIME is read as -128 to 127 minutes; 45 gives
		// 2,700,000 ms below.
		byte pause_time = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PAUSE_TIME.getName(), Byte.class);
		boolean pauseEnable = !(active == 0);
		if(pauseEnable){
			// Cancels the running pause timer first. startPauseAnimationFrom stores a new timer
			// without cancelling the old one, so without this step two timers would both write the
			// pause text.
			abortPauseAnimation();
			mPauseToggleButton.setActivated(true);
			// If the toggle was unchecked, setChecked(true) fires the listener attached in
			// setupHeader, which posts PauseEvent(true) and locks the boost toggle.
			mPauseToggleButton.setChecked(true);
			startPauseAnimationFrom(pause_time * MILLISECONDS_IN_MINUTE);
		}
	}

	/**
	 * Reads BOOST_ACTIVE and BOOST_FAN_TIME from the device. When boost is active it checks the
	 * toggle and restarts the boost countdown from the device's remaining seconds; when boost is
	 * off it leaves the display as it is.
	 */
	public void checkBoostIsActive(){
		byte active = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.BOOST_ACTIVE.getName(), Byte.class);
		short boost_time = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.BOOST_FAN_TIME.getName(), Short.class);
		boolean boostEnable = !(active == 0);
		if(boostEnable){
			mBoostToggleButton.setActivated(true);
			mBoostToggleButton.setChecked(true);
			// Seconds to milliseconds, e.g. 600 becomes 600,000 ms. startBoostAnimationFrom
			// cancels any earlier boost timer itself. If the toggle was unchecked,
			// setChecked(true) also posts BoostEvent(true) through its listener.
			startBoostAnimationFrom(boost_time * 1000);
		}
	}

	/**
	 * Builds the header and all seven rows from the flag arguments, unlike setup, which reads the
	 * row flags from the device. Every row gets zeros in its six int slots. The new adapter gets
	 * the unit before it is attached to the list.
	 */
	public void setup2(boolean boostEnable , int boostTime, boolean boostMax, boolean boostAutoOff, boolean pauseAutoon, int trigger1, int trigger2, int trigger3, int trigger4, int trigger5, int trigger6, int unit, int offsetTime, int offsetLightIntensity, int offsetTemperature, int offsetHumidity, int offsetAirquality, int offsetPmValue, boolean timerActive, boolean humidityActive, boolean constantSpeedActive, boolean lightQualityActive, boolean airQualityActive, boolean airingActive, boolean pauseActive, int pauseTime) {
		Log.d(TAG, String.format("MMView Setup"));
		System.out.println("The final value of active are =Boost active=="+boostEnable);
		System.out.println("The final value of active are =timer active=="+timerActive);
		System.out.println("The final value of active are =constant active=="+constantSpeedActive);
		System.out.println("The final value of active are =lightQualityActive active=="+lightQualityActive);
		System.out.println("The final value of active are =airQualityActive active=="+airQualityActive);
		System.out.println("The final value of active are =humidityActive active=="+humidityActive);
		System.out.println("The final value of active are =pauseActive active=="+pauseActive);
		// The header has to exist before the rows; it also restores the boost and pause countdowns
		// from the arguments.
		setupHeader(boostEnable , boostTime, pauseActive, pauseTime);
		mDataSet = new ArrayList<>();
		if(timerActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.timer_icon, getResources().getString(R.string.TextItemTimer), () -> TimerModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.timer_icon, getResources().getString(R.string.TextItemTimer), () -> TimerModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(humidityActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.humidity_icon, getResources().getString(R.string.TextItemHumidity), () -> HumidityModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.humidity_icon, getResources().getString(R.string.TextItemHumidity), () -> HumidityModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(constantSpeedActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.constantspeed_icon, getResources().getString(R.string.TextItemConstSpeed), () -> ConstantSpeedModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.constantspeed_icon, getResources().getString(R.string.TextItemConstSpeed), () -> ConstantSpeedModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(lightQualityActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.light_icon, getResources().getString(R.string.TextItemLightSens), () -> LightSensorClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.light_icon, getResources().getString(R.string.TextItemLightSens), () -> LightSensorClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(airQualityActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.airqualitysensor, getResources().getString(R.string.LabelAirQuality), () -> AirQualityViewClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.airqualitysensor, getResources().getString(R.string.LabelAirQuality), () -> AirQualityViewClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(airingActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.airing_icon, getResources().getString(R.string.LabelAiring), () -> AiringClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.airing_icon, getResources().getString(R.string.LabelAiring), () -> AiringClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(pauseActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.pause_icon, getResources().getString(R.string.TextModePause), () -> Pause(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.pause_icon, getResources().getString(R.string.TextModePause), () -> Pause(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}

		// Built after all seven rows are added, so the sensors-off list holds the same seven rows.
		mDataSetSensorsDisabled = new ArrayList<>(mDataSet);
		mAdapter = new SkyModeRecyclerViewAdapter(mContext,mDataSet);
		// The unit is set on the adapter before it is attached, so the first layout already uses
		// it.
		mAdapter.updateUnit(unit);
		mRecyclerView.setAdapter(mAdapter);
	}


	/**
	 * Builds the header from the boost and pause arguments, but decides whether each of the seven
	 * rows is dimmed from the device's function flags read below. trigger1 to trigger3 fill the
	 * first three int slots of every row.
	 */
	public void setup(boolean boostEnable , int boostTime, boolean boostMax, boolean boostAutoOff, boolean pauseAutoon, int trigger1, int trigger2, int trigger3, int trigger4, int trigger5, int trigger6, int unit, int offsetTime, int offsetLightIntensity, int offsetTemperature, int offsetHumidity, int offsetAirquality, int offsetPmValue, boolean timerActive, boolean humidityActive, boolean constantSpeedActive, boolean lightQualityActive, boolean airQualityActive, boolean airingActive, boolean pauseActive, int pauseTime) {
		Log.d(TAG, String.format("MMView Setup"));
		// Each flag byte counts as active when nonzero, so any nonzero value, including a negative
		// one, draws the row as SETTING_LINK.
		byte timeModes = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.class);
		byte humiFunction= ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(),Byte.class);
		byte constFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(),Byte.class);
		byte presenceFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(),Byte.class);
		byte presenceGasFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(),Byte.class);
		byte airingFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(),Byte.class);
		byte pauseFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PAUSE_ACTIVE.getName(),Byte.class);
		boolean timerActive1 = timeModes != 0;
		boolean humidityActive1 = humiFunction != 0;
		boolean constantSpeedActive1 = constFunction != 0;
		boolean lightQualityActive1 = presenceFunction != 0;
		boolean airQualityActive1 = presenceGasFunction != 0;
		boolean airingActive1 = airingFunction != 0;
		boolean pauseActive1 = pauseFunction != 0;
		// The header's pause state comes from the pauseActive argument, while the pause row below
		// follows the device's PAUSE_ACTIVE. The two can differ when the argument and the device
		// disagree.
		setupHeader(boostEnable , boostTime, pauseActive, pauseTime);
		mDataSet = new ArrayList<>();
		if(timerActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.timer_icon, getResources().getString(R.string.TextItemTimer), () -> TimerModeClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.timer_icon, getResources().getString(R.string.TextItemTimer), () -> TimerModeClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(humidityActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.humidity_icon, getResources().getString(R.string.TextItemHumidity), () -> HumidityModeClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.humidity_icon, getResources().getString(R.string.TextItemHumidity), () -> HumidityModeClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(constantSpeedActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.constantspeed_icon, getResources().getString(R.string.TextItemConstSpeed), () -> ConstantSpeedModeClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.constantspeed_icon, getResources().getString(R.string.TextItemConstSpeed), () -> ConstantSpeedModeClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(lightQualityActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.light_icon, getResources().getString(R.string.TextItemLightSens), () -> LightSensorClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.light_icon, getResources().getString(R.string.TextItemLightSens), () -> LightSensorClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(airQualityActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.airqualitysensor, getResources().getString(R.string.LabelAirQuality), () -> AirQualityViewClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.airqualitysensor, getResources().getString(R.string.LabelAirQuality), () -> AirQualityViewClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(airingActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.airing_icon, getResources().getString(R.string.LabelAiring), () -> AiringClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.airing_icon, getResources().getString(R.string.LabelAiring), () -> AiringClick(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(pauseActive1) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.pause_icon, getResources().getString(R.string.TextModePause), () -> Pause(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.pause_icon, getResources().getString(R.string.TextModePause), () -> Pause(), true, trigger1, trigger2, trigger3, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}

		mDataSetSensorsDisabled = new ArrayList<>(mDataSet);
		mAdapter = new SkyModeRecyclerViewAdapter(mContext,mDataSet);
		mAdapter.updateUnit(unit);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Rebuilds the rows on the main thread, because it replaces the RecyclerView's adapter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SkyModeActiveEvent event) {
		updateActiveRow();
	}

	/**
	 * Re-reads the seven function flags from the device and replaces mDataSet,
	 * mDataSetSensorsDisabled and the adapter. The trigger values given to setup are replaced by
	 * zeros. Items held by the old lists are dropped, so fan speeds set through the methods at the
	 * end are not carried over.
	 */
	public void updateActiveRow() {
		byte timeModes = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.TIME_FUNCTIONS_ACTIVE.getName(), Byte.class);
		byte humiFunction= ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.HUMIDITY_ACTIVE.getName(),Byte.class);
		byte constFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.CONSTANT_OPERATION_ACTIVE.getName(),Byte.class);
		byte presenceFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_ACTIVE.getName(),Byte.class);
		byte presenceGasFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PRESENCE_GAS_ACTIVE.getName(),Byte.class);
		byte airingFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.AUTOMATIC_CYCLES_ACTIVE.getName(),Byte.class);
		byte pauseFunction = ACDeviceConnectionManager.getInstance().getDevice().getParam(SkyDeviceParam.PAUSE_ACTIVE.getName(),Byte.class);
		boolean timerActive = timeModes != 0;
		boolean humidityActive = humiFunction != 0;
		boolean constantSpeedActive = constFunction != 0;
		boolean lightQualityActive = presenceFunction != 0;
		boolean airQualityActive = presenceGasFunction != 0;
		boolean airingActive = airingFunction != 0;
		boolean pauseActive = pauseFunction != 0;
		mDataSet = new ArrayList<>();
		if(timerActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.timer_icon, getResources().getString(R.string.TextItemTimer), () -> TimerModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.timer_icon, getResources().getString(R.string.TextItemTimer), () -> TimerModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(humidityActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.humidity_icon, getResources().getString(R.string.TextItemHumidity), () -> HumidityModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.humidity_icon, getResources().getString(R.string.TextItemHumidity), () -> HumidityModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(constantSpeedActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.constantspeed_icon, getResources().getString(R.string.TextItemConstSpeed), () -> ConstantSpeedModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.constantspeed_icon, getResources().getString(R.string.TextItemConstSpeed), () -> ConstantSpeedModeClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(lightQualityActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.light_icon, getResources().getString(R.string.TextItemLightSens), () -> LightSensorClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.light_icon, getResources().getString(R.string.TextItemLightSens), () -> LightSensorClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(airQualityActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.airqualitysensor, getResources().getString(R.string.LabelAirQuality), () -> AirQualityViewClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.airqualitysensor, getResources().getString(R.string.LabelAirQuality), () -> AirQualityViewClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(airingActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.airing_icon, getResources().getString(R.string.LabelAiring), () -> AiringClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.airing_icon, getResources().getString(R.string.LabelAiring), () -> AiringClick(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}
		if(pauseActive) {
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, R.drawable.pause_icon, getResources().getString(R.string.TextModePause), () -> Pause(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}else{
			mDataSet.add(new SkyModeRecyclerViewAdapter.Item(SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA, R.drawable.pause_icon, getResources().getString(R.string.TextModePause), () -> Pause(), true, 0, 0, 0, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
		}

		mDataSetSensorsDisabled = new ArrayList<>(mDataSet);
		// Unlike setup and setup2, no updateUnit call follows, so the new adapter keeps whatever
		// unit it starts with until setupUnit is called.
		mAdapter = new SkyModeRecyclerViewAdapter(mContext,mDataSet);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Scrolls to the top before swapping the data set. The Sky list has no sensor rows to drop,
	 * so the sensors-off list holds the same rows as mDataSet.
	 */
	public void updateSensorSwitch(boolean isSensorOn) {
		mRecyclerView.scrollToPosition(0);
		if (isSensorOn) {
			mAdapter.updateDataSet(mDataSet);
		} else {
			mAdapter.updateDataSet(mDataSetSensorsDisabled);
		}
	}

	/**
	 * Posts FanSpeedItemClicked with the ventilation type chosen by the switch state.
	 */
	private void BasicVentilationClick(boolean switchOn){
		if (switchOn){
			EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION));
		} else {
			EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF));
		}
	}

	/**
	 * Always posts the same SkyTimerView type, whatever the row's state. Each row handler below
	 * only posts an event and changes nothing in this view.
	 */
	private void TimerModeClick(){
		EventBus.getDefault().post(new SkyTimerItemClicked(SkyTimerView.SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF));
	}

	private void HumidityModeClick(){
		EventBus.getDefault().post(new SkyHumidityItemClicked());
	}

	private void ConstantSpeedModeClick(){
		EventBus.getDefault().post(new SkyConstantSpeedItemClicked());
	}

	private void LightSensorClick(){
		EventBus.getDefault().post(new SkyLightQualityItemClicked());
	}

	private void AirQualityViewClick(){
		EventBus.getDefault().post(new SkyAirQualityItemClicked());
	}

	private void AiringClick(){
		EventBus.getDefault().post(new SkyAiringItemClicked());
	}

	private void Pause(){
		EventBus.getDefault().post(new SkyPauseItemClicked());
	}

	/**
	 * mAdapter must exist, so one of setup, setup2 or updateActiveRow has to have run first.
	 */
	public void setupUnit(int unit) {
		mAdapter.updateUnit(unit);
	}

	/**
	 * Starts the full ten-minute boost from 600,000 ms.
	 */
	public void startBoostAnimation() {
		startBoostAnimationFrom(BOOST_TIME);

	}

	/**
	 * The angle and text are set before the frame scales up, so the first frame shows the full
	 * time. Every 100 ms tick redraws both the ring and the text. A running timer is cancelled
	 * before a new one replaces mBoostCountDownTimer, so only one drives the ring. CountDownTimer
	 * delivers ticks on the thread that created it, so this must run on the main thread.
	 */
	private void startBoostAnimationFrom(long boostTimeInMilliSeconds) {

		System.out.println("The boost function is called");

		// The ring angle is 0.0006 per millisecond, so 600,000 ms gives 360 and 300,000 ms gives
		// 180.
		setCircularCountDownViewAngle(boostTimeInMilliSeconds);
		setBoostTime(boostTimeInMilliSeconds);
		boostAnimationScaleUp();
		if (mBoostCountDownTimer != null) {
			mBoostCountDownTimer.cancel();
		}
		// A 100 ms interval keeps the ring moving smoothly. The timer's last tick can arrive
		// before zero, and onFinish then sets the angle to 0.
		mBoostCountDownTimer = new CountDownTimer(boostTimeInMilliSeconds, 100) {
			public void onTick(long millisUntilFinished) {
				setCircularCountDownViewAngle(millisUntilFinished);
			}

			public void onFinish() {
				countDownFinish();
			}
		};
		mBoostCountDownTimer.start();
	}

	/**
	 * Shrinks the frame, stops the boost timer and puts the plain label back. The toggle stays
	 * checked; unCheckBoostButton clears it separately.
	 */
	public void abortBoostAnimation() {
		boostAnimationScaleDown();
		if (mBoostCountDownTimer != null) {
			mBoostCountDownTimer.cancel();
		}
		mBoostTimeTextView.setText(getResources().getString(R.string.TextModeBoost));
	}

	/**
	 * If the toggle was checked, this fires its listener and posts BoostEvent(false).
	 */
	public void unCheckBoostButton() {
		mBoostToggleButton.setChecked(false);
	}

	/**
	 * Starts the pause from the minutes stored through SharedPreferencesManager, e.g. 30 becomes
	 * 1,800,000 ms.
	 */
	public void startPauseAnimation() {
		// The stored pause value is in minutes.
		startPauseAnimationFrom(SharedPreferencesManager.getInstance().getPauseValue() * MILLISECONDS_IN_MINUTE);
	}

	/**
	 * Takes over the shared frame for the pause. Callers that may already have a pause running
	 * must cancel it first, as checkPauseIsActive does through abortPauseAnimation, because the
	 * previous mPauseCountDownTimer is replaced here without being cancelled.
	 */
	private void startPauseAnimationFrom(long pauseTimeInMilliSeconds) {

		System.out.println("The pause function is called");
		// Stops the boost timer so its 100 ms ticks stop writing the shared ring, and restores the
		// boost label.
		abortBoostAnimation();
		setCircularPauseCountDownViewAngle(pauseTimeInMilliSeconds);
		pauseAnimationScaleUp();
		// Ticks every second and updates only the pause text. The ring keeps the angle set at the
		// start, e.g. 1080 for a 30-minute pause.
		mPauseCountDownTimer = new CountDownTimer(pauseTimeInMilliSeconds, 1000) {
			public void onTick(long millisUntilFinished) {
				setPauseTime(millisUntilFinished);
			}

			public void onFinish() {
				countPauseDownFinish();
			}
		};
		mPauseCountDownTimer.start();
	}

	/**
	 * Shrinks the frame, stops the pause timer and puts the plain label back. The toggle stays
	 * checked and boost stays locked until the toggle itself is cleared.
	 */
	public void abortPauseAnimation() {
		pauseAnimationScaleDown();
		if (mPauseCountDownTimer != null) {
			mPauseCountDownTimer.cancel();
		}
		mPauseTimeTextView.setText(getResources().getString(R.string.TextModePause));
	}

	/**
	 * If the toggle was checked, this fires its listener, which posts PauseEvent(false), unlocks
	 * boost and rechecks the device's boost state.
	 */
	public void unCheckPauseButton() {
		mPauseToggleButton.setChecked(false);
	}

	/**
	 * Shared by the start and every tick of the boost countdown, so the ring and the boost text
	 * always change together.
	 */
	private void setCircularCountDownViewAngle(long currentTimeInMilliSeconds) {
		mCircularCountDownView.setAngle(0.0006f * currentTimeInMilliSeconds);
		setBoostTime(currentTimeInMilliSeconds);
	}

	/**
	 * Same factor as the boost ring, so a 90-minute pause (5,400,000 ms) is passed as 3240, well
	 * past one full turn.
	 */
	private void setCircularPauseCountDownViewAngle(long currentTimeInMilliSeconds) {

		mCircularCountDownView.setAngle(0.0006f * currentTimeInMilliSeconds);
		setPauseTime(currentTimeInMilliSeconds);
	}

	/**
	 * Runs when the boost timer reaches zero. It empties the ring, restores the label, clears the
	 * toggle and shrinks the frame.
	 */
	private void countDownFinish() {
		mCircularCountDownView.setAngle(0);
		mBoostTimeTextView.setText(getResources().getString(R.string.TextModeBoost));
		// Clearing the toggle fires its listener, so the end of a countdown posts
		// BoostEvent(false).
		mBoostToggleButton.setChecked(false);
		boostAnimationScaleDown();
	}

	/**
	 * Unchecking the pause toggle fires its listener, which posts PauseEvent(false), re-enables
	 * boost and calls checkBoostIsActive. The direct call after it then runs that check a second
	 * time, and its countdown takes the place of the first.
	 */
	private void countPauseDownFinish() {
		mCircularCountDownView.setAngle(0);
		mPauseTimeTextView.setText(getResources().getString(R.string.TextModePause));
		mBoostToggleButton.setClickable(true);
		mPauseToggleButton.setChecked(false);
		pauseAnimationScaleDown();
		checkBoostIsActive();
	}

	/**
	 * Sets the header icon from a trigger code and shows the speed as, e.g., " 950RPM". Codes 3,
	 * anything above 7 and negatives show the timer icon. Unlike checkCurrentFanSpeed, the code is
	 * used as given, with no modulo 16.
	 */
	public void setCurrentTrigger(int currentTrigger,int speed) {
		// Both header views are created in setupHeader, so calls made before setup or setup2 do
		// nothing.
		if (mCurrentTriggerText != null) {
			switch(currentTrigger) {
				case 0:
					mCurrentTriggerImage.setImageResource(R.drawable.constantspeed_icon);
					break;
				case 1:
					mCurrentTriggerImage.setImageResource(R.drawable.humidity_icon);
					break;

				case 2:
					mCurrentTriggerImage.setImageResource(R.drawable.light_icon);
					break;
				case 4:
					mCurrentTriggerImage.setImageResource(R.drawable.airqualitysensor);
					break;
				case 5:
					mCurrentTriggerImage.setImageResource(R.drawable.airing_icon);
					break;
				case 6:
					mCurrentTriggerImage.setImageResource(R.drawable.pause_icon);
					break;
				case 7:
					mCurrentTriggerImage.setImageResource(R.drawable.boost_icon);
					break;
				default:
					mCurrentTriggerImage.setImageResource(R.drawable.timer_icon);
			}

			//setting the value of speed here
			mCurrentTriggerText.setText(" " + speed + "RPM");

		}
	}

	/**
	 * Sets the fan speed on row 1, the humidity row in the fixed order, and dims row 2, the
	 * constant-speed row. mDataSet must already be built, and the next rebuild replaces these
	 * items.
	 */
	public void basicVentilationFanSpeedChanged(int speed) {
		mDataSet.get(1).fanSpeed = speed;
		mDataSet.get(2).type = SkyModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK_WITH_ALPHA;
		// Redraws every row. The sensors-off list holds the same Item objects, so it shows the
		// change as well.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Writes the speed to row 2, the constant-speed row in the fixed order.
	 */
	public void sensedPresenceFanSpeedChanged(int speed) {
		mDataSet.get(2).fanSpeed = speed;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Writes the speed to row 3, the light row in the fixed order.
	 */
	public void sensedHumidityFanSpeedChanged(int speed) {
		mDataSet.get(3).fanSpeed = speed;
		mAdapter.notifyDataSetChanged();
	}

}
