package com.melvavex.hiutils.utils.range;

/**
 * The mode type of the region range.
 */
public enum RangeMode
{
	/**
	 * The range is unlimited.
	 */
	Open,

	/**
	 * The range is limited in From boundary.
	 */
	HasFrom,

	/**
	 * The range is limited in To boundary.
	 */
	HasTo,

	/**
	 * The range is limited in both boundaries.
	 */
	Closed
}
