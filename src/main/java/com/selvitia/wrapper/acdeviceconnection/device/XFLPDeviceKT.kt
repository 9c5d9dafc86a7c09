/*
 * Wraps one Bluetooth fan device behind a string-keyed parameter model. Values read from the
 * device are cached in one map, changes are staged in a second, and staged changes are sent
 * grouped by characteristic. connect() opens the service link and then writes the PIN code before
 * it reports success. The expected order is connect, then updateParams or updateParam to fill the
 * cache, then setParam calls, then programParams to send or discardParams to drop the changes.
 */
package com.selvitia.wrapper.acdeviceconnection.device

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestIntegerWrite
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringRead
import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequestStringWrite
import com.selvitia.wrapper.acdeviceconnection.request.CalimaResponseWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestAutomaticCyclesRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestAutomaticCyclesWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanModeRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanModeWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanSpeedSettingsRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestFanSpeedSettingsWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestHumidityRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestHumidityWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSilentHourRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSilentHourWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestSystemDataRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestUserSpeedTriggerRead
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPRequestUserSpeedTriggerWrite
import com.selvitia.wrapper.acdeviceconnection.request.xflp.XFLPResponseSilentHour
import com.selvitia.wrapper.acdeviceconnection.service.CalimaService

import java.util.concurrent.ConcurrentHashMap

import rx.Observable
import rx.Subscriber
import rx.functions.Action1

class XFLPDeviceKT(context: Context, deviceId: String, address: String, val pinCode: Int) : BaseDevice(deviceId, CalimaService(context, address)) {

    /**
     * Each entry pairs a logical value with the service and characteristic that carry it. Many
     * entries share one characteristic because a single characteristic packs several fields. The
     * entry names are used as map keys and as the strings matched in updateParam. programParams
     * groups staged entries by characteristicUuid, so it issues one write per characteristic
     * however many of its fields changed.
     */
    enum class Param private constructor(val serviceUuid: String, val characteristicUuid: String) {

