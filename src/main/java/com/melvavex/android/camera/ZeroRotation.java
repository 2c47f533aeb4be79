/*
 * Lists three orientation modes: portrait, landscape and free.
 */
package com.melvavex.android.camera;

public enum ZeroRotation {
	Portrait,
	Landscape,
	Free,
}
