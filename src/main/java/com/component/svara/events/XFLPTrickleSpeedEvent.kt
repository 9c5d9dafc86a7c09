package com.component.svara.events

/**
 * Event bus event for (expected) triggered events for XFLP
 */
class XFLPTrickleSpeedEvent(val fanSpeed: Int): XFLPEvent()
