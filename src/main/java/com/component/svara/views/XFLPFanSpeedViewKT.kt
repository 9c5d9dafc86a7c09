/*
 * Shows fan settings as up to three discrete sliders above a fan animation, in one of three modes
 * chosen by the settings object passed to setup. Each mode sets the sliders' bounds and starting
 * values, labels them, sizes the settings area against the screen and picks one of five animation
 * GIFs from the current value. While a slider is dragged, only the animation and the slider's text
 * change. On release, the mode's values go into an Rx PublishSubject whose one current subscriber
 * posts them to the default EventBus, and the live-testing text is shown and started. setup and
 * setFanAnimationSpeed rely on init having assigned the lateinit bindings, sliders and animations,
 * which throw if read earlier.
 */
package com.component.svara.views

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.mev.utils.Utils
import com.component.svara.R
import com.component.svara.databinding.FanSpeedSliderViewXflpBinding
import com.component.svara.databinding.FanSpeedViewXflpBinding
import com.component.svara.events.OptionsClickedEvent
import com.component.svara.events.TestEvent
import com.component.svara.events.XFLPHumiditySpeedEvent
import com.component.svara.events.XFLPPresenceSpeedEvent
import com.component.svara.events.XFLPTrickleSpeedEvent
import com.component.svara.views.FanSpeedView.SENSOR_TYPE
import com.component.svara.views.discreteseekbar.DiscreteSeekBar
import com.selvitia.utils.views.BaseView
import org.greenrobot.eventbus.EventBus
import pl.droidsonroids.gif.GifDrawable
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * Settings are applied only through setup. Each call reconfigures the same three sliders, so the
 * previous mode's ranges, texts and listeners are overwritten rather than added to.
 */
class XFLPFanSpeedViewKT : BaseView {
    private lateinit var binding: FanSpeedViewXflpBinding
    /**
     * firstSlider carries the trickle speed, the temperature set point or the humidity fan speed,
     * depending on the mode. secondSlider and thirdSlider are hidden when a mode does not use
     * them.
     */
    private lateinit var firstSlider: DiscreteSeekBar
    private lateinit var secondSlider: DiscreteSeekBar
    private lateinit var thirdSlider: DiscreteSeekBar

    /**
     * The five animation drawables are decoded once in init and then reused. setFanAnimationSpeed
     * only swaps which one is the background of the animation image, so changing speed never
     * reloads a GIF.
     */
    lateinit var animMax: GifDrawable

    lateinit var animMaxMed: GifDrawable

    lateinit var animMed: GifDrawable

    lateinit var animMedMin: GifDrawable

    lateinit var animMin: GifDrawable

    /**
     * Each value picks one label prefix in updateProgressText. TRICKLE_VENTILATION and
     * HUMIDITY_FAN_SPEED share the same prefix.
     */
    enum class SliderType {
        TRICKLE_VENTILATION, TEMPERATURE_SET_POINT, SPEED_ABOVE_THRESHOLD, SPEED_BELOW_THRESHOLD, HUMIDITY_FAN_SPEED, HUMIDITY_THRESHOLD
    }

    /**
     * There is one subject per mode. Slider releases push values in with onNext, and the
     * subscriber made in the matching setup method posts them to the EventBus. A value pushed
     * while no subscriber exists is dropped.
     */
    private val trickleObserver = PublishSubject.create<Int>()
    private val presenceObserver = PublishSubject.create<PresenceInteraction>()
    private val humidityObserver = PublishSubject.create<HumidityInteraction>()
    /**
     * These are kept so that a repeated setup call can unsubscribe the previous subscriber before
     * adding a new one. Without that, each value would be posted once for every earlier call.
     */
    private var trickleSubscription: Subscription? = null
    private var presenceSubscription: Subscription? = null
    private var humiditySubscription: Subscription? = null

    constructor(context: Context) : super(context)

