/*
 * Kinds of queued item: a real download task, or a start or end batch marker.
 */
package com.melvavex.android.data;

public enum DDType
{
	TYPE_NONE,
	TYPE_TASK,
	TYPE_START_NODE,
	TYPE_END_NODE
}