        PIN_CODE("e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
        PIN_CONFIRMATION("e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
        FAN_DESCRIPTION("e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
        FAN_SYSTEM_DATA_SPEED_LEVEL_PERCENT("1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FAN_SYSTEM_DATA_SPEED_LEVEL_RPM("1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FAN_SYSTEM_DATA_STATUS("1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FAN_SYSTEM_DATA_TEMPERATURE("1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FAN_SYSTEM_DATA_HUMIDITY("1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        FAN_SYSTEM_DATA_BOOST_TIME_LEFT("1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
        HUMIDITY_ENABLED("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HUMIDITY_AMBIENT_RESPONSE("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HUMIDITY_RAPID_RESPONSE("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HUMIDITY_TARGET_FAN_SPEED("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        HUMIDITY_THRESHOLD("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc01-2f33-11e7-93ae-92361f002671"),
        FAN_MODE("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_MODE_DAY_SETTINGS("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_MODE_TEMP_SET_POINT("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_MODE_SPEED_ABOVE_TEMP("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        FAN_MODE_SPEED_BELOW_TEMP("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc02-2f33-11e7-93ae-92361f002671"),
        SILENT_HOUR_SETTINGS_INDEX("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        SILENT_HOUR_SETTINGS_TOTAL_COUNT("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        SILENT_HOUR_SETTINGS_START_TIME("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        SILENT_HOUR_SETTINGS_END_TIME("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        SILENT_HOUR_SETTINGS_DAYS("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_ACTIVE("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_INTERVAL("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_TIME_ACTIVE("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        AUTOMATIC_CYCLES_FAN_SPEED("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc05-2f33-11e7-93ae-92361f002671"),
        FAN_SPEED_SETTING_TRICKLE_SPEED("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        FAN_SPEED_SETTING_BOOST_SPEED("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        FAN_SPEED_SETTING_BOOST_TIME("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc07-2f33-11e7-93ae-92361f002671"),
        USER_SPEED_TRIGGER("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc08-2f33-11e7-93ae-92361f002671"),
        USER_SPEED_TRIGGER_SPEED_VALUE("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc08-2f33-11e7-93ae-92361f002671"),
        RESET("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc04-2f33-11e7-93ae-92361f002671");
    }

    object DefaultValues {
        const val FAN_MODE_DEFAULT_VALUE = 1.toByte()
        const val FAN_SPEED_SETTING_TRICKLE_SPEED_DEFAULT_VALUE = 0x0f.toByte()
    }

    // parameter buffers
    private val params: ConcurrentHashMap<String, Any>
    /**
     * Holds values given to setParam that have not been sent yet. A later setParam for the same
     * name overwrites the earlier one. programParams merges this map into params and empties it,
     * and discardParams only empties it. params itself holds the last value read from the device
     * or last programmed.
     */
    private val updatedParams: ConcurrentHashMap<String, Any>

    // connect method callback
    internal var connectSubscriber: Subscriber<in Void>? = null

    companion object {

        /**
         * These are bit masks: 31 sets the low five bits and 96 sets the next two. 31 | 96 gives
         * 127, which has all seven bits set.
         */
        const val WEEK_DAYS_VALUE = 31
        const val WEEKENDS_VALUE = 96
        const val ALL_DAYS_VALUE = 127
    }

    init {
        params = ConcurrentHashMap()
        updatedParams = ConcurrentHashMap()

        // ensure parameters buffer has keys
        for (param in Param.values()) {
            // Seeding every Param name with Int 0 matters in three ways. setParam accepts only
            // names already present in params. getParam returns 0 rather than "" before the first
            // read. Fields that were never read are sent as 0 when their characteristic is
            // programmed.
            params[param.name] = 0
        }
    }

    /**
     * Nothing runs until the Observable is subscribed. mIsConnected becomes true before the
     * service link exists. The subscriber receives onNext and onCompleted only after the PIN write
     * answers, through connectOnNext and then pinWriteOnNext. Any failure on the way goes to
     * connectOnError.
     */
    override fun connect(): Observable<Void> {
        return Observable.create { subscriber ->
            connectSubscriber = subscriber
            mIsConnected = true
            mService.connect().subscribe(connectOnNext, connectOnError)
        }
    }

    override fun connectionState(): Observable<Void> {
        return mService.connectionState()
    }

    override fun disconnect(): Observable<Void> {
        // The flag is cleared as soon as this is called, not when the service's disconnect
        // Observable finishes.
        mIsConnected = false
        return mService.disconnect()
    }

    /**
     * Reads only the cached value, so a value staged with setParam is not visible here until
     * programParams has merged it. Names that are not in the map give "".
     */
    override fun getParam(param: String): Any {
        return params[param] ?: ""
    }

    override fun <T> getParam(param: String, type: Class<T>): T {
        // The class argument plays no part in the lookup. The cast is unchecked, so a wrong type
        // shows up where the caller uses the value, not here.
        return (params[param]) as T
    }

    override fun setParam(param: String, value: Any) {
        // Names that are not Param names are dropped silently, because init seeds exactly the
        // Param names.
        if (params[param] != null) {
            updatedParams[param] = value
        }
    }

    /**
     * Maps one parameter name to the read of its whole characteristic. For example,
     * "HUMIDITY_THRESHOLD" runs updateHumidity, which rewrites all five humidity keys. PIN_CODE,
     * PIN_CONFIRMATION, RESET and unknown names fall to else: they emit a single null and no
     * request is made. The choice is made inside flatMap, so the read is built only when the
     * Observable is subscribed.
     */
    override fun updateParam(param: String): Observable<Void> {
        return Observable.just(param).flatMap {
            when (param) {
                "AUTOMATIC_CYCLES_FAN_SPEED",
                "AUTOMATIC_CYCLES_ACTIVE",
                "AUTOMATIC_CYCLES_TIME_ACTIVE",
                "AUTOMATIC_CYCLES_INTERVAL" -> updateAutomaticCycles()
                "SILENT_HOUR_SETTINGS_END_TIME",
                "SILENT_HOUR_SETTINGS_START_TIME",
                "SILENT_HOUR_SETTINGS_TOTAL_COUNT",
                "SILENT_HOUR_SETTINGS_INDEX",
                "SILENT_HOUR_SETTINGS_DAYS" -> updateSilentHour()
                "FAN_DESCRIPTION" -> updateFanDescription()
                "FAN_SYSTEM_DATA_STATUS",
                "FAN_SYSTEM_DATA_SPEED_LEVEL_RPM",
                "FAN_SYSTEM_DATA_SPEED_LEVEL_PERCENT",
                "FAN_SYSTEM_DATA_TEMPERATURE",
                "FAN_SYSTEM_DATA_BOOST_TIME_LEFT",
                "FAN_SYSTEM_DATA_HUMIDITY" -> updateSystemData()
                "FAN_SPEED_SETTING_BOOST_SPEED",
                "FAN_SPEED_SETTING_BOOST_TIME",
                "FAN_SPEED_SETTING_TRICKLE_SPEED" -> updateFanSpeedSettings()
                "FAN_MODE_SPEED_ABOVE_TEMP",
                "FAN_MODE_SPEED_BELOW_TEMP",
                "FAN_MODE_TEMP_SET_POINT",
                "FAN_MODE_DAY_SETTINGS",
                "FAN_MODE" -> updateFanMode()
                "HUMIDITY_ENABLED",
                "HUMIDITY_THRESHOLD",
                "HUMIDITY_AMBIENT_RESPONSE",
                "HUMIDITY_RAPID_RESPONSE",
                "HUMIDITY_TARGET_FAN_SPEED" -> updateHumidity()
                "USER_SPEED_TRIGGER_SPEED_VALUE",
                "USER_SPEED_TRIGGER" -> updateUserSpeedTrigger()
                else -> Observable.just<Void>(null)
            }
        }
    }

    override fun updateParams(): Observable<Void> {
        // The reads run one after another, each starting when the previous one emits. An error
        // stops the chain, leaving the groups read so far updated and the later groups unchanged.
        return updateFanDescription()
                .flatMap { updateHumidity() }
                .flatMap { updateSystemData() }
                .flatMap { updateSilentHour() }
                .flatMap { updateAutomaticCycles() }
                .flatMap { updateFanMode() }
                .flatMap { updateFanSpeedSettings() }
                .flatMap { updateUserSpeedTrigger() }
    }

    /**
     * Every write carries all fields of its characteristic. Changed fields come from updatedParams
     * and the rest from params. For example, setParam("HUMIDITY_THRESHOLD", 60) alone sends one
     * humidity write with threshold 60 and the other four cached values. If that group was never
     * read, those four go out as the seeded 0.
     */
    override fun programParams(): Observable<Void> {
        // Nothing to send when no parameter was changed
        if (updatedParams.isEmpty()) {
            return Observable.just(null)
        }

        // Send update
        val updates = ArrayList<BaseRequest<*>>()
        run {
            // Only Param entries that have a staged value survive the filter. Entries whose
            // characteristic matches no branch below produce no request, though their staged value
            // is still merged into params further down. The FAN_SYSTEM_DATA entries and the PIN
            // entries are examples.
            val groupedParameterChanges = Param.values()
                    .filter { updatedParams.keys.contains(it.name) }
                    .groupBy { it.characteristicUuid }

            for (characteristicName in groupedParameterChanges.keys) {
                // These literals must match the characteristicUuid strings in Param exactly,
                // otherwise the group is skipped without any request.
                when (characteristicName) {
                    "7c4adc01-2f33-11e7-93ae-92361f002671" -> {
                        updates.add(XFLPRequestHumidityWrite(
                                ((updatedParams["HUMIDITY_ENABLED"] ?: params["HUMIDITY_ENABLED"]) as Number).toByte(),
                                ((updatedParams["HUMIDITY_AMBIENT_RESPONSE"]
                                        ?: params["HUMIDITY_AMBIENT_RESPONSE"]) as Number).toByte(),
                                ((updatedParams["HUMIDITY_RAPID_RESPONSE"]
                                        ?: params["HUMIDITY_RAPID_RESPONSE"]) as Number).toByte(),
                                ((updatedParams["HUMIDITY_TARGET_FAN_SPEED"]
                                        ?: params["HUMIDITY_TARGET_FAN_SPEED"]) as Number).toByte(),
                                ((updatedParams["HUMIDITY_THRESHOLD"]
                                        ?: params["HUMIDITY_THRESHOLD"]) as Number).toByte()))
                    }

                    "7c4adc02-2f33-11e7-93ae-92361f002671" -> {
                        updates.add(XFLPRequestFanModeWrite(
                                (getRecentParam(Param.FAN_MODE.name) as Number).toByte(),
                                (getRecentParam(Param.FAN_MODE_DAY_SETTINGS.name) as Number).toByte(),
                                (getRecentParam(Param.FAN_MODE_TEMP_SET_POINT.name) as Number).toByte(),
                                (getRecentParam(Param.FAN_MODE_SPEED_ABOVE_TEMP.name) as Number).toByte(),
                                (getRecentParam(Param.FAN_MODE_SPEED_BELOW_TEMP.name) as Number).toByte()))
                    }

                    "7c4adc03-2f33-11e7-93ae-92361f002671" -> {
                        // Start and end times are cast to Int, so they must be staged as Int; a
                        // Long or Short throws ClassCastException here. The other fields accept
                        // any Number and are cut to a byte by toByte, so 300 becomes 44.
                        updates.add(XFLPRequestSilentHourWrite(
                                (getRecentParam(Param.SILENT_HOUR_SETTINGS_INDEX.name) as Number).toByte(),
                                (getRecentParam(Param.SILENT_HOUR_SETTINGS_TOTAL_COUNT.name) as Number).toByte(),
                                (getRecentParam(Param.SILENT_HOUR_SETTINGS_DAYS.name) as Number).toByte(),
                                getRecentParam(Param.SILENT_HOUR_SETTINGS_START_TIME.name) as Int,
                                getRecentParam(Param.SILENT_HOUR_SETTINGS_END_TIME.name) as Int))
                    }

                    "7c4adc04-2f33-11e7-93ae-92361f002671" -> {
                        // The staged RESET value must be a Short because of the cast. It is then
                        // widened to Int and written as an unsigned 16-bit value.
                        updates.add(CalimaRequestIntegerWrite(
                                Param.RESET.serviceUuid,
                                Param.RESET.characteristicUuid,
                                (getRecentParam(Param.RESET.name) as Short).toInt(),
                                BluetoothGattCharacteristic.FORMAT_UINT16))
                    }

                    "b85fa07a-9382-4838-871c-81d045dcc2ff" -> {
                        // Whatever object is staged is sent as its toString() form.
                        val description = updatedParams["FAN_DESCRIPTION"] ?: params["FAN_DESCRIPTION"]
                        updates.add(CalimaRequestStringWrite(
                                Param.FAN_DESCRIPTION.serviceUuid,
                                Param.FAN_DESCRIPTION.characteristicUuid,
                                description.toString()))
                    }

                    "7c4adc05-2f33-11e7-93ae-92361f002671" -> {
                        updates.add(XFLPRequestAutomaticCyclesWrite(
                                (getRecentParam(Param.AUTOMATIC_CYCLES_ACTIVE.name) as Number).toByte(),
                                (getRecentParam(Param.AUTOMATIC_CYCLES_INTERVAL.name) as Number).toByte(),
                                (getRecentParam(Param.AUTOMATIC_CYCLES_FAN_SPEED.name) as Number).toByte(),
                                (getRecentParam(Param.AUTOMATIC_CYCLES_TIME_ACTIVE.name) as Number).toByte()))
                    }

                    "7c4adc07-2f33-11e7-93ae-92361f002671" -> {
                        updates.add(XFLPRequestFanSpeedSettingsWrite(
                                ((updatedParams["FAN_SPEED_SETTING_TRICKLE_SPEED"]
                                        ?: params["FAN_SPEED_SETTING_TRICKLE_SPEED"]) as Number).toByte(),
                                ((updatedParams["FAN_SPEED_SETTING_BOOST_SPEED"]
                                        ?: params["FAN_SPEED_SETTING_BOOST_SPEED"]) as Number).toByte(),
                                ((updatedParams["FAN_SPEED_SETTING_BOOST_TIME"]
                                        ?: params["FAN_SPEED_SETTING_BOOST_TIME"]) as Number).toByte()
                        ))
                    }

                    "7c4adc08-2f33-11e7-93ae-92361f002671" -> {
                        updates.add(XFLPRequestUserSpeedTriggerWrite(
                                ((updatedParams["USER_SPEED_TRIGGER"]
                                        ?: params["USER_SPEED_TRIGGER"]) as Number).toByte(),
                                ((updatedParams["USER_SPEED_TRIGGER_SPEED_VALUE"]
                                        ?: params["USER_SPEED_TRIGGER_SPEED_VALUE"]) as Number).toByte()))
                    }
                }
            }
        }
        // The cache is updated and the staging map cleared before the write is subscribed. If the
        // write then fails, params still shows the new values and the staged changes are gone.
        params.putAll(updatedParams)
        updatedParams.clear()
        // Each response is mapped to null so the result fits Observable<Void>.
        return mService.request(updates).map { null }
    }

    private fun getRecentParam(paramName: String): Any? {
        // A staged value takes precedence over the cached one. The inline elvis expressions in
        // programParams do the same lookup.
        return updatedParams[paramName] ?: params[paramName]
    }

    override fun discardParams() {
        // Only staged changes are dropped; the cached values stay as they were.
        updatedParams.clear()
    }

    override fun writeConfig(command: String, value: String): Observable<Void> {
        return Observable.error(Exception("Not implemented."))
    }

    override fun readConfig(command: String): Observable<String> {
        return Observable.error(Exception("Not implemented."))
    }

    /**
     * Finishes the pending connect as soon as the PIN write answers; the contents of the response
     * are not inspected.
     */
    private val pinWriteOnNext = Action1<CalimaResponseWrite> {
        connectSubscriber?.onNext(null)
        connectSubscriber?.onCompleted()
    }

    private val connectOnNext = Action1<Void> {
        // Runs on each emission of the service connect. It writes the pinCode given to the
        // constructor as an unsigned 32-bit integer, and a failed write follows the same error
        // path as a failed connect.
        val writePinRequest = CalimaRequestIntegerWrite(
                Param.PIN_CODE.serviceUuid,
                Param.PIN_CODE.characteristicUuid,
                pinCode,
                BluetoothGattCharacteristic.FORMAT_UINT32)

        // write pin code once connected
        mService.request(writePinRequest)
                .subscribe(pinWriteOnNext, connectOnError)
    }

    /**
     * The original throwable is reported to the connect subscriber after the service disconnect,
     * whether that disconnect succeeds or fails.
     */
    private val connectOnError = Action1<Throwable> { throwable ->
        mIsConnected = false
        if (mService == null) {
            connectSubscriber?.onError(throwable)
        } else mService.disconnect()
                .subscribe({ connectSubscriber?.onError(throwable) }, { connectSubscriber?.onError(throwable) })
    }


    // -----------------------------------------------------------------------
    // Helpers

    internal fun updateFanDescription(): Observable<Void> {
        return mService.request(CalimaRequestStringRead(
                Param.FAN_DESCRIPTION.serviceUuid,
                Param.FAN_DESCRIPTION.characteristicUuid))
                .map {
                    // Stores whatever object the string read emits, unconverted.
                    params["FAN_DESCRIPTION"] = it
                    return@map null
                }
    }

    internal fun updateHumidity(): Observable<Void> {
        // Overwrites all five humidity keys at once; any staged humidity values in updatedParams
        // are left alone.
        return mService.request(XFLPRequestHumidityRead())
                .map {
                    params["HUMIDITY_ENABLED"] = it.humidityEnabled
                    params["HUMIDITY_AMBIENT_RESPONSE"] = it.humidityAmbientResponse
                    params["HUMIDITY_RAPID_RESPONSE"] = it.rapidResponse
                    params["HUMIDITY_TARGET_FAN_SPEED"] = it.targetFanSpeed
                    params["HUMIDITY_THRESHOLD"] = it.threshold
                    return@map null
                }
    }

    internal fun updateSystemData(): Observable<Void> {
        // These fields are only read. No branch in programParams writes their characteristic back.
        return mService.request(XFLPRequestSystemDataRead())
                .map {
                    params["FAN_SYSTEM_DATA_SPEED_LEVEL_PERCENT"] = it.fanSpeedPercent
                    params["FAN_SYSTEM_DATA_SPEED_LEVEL_RPM"] = it.fanSpeedRPM
                    params["FAN_SYSTEM_DATA_STATUS"] = it.systemStatus
                    params["FAN_SYSTEM_DATA_TEMPERATURE"] = it.temperature
                    params["FAN_SYSTEM_DATA_HUMIDITY"] = it.humidity
                    params["FAN_SYSTEM_DATA_BOOST_TIME_LEFT"] = it.boostTimeLeft
                    return@map null
                }
    }

    internal fun updateAutomaticCycles(): Observable<Void> {
        // The explicit <Void> type lets the lambda return null as the Observable's item.
        return mService.request(XFLPRequestAutomaticCyclesRead())
                .map<Void> {
                    params["AUTOMATIC_CYCLES_ACTIVE"] = it.active
                    params["AUTOMATIC_CYCLES_INTERVAL"] = it.interval
                    params["AUTOMATIC_CYCLES_TIME_ACTIVE"] = it.timeActive
                    params["AUTOMATIC_CYCLES_FAN_SPEED"] = it.fanSpeed
                    return@map null
                }
    }

    /**
     * Each response is passed to processSilentHoursData. While it returns false, the method chains
     * a fresh read of the same characteristic through flatMap. The returned Observable therefore
     * emits only after a response with item index 0 has been stored.
     */
    internal fun updateSilentHour(): Observable<Void> {
        // Read data

        return Observable.just<Void>(null)
                .flatMap {
                    return@flatMap mService.request(XFLPRequestSilentHourRead())
                            .map { processSilentHoursData(it) }
                }
                .flatMap {
                    if (!it) {
                        return@flatMap updateSilentHour()
                    }
                    return@flatMap Observable.just<Void>(null)
                            .map { null }

                }
    }

    /**
     * Only entry 0 is cached. For example, a response with itemIndex 2 returns false and leaves
     * params untouched. A response with index 0 stores all five silent-hour fields and returns
     * true.
     */
    internal fun processSilentHoursData(response: XFLPResponseSilentHour): Boolean {
        if (response.itemIndex.toInt() != 0) {
            return false
        }

        params["SILENT_HOUR_SETTINGS_INDEX"] = response.itemIndex
        params["SILENT_HOUR_SETTINGS_TOTAL_COUNT"] = response.totalCount
        params["SILENT_HOUR_SETTINGS_DAYS"] = response.days
        params["SILENT_HOUR_SETTINGS_START_TIME"] = response.startTime
        params["SILENT_HOUR_SETTINGS_END_TIME"] = response.endTime

        return true
    }

    internal fun updateFanMode(): Observable<Void> {
        // Refreshes all five fan-mode keys from one read of their shared characteristic.
        return mService.request(XFLPRequestFanModeRead())
                .map {
                    params["FAN_MODE"] = it.fanMode
                    params["FAN_MODE_DAY_SETTINGS"] = it.fanModeDaySetting
                    params["FAN_MODE_TEMP_SET_POINT"] = it.fanTempSetPoint
                    params["FAN_MODE_SPEED_ABOVE_TEMP"] = it.fanSpeedSetAboveTemp
                    params["FAN_MODE_SPEED_BELOW_TEMP"] = it.fanSpeedSetBelowTemp
                    return@map null
                }
    }

    internal fun updateFanSpeedSettings(): Observable<Void> {
        // Refreshes the trickle speed, boost speed and boost time together, since they share one
        // characteristic.
        return mService.request(XFLPRequestFanSpeedSettingsRead())
                .map {
                    params["FAN_SPEED_SETTING_TRICKLE_SPEED"] = it.trickleSpeed
                    params["FAN_SPEED_SETTING_BOOST_SPEED"] = it.boostSpeed
                    params["FAN_SPEED_SETTING_BOOST_TIME"] = it.boostTime
                    return@map null
                }
    }

    internal fun updateUserSpeedTrigger(): Observable<Void> {
        // Refreshes both user speed trigger keys from one read.
        return mService.request(XFLPRequestUserSpeedTriggerRead())
                .map {
                    params["USER_SPEED_TRIGGER"] = it.speedTrigger
                    params["USER_SPEED_TRIGGER_SPEED_VALUE"] = it.speedValue
                    return@map null
                }
    }
}
