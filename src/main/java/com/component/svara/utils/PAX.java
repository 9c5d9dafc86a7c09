/*
 * Holds named integer codes 0 through 10 and CALIMA_ID_LENGTH of 8. The codes fall into two runs,
 * 0 to 7 and 8 to 10, that do not overlap.
 */
package com.component.svara.utils;

@SuppressWarnings("WeakerAccess")
public class PAX {

	public final static int CALIMA_ID_LENGTH = 8;
	public static final int MEV = 8;
	public static final int HYPER = 9;
	public static final int XFLPRO = 10;
	public static final int MULTI_MODE = 0;
	public static final int DRAFT_SHUTTER = 1;
	public static final int WALL_SWITCH_EXTENDED_RUNTIME = 2;
	public static final int WALL_SWITCH_NO_EXTENDED_RUNTIME = 3;
	public static final int HEAT_DISTRIBUTION = 4;
	public static final int MOMENTO = 5;
	public static final int SKY = 6;
	public static final int ZIRCONIA = 7;
}
