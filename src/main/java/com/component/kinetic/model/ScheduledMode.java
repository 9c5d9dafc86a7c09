/*
 * A TimeSlot that also carries its position in a schedule. INVALID_INDEX (-1) marks a slot that is
 * not yet placed. The slot data comes from the TimeSlot constructors, and the copy constructor
 * keeps the source's index.
 */
package com.component.kinetic.model;

import com.component.kinetic.magnasdk.MagnaTimeSlot;

public class ScheduledMode extends TimeSlot {
	public static final int INVALID_INDEX = -1;

	private int index;

	/**
	 * A slot built from just a fan mode starts unplaced.
	 */
	public ScheduledMode(FanMode fanMode) {
		super(fanMode);
		index = INVALID_INDEX;
	}

	public ScheduledMode(int newIndex, MagnaTimeSlot fromMagna) {
		super(fromMagna);
		index = newIndex;
	}

	public ScheduledMode(int newIndex, FanMode newFanMode, Time newStartTime, Time newEndTime, Days newDays) {
		super(newFanMode, newStartTime, newEndTime, newDays);
		index = newIndex;
	}

	/**
	 * The copy ends with the source's index.
	 */
	public ScheduledMode(ScheduledMode copyFrom) {
		super(copyFrom);
		index = INVALID_INDEX;
		this.index = copyFrom.index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
