/*
 * Immutable holder, read through getters, for one schedule row's start hour and minute, end hour,
 * active hours and a list of weekday-name lists.
 */
package com.component.svara.activities.calima;

import java.util.ArrayList;
import java.util.List;

/**
 * One Momento schedule row: start time, end hour, active hours and the weekday names per row.
 */
public class DataModel {

    private final int startHour;
    private final int startMin;
    private final int endHour;
    private final int activeHr;
    /**
     * Only the reference is final: the list passed in is stored and returned as is, so changes the
     * caller makes show through getWeekdays.
     */
    private final ArrayList<List<String>> weekdays;

    public DataModel(int startHour, int startMin, int endHour, int activeHr, ArrayList<List<String>> weekdays) {
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.activeHr = activeHr;
        this.weekdays = weekdays;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getActiveHr() {
        return activeHr;
    }

    public ArrayList<List<String>> getWeekdays() {
        return weekdays;
    }
}
