package com.component.kinetic.event;

import com.component.kinetic.model.Time;

/**
 * A time picked in the time picker, tagged with the request code the picker was opened with.
 */
public class TimeSelectedEvent {
    private final String requestCode;
    private final Time time;

    public TimeSelectedEvent(String requestCode, Time time) {
        this.requestCode = requestCode;
        this.time = time;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public Time getTime() {
        return time;
    }
}
