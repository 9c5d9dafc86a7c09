/*
 * Reads the connected fan's settings into a multi-mode settings screen and turns the user's
 * choices, delivered as event bus events, into parameter writes on that fan. Almost every write
 * follows one pattern: setParam on the device from ACDeviceConnectionManager, then programParams
 * subscribed on the io scheduler and observed on the main thread, ending in the shared onSuccess
 * and onError actions. onTakeView reads the speed unit from the intent, watches the connection
 * state, fills the screen and starts a two-second poll of the fan speed percentage. onDropView
 * stops that poll and disconnects. The unit field and the poll subscription are the state these
 * methods share.
 */
package com.component.svara.presenters.calima

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.component.svara.R
import com.component.svara.SvaraConstants
import com.component.svara.activities.calima.XFLPMultiModeActivityKT
import com.component.svara.events.AddToBackStackEvent
import com.component.svara.events.AutomaticCyclesCheckedEvent
import com.component.svara.events.BasicVentilationDaysChecked
import com.component.svara.events.BasicVentilationModeChecked
import com.component.svara.events.BoostEvent
import com.component.svara.events.ChangeNameClickedEvent
import com.component.svara.events.FanSpeedItemClicked
import com.component.svara.events.HumidityMode
import com.component.svara.events.HumidityModeChangedEvent
import com.component.svara.events.LevelSelectedEvent
import com.component.svara.events.OptionsClickedEvent
import com.component.svara.events.ResetEvent
import com.component.svara.events.ResetValuesEvent
import com.component.svara.events.SensorCheckedEvent
import com.component.svara.events.SilentHoursCheckedEvent
import com.component.svara.events.TimeFromSelectedEvent
import com.component.svara.events.TimeToSelectedEvent
import com.component.svara.events.XFLPEvent
import com.component.svara.events.XFLPHumiditySpeedEvent
import com.component.svara.events.XFLPPresenceSpeedEvent
import com.component.svara.events.XFLPTrickleSpeedEvent
import com.component.svara.views.FanSpeedView
import com.component.svara.views.XFLPFanSpeedViewKT
import com.selvitia.module.business.VolutionBusinessModule
import com.selvitia.module.business.models.SvaraDatabaseStorage
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDeviceKT
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDeviceKT.Param
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Bound to XFLPMultiModeActivityKT through CalimaBasePresenter; view and activeView both point at
 * the activity, and activeView is the one finished after a reset.
 */
class XFLPMultiModePresenterKT : CalimaBasePresenter<XFLPMultiModeActivityKT>() {

