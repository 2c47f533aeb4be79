/*
 * Width and height pair in pixels, with factories that read dimension resources for the app's
 * image slots and two that scale an advertisement size to a width from Evironment.
 */
package com.melvavex.android.utils;

import android.content.Context;
import android.view.View;

import com.melvavex.R;
import com.melvavex.hiicard.client.Evironment;

public class ImageSize {
	public int Width;
	public int Height;

	public ImageSize(int w, int h) {
		this.Width = w;
		this.Height = h;
	}

	/**
	 * A view that has not been laid out yet reports 0 by 0 and so is invalid.
	 */
	public boolean isValid(){
		return Width>0 && Height>0;
	}
	public static ImageSize fromView(View view) {
		return new ImageSize(view.getWidth(), view.getHeight());
	}

	public static ImageSize createSize(Context cxt, int wRes, int hRes) {
		// getDimensionPixelSize converts each dimension to whole pixels for the current display.
		int w = cxt.getResources().getDimensionPixelSize(wRes);
		int h = cxt.getResources().getDimensionPixelSize(hRes);
		return new ImageSize(w, h);
	}
	
	public static ImageSize getHiicardSize(Context cxt) {
		return createSize(cxt, R.dimen.hiicard_width, R.dimen.hiicard_height);
	}

	public static ImageSize getCardFaceSize(Context cxt) {
		return createSize(cxt, R.dimen.card_face_width, R.dimen.card_face_height);
	}

	public static ImageSize getAdvSize(Context cxt) {
		ImageSize is = createSize(cxt, R.dimen.adv_face_width, R.dimen.adv_face_height);
		int gW = Evironment.getWidth();
		int w = gW;
		// Keeps the resource's aspect ratio at the new width, multiplying before dividing to limit
		// integer truncation: a 300x100 resource and width 720 give 100*720/300 = 240. The
		// resource width must be nonzero.
		int h = is.Height * gW/is.Width;
		return new ImageSize(w,h);
	}
	
	public static ImageSize getAdvMinSize(Context cxt) {
		ImageSize is = createSize(cxt, R.dimen.adv_face_min_width, R.dimen.adv_face_min_height);
		// Same scaling at half that width: 720 becomes 360, so 300x100 gives 120.
		int gW = Evironment.getWidth()/2;
		int w = gW;
		int h = is.Height * gW/is.Width;
		return new ImageSize(w,h);
	}
	

	public static ImageSize getCardCarcodeSize(Context cxt) {
		return createSize(cxt, R.dimen.card_barcode_width, R.dimen.card_barcode_height);
	}

	public static ImageSize getEventFaceSize(Context cxt) {
		return createSize(cxt, R.dimen.event_face_width, R.dimen.event_face_height);
	}
	
	public static ImageSize getPortraitSize(Context cxt) {
		return createSize(cxt, R.dimen.portrait_w, R.dimen.portrait_h);
	}

	public static ImageSize getPortraitLargeSize(Context cxt) {
		return createSize(cxt, R.dimen.portrait_l_w, R.dimen.portrait_l_h);
	}
	
	public static ImageSize getPortraitSmallSize(Context cxt) {
		return createSize(cxt, R.dimen.portrait_s_w, R.dimen.portrait_s_h);
	}
	
	public static ImageSize getMapItemSize(Context cxt) {
		return createSize(cxt, R.dimen.portrait_on_map_width, R.dimen.portrait_on_map_height);
	}

	public static ImageSize getCategoryIconSize(Context cxt) {
		return createSize(cxt, R.dimen.cate_icon_width, R.dimen.cate_icon_height);
	}
}
