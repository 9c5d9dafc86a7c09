/*
 * Event carrying a presence set point and the fan speeds above and below it.
 */
package com.component.svara.events

class XFLPPresenceSpeedEvent(val presenceSetPoint: Int, val speedAboveSetPoint: Int, val speedBelowSetPoint: Int): XFLPEvent()
