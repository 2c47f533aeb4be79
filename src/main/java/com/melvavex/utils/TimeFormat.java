package com.melvavex.utils;

/**
 * Each name spells its fields in date-pattern letters, and each comment gives the finest unit
 * shown.
 */
public enum TimeFormat {
	/**
	 * Accurate to minutes
	 */
	FORMAT_HHmm,
	/**
	 * Accurate to seconds
	 */
	FORMAT_HHmmss,
	/**
	 * Accurate to seconds with day.
	 */
	FORMAT_ddHHmmss,
	/**
	 * Accurate to milliseconds
	 */
	FORMAT_HHmmssSSS,
	/**
	 * Accurate to milliseconds
	 */
	FORMAT_yyMMddHHmmssSSS,
	/**
	 * Accurate to seconds
	 */
	FORMAT_yyMMddHHmmss,
	/**
	 * Accurate to minutes
	 */
	FORMAT_yyMMddHHmm,
	/**
	 * Accurate to minutes
	 */
	FORMAT_MMddHHmm,
	/**
	 * Accurate to day
	 */
	FORMAT_yyMMdd,
	/**
	 * Accurate to day
	 */
	FORMAT_MMdd
}
