/*
 * One scheduled period: a fan mode active from a start time to an end time on a set of days. It
 * converts to and from MagnaTimeSlot using minutes of the day and a day mask. Each setter calls an
 * optional listener, but only when the value actually changes.
 */
package com.component.kinetic.model;

import com.component.kinetic.magnasdk.MagnaTimeSlot;

public class TimeSlot {

	private FanMode fanMode;
	private Time startTime;
	private Time endTime;
	/**
	 * Starts as the shared all-days instance.
	 */
	private Days days = Days.allDays();

	private Runnable updateListener;

	/**
	 * Leaves fan mode and times null, and days set to all days.
	 */
	TimeSlot() {

	}

	public TimeSlot(FanMode fanMode) {
		this.fanMode = fanMode;
		this.startTime = new Time(0);
		this.endTime = new Time(0);
	}

	public TimeSlot(MagnaTimeSlot fromMagna) {
		this.fanMode = FanMode.parseFanMode(fromMagna.getAirflow());
		this.startTime = new Time(fromMagna.getOnMins());
		this.endTime = new Time(fromMagna.getOffMins());
		this.days = new Days(fromMagna.getDaysMask());
	}

	public TimeSlot(FanMode newFanMode, Time newStartTime, Time newEndTime, Days newDays) {
		this.fanMode = newFanMode;
		this.startTime = newStartTime;
		this.endTime = newEndTime;
		this.days = newDays;
	}

	public TimeSlot(TimeSlot copyFrom) {
		// Times and days are copied, but the FanMode reference is shared.
		this(copyFrom.fanMode, new Time(copyFrom.startTime), new Time(copyFrom.endTime), new Days(copyFrom.days));
	}

	public FanMode getFanMode() {
		return fanMode;
	}

	public void setFanMode(FanMode newFanMode) {
		// Compared by reference, unlike the other setters, which use equals.
		if (fanMode != newFanMode) {
			fanMode = newFanMode;
			notifyObjectChanged();
		}
	}

	public Time getStartTime() {
		return startTime;
	}

	public void setStartTime(Time newStartTime) {
		if (startTime == null || !startTime.equals(newStartTime)) {
			startTime = newStartTime;
			notifyObjectChanged();
		}
	}

	public Time getEndTime() {
		return endTime;
	}

	public void setEndTime(Time newEndTime) {
		if (endTime == null || !endTime.equals(newEndTime)) {
			endTime = newEndTime;
			notifyObjectChanged();
		}
	}

	public Days getDays() {
		return days;
	}

	public void setDays(Days newDays) {
		if (days == null || !days.equals(newDays)) {
			days = newDays;
			notifyObjectChanged();
		}
	}

	public void setUpdateListener(Runnable updateListener) {
		this.updateListener = updateListener;
	}

	/**
	 * Requires all four fields to be set; a slot built by the no-argument constructor has null
	 * times.
	 */
	public MagnaTimeSlot toMagnaTimeSlot() {
		MagnaTimeSlot magnaTimeSlot = new MagnaTimeSlot();
		magnaTimeSlot.setAirflow(fanMode.sdkId);
		magnaTimeSlot.setOnMins(startTime.getMinutesOfDay());
		magnaTimeSlot.setOffMins(endTime.getMinutesOfDay());
		magnaTimeSlot.setDaysMask(days.getSelectedAsInt());
		return magnaTimeSlot;
	}

	/**
	 * Shares the source's objects and does not call the update listener.
	 */
	public void copyDataFrom(TimeSlot source) {
		fanMode = source.fanMode;
		startTime = source.startTime;
		endTime = source.endTime;
		days = source.days;
	}

	private void notifyObjectChanged() {
		if (updateListener != null) {
			updateListener.run();
		}
	}

}
