package com.melvavex.android.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.melvavex.R;
import com.melvavex.android.bitmap.BitmapUtils;
import com.melvavex.android.bitmap.render.ClipToFill;

import java.io.File;

/**
 * 地图图标的制作者.
 * <p>
 * Markers are anchored at their bottom centre: the point of the item is where the marker stands.
 * </p>
 */
public class DrawableMaker
{
	private final Resources mRes;
	private final int mWidth;
	private final int mHeight;
	/** portrait margins inside the marker frame: sides and top */
	private final int mPinholeW;
	private final int mPinholeN;

	public DrawableMaker(Context context)
	{
		mRes = context.getResources();
		mWidth = mRes.getDimensionPixelSize(R.dimen.map_overlay_item_width);
		mHeight = mRes.getDimensionPixelSize(R.dimen.map_overlay_item_height);
		mPinholeW = mRes.getDimensionPixelSize(R.dimen.pinhole_w);
		mPinholeN = mRes.getDimensionPixelSize(R.dimen.pinhole_n);
	}

	/** the marker of an item without a portrait */
	public Drawable makeEmptyDrawable()
	{
		Drawable d = mRes.getDrawable(R.drawable.icon_map_marker);
		makeBounds(d);
		return d;
	}

	public float getHalfWidth()
	{
		return mWidth / 2f;
	}

	public float getHalfHeight()
	{
		return mHeight / 2f;
	}

	/** marker size, standing on the item's point */
	public void makeBounds(Drawable d)
	{
		d.setBounds(-mWidth / 2, -mHeight, mWidth - mWidth / 2, 0);
	}

	public Bitmap convertFile2Bitmap(File file)
	{
		return BitmapUtils.parseBitmap(file, mWidth, mHeight);
	}

	/** the portrait in the marker frame */
	public Bitmap decorateBitmapWithBounds(Bitmap portrait)
	{
		Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, BitmapUtils.sBmpConf);
		Canvas canvas = new Canvas(bmp);
		Drawable frame = mRes.getDrawable(R.drawable.icon_map_marker_bounded);
		frame.setBounds(0, 0, mWidth, mHeight);
		frame.draw(canvas);
		int side = mWidth - 2 * mPinholeW;
		if (portrait != null && side > 0)
		{
			Bitmap fill = ClipToFill.process(portrait, side, side);
			canvas.drawBitmap(fill, mPinholeW, mPinholeN, null);
		}
		return bmp;
	}
}