    /**
     * Inflates the layout without a parent and hands its root to rootView. Because the slider
     * indicators are hidden here, they stay hidden in every mode.
     */
    override fun init(context: Context) {
        mContext = context
        binding = FanSpeedViewXflpBinding.inflate(LayoutInflater.from(context))
        rootView = binding.root
        firstSlider = binding.sliderView.seekBar
        secondSlider = binding.sliderViewSecond.seekBar
        thirdSlider = binding.sliderViewThird.seekBar
        firstSlider.hideIndicator()
        secondSlider.hideIndicator()
        thirdSlider.hideIndicator()
        animMax = GifDrawable(resources, R.drawable.ani_01_max)
        animMaxMed = GifDrawable(resources, R.drawable.ani_02_max_med)
        animMed = GifDrawable(resources, R.drawable.ani_03_med)
        animMedMin = GifDrawable(resources, R.drawable.ani_04_med_min)
        animMin = GifDrawable(resources, R.drawable.ani_05_min)
    }

    // Maps the level onto one of five animation steps (1 = slowest, 5 = fastest)
    private fun setFanAnimationSpeed(level: Int, lowestFanSpeed: Int, highestFanSpeed: Int) {
        // The range is split into five equal bands and toInt() truncates; the exact highest speed
        // is taken into step 5. Example: 99 over [0, 100] gives 5.95 and becomes 5. A level outside
        // the range, or a NaN from equal bounds, gives a step matching no branch, and the previous
        // background stays.
        val fanAnimationSpeedLevel = if (level == highestFanSpeed) 5
            else scale(level, lowestFanSpeed, highestFanSpeed, 1.0, 6.0).toInt()
        when (fanAnimationSpeedLevel) {
            1 -> binding.fanSpeedAnimationImageAnimation.background =
                animMin
            2 -> binding.fanSpeedAnimationImageAnimation.background =
                animMedMin
            3 -> binding.fanSpeedAnimationImageAnimation.background =
                animMed
            4 -> binding.fanSpeedAnimationImageAnimation.background =
                animMaxMed
            5 -> binding.fanSpeedAnimationImageAnimation.background =
                animMax
        }
    }

    /**
     * Maps the unit code shared by all modes to its label: 0 percent, 1 rpm, 2 lps, 3 celsius. Any
     * other code gives no unit text, so the labels built from it end in a bare space.
     */
    private fun getUnitText(unit: Int): String {
        return when (unit) {
            0 -> resources.getString(R.string.percent)
            1 -> resources.getString(R.string.rpm)
            2 -> resources.getString(R.string.lps)
            3 -> resources.getString(R.string.celsius)
            else -> ""
        }
    }

    /**
     * Must run after the slider's min, max and progress are set, because all three labels read
     * them from the seek bar at call time. Example: min 10, max 90 and unit 0 give the end labels
     * 10 and 90, each followed by a space and the percent string.
     */
    private fun setSliderText(
        sliderBinding: FanSpeedSliderViewXflpBinding,
        sliderType: SliderType,
        unit: Int
    ) {
        val progressText = sliderBinding.progressText
        updateProgressText(progressText, sliderType, sliderBinding.seekBar.progress, unit)

        sliderBinding.aboveSeekBarLowestAmountText
            .text = sliderBinding.seekBar.min.toString() + " " + getUnitText(unit)
        sliderBinding.aboveSeekBarHighestAmountText
            .text = sliderBinding.seekBar.max.toString() + " " + getUnitText(unit)

        // Only the temperature slider gets the temperature info texts. Every other slider type,
        // including the humidity threshold, shows the fan-speed ones.
        when (sliderType) {
            SliderType.TEMPERATURE_SET_POINT -> {
                sliderBinding.seekBarLowestInfoText
                    .text = resources.getString(R.string.temperature_lowest_info)
                sliderBinding.seekBarHighestInfoText
                    .text = resources.getString(R.string.temperature_highest_info)
            }
            else -> {
                sliderBinding.seekBarLowestInfoText
                    .text = resources.getString(R.string.fan_speed_lowest_info)
                sliderBinding.seekBarHighestInfoText
                    .text = resources.getString(R.string.fan_speed_highest_info)
            }
        }
    }

