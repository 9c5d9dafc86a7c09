/*
 * Shows one stored zone's readings, ventilation profile, ventilation mode and play/pause/boost
 * state, and lets the user change them. The zone is loaded from ZirconiaDatabaseStorage by the
 * "position" extra and handed to the presenter, and initZoneView paints the views from that
 * ZoneItem. Clicks and EventBus events change the shared mZoneItem inside database transactions
 * and post events carrying the zone id. A CountDownTimer drives the on-screen countdown and asks
 * the presenter to reload the zone when it ends. Events arrive only while the activity is between
 * onResume and onPause.
 */
package com.component.zirconia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.BoostEvent;
import com.component.zirconia.event.CancelEvent;
import com.component.zirconia.event.ClickProfileEvent;
import com.component.zirconia.event.PauseEvent;
import com.component.zirconia.event.ShowSettingsEvent;
import com.component.zirconia.event.UpdateVentModeEvent;
import com.component.zirconia.event.UpdateVentilationProfileEvent;
import com.component.zirconia.fragments.BottomSheetFragment;
import com.component.zirconia.fragments.SelectVentModeFragment;
import com.component.zirconia.models.ZoneItem;
import com.component.zirconia.presenter.ZoneDetailsPresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.TimerView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// Activity class associated with Zone Details View.
@SuppressWarnings("WeakerAccess")
@RequiresPresenter(ZoneDetailsPresenter.class)
public class ZoneDetailsActivity extends BaseActivity<ZoneDetailsPresenter> implements GenericCallbackWithString {

    /**
     * Used both as the full length of the timer dial and as the unit that the global boost and
     * pause settings are multiplied by.
     */
    private static final int TIMER_LENGTH = Constants.MILLISECONDS_IN_HOUR;
    private static final String CELSIUS_SYMBOL = "°C";
    /**
     * The single running countdown, or null. startTimer replaces it, and cancelCountDown clears
     * it.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Index of the zone among the added zones. It is passed to the storage read, the presenter and
     * SelectVentModeFragment.
     */
    private int mPosition;
    ZoneItem mZoneItem;
    /**
     * Profile names in bottom-sheet list order, read by openProfile with the clicked position.
     * They are filled only in initZoneView, and only when a zone is loaded.
     */
    ArrayList<String> mProfileArray = new ArrayList<>();
    /**
     * Kept so openProfile can dismiss the sheet that opened it.
     */
    BottomSheetFragment mBottomSheetFragment;
    /**
     * Cached from the zone on each initZoneView. When false, the play, pause, boost, fan speed and
     * vent mode controls are disabled.
     */
    boolean isFCUPresent;

    // region Buttons

    @BindView(R.id.fill_layout)
    protected LinearLayout mFillLayout;
    @BindView(R.id.pause_layout)
    protected LinearLayout mPauseLayout;
    @BindView(R.id.boost_layout)
    protected LinearLayout mBoostLayout;
    @BindView(R.id.play)
    protected ImageView mPlayView;
    @BindView(R.id.pause)
    protected ImageView mPauseView;
    @BindView(R.id.boost)
    protected ImageView mBoostView;

    // endregion

    // region Main View
    @BindView(R.id.temperature_image)
    protected ImageView mTempImage;
    @BindView(R.id.temperature_value)
    protected TextView mTemperatureValue;
    @BindView(R.id.humidity_image)
    protected ImageView mHumidityImage;
    @BindView(R.id.humidity_value)
    protected TextView mHumidityValue;
    @BindView(R.id.mode_title)
    protected TextView mModeTitle;
    @BindView(R.id.co2_image)
    protected ImageView mCO2Image;
    @BindView(R.id.co2_value)
    protected ImageView mCO2Value;
    @BindView(R.id.mode_layout)
    protected LinearLayout mModeLayout;
    @BindView(R.id.root_layout)
    protected LinearLayout mRootLayout;
    @BindView(R.id.fan_speed_title)
    protected TextView mFanSpeedTitle;
    @BindView(R.id.mode_icon)
    protected ImageView mModeIcon;
    @BindView(R.id.timer_value)
    protected TextView mTimerValue;
    @BindView(R.id.timer)
    protected TimerView mTimerView;
    @BindView(R.id.timer_layout)
    protected RelativeLayout mTimerLayout;
    @BindView(R.id.vent_mode_title)
    protected TextView mVentModeTitle;
    @BindView(R.id.vent_mode_image)
    protected ImageView mVentModeImage;
    @BindView(R.id.fan_speed_layout)
    protected LinearLayout mFanSpeedLayout;

