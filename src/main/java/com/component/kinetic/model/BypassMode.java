package com.component.kinetic.model;

/**
 * Summer bypass modes; the ordinal is the value the unit stores.
 */
public enum BypassMode {
	OFF,
	NORMAL,
	NIGHT_EVENING,
	NIGHT_TIME_FRESH
}
