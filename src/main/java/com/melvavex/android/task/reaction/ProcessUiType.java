/*
 * Chooses which progress informer StatusReaction builds: a dialog, a toast, or none.
 */
package com.melvavex.android.task.reaction;

public enum ProcessUiType {
	None,
	Dialog,
	Toast;
}
