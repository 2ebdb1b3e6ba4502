/*
 * Anchor bit flags that tell the drawing code which point of a bitmap or text the given
 * coordinates refer to.
 */
package com.ma2.futsaltimer;

public interface Graph {

	public static final int LEFT           =2;
	public static final int RIGHT          =8;
	public static final int TOP            =16;
	public static final int BOTTOM         =64;
	public static final int VCENTER        =32;
	public static final int HCENTER        =4;
	/**
	 * Each base flag is a distinct power of two, so adding them gives the same result as OR. Code
	 * tests them one at a time with &, for example HCENTER_VCENTER = 4+32 = 36.
	 */
	public static final int LEFT_TOP       =LEFT  +TOP;
	public static final int LEFT_BOTTOM    =LEFT  +BOTTOM;
	public static final int LEFT_VCENTER   =LEFT  +VCENTER;
	public static final int HCENTER_TOP    =HCENTER+TOP;
	public static final int HCENTER_VCENTER=HCENTER+VCENTER;
	public static final int HCENTER_BOTTOM =HCENTER+BOTTOM;
	public static final int RIGHT_TOP      =RIGHT +TOP;
	public static final int RIGHT_BOTTOM   =RIGHT +BOTTOM;
	public static final int RIGHT_VCENTER  =RIGHT +VCENTER;


}