    /**
     * Set to the id of the device that is connected when a view is taken.
     */
    private var activeDeviceId: String? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)


        // Both fields are read by the base presenter; the @Subscribe handlers in this class
        // receive events only while this instance is registered on the event bus.
        mShouldUseEventBus = true
        mEventContext = this
    }

    override fun onTakeView(view: XFLPMultiModeActivityKT?) {
        super.onTakeView(view)

        activeView = view

        // Read out unit from intent
        view?.intent?.let {
            // Falls back to 0 when the intent has no "unit" extra; previousUnit starts equal to
            // unit each time a view is taken.
            unit = it.getIntExtra("unit", 0)
            previousUnit = unit
        }
        // Check connection to device
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        // The elvis branch below runs only when no device is connected, because the let block
        // always yields Unit; in that case the view is told the connection is lost and nothing is
        // loaded.
        device?.let {
            activeDeviceId = it.deviceId

            // Any emission or error on the connection state stream stops the speed poll and
            // reports a lost connection, both on the main thread.
            it.connectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ stopCurrentTriggerPolling(); this.view?.connectionLost() }, {
                        stopCurrentTriggerPolling()
                        this.view?.connectionLost()
                    })

            // Runs before polling starts so the stored settings are on screen before the first
            // speed update arrives.
            refreshDataFromDeviceAndSet()

            // An exception thrown while setting up the poll is printed and swallowed, so taking
            // the view still completes.
            try {
                // Start polling for the current fan speed percentage
                startCurrentTriggerPolling()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
                ?: view?.connectionLost()
    }

    /**
     * The poll is stopped before disconnect() so no further tick asks the device for data once the
     * view is gone.
     */
    override fun onDropView() {
        super.onDropView()
        stopCurrentTriggerPolling()
        disconnect()
    }

    // region Setup

    private fun refreshDataFromDeviceAndSet() {

        // Reads every value shown on the multi-mode screen in one pass; with no device connected
        // the screen is not filled.
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // Boost counts as on whenever the remaining boost time is positive; the same parameter
            // is read again below as the time left.
            val isBoostOn = it.getParam(XFLPDeviceKT.Param.FAN_SYSTEM_DATA_BOOST_TIME_LEFT.name, Short::class.java).toInt() > 0
            val boostTimeLeft = it.getParam(XFLPDeviceKT.Param.FAN_SYSTEM_DATA_BOOST_TIME_LEFT.name, Short::class.java).toShort()
            // Any nonzero flag counts as on, which matches the 0x01 and 0x00 values that
            // sensorsChecked writes.
            val sensorsAreActive = it.getParam(XFLPDeviceKT.Param.HUMIDITY_ENABLED.name, Byte::class.java).toInt() != 0
            // Silent hours count as enabled when any day bit is set, which matches the 0x7F or
            // 0x00 written by silentHoursChecked.
            val silentHoursEnabled = it.getParam(XFLPDeviceKT.Param.SILENT_HOUR_SETTINGS_DAYS.name, Byte::class.java).toInt() != 0
            // Start and end are stored in seconds and shown as whole hours; integer division drops
            // the remainder, so 81000 s gives 22.
            val silentHoursStartTime = it.getParam(XFLPDeviceKT.Param.SILENT_HOUR_SETTINGS_START_TIME.name, Int::class.java) / SECONDS_IN_HOUR
            val silentHoursEndTime = it.getParam(XFLPDeviceKT.Param.SILENT_HOUR_SETTINGS_END_TIME.name, Int::class.java) / SECONDS_IN_HOUR
            val automaticCyclesEnabled = it.getParam(XFLPDeviceKT.Param.AUTOMATIC_CYCLES_ACTIVE.name, Byte::class.java).toInt() != 0
            val automaticCyclesInterval = it.getParam(XFLPDeviceKT.Param.AUTOMATIC_CYCLES_TIME_ACTIVE.name, Byte::class.java).toByte()
            // This is a list position (0, 1 or 2). It is -1 when the device holds a value other
            // than 30, 60 or 90.
            val automaticCyclesIntervalIndex = automaticCyclesTimeValues.indexOf(automaticCyclesInterval.toInt())
            val basicVentilationSpeed = it.getParam(XFLPDeviceKT.Param.FAN_SPEED_SETTING_TRICKLE_SPEED.name, Byte::class.java).toByte()
            val presenceSpeedAboveTemp = it.getParam(XFLPDeviceKT.Param.FAN_MODE_SPEED_ABOVE_TEMP.name, Byte::class.java).toByte()
            val humidityFanSpeed = it.getParam(XFLPDeviceKT.Param.HUMIDITY_TARGET_FAN_SPEED.name, Byte::class.java).toByte()
            // Clears the toolbar title before the settings are shown.
            view?.setToolBarTitle("")
            // The speed bounds come from SvaraConstants here, while fanSpeedItemClicked passes
            // fixed bounds of 10 and 100 to the detail views.
            view?.showMultiMode(isBoostOn, boostTimeLeft.toInt(), sensorsAreActive, silentHoursEnabled, automaticCyclesEnabled, silentHoursStartTime, silentHoursEndTime, automaticCyclesIntervalIndex, basicVentilationSpeed.toInt(), presenceSpeedAboveTemp.toInt(), humidityFanSpeed.toInt(), unit,
                    SvaraConstants.BASIC_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.BASIC_VENTILATION_HIGHEST_FAN_SPEED,
                    SvaraConstants.SENSED_PRESENCE_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_PRESENCE_VENTILATION_HIGHEST_FAN_SPEED,
                    SvaraConstants.SENSED_HUMIDITY_VENTILATION_LOWEST_FAN_SPEED, SvaraConstants.SENSED_HUMIDITY_VENTILATION_HIGHEST_FAN_SPEED)
        }

    }

    @Subscribe
    fun onEvent(event: AddToBackStackEvent) {
        // Passes the view carried by the event to the activity, which pushes it onto the back
        // stack.
        view?.addViewWithBackStack(event.view)
    }

    // endregion

    // region Boost

    @Subscribe
    fun onEvent(event: BoostEvent) {
        // A checked boost button starts boost unless silent hours are active; an unchecked one
        // stops it.
        if (event.active) {
            startBoost()
        } else {
            stopBoost()
        }
    }

    private fun stopBoost() {

        // The UI switches to boost off before the write is sent, so it shows off even if the write
        // fails; in that case onError also reports a lost connection.
        view?.hideBoostAnimation()
        view?.unCheckBoostButton()

        val device = ACDeviceConnectionManager.getInstance()?.getDevice()



        device?.let {
            // USER_SPEED_TRIGGER is 3 here and 1 in startBoost; the speed value byte is 0x01 in
            // both.
            it.setParam(Param.USER_SPEED_TRIGGER.name, 3.toByte())
            it.setParam(Param.USER_SPEED_TRIGGER_SPEED_VALUE.name, 0x01.toByte())
            // programParams sends the values set above; subscribeOn moves the write onto the io
            // scheduler and the result is delivered on the main thread.
            it.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }

    }

    /**
     * Returns false when no device is connected or when the day mask is 0; a null day value falls
     * through to the time check.
     */
    private fun isSilentHourActive() : Boolean {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice() ?: return false

        val silentHourDays = device.getParam(Param.SILENT_HOUR_SETTINGS_DAYS.name,Byte::class.java)
        if (silentHourDays != null && silentHourDays.toInt() == 0) {
            return false
        }
        val startTime = device.getParam(Param.SILENT_HOUR_SETTINGS_START_TIME.name,Int::class.java)
        val endTime = device.getParam(Param.SILENT_HOUR_SETTINGS_END_TIME.name,Int::class.java)
        val calendar = Calendar.getInstance()
        // Only the hour is used and minutes are ignored, so at 22:45 secondsNow is 79200, the same
        // as at 22:00.
        val secondsNow = calendar.get(Calendar.HOUR_OF_DAY) * SECONDS_IN_HOUR


        // If start is before end, the window is [start, end) on one day. Otherwise it wraps past
        // midnight, and start == end also takes that branch. Example: start 79200 (22h), end 21600
        // (6h). At 3h (10800), start > now but 10800 < 21600, so it returns true. At 12h (43200),
        // 43200 >= 21600, so it returns false.
        if (startTime < endTime) {
            // Example with a same-day window: start 28800 (8h), end 64800 (18h). At 7h (25200)
            // start > now, so false; at 18h (64800) now >= end, so false; at 12h it falls through
            // to true.
            if (secondsNow >= endTime || startTime > secondsNow) return false
        } else if (startTime > secondsNow && secondsNow >= endTime) {
            return false
        }
        return true
    }

    private fun startBoost() {


        // During silent hours boost is refused: the button is unchecked again and a short toast is
        // shown, with nothing written to the device.
        if (isSilentHourActive()) {
            view?.unCheckBoostButton()
            // The activity is used as the Toast context and as the source of the message text.
            Toast.makeText(view,view?.resources?.getString(R.string.boost_denied),Toast.LENGTH_SHORT).show()
        } else {
            // The animation starts before the device confirms the write.
            view?.showBoostAnimation()
            val device = ACDeviceConnectionManager.getInstance()?.getDevice()
            device?.let {
                it.setParam(Param.USER_SPEED_TRIGGER.name, 1.toByte())
                it.setParam(Param.USER_SPEED_TRIGGER_SPEED_VALUE.name, 0x01.toByte())
                it.programParams()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(onSuccess, onError)
            }
        }


    }

    // endregion

    // region

    @Subscribe
    fun onEvent(event: SensorCheckedEvent) {
        // Passes the checked state on to sensorsChecked, which writes it as HUMIDITY_ENABLED.
        sensorsChecked(event.checked)
    }

    private fun sensorsChecked(checked: Boolean) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // Writes 1 to enable and 0 to disable; refreshDataFromDeviceAndSet reads any nonzero
            // value back as enabled.
            device.setParam(Param.HUMIDITY_ENABLED.name, (if (checked) 0x01 else 0x00).toByte())
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }

    @Subscribe
    fun onEvent(event: SilentHoursCheckedEvent) {
        silentHoursChecked(event.checked)
    }

    private fun silentHoursChecked(checked: Boolean) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            device.setParam(Param.SILENT_HOUR_SETTINGS_DAYS.name, (if (checked) 0x7F else 0x00).toByte()) // set each bit for every weekday to enable silent hours (0x7F = 0 1111111 (binary))
            // Index and total count are set to 0 every time silent hours are toggled, both on and
            // off.
            device.setParam(Param.SILENT_HOUR_SETTINGS_INDEX.name, 0x00.toByte())
            device.setParam(Param.SILENT_HOUR_SETTINGS_TOTAL_COUNT.name, 0x00.toByte())

            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }


    @Subscribe
    fun onEvent(event: TimeFromSelectedEvent) {
        timeFromSelected(event.selection)
    }

    private fun timeFromSelected(selection: Int) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // The selection is taken as an hour of the day and stored in seconds, so selection 22
            // writes 79200; the refresh divides by SECONDS_IN_HOUR to get 22 back.
            device.setParam(Param.SILENT_HOUR_SETTINGS_START_TIME.name, selection * SECONDS_IN_HOUR)
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }

    @Subscribe
    fun onEvent(event: TimeToSelectedEvent) {
        timeToSelected(event.selection)
    }

    private fun timeToSelected(selection: Int) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // Same conversion as the start time, so selection 6 writes 21600.
            device.setParam(Param.SILENT_HOUR_SETTINGS_END_TIME.name, selection * SECONDS_IN_HOUR)
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }

    @Subscribe
    fun onEvent(event: AutomaticCyclesCheckedEvent) {
        automaticCyclesChecked(event.checked)
    }

    private fun automaticCyclesChecked(checked: Boolean) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // Writes 1 or 0; refreshDataFromDeviceAndSet reads any nonzero value back as enabled.
            device.setParam(Param.AUTOMATIC_CYCLES_ACTIVE.name, (if (checked) 0x01 else 0x00).toByte())
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }

    @Subscribe
    fun onEvent(event: LevelSelectedEvent) {
        automaticCyclesLevelChecked(event.selection)
    }

    private fun automaticCyclesLevelChecked(position: Int) {
        // The position indexes automaticCyclesTimeValues, so 0, 1 or 2 write 30, 60 or 90; any
        // other position throws IndexOutOfBoundsException before the device is touched.
        val timeValue = automaticCyclesTimeValues[position]
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            device.setParam(Param.AUTOMATIC_CYCLES_TIME_ACTIVE.name, timeValue.toByte())
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }

    // endregion

    // region current trigger

    private fun startCurrentTriggerPolling() {
        // Without a view no poll starts, and currentTriggerSubscription keeps whatever it held
        // before.
        view ?: return
        // Ticks at once and then every two seconds; each tick asks the device to reread the speed
        // percentage, and the label is refreshed only when that read succeeds.
        currentTriggerSubscription = Observable.interval(0, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {

                    val device = ACDeviceConnectionManager.getInstance()?.getDevice()
                    device?.let {
                        // Read errors are ignored, so a failed tick leaves the last shown
                        // percentage in place until a later read succeeds.
                        it.updateParam(Param.FAN_SYSTEM_DATA_SPEED_LEVEL_PERCENT.name)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe({
                                    setCurrentTriggerString()
                                }, {
                                })
                    }
                }
    }

    fun setCurrentTriggerString() {
        // Falls back to 0 when there is no device or the stored value is not a Byte.
        val currentPercentage = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.FAN_SYSTEM_DATA_SPEED_LEVEL_PERCENT.name) as? Byte
                ?: 0x00

        // The label is the header string followed by a space and the percentage with a percent
        // sign, so a value of 45 ends in "45%".
        view?.setCurrentTrigger("${view?.resources?.getString(R.string.fan_speed_basic_unit_header)} $currentPercentage%")
    }

    /**
     * Does nothing when no poll was started; the field is not cleared afterwards.
     */
    private fun stopCurrentTriggerPolling() = currentTriggerSubscription?.unsubscribe()

    // endregion

    // region Fan name

    fun setFanDescription(name: String?) {
        // The name is first stored locally under the storage's active device id and then written
        // to the fan; that write ignores success and sends failures to onError.
        view?.let { context ->
            SvaraDatabaseStorage.getInstance(context).updateDisplayName(SvaraDatabaseStorage.getInstance(context).activeDeviceId, name)

            val device = ACDeviceConnectionManager.getInstance()?.getDevice()
            device?.let {
                it.setParam(Param.FAN_DESCRIPTION.name, name)
                it.programParams()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({}, onError)
            }
        }
    }

    @Subscribe
    fun onEvent(event: ChangeNameClickedEvent?) {
        view?.let {
            // Passes the name the device currently holds, or null when no device is connected, to
            // the rename view.
            val fanName = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.FAN_DESCRIPTION.name, String::class.java)
            it.showChangeXFLPNameView(fanName)
        }
    }

    // endregion

    // region FanSpeed
    @Subscribe
    fun onEvent(event: FanSpeedItemClicked) {
        fanSpeedItemClicked(event.sensorType)
    }

    private fun fanSpeedItemClicked(sensorType: FanSpeedView.SENSOR_TYPE) {
        // Each sensor type builds its own settings object from device values, using 0 for any
        // value that can't be read because no device is connected; any other type does nothing.
        when (sensorType) {
            FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION -> {
                view?.let {
                    val trickleVentilationSetting: Byte = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.FAN_SPEED_SETTING_TRICKLE_SPEED.name, Byte::class.java) ?: 0x00
                    val data = XFLPFanSpeedViewKT.TrickleVentilationSettings(sensorType, trickleVentilationSetting.toInt(), unit, minSpeed = 10, maxSpeed = 100)
                    it.showFanSpeedView(data)
                }
            }
            FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE -> {

                view?.let {
                    // The set point and both threshold speeds are read separately and passed with
                    // fixed temperature and speed bounds.
                    val setPointAboveTemp: Byte = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.FAN_MODE_TEMP_SET_POINT.name, Byte::class.java) ?: 0x00
                    val speedAboveSetPoint: Byte = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.FAN_MODE_SPEED_ABOVE_TEMP.name, Byte::class.java) ?: 0x00
                    val speedBelowSetPoint: Byte = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.FAN_MODE_SPEED_BELOW_TEMP.name, Byte::class.java) ?: 0x00

                    val data = XFLPFanSpeedViewKT.PresenceSettings(
                            sensorType,
                            temperatureSetPoint = setPointAboveTemp.toInt(),
                            minTemp = 0x00,
                            maxTemp = 0x28,
                            minSpeed = 10,
                            maxSpeed = 100,
                            speedUnit = unit,
                            thresholdAboveTemp = speedAboveSetPoint.toInt(),
                            thresholdBelowTemp = speedBelowSetPoint.toInt()
                    )
                    it.showFanSpeedView(data)
                }
            }
            FanSpeedView.SENSOR_TYPE.SENSED_HUMIDITY -> {
                view?.let {

                    val humiditySetting: Byte = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.HUMIDITY_TARGET_FAN_SPEED.name, Byte::class.java) ?: 0x00
                    val humidityThresholdValue: Byte = ACDeviceConnectionManager.getInstance()?.getDevice()?.getParam(Param.HUMIDITY_THRESHOLD.name, Byte::class.java) ?: 0x00

                    // The target fan speed and the threshold are passed on unchanged.
                    val data = XFLPFanSpeedViewKT.HumiditySettings(sensorType, humiditySetting.toInt(), unit, minSpeed = 10, maxSpeed = 100, thresholdSpeed = humidityThresholdValue.toInt())
                    it.showFanSpeedView(data)
                }
            }
            else -> {

            }


        }
    }

    @Subscribe
    fun onEvent(event: XFLPEvent) {
        // Dispatches on the concrete event type; any XFLPEvent subtype not listed here is ignored.
        when (event) {
            is XFLPTrickleSpeedEvent -> {
                trickleVentilationSpeedChanged(event.fanSpeed)
            }
            is XFLPHumiditySpeedEvent -> {
                humiditySpeedChanged(event.fanSpeed, event.threshold)
            }
            is XFLPPresenceSpeedEvent -> {
                sensedPresenceFanSpeedChanged(event.presenceSetPoint, event.speedAboveSetPoint, event.speedBelowSetPoint)
            }
            is HumidityModeChangedEvent -> {
                humidityModeChangedEvent(event.mode)
            }
        }


    }

    private fun trickleVentilationSpeedChanged(fanSpeed: Int) {

        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // The speed is narrowed to a byte, which keeps values from 10 to 100 unchanged; the
            // multi-mode summary is updated at once, without waiting for the write result.
            device.setParam(Param.FAN_SPEED_SETTING_TRICKLE_SPEED.name, fanSpeed.toByte())
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)

            view?.multiModeView?.basicVentilationFanSpeedChanged(fanSpeed)
        }
    }

    private fun sensedPresenceFanSpeedChanged(setPoint: Int, speedAboveSetPoint: Int, speedBelowSetPoint: Int) {

        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            device.setParam(Param.FAN_MODE_TEMP_SET_POINT.name, setPoint.toByte())
            device.setParam(Param.FAN_MODE_SPEED_ABOVE_TEMP.name, speedAboveSetPoint.toByte())
            device.setParam(Param.FAN_MODE_SPEED_BELOW_TEMP.name, speedBelowSetPoint.toByte())
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)

            // Only the speed above the set point appears in the summary, matching the value
            // refreshDataFromDeviceAndSet reads for that row.
            view?.multiModeView?.sensedPresenceFanSpeedChanged(speedAboveSetPoint)
        }
    }

    private fun humiditySpeedChanged(fanSpeed: Int, threshold: Int) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            device.setParam(Param.HUMIDITY_TARGET_FAN_SPEED.name, fanSpeed.toByte())
            device.setParam(Param.HUMIDITY_THRESHOLD.name, threshold.toByte())
            device.programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)

            // The summary shows the target speed; the threshold is written only to the device.
            view?.multiModeView?.sensedHumidityFanSpeedChanged(fanSpeed)
        }
    }

    // endregion

    // region Options
    @Subscribe
    fun onEvent(event: BasicVentilationModeChecked) {
        basicVentilationModeChecked(event.mode)
    }

    private fun basicVentilationModeChecked(mode: Int) {
        // Unlike most writers here, this calls getDevice() without a null check, so a device must
        // be connected when the event arrives.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(Param.FAN_MODE.name, mode.toByte())
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError)
    }

    @Subscribe
    fun onEvent(event: BasicVentilationDaysChecked) {
        basicVentilationWeekDaysChecked(event.weekDaysChecked, event.weekendsChecked)
    }

    private fun basicVentilationWeekDaysChecked(weekDaysChecked: Boolean, weeksEndChecked: Boolean) {

        var weekdaysByte = 0x00
        var weekendsByte = 0x00
        // Each choice sets its own bits: 0x1f for weekdays and 0x60 for weekends; both checked
        // gives 0x1f + 0x60 = 0x7f, and neither gives 0.
        if (weekDaysChecked) weekdaysByte = 0x1f
        if (weeksEndChecked) weekendsByte = 0x60

        // The two masks share no bits, so adding them gives the same result as a bitwise OR.
        val week = weekdaysByte.plus(weekendsByte)

        ACDeviceConnectionManager.getInstance().getDevice().setParam(Param.FAN_MODE_DAY_SETTINGS.name, week.toByte())
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError)
    }


    /**
     * RAPID_RISE sets only the rapid flag, THRESHOLD_RESPONSE sets only the ambient flag, and any
     * other mode clears both; optionsClicked reads them back and checks the ambient flag first.
     */
    private fun humidityModeChangedEvent(mode: HumidityMode) {
        val device = ACDeviceConnectionManager.getInstance()?.getDevice()

        device?.let {


            device.let {
                val rapidEnabled = mode == HumidityMode.RAPID_RISE
                val ambientEnabled = mode == HumidityMode.THRESHOLD_RESPONSE

                it.setParam(Param.HUMIDITY_RAPID_RESPONSE.name, (if (rapidEnabled) 0x01 else 0x00).toByte())
                it.setParam(Param.HUMIDITY_AMBIENT_RESPONSE.name, (if (ambientEnabled) 0x01 else 0x00).toByte())

                device.programParams()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(onSuccess, onError)
            }
        }
    }

    // endregion

    @Subscribe
    override fun onEvent(event: ResetValuesEvent?) {
        resetValues()
    }

    private fun resetValues() {
        // Without a view nothing is reset.
        view ?: return

        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // Writes fixed defaults for fan mode and trickle speed; once the write completes the
            // device is disconnected and the activity finishes.
            device.setParam(Param.FAN_MODE.name, 0x01.toByte())
            device.setParam(Param.FAN_SPEED_SETTING_TRICKLE_SPEED.name, 0x0f.toByte())
            device.programParams()
                    .map { device.disconnect() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        activeView?.finish()
                    }, { error ->
                        error.printStackTrace()
                        Toast.makeText(VolutionBusinessModule.getInstance().context, R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show()
                    })
        }
    }

    @Subscribe
    override fun onEvent(event: ResetEvent?) {
        resetProduct()
    }

    private fun resetProduct() {
        view ?: return

        val device = ACDeviceConnectionManager.getInstance()?.getDevice()
        device?.let {
            // Writes the RESET parameter as a short and then takes the same disconnect-and-finish
            // path as resetValues.
            device.setParam(Param.RESET.name, 0x0101.toShort())
            device.programParams()
                    .map { device.disconnect() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        activeView?.finish()
                    }, { error ->
                        error.printStackTrace()
                        Toast.makeText(VolutionBusinessModule.getInstance().context, R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show()
                    })
        }
    }

    // region Options

    @Subscribe
    fun onEvent(event: OptionsClickedEvent) {
        optionsClicked(event.sensorType)
    }

    private fun optionsClicked(sensorType: FanSpeedView.SENSOR_TYPE?) {
        // Reads the current option values from the device and opens the options view that matches
        // the sensor type; a null or unlisted type does nothing.
        val device = ACDeviceConnectionManager.getInstance().getDevice()
        device?.let {
            when (sensorType) {
                FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF, FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION -> {
                    // The casts require the stored values to be Bytes; any other type throws
                    // ClassCastException.
                    val currentBasicVentilationSettingOptions = device.getParam(Param.FAN_MODE_DAY_SETTINGS.name) as Byte
                    val currentBasicVentilationModeActive = device.getParam(Param.FAN_MODE.name) as Byte
                    // Only the exact masks written by basicVentilationWeekDaysChecked are
                    // recognized: 0x7f sets both flags, 0x1f only allDays, 0x60 only
                    // weekendActive, and any other value leaves both false.
                    val weekendActive = currentBasicVentilationSettingOptions.toInt() == 0x60 || currentBasicVentilationSettingOptions.toInt() == 0x7f
                    val allDays = currentBasicVentilationSettingOptions.toInt() == 0x7f || currentBasicVentilationSettingOptions.toInt() == 0x1f

                    view?.showBasicVentilationOptionsView(allDays, weekendActive, currentBasicVentilationModeActive.toInt())

                }
                FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE -> {
                    val currentSensedPresenceAboveTempTime = device.getParam(Param.FAN_MODE_SPEED_ABOVE_TEMP.name) as Byte
                    val currentSensedPresenceMode = device.getParam(Param.FAN_MODE.name) as Byte
                    // The above-temp value is passed only when FAN_MODE is 0x03; in any other mode
                    // 0 is passed.
                    val time = if (currentSensedPresenceMode.toInt() != 0x03) 0x00 else currentSensedPresenceAboveTempTime.toInt()

                    view?.showSensedPresenceOptionsView(time, 0, 0)

                }
                FanSpeedView.SENSOR_TYPE.SENSED_HUMIDITY -> {

                    val ambientResponse = device.getParam(Param.HUMIDITY_AMBIENT_RESPONSE.name) as Byte
                    var currentMode = HumidityMode.NO_DETECTION
                    // An ambient flag above zero takes precedence over the rapid flag; when both
                    // are zero the mode stays NO_DETECTION.
                    if (ambientResponse > 0x00) currentMode = HumidityMode.THRESHOLD_RESPONSE else {
                        val rapidResponse = device.getParam(Param.HUMIDITY_RAPID_RESPONSE.name) as Byte
                        if (rapidResponse > 0x00) currentMode = HumidityMode.RAPID_RISE
                    }

                    view?.showSensedHumidityOptionsView(currentMode)

                }
                else -> {
                }
            }


        }


    }

    // endregion

    private companion object {
        /**
         * Converts between the hour picked in the UI and the seconds stored on the device.
         */
        const val SECONDS_IN_HOUR = 3_600
    }

    // region Members

    private var previousUnit: Int = 0
    /**
     * Speed unit read from the intent in onTakeView and passed to showMultiMode and to every fan
     * speed view.
     */
    private var unit: Int = 0
    /**
     * Holds the interval started in startCurrentTriggerPolling so that stopCurrentTriggerPolling
     * can end it.
     */
    private var currentTriggerSubscription: Subscription? = null
    /**
     * Allowed automatic cycle times by list position; the refresh maps device values to positions
     * and automaticCyclesLevelChecked maps positions back to values.
     */
    private val automaticCyclesTimeValues = arrayListOf(30, 60, 90)
    /**
     * Shared success handler for writes, which only logs.
     */
    private var onSuccess = Action1<Void> { Log.d("Write", "Wrote values to fan") }
    /**
     * Shared error handler for writes: it prints the error and tells the view the connection is
     * lost.
     */
    private var onError = Action1<Throwable> { error ->
        error.printStackTrace()
        view?.connectionLost()
    }

    // endregion
}