    /**
     * Builds the text as prefix, progress and unit label, separated by spaces, with the prefix
     * chosen by slider type. Example: TEMPERATURE_SET_POINT, progress 21 and unit 3 give the
     * temperature_unit string, then 21, then the celsius string. It is called by setSliderText for
     * the starting value and by every listener on change and release.
     */
    fun updateProgressText(
        textView: TextView,
        sliderType: SliderType,
        progress: Int,
        unit: Int
    ) {
        // The when is used as an expression over SliderType, so it must be exhaustive, and adding
        // a type requires a new branch here.
        textView.text = when (sliderType) {
            SliderType.TEMPERATURE_SET_POINT -> {
                textView.resources.getString(R.string.temperature_unit) + " " +
                        progress + " " + getUnitText(unit)
            }
            SliderType.TRICKLE_VENTILATION -> {
                textView.resources.getString(R.string.fan_speed_basic_unit) + " " +
                        progress + " " + getUnitText(unit)
            }
            SliderType.SPEED_ABOVE_THRESHOLD -> {
                textView.resources.getString(R.string.temp_above_threshold_unit) + " " +
                        progress + " " + getUnitText(unit)
            }
            SliderType.SPEED_BELOW_THRESHOLD -> {
                textView.resources.getString(R.string.temp_below_threshold_unit) + " " +
                        progress + " " + getUnitText(unit)
            }
            SliderType.HUMIDITY_FAN_SPEED -> {
                textView.resources.getString(R.string.fan_speed_basic_unit) + " " +
                        progress + " " + getUnitText(unit)
            }
            SliderType.HUMIDITY_THRESHOLD -> {
                textView.resources.getString(R.string.humidity_threshold_unit) + " " +
                        progress + " " + getUnitText(unit)
            }
        }
    }

    /**
     * Sizes the settings container to the screen height left after the fan image, its top and
     * bottom margins and the action bar. The pixel remainder is divided by density and truncated
     * to whole dp before Utils.dpToPx converts it back. Example: height 1920, image 600, margins
     * 40 and 40, action bar 168 and density 3.0 give 1072 / 3 = 357.33, truncated to 357 dp.
     */
    private fun applyLayoutParams() {
        val metrics = mContext.resources.displayMetrics
        val tv = TypedValue()
        // If the theme does not resolve actionBarSize, nothing is subtracted for the action bar.
        val actionBarHeight: Int =
            if (mContext.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            } else {
                0
            }
        // Both casts need the views to sit in a ConstraintLayout. Any other parent type makes the
        // cast throw ClassCastException.
        val paramsImage: ConstraintLayout.LayoutParams =
            binding.fanImage.layoutParams as ConstraintLayout
                .LayoutParams
        val height = ((metrics.heightPixels - paramsImage.height - paramsImage.topMargin
                - paramsImage.bottomMargin - actionBarHeight) / metrics.density).toInt()
        val params: ConstraintLayout.LayoutParams =
            binding.settingsContainer.layoutParams as ConstraintLayout
                .LayoutParams
        params.height = Utils.dpToPx(mContext, height)
    }