    // endregion

    public ZoneDetailsActivity() {
        super(R.layout.zone_details_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any view field is touched below. Otherwise mTimerLayout would
        // still be null.
        ButterKnife.bind(this);

        // Falls back to position 0 when the extra is missing.
        mPosition = getIntent().getIntExtra("position", 0);
        setupSettings();
        // The timer stays hidden until initZoneView finds an active timer on the zone.
        mTimerLayout.setVisibility(View.GONE);
        this.mZoneItem = ZirconiaDatabaseStorage.getInstance(this).readAddedZone(mPosition);
        getPresenter().updateZoneInfo(this.mZoneItem, mPosition);
    }

    @Override
    protected void onResume() {
        // The check prevents registering twice. Together with the unregister in onPause,
        // @Subscribe methods only run while the activity is in the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating views after the activity is gone.
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly. Nulling the field also makes the null check in onFinish skip the
     * cancel.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The intent is built for every item but started only for the humidity and CO2 choices,
        // with isHumidityOption telling the settings screen which threshold to edit. This needs
        // mZoneItem to be non-null.
        int id = item.getItemId();
        Intent intent = new Intent(ZoneDetailsActivity.this, ZoneThresholdSettingsActivity.class);
        intent.putExtra("zoneId", mZoneItem.getZoneId());

        if (id == R.id.action_humidity) {
            intent.putExtra("isHumidityOption", true);
            startActivity(intent);
        } else if (id == R.id.action_co2) {
            intent.putExtra("isHumidityOption", false);
            startActivity(intent);
        } else if (id == R.id.action_change_zone_name) {
            showChangeZoneNameView();
        }
        // Returns true for every item, so even ids not listed here count as handled.
        return true;
    }

    /**
     * Each applyMode* method tints exactly one of the play, pause and boost icons with
     * colorPrimary and the other two with primary_image_bg. applyClearModes tints all three with
     * primary_image_bg.
     */
    void applyModePauseActive() {
        mPlayView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mBoostView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mPauseView.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    void applyModePlay() {
        mPauseView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mBoostView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mPlayView.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    void applyModeBoost() {
        mPlayView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mPauseView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mBoostView.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    void applyClearModes() {
        mPlayView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mPauseView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
        mBoostView.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * If there is no zone, only the root layout is made visible. Otherwise every view is refreshed
     * from mZoneItem. It also runs again on each UpdateVentModeEvent.
     */
    public void initZoneView() {
        if (mZoneItem != null) {
            //Initial
            mToolbar.setTitle(mZoneItem.getZoneName());
            mToolbar.setTitleTextColor(Color.WHITE);
            // Builds a line such as "<current speed label>: <level label> 3" from the zone's fan
            // speed, using the default locale.
            mFanSpeedTitle.setText(String.format(Locale.getDefault(), "%s: %s %d", getResources().getString(R.string.LabelcurrentSpeed), getResources().getString(R.string.TextLvl), mZoneItem.getFanSpeed()));
            // One decimal place in the device locale, e.g. 21.46 becomes "21.5°C". A locale with a
            // comma separator shows "21,5°C".
            mTemperatureValue.setText(String.format(Locale.getDefault(), "%.1f%s", mZoneItem.getIntTemperature(), CELSIUS_SYMBOL));
            mHumidityValue.setText(String.format(Locale.getDefault(), "%.1f%%", mZoneItem.getIntHumidity()));

            int co2Value = mZoneItem.getIntCO2Value();
            // Maps the CO2 reading to a face. 0 shows no image, 1500 and above is sad, 1001 to
            // 1499 is average, and anything else (for example 800 or 1000) is smiley.
            if (co2Value == 0) {
                mCO2Value.setImageDrawable(null);
            } else if (co2Value >= 1500) {
                mCO2Value.setImageResource(R.drawable.ic_zirconia_sad_face);
            } else if (co2Value < 1500 && co2Value > 1000) {
                mCO2Value.setImageResource(R.drawable.ic_zirconia_average_face);
            } else {
                mCO2Value.setImageResource(R.drawable.ic_zirconia_smiley_face);
            }
            mCO2Value.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);

            // Set settings image color
            if (Utils.IsNightMode(this)) {
                // In night mode the three sensor icons are drawn through the NEGATIVE colour
                // matrix.
                mTempImage.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
                mHumidityImage.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
                mCO2Image.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
            }

            // Ventilation profile names, indexed by profile list position
            mProfileArray.add(getString(R.string.TextDefault));
            mProfileArray.add(getString(R.string.TextSleepingRoom));
            mProfileArray.add(getString(R.string.TextChildrenRoom));
            mProfileArray.add(getString(R.string.TextBathroom));
            mProfileArray.add(getString(R.string.TextLivingRoom));
            mProfileArray.add(getString(R.string.TextKitchen));
            mProfileArray.add(getString(R.string.TextHoliday));
            mProfileArray.add(getString(R.string.TextCellarHeatRecovery));
            mProfileArray.add(getString(R.string.TextCellarVentilation));
            mProfileArray.add(getString(R.string.TextSummerVentilation));

            // Maps the stored profile id to a title and icon. Unknown ids fall back to the default
            // profile.
            switch (mZoneItem.getVentilationProfile()) {
                case Constants.VENTILATION_PROFILE_DEFAULT:
                    mModeTitle.setText(getString(R.string.TextDefault));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_default);
                    break;
                case Constants.VENTILATION_PROFILE_SLEEPING_ROOM:
                    mModeTitle.setText(getString(R.string.TextSleepingRoom));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_sleeping_room);
                    break;
                case Constants.VENTILATION_PROFILE_CHILDREN_ROOM:
                    mModeTitle.setText(getString(R.string.TextChildrenRoom));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_children_room);
                    break;
                case Constants.VENTILATION_PROFILE_BATHROOM:
                    mModeTitle.setText(getString(R.string.TextBathroom));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_bathroom);
                    break;
                case Constants.VENTILATION_PROFILE_LIVING_ROOM:
                    mModeTitle.setText(getString(R.string.TextLivingRoom));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_living_room);
                    break;
                case Constants.VENTILATION_PROFILE_KITCHEN:
                    mModeTitle.setText(getString(R.string.TextKitchen));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_kitchen);
                    break;
                case Constants.VENTILATION_PROFILE_HOLIDAY:
                    mModeTitle.setText(getString(R.string.TextHoliday));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_holiday);
                    break;
                case Constants.VENTILATION_PROFILE_VENTILATION:
                    mModeTitle.setText(getString(R.string.TextCellarVentilation));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_cellar_ventilation);
                    break;
                case Constants.VENTILATION_PROFILE_HEAT_RECOVERY:
                    mModeTitle.setText(getString(R.string.TextCellarHeatRecovery));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_cellar_heat_recovery);
                    break;
                case Constants.VENTILATION_PROFILE_SUMMER_MODE:
                    mModeTitle.setText(getString(R.string.TextSummerVentilation));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_summer_mode);
                    break;
                default:
                    mModeTitle.setText(getString(R.string.TextDefault));
                    mModeIcon.setImageResource(R.drawable.ic_zirconia_default);
                    break;
            }
            mModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);

            // The ventilation mode is used as an index into the icon table. A mode at or past the
            // table length leaves the previous image in place.
            if (Constants.mVentilationModeIcon.length > mZoneItem.getVentilationMode()) {
                mVentModeImage.setImageResource(Constants.mVentilationModeIcon[mZoneItem.getVentilationMode()]);
            }
            mVentModeImage.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);

            // APPLY for Timer and Mode
            int playMode = mZoneItem.getPlayMode();
            // The stored timer is in seconds and is converted to milliseconds. The dial gets both
            // the full TIMER_LENGTH and the remaining time, and the text countdown restarts from
            // the remaining time.
            if (mZoneItem.isTimerActive()) {
                int time = mZoneItem.getTimer() * Constants.MILLISECONDS_IN_SECOND;
                mTimerView.update(TIMER_LENGTH, time);
                startTimer(time);
                mTimerLayout.setVisibility(View.VISIBLE);
            } else {
                mTimerView.stop();
                mTimerLayout.setVisibility(View.GONE);
            }

            // Play mode codes are 0 for play, 1 for pause and 2 for boost. Any other value tints
            // none of the icons.
            switch (playMode) {
                case 0: // PLAY
                    applyModePlay();
                    break;
                case 1: // PAUSE
                    applyModePauseActive();
                    break;
                case 2: // BOOST
                    applyModeBoost();
                    break;
                default:
                    applyClearModes();
                    break;
            }

            isFCUPresent = mZoneItem.isFCUPresent();
            // Disabled layouts do not react to taps, so their @OnClick handlers are not reached
            // without an FCU. The icons are dimmed to half alpha to show this.
            mFillLayout.setEnabled(isFCUPresent);
            mPlayView.setAlpha(isFCUPresent ? 1f : 0.5f);
            mPauseLayout.setEnabled(isFCUPresent);
            mPauseView.setAlpha(isFCUPresent ? 1f : 0.5f);
            mBoostLayout.setEnabled(isFCUPresent);
            mBoostView.setAlpha(isFCUPresent ? 1f : 0.5f);

            mFanSpeedLayout.setEnabled(isFCUPresent);
            mFanSpeedLayout.setAlpha(isFCUPresent ? 1f : 0.5f);

            mVentModeTitle.setEnabled(isFCUPresent);
            mVentModeImage.setEnabled(isFCUPresent);
        }

        mRootLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.mode_layout)
    void onModeCardClick() {
        // A fresh sheet is created on each click. Its choice comes back as a ClickProfileEvent.
        mBottomSheetFragment = new BottomSheetFragment(this);
        mBottomSheetFragment.show(getSupportFragmentManager(), mBottomSheetFragment.getTag());
    }

    @Subscribe
    public void openProfile(ClickProfileEvent event) {
        if (mBottomSheetFragment != null) {
            mBottomSheetFragment.dismiss();
            mBottomSheetFragment = null;
        }

        // The title and icon are looked up by the raw list position before it is remapped below.
        // mProfileArray and mVentProfileIcon must therefore follow the sheet's list order.
        mModeTitle.setText(mProfileArray.get(event.getPosition()));
        mModeIcon.setImageResource(Constants.mVentProfileIcon[event.getPosition()]);

        // List positions 7 to 10 map to negative profile ids
        int position = event.getPosition();
        // Positions matching the four *_POSITION constants are swapped for their profile ids.
        // Every other position is used as the profile id unchanged.
        switch (event.getPosition()) {
            case Constants.VENTILATION_PROFILE_HEAT_RECOVERY_POSITION: // CELLAR_HEAT_RECOVERY
                position = Constants.VENTILATION_PROFILE_HEAT_RECOVERY;
                break;
            case Constants.VENTILATION_PROFILE_VENTILATION_POSITION: // CELLAR_VENTILATION
                position = Constants.VENTILATION_PROFILE_VENTILATION;
                break;
            case Constants.VENTILATION_PROFILE_SUMMER_MODE_POSITION: // SUMMER_VENTILATION
                position = Constants.VENTILATION_PROFILE_SUMMER_MODE;
                break;
            case Constants.VENTILATION_PROFILE_WINTER_MODE_POSITION:
                position = Constants.VENTILATION_PROFILE_WINTER_MODE;
                break;
            default:
                break;
        }

        // Setting Zone Ventilation profile
        EventBus.getDefault().post(new UpdateVentilationProfileEvent(mZoneItem.getZoneId(), position));
        // The mapped id is posted, then the zone item is updated inside a transaction.
        // Update db and zoneitem class
        ZirconiaDatabaseStorage.getInstance(this).openTransaction();
        // The mapped id is stored, not the list position. This matches the ids that initZoneView
        // switches on.
        mZoneItem.setVentilationProfile(position);
        ZirconiaDatabaseStorage.getInstance(this).updateZoneItem(mZoneItem);
        ZirconiaDatabaseStorage.getInstance(this).closeTransaction();
    }

    @Subscribe
    public void updateVentilationMode(UpdateVentModeEvent event) {
        // Repaints the whole screen from mZoneItem instead of updating only the mode icon.
        initZoneView();
    }

    /**
     * Ticks every 100 ms. Any earlier timer is cancelled first, so only one countdown updates
     * mTimerValue.
     */
    private void startTimer(long duration) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(duration, 100) {
            @Override
            public void onTick(long l) {
                setTimeValue(l);
            }

            @Override
            public void onFinish() {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                // Once the time runs out, the presenter reloads the zone with the same item and
                // position.
                getPresenter().updateZoneInfo(mZoneItem, mPosition);
            }
        }.start();
    }

    private void setTimeValue(long time) {
        // Adds one second so the display rounds up. A tick at 59,999 ms remaining becomes 60,999
        // and shows 00:01:00 instead of 00:00:59.
        time += Constants.MILLISECONDS_IN_SECOND;
        // Each part gets a "0%d" pattern when below 10. For example, 3,725,000 ms gives 1 hour, 62
        // − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as "01:02:05". Hours are not capped,
        // so 25 hours shows as "25".
        String hours = TimeUnit.MILLISECONDS.toHours(time) < 10 ? "0%d" : "%d";
        String minutes = (TimeUnit.MILLISECONDS.toMinutes(time) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time))) < 10 ? "0%d" : "%d";
        String seconds = (TimeUnit.MILLISECONDS.toSeconds(time) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))) >= 10 ? "%d" : "0%d";
        // String.format here uses the default locale, unlike the formats in initZoneView, which
        // pass Locale.getDefault() explicitly.
        mTimerValue.setText(String.format(hours + ":" + minutes + ":" + seconds,
                TimeUnit.MILLISECONDS.toHours(time), TimeUnit.MILLISECONDS.toMinutes(time)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                (TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)))));
    }

    @OnClick(R.id.fill_layout)
    void onFillClick() {
        // Does nothing if the zone is already in play mode. Otherwise it stops the countdown and
        // hides the timer before posting the cancel.
        if (mZoneItem.getPlayMode() == 0) return;

        cancelCountDown();
        mTimerView.stop();
        mTimerLayout.setVisibility(View.GONE);

        applyModePlay();

        EventBus.getDefault().post(new CancelEvent(mZoneItem.getZoneId()));

        // The play mode and timer fields are reset inside a storage transaction.
        ZirconiaDatabaseStorage.getInstance(this).openTransaction();
        mZoneItem.setPlayMode(0);
        mZoneItem.setTimerActive(false);
        mZoneItem.setTimer(0);
        ZirconiaDatabaseStorage.getInstance(this).closeTransaction();
    }

    @OnClick(R.id.boost_layout)
    void onBoostClick() {
        // Does nothing if the zone is already boosting.
        if (mZoneItem.getPlayMode() == 2) return;

        applyModeBoost();

        mTimerLayout.setVisibility(View.VISIBLE);
        // The boost length is the global boost setting times TIMER_LENGTH, minus one second. The
        // same value drives the dial and the text countdown, and is stored in seconds.
        long time = SharedPreferencesManager.getInstance().getGlobalBoostValue() * TIMER_LENGTH;
        time -= Constants.MILLISECONDS_IN_SECOND;
        mTimerView.start(time);
        startTimer(time);

        // The BoostEvent is posted before the zone fields change.
        EventBus.getDefault().post(new BoostEvent(mZoneItem.getZoneId()));

        ZirconiaDatabaseStorage.getInstance(this).openTransaction();
        mZoneItem.setPlayMode(2);
        mZoneItem.setTimerActive(true);
        mZoneItem.setTimer((int) time / Constants.MILLISECONDS_IN_SECOND);
        ZirconiaDatabaseStorage.getInstance(this).closeTransaction();
    }

    @OnClick(R.id.pause_layout)
    void onPauseClick() {
        // Does nothing if the zone is already paused. The pause length is worked out the same way
        // as for boost, but from the global pause setting.
        if (mZoneItem.getPlayMode() == 1) return;

        applyModePauseActive();

        mTimerLayout.setVisibility(View.VISIBLE);
        long time = SharedPreferencesManager.getInstance().getGlobalPauseValue() * TIMER_LENGTH;
        time -= Constants.MILLISECONDS_IN_SECOND;
        mTimerView.start(time);
        startTimer(time);

        ZirconiaDatabaseStorage.getInstance(this).openTransaction();
        mZoneItem.setPauseActive(true);
        mZoneItem.setTimerActive(true);
        mZoneItem.setTimer((int) time / Constants.MILLISECONDS_IN_SECOND);
        mZoneItem.setPlayMode(1);
        ZirconiaDatabaseStorage.getInstance(this).closeTransaction();
        // Unlike boost, the PauseEvent is posted after the transaction is closed.
        EventBus.getDefault().post(new PauseEvent(mZoneItem.getZoneId()));
    }

    @OnClick(R.id.vent_mode_title)
    void onVentTitleClick() {
        ShowSelectVentModeDialog();
    }

    @OnClick(R.id.vent_mode_image)
    void onVentImageClick() {
        ShowSelectVentModeDialog();
    }

    /**
     * Offers two actions. Item 0 opens SelectVentModeFragment for this zone position, and item 1
     * asks the presenter to cancel the ventilation mode. The list dialog is dismissed after either
     * choice.
     */
    private void ShowSelectVentModeDialog() {
        final CharSequence[] dialogItems = {getString(R.string.TextSetVentilationMode), getString(R.string.TextCancelVentilationMode)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setItems(dialogItems, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            SelectVentModeFragment selectVentModeFragment = new SelectVentModeFragment(mPosition);
                            selectVentModeFragment.setCancelable(true);
                            selectVentModeFragment.show(getSupportFragmentManager(), selectVentModeFragment.getTag());
                            break;
                        case 1:
                            getPresenter().cancelVentilationMode(mZoneItem, mPosition);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                });

        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // AlertDialog creates its buttons only when shown, so the negative button can be styled
        // only after show().
        Button mButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        mButton.setBackgroundColor(getResources().getColor(R.color.dialog_btn_bg));
        mButton.setTextColor(getResources().getColor(R.color.dialog_btn_text_color));
    }

    @Subscribe
    public void showZoneSettings(ShowSettingsEvent event) {
        // Opens the same menu that onOptionsItemSelected handles.
        openOptionsMenu();
    }

    public void showChangeZoneNameView() {
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();
        changeDeviceNameDialog.setIsZoneView(true);
        // Pre-fills the dialog with the current toolbar title, or an empty string when there is
        // none.
        changeDeviceNameDialog.setOldName(mToolbar.getTitle() != null ? mToolbar.getTitle().toString() : "");
        changeDeviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    @Override
    public void callback(String zoneName) {
        if (getPresenter() != null) {
            // The presenter is told first, then the toolbar and the stored zone are updated. An
            // exception at any step is printed and swallowed, so later steps are skipped.
            try {
                getPresenter().setZoneName(mZoneItem.getZoneId(), zoneName);
                mToolbar.setTitle(zoneName);

                ZirconiaDatabaseStorage.getInstance(this).openTransaction();
                mZoneItem.setZoneName(zoneName);
                ZirconiaDatabaseStorage.getInstance(this).updateZoneItem(mZoneItem);
                ZirconiaDatabaseStorage.getInstance(this).closeTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
