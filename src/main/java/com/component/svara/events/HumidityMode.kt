/*
 * Humidity sensing modes, each shown as one radio button in the options view.
 */
package com.component.svara.events

enum class HumidityMode{
    NO_DETECTION,
    RAPID_RISE,
    THRESHOLD_RESPONSE
}
