/*
 * Plain holder for one button's look: a background value, left and right image values, and whether
 * text is shown, all filled by the constructor.
 */
package com.melvavex.android.visual;

public class ButtonSetting {
	public int Background;
	public int ImageLeft;
	public int ImageRight;
	public boolean ShowText;

	public ButtonSetting(int background, int imageLeft, int imageRight,
			boolean showText) {
		Background = background;
		ImageLeft = imageLeft;
		ImageRight = imageRight;
		ShowText = showText;
	}
}
