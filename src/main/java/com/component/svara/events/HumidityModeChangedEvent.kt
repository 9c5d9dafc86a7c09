/*
 * Carries the humidity mode the user picked, posted on the default EventBus.
 */
package com.component.svara.events

class HumidityModeChangedEvent(val mode: HumidityMode): XFLPEvent()
