/*
 * Full-screen panel where the user picks one of three humidity modes from a radio group. setup
 * first checks the button for the current mode with the listener detached. It then attaches a
 * listener that posts a HumidityModeChangedEvent to the default EventBus whenever the user selects
 * a different button. Because setup can run many times on the same reused instance, the detach
 * step keeps the mode already in effect from being echoed back as a change.
 */
package com.component.svara.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.component.svara.R
import com.component.svara.databinding.HumidityOptionsViewXflpBinding
import com.component.svara.events.HumidityMode
import com.component.svara.events.HumidityModeChangedEvent
import com.selvitia.utils.views.BaseView
import org.greenrobot.eventbus.EventBus

class XFLPSensedHumidityOptionsView(context: Context, attrs: AttributeSet? = null): BaseView(context, attrs){

    private lateinit var binding: HumidityOptionsViewXflpBinding
    override fun init(context: Context){
        mContext = context

        // The binding is inflated without a parent, so explicit RelativeLayout MATCH_PARENT
        // parameters are set to make it fill its container. The result is then handed to BaseView
        // as rootView.
        binding = HumidityOptionsViewXflpBinding.inflate(LayoutInflater.from(context))
        binding.root.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        rootView = binding.root
    }

    fun setup(sensorMode: HumidityMode){
        // check() fires the change listener, so without this detach each setup call would post an
        // event for the mode it is merely displaying.
        binding.sensorRadioGroup.setOnCheckedChangeListener(null)
        when(sensorMode){
            HumidityMode.NO_DETECTION -> binding.sensorRadioGroup.check(R.id.no_detection_radio_button)
            HumidityMode.RAPID_RISE -> binding.sensorRadioGroup.check(R.id.rapid_rise_mode_radio_button)
            HumidityMode.THRESHOLD_RESPONSE -> binding.sensorRadioGroup.check(R.id.threshold_response_mode_radio_button)
        }

        // Each button id maps back to its own mode. An id outside these three posts nothing.
        binding.sensorRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            when(checkedId){
                R.id.no_detection_radio_button -> EventBus.getDefault().post(HumidityModeChangedEvent(HumidityMode.NO_DETECTION))
                R.id.rapid_rise_mode_radio_button -> EventBus.getDefault().post(HumidityModeChangedEvent(HumidityMode.RAPID_RISE))
                R.id.threshold_response_mode_radio_button -> EventBus.getDefault().post(HumidityModeChangedEvent(HumidityMode.THRESHOLD_RESPONSE))
            }
        }
    }
}
