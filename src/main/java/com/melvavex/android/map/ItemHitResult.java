/*
 * Holds the result of UnitsOverlay.itemHitTest: the nearest UnitItem, its distance in pixels from
 * the touch, and its index in the overlay's item list.
 */
package com.melvavex.android.map;

import com.melvavex.hiicard.logic.basic.ILocateable;

/**
 * 图标命中测试结果（封装）
 */
public class ItemHitResult<T extends ILocateable>
{
	private UnitItem<T> mOvelayItem;
	/** 原本的命中距离（没有乘Scale） */
	private float mRawDistance;
	/** 击中位置 */
	private int mPosition;

	public void setOvelayItem(UnitItem<T> overlayItem)
	{
		mOvelayItem = overlayItem;
	}

	public UnitItem<T> getOvelayItem()
	{
		return mOvelayItem;
	}

	public void setRawDistance(float rawDistance)
	{
		mRawDistance = rawDistance;
	}

	public float getRawDistance()
	{
		return mRawDistance;
	}

	/** 击中OverlayItem的位置 */
	public void setPosition(int position)
	{
		mPosition = position;
	}

	/** 击中OverlayItem的位置 */
	public int getPosition()
	{
		return mPosition;
	}
}
