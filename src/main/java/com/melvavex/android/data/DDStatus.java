/*
 * States that a queued download task reports: none, start, running, success, failed.
 */
package com.melvavex.android.data;

public enum DDStatus
{
	STATUS_NONE,
	STATUS_START,
	STATUS_RUNNING,
	STATUS_SUCCESS,
	STATUS_FAILED
}