    /**
     * Chooses the mode from the runtime class of the settings object; sensorType is not read here.
     * An object of any other FanSettingsData class matches no branch and leaves the view
     * unchanged.
     */
    fun setup(fanSettingsData: FanSettingsData) {
        when (fanSettingsData) {
            is TrickleVentilationSettings -> {
                setupTrickleFanSpeedView(fanSettingsData.fanSpeed,
                    fanSettingsData.speedUnit, fanSettingsData.minSpeed, fanSettingsData.maxSpeed)
            }
            is PresenceSettings -> {
                setupPresenceFanSpeedView(fanSettingsData.temperatureSetPoint, fanSettingsData.minTemp, fanSettingsData
                    .maxTemp, fanSettingsData.minSpeed, fanSettingsData.maxSpeed, fanSettingsData.speedUnit, fanSettingsData
                    .thresholdAboveTemp, fanSettingsData.thresholdBelowTemp)
            }
            is HumiditySettings -> {
                setupHumidityFanSpeedView(fanSettingsData.fanSpeed, fanSettingsData.speedUnit, fanSettingsData.minSpeed,
                    fanSettingsData.maxSpeed, fanSettingsData.thresholdSpeed)
            }
        }
    }

    /**
     * Common type of the three settings classes that setup accepts. Only sensorType is shared
     * among them.
     */
    interface FanSettingsData {
        val sensorType: SENSOR_TYPE
    }

    /**
     * speedUnit is a code for getUnitText. minSpeed and maxSpeed bound the single slider and the
     * animation steps, and fanSpeed is the slider's starting value.
     */
    data class TrickleVentilationSettings(
        override val sensorType: SENSOR_TYPE,
        val fanSpeed: Int,
        val speedUnit: Int,
        val minSpeed: Int,
        val maxSpeed: Int
    ) :
        FanSettingsData

    /**
     * The temperatures bound and start the first slider, whose unit is always code 3. The two
     * thresholds start the second and third sliders, which are bounded by minSpeed and maxSpeed.
     */
    data class PresenceSettings(
        override val sensorType: SENSOR_TYPE,
        val temperatureSetPoint: Int,
        val minTemp: Int,
        val maxTemp: Int,
        val minSpeed: Int,
        val maxSpeed: Int,
        val speedUnit: Int,
        val thresholdAboveTemp: Int,
        val thresholdBelowTemp: Int
    ) :
        FanSettingsData

    /**
     * fanSpeed starts the first slider and thresholdSpeed starts the second. Both sliders share
     * minSpeed and maxSpeed.
     */
    data class HumiditySettings(
        override val sensorType: SENSOR_TYPE,
        val fanSpeed: Int,
        val speedUnit: Int,
        val minSpeed: Int,
        val maxSpeed: Int,
        val thresholdSpeed: Int
    ) :
        FanSettingsData

