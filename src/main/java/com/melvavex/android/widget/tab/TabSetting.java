/*
 * Holds one tab's mode key, content, label and icon resource id; NO_TEXT and NO_ICON mark a
 * missing label or icon.
 */
package com.melvavex.android.widget.tab;

public class TabSetting<M, C> {
	public static final int NO_ICON = 0;
	public static final String NO_TEXT = "";
	public final M Mode;
	public final C Content;
	public final String TabText;
	public final int TabIcon;

	public TabSetting(M mode, C content, String text, int icon) {
		this.Mode = mode;
		this.Content = content;
		this.TabText = text;
		this.TabIcon = icon;
	}

	public TabSetting(M mode, C content) {
		this.Mode = mode;
		this.Content = content;
		this.TabText = NO_TEXT;
		this.TabIcon = NO_ICON;
	}

	public String getTag() {
		// The tag is the mode's string form, so modes need distinct strings.
		return Mode.toString();
	}

}
