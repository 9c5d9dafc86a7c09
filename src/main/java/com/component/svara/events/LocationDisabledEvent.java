/*
 * Event with no fields, so only its type carries meaning.
 */
package com.component.svara.events;

public class LocationDisabledEvent {

    public LocationDisabledEvent() {
    }
}