    /**
     * Trickle mode shows one slider from minSpeed to maxSpeed, starting at fanSpeed, with the
     * options button shown. Each release posts an XFLPTrickleSpeedEvent and a TestEvent(true,
     * speed) for the released value.
     */
    private fun setupTrickleFanSpeedView(
        fanSpeed: Int,
        speedUnit: Int,
        minSpeed: Int,
        maxSpeed: Int
    ) {
        trickleObserver.onNext(fanSpeed)
        // The initial value is emitted before this subscriber exists, and a PublishSubject does
        // not replay, so that value is never posted. Each call to this method replaces the
        // previous subscriber, so every later value is posted once.
        trickleSubscription?.unsubscribe()
        trickleSubscription = trickleObserver.subscribe { speed ->
            EventBus.getDefault().post(XFLPTrickleSpeedEvent(speed))
            EventBus.getDefault().post(TestEvent(true, speed))
        }
        // Bounds are set before progress, so the starting value is assigned against this mode's
        // range rather than the previous one.
        firstSlider.setMin(minSpeed)
        firstSlider.setMax(maxSpeed)
        firstSlider.progress = fanSpeed
        // The unused sliders are hidden explicitly because an earlier setup call in another mode
        // may have made them visible.
        binding.fanSpeedOptionsButton.visibility = VISIBLE
        binding.sliderViewSecond.root.visibility = GONE
        binding.sliderViewThird.root.visibility = GONE
        setSliderText(binding.sliderView, SliderType.TRICKLE_VENTILATION, speedUnit)
        applyLayoutParams()
        setFanAnimationSpeed(fanSpeed, minSpeed, maxSpeed)
        // The listener is set anew on every setup call. fromUser is not checked, so any progress
        // change the slider reports updates the animation and text. Nothing is posted until the
        // touch ends, so one drag produces one event.
        firstSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            // Holds the last value seen by onProgressChanged. It starts at the slider's progress
            // set above, before this listener was attached, and onStopTrackingTouch emits
            // whatever it holds.
            var progress = firstSlider.progress

            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                setFanAnimationSpeed(progress, minSpeed, maxSpeed)
                this.progress = progress
                updateProgressText(
                    binding.sliderView.progressText,
                    SliderType.TRICKLE_VENTILATION, progress, speedUnit
                )
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                trickleObserver.onNext(progress)
                updateProgressText(
                    binding.sliderView.progressText,
                    SliderType.TRICKLE_VENTILATION, progress, speedUnit
                )
                // Each release makes the live-testing text visible. Only onDetachedFromWindow
                // hides it again.
                binding.fanSpeedLiveTestingText.visibility = VISIBLE
                binding.fanSpeedLiveTestingText.start()
            }
        })
        // The click posts BASIC_VENTILATION as the sensor type, which is the value this mode
        // reports.
        binding.fanSpeedOptionsButton.setOnClickListener {
            EventBus.getDefault().post(
                OptionsClickedEvent(
                    SENSOR_TYPE.BASIC_VENTILATION
                )
            )
        }
    }

    /**
     * Presence mode shows three sliders: the temperature set point and the two threshold values.
     * The options button is hidden in this mode. Unlike the other two modes, a release posts only
     * the presence event and no TestEvent.
     */
    private fun setupPresenceFanSpeedView(
        temperatureSetPoint: Int,
        minTemperature: Int,
        maxTemperature: Int,
        minSpeed: Int,
        maxSpeed: Int,
        speedUnit: Int,
        thresholdAboveTemp: Int,
        thresholdBelowTemp: Int
    ) {
        // As in trickle mode, this starting value is emitted before the new subscriber exists, so
        // it is not posted.
        presenceObserver.onNext(
            PresenceInteraction(
                temperatureSetPoint, thresholdAboveTemp, thresholdBelowTemp
            )
        )
        presenceSubscription?.unsubscribe()
        presenceSubscription = presenceObserver.subscribe { presenceInteraction ->
            EventBus.getDefault().post(
                XFLPPresenceSpeedEvent(
                    presenceInteraction.tempSetPoint,
                    presenceInteraction.thresholdAboveTemp, presenceInteraction
                        .thresholdBelowTemp
                )
            )
        }
        firstSlider.setMin(minTemperature)
        firstSlider.setMax(maxTemperature)
        firstSlider.progress = temperatureSetPoint
        // The threshold sliders take the speed bounds, not the temperature bounds, while their
        // starting values come from the threshold fields.
        secondSlider.setMin(minSpeed)
        secondSlider.setMax(maxSpeed)
        secondSlider.progress = thresholdAboveTemp
        thirdSlider.setMin(minSpeed)
        thirdSlider.setMax(maxSpeed)
        thirdSlider.progress = thresholdBelowTemp
        // The options button is hidden, yet its click listener is still set at the end of this
        // method.
        binding.fanSpeedOptionsButton.visibility = GONE
        binding.sliderViewSecond.root.visibility = VISIBLE
        binding.sliderViewThird.root.visibility = VISIBLE
        // Unit code 3 is passed directly, so the temperature slider always shows the celsius label
        // whatever speedUnit is.
        setSliderText(binding.sliderView, SliderType.TEMPERATURE_SET_POINT, 3)
        setSliderText(binding.sliderViewSecond, SliderType.SPEED_ABOVE_THRESHOLD, speedUnit)
        setSliderText(binding.sliderViewThird, SliderType.SPEED_BELOW_THRESHOLD, speedUnit)
        applyLayoutParams()
        // The starting animation step comes from the above-threshold value, placed within the
        // speed range.
        setFanAnimationSpeed(thresholdAboveTemp, minSpeed, maxSpeed)
        firstSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            var progress = firstSlider.progress
            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                setFanAnimationSpeed(progress, minSpeed, maxSpeed)
                this.progress = progress
                updateProgressText(
                    binding.sliderView.progressText,
                    SliderType.TEMPERATURE_SET_POINT, progress, 3
                )
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                // Each release sends all three values: this slider's held progress plus the other
                // two sliders' current progress. The event therefore always carries a full set.
                presenceObserver.onNext(
                    PresenceInteraction(
                        progress, secondSlider.progress,
                        thirdSlider.progress
                    )
                )
                updateProgressText(
                    binding.sliderView.progressText,
                    SliderType.TEMPERATURE_SET_POINT, progress, 3
                )
                binding.fanSpeedLiveTestingText.visibility = VISIBLE
                binding.fanSpeedLiveTestingText.start()
            }
        })
        // The second and third handlers mirror the first. They differ only in which
        // PresenceInteraction position receives the held value and which text they update.
        secondSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            var progress = secondSlider.progress
            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                setFanAnimationSpeed(progress, minSpeed, maxSpeed)
                this.progress = progress
                updateProgressText(
                    binding.sliderViewSecond.progressText,
                    SliderType.SPEED_ABOVE_THRESHOLD, progress, speedUnit
                )
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                presenceObserver.onNext(
                    PresenceInteraction(
                        firstSlider.progress,
                        progress, thirdSlider.progress
                    )
                )
                updateProgressText(
                    binding.sliderViewSecond.progressText,
                    SliderType.SPEED_ABOVE_THRESHOLD, progress, speedUnit
                )
                binding.fanSpeedLiveTestingText.visibility = VISIBLE
                binding.fanSpeedLiveTestingText.start()
            }
        })
        thirdSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            var progress = thirdSlider.progress
            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                setFanAnimationSpeed(progress, minSpeed, maxSpeed)
                this.progress = progress
                updateProgressText(
                    binding.sliderViewThird.progressText,
                    SliderType.SPEED_BELOW_THRESHOLD, progress, speedUnit
                )
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                presenceObserver.onNext(
                    PresenceInteraction(
                        firstSlider.progress,
                        secondSlider.progress, progress
                    )
                )
                updateProgressText(
                    binding.sliderViewThird.progressText,
                    SliderType.SPEED_BELOW_THRESHOLD, progress, speedUnit
                )
                binding.fanSpeedLiveTestingText.visibility = VISIBLE
                binding.fanSpeedLiveTestingText.start()
            }
        })
        binding.fanSpeedOptionsButton.setOnClickListener {
            EventBus.getDefault().post(
                OptionsClickedEvent(
                    SENSOR_TYPE.SENSED_PRESENCE
                )
            )
        }
    }

    /**
     * Humidity mode shows a fan-speed slider and a threshold slider over the same speed range,
     * with the third slider hidden and the options button shown.
     */
    private fun setupHumidityFanSpeedView(
        fanSpeed: Int, speedUnit: Int, minSpeed: Int,
        maxSpeed: Int, thresholdSpeed: Int
    ) {
        humidityObserver.onNext(HumidityInteraction(fanSpeed, thresholdSpeed))
        humiditySubscription?.unsubscribe()
        // Each emitted pair becomes an XFLPHumiditySpeedEvent with both values, plus a TestEvent
        // carrying only the fan speed.
        humiditySubscription = humidityObserver.subscribe { interaction ->
            EventBus.getDefault()
                .post(XFLPHumiditySpeedEvent(interaction.fanSpeed, interaction.threshold))
            EventBus.getDefault().post(TestEvent(true, interaction.fanSpeed))
        }
        firstSlider.setMin(minSpeed)
        firstSlider.setMax(maxSpeed)
        firstSlider.progress = fanSpeed
        secondSlider.setMin(minSpeed)
        secondSlider.setMax(maxSpeed)
        secondSlider.progress = thresholdSpeed
        binding.fanSpeedOptionsButton.visibility = VISIBLE
        binding.sliderViewSecond.root.visibility = VISIBLE
        binding.sliderViewThird.root.visibility = GONE
        setSliderText(binding.sliderView, SliderType.HUMIDITY_FAN_SPEED, speedUnit)
        setSliderText(binding.sliderViewSecond, SliderType.HUMIDITY_THRESHOLD, speedUnit)
        applyLayoutParams()
        setFanAnimationSpeed(fanSpeed, minSpeed, maxSpeed)
        firstSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            var progress = firstSlider.progress

            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                setFanAnimationSpeed(progress, minSpeed, maxSpeed)
                this.progress = progress
                updateProgressText(
                    binding.sliderView.progressText,
                    SliderType.HUMIDITY_FAN_SPEED, progress, speedUnit
                )
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                // The held fan speed is paired with the threshold slider's current progress, so
                // both fields are always filled.
                humidityObserver.onNext(HumidityInteraction(progress, secondSlider.progress))
                updateProgressText(
                    binding.sliderView.progressText,
                    SliderType.HUMIDITY_FAN_SPEED, progress, speedUnit
                )
                binding.fanSpeedLiveTestingText.visibility = VISIBLE
                binding.fanSpeedLiveTestingText.start()
            }
        })
        secondSlider.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            var progress = secondSlider.progress
            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                setFanAnimationSpeed(progress, minSpeed, maxSpeed)
                this.progress = progress
                updateProgressText(
                    binding.sliderViewSecond.progressText,
                    SliderType.HUMIDITY_THRESHOLD, progress, speedUnit
                )
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                // The fan speed here is the first slider's current progress. A threshold release
                // therefore also posts a TestEvent that repeats that unchanged speed.
                humidityObserver.onNext(HumidityInteraction(firstSlider.progress, progress))
                updateProgressText(
                    binding.sliderViewSecond.progressText,
                    SliderType.HUMIDITY_THRESHOLD, progress, speedUnit
                )
                binding.fanSpeedLiveTestingText.visibility = VISIBLE
                binding.fanSpeedLiveTestingText.start()
            }
        })
        binding.fanSpeedOptionsButton.setOnClickListener {
            EventBus.getDefault().post(
                OptionsClickedEvent(
                    SENSOR_TYPE.SENSED_HUMIDITY
                )
            )
        }
    }

    /**
     * Posts TestEvent(false, 0) on every detach, whatever the mode, including presence mode, which
     * never posts TestEvent(true). It also hides the live-testing text that releases made visible.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().post(TestEvent(false, 0))
        binding.fanSpeedLiveTestingText.visibility = INVISIBLE
    }

    // Linearly maps valueIn from [baseMin, baseMax] onto [limitMin, limitMax]
    private fun scale(
        valueIn: Int, baseMin: Int, baseMax: Int, limitMin: Double,
        limitMax: Double
    ): Double {
        // All arithmetic after limitMax - limitMin is done in Double, so the division does not
        // truncate. Example: scale(50, 0, 100, 1.0, 6.0) = 1.0 + 5.0 * 50 / 100 = 3.5, which
        // setFanAnimationSpeed truncates to step 3.
        return limitMin + (limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)
    }

    /**
     * A snapshot of the three presence slider values, carried through presenceObserver. It is a
     * plain class, so two snapshots holding equal values are not equal.
     */
    class PresenceInteraction(
        val tempSetPoint: Int,
        val thresholdAboveTemp: Int,
        val thresholdBelowTemp: Int
    )

    /**
     * A snapshot of the humidity fan speed and threshold, carried through humidityObserver to the
     * subscriber set up in setupHumidityFanSpeedView.
     */
    class HumidityInteraction(
        val fanSpeed: Int,
        val threshold: Int
    )
}
