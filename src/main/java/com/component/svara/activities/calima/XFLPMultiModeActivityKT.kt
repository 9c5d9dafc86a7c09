/*
 * Hosts the multi-mode screen and lets its presenter, named in the annotation, drive which panel
 * is shown. onCreate sets the layout and builds the four option panels once; each show method then
 * calls setup on one panel with fresh data and pushes it with addViewWithBackStack. The multi-mode
 * panel is the exception: showMultiMode builds a new one each time and keeps it in multiModeView,
 * and the boost and trigger methods forward to whichever one is current. Strings that come back
 * through callback are passed to the presenter as the fan description.
 */
package com.component.svara.activities.calima

import android.os.Bundle
import com.component.svara.R
import com.component.svara.events.HumidityMode
import com.component.svara.presenters.calima.XFLPMultiModePresenterKT
import com.component.svara.views.SensedPresenceOptionsView
import com.component.svara.views.XFLPBasicVentilationOptionsView
import com.component.svara.views.XFLPFanSpeedViewKT
import com.component.svara.views.XFLPSensedHumidityOptionsView
import com.component.svara.views.calima.MultiModeView
import com.selvitia.utils.listeners.GenericCallbackWithString
import nucleus.factory.RequiresPresenter

@RequiresPresenter(XFLPMultiModePresenterKT::class)
class XFLPMultiModeActivityKT: CalimaBaseActivity<XFLPMultiModePresenterKT>(),GenericCallbackWithString{

    /**
     * Nullable and replaced on every showMultiMode call. Before the first call, the forwarding
     * methods below do nothing and evaluate to null.
     */
    var multiModeView: MultiModeView? = null
    /**
     * These lateinit panels are assigned only in onCreate, so a show method called before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fanSpeedView: XFLPFanSpeedViewKT
    private lateinit var basicVentilationOptionsView: XFLPBasicVentilationOptionsView
    private lateinit var sensedPresenceOptionsView: SensedPresenceOptionsView
    private lateinit var sensedHumidityOptionsView: XFLPSensedHumidityOptionsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupLayout(R.layout.activity_calima_multi_mode, R.id.calima_multi_mode_root_frame)
        // The panels are built here once and reused by every later show call, so each setup call
        // overwrites whatever the panel held before.
        fanSpeedView = XFLPFanSpeedViewKT(this)
        basicVentilationOptionsView = XFLPBasicVentilationOptionsView(this)
        sensedPresenceOptionsView = SensedPresenceOptionsView(this)
        sensedHumidityOptionsView = XFLPSensedHumidityOptionsView(this)
        setupBackPressToolbar()
        setupSettings()
    }

    fun showMultiMode(boostActive: Boolean, boostTime: Int, sensorsSwitch: Boolean,
                      silentHoursSwitch: Boolean, automaticCyclesSwitch: Boolean, timeFromSpinner: Int, timeToSpinner: Int, levelSpinner: Int,
                      basicVentilationFanSpeed: Int, sensedPresenceFanSpeed: Int, sensedHumidityFanSpeed: Int, unit: Int,
                      basicVentilationLowestFanSpeed: Int, basicVentilationHighestFanSpeed: Int, sensedPresenceLowestFanSpeed: Int,
                      sensedPresenceHighestFanSpeed: Int, sensedHumidityLowestFanSpeed: Int, sensedHumidityHighestFanSpeed: Int){
        // A new instance is built on every call, so showing the screen twice pushes two separate
        // views rather than reusing the first one.
        multiModeView = MultiModeView(this)
        multiModeView?.setup(boostActive, boostTime, sensorsSwitch, silentHoursSwitch, automaticCyclesSwitch,
            timeFromSpinner, timeToSpinner, levelSpinner, basicVentilationFanSpeed, sensedPresenceFanSpeed, sensedHumidityFanSpeed, unit,
            basicVentilationLowestFanSpeed, basicVentilationHighestFanSpeed, sensedPresenceLowestFanSpeed,
            sensedPresenceHighestFanSpeed, sensedHumidityLowestFanSpeed, sensedHumidityHighestFanSpeed)
        addViewWithBackStack(multiModeView)
    }

    /**
     * Safe calls make these four methods do nothing while no multi-mode view exists yet.
     */
    fun showBoostAnimation() = multiModeView?.startBoostAnimation()

    fun hideBoostAnimation() = multiModeView?.abortBoostAnimation()

    fun unCheckBoostButton() = multiModeView?.unCheckBoostButton()

    fun setCurrentTrigger(text: String?) = multiModeView?.setCurrentTrigger(text)


    /**
     * The reused fan speed panel is filled with the new settings before it is pushed again.
     */
    fun showFanSpeedView(fanSpeedData: XFLPFanSpeedViewKT.FanSettingsData){
        fanSpeedView.setup(fanSpeedData)

        addViewWithBackStack(fanSpeedView)
    }

    fun showBasicVentilationOptionsView(weekDays: Boolean, weekEnds: Boolean, mode: Int){
        basicVentilationOptionsView.setup(weekDays, weekEnds, mode)
        addViewWithBackStack(basicVentilationOptionsView)
    }

    fun showSensedPresenceOptionsView(sensitivity: Int, runningTime: Int, delayedStart: Int){
        sensedPresenceOptionsView.setup(sensitivity, runningTime, delayedStart)
        addViewWithBackStack(sensedPresenceOptionsView)
    }

    /**
     * The panel checks the radio button for this mode without posting an event; only later user
     * picks are posted.
     */
    fun showSensedHumidityOptionsView(mode: HumidityMode){
        sensedHumidityOptionsView.setup(mode)
        addViewWithBackStack(sensedHumidityOptionsView)
    }

    /**
     * This is the string hook from GenericCallbackWithString. Because of the safe call, nothing
     * happens when no presenter is attached.
     */
    override fun callback(result: String?) {
        presenter?.setFanDescription(result)
    }

}
