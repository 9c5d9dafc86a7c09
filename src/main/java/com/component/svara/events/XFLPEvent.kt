package com.component.svara.events

/**
 * Base class that all simple and/or one-time events must use
 */
sealed class XFLPEvent
