/*
 * Mutable holder of one airflow's supply and extract percentages and its name. The constructor
 * takes only the two rates, so the name stays null until setName is called.
 */
package com.component.kinetic.model;

/**
 * Supply and extract rates of one airflow, and the unit's name for it.
 */
public class FanModeSettings {
	private int supplyPercent;
	private int extractPercent;
	private String name;

	public FanModeSettings(int supplyPercent, int extractPercent) {
		this.supplyPercent = supplyPercent;
		this.extractPercent = extractPercent;
	}

	public int getSupplyPercent() {
		return supplyPercent;
	}

	public void setSupplyPercent(int supplyPercent) {
		this.supplyPercent = supplyPercent;
	}

	public int getExtractPercent() {
		return extractPercent;
	}

	public void setExtractPercent(int extractPercent) {
		this.extractPercent = extractPercent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
