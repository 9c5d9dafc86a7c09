/*
 * Event pairing a fan speed with a humidity threshold, both as raw integers.
 */
package com.component.svara.events

class XFLPHumiditySpeedEvent(val fanSpeed: Int, val threshold: Int): XFLPEvent()
