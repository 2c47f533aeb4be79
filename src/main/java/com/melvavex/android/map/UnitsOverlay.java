/*
 * Itemized overlay that keeps UnitItems in a list. Each addItem calls populate, so the base class
 * reads the items again through size and createItem. onTap returns true for every tap without
 * other work. Choosing the touched item is done by itemHitTest, which projects each item to screen
 * pixels and returns the closest one inside a marker-sized box at the touch.
 */
package com.melvavex.android.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Projection;
import com.melvavex.hiicard.logic.basic.ILocateable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * （显示多个位置点的）图层.
 * <p>
 * 提供图标命中测试。
 * </p>
 */
public class UnitsOverlay<T extends ILocateable> extends ItemizedOverlay<UnitItem<T>>
{
	private ArrayList<UnitItem<T>> mItems = new ArrayList<UnitItem<T>>();
	private final String mName;

	public UnitsOverlay(Drawable defaultMarker, String name)
	{
		super(defaultMarker);
		mName = name;
	}

	/** 以空图作为默认的Marker */
	public UnitsOverlay(Context context, String name)
	{
		// Uses the empty drawable from BaseMapActivity's DrawableMaker as the default marker. That
		// maker must be non-null when this constructor runs.
		this(BaseMapActivity.getDrawableMaker().makeEmptyDrawable(), name);
	}

	public String getName()
	{
		return mName;
	}

	public void addItem(UnitItem<T> overlay)
	{
		mItems.add(overlay);
		// populate runs after every add, so n adds run it n times.
		populate();
	}

	@Override
	protected UnitItem<T> createItem(int i)
	{
		return mItems.get(i);
	}

	@Override
	public int size()
	{
		return mItems.size();
	}

	@Override
	protected boolean onTap(int index)
	{
		return true;
	}

	public ItemHitResult<T> itemHitTest(MapView mapView, MotionEvent event)
	{
		Projection proj = mapView.getProjection();
		Point touchPt = new Point((int) event.getX(), (int) event.getY());
		GeoPoint gp = null;
		int bw = (int) BaseMapActivity.getDrawableMaker().getHalfWidth();
		int bh = (int) BaseMapActivity.getDrawableMaker().getHalfHeight();
		// The box has the touch point at the middle of its top edge, is 2*halfWidth wide and
		// reaches 2*halfHeight below. Example: a touch at (100,200) with halves 10 and 15 gives
		// (90,200)-(110,230).
		Rect testRect = new Rect(touchPt.x - bw, touchPt.y, touchPt.x + bw, touchPt.y + bh * 2);
		ItemHitResult<T> hitResult = null;
		float nearestDis = 0;

		Iterator<UnitItem<T>> iterator = mItems.listIterator();
		int itemIdx = 0;
		while (iterator.hasNext())
		{
			UnitItem<T> item = iterator.next();
			gp = item.getPoint();
			Point pt = proj.toPixels(gp, null);
			if (testRect.contains(pt.x, pt.y))
			{
				ItemHitResult<T> hit = new ItemHitResult<T>();
				float fdis = pointDistance(touchPt, pt);
				// The comparison is strict, so on equal distances the earlier item wins. The
				// result is null if no item falls in the box.
				if (hitResult == null || (nearestDis > fdis))
				{
					hit.setOvelayItem(item);
					hit.setRawDistance(fdis);
					hit.setPosition(itemIdx);
					nearestDis = fdis;
					hitResult = hit;
				}
			}
			itemIdx++;
		}
		return hitResult;
	}

	/**
	 * 计算两点之间距离
	 * 
	 * @param p1
	 *            x，y位置
	 * @param p2
	 *            x，y位置
	 */
	private static float pointDistance(Point p1, Point p2)
	{
		// Euclidean distance in pixels. Example: (100,200) to (105,220) gives sqrt(25+400), about
		// 20.6.
		return (float) Math.sqrt((double) ((p1.x - p2.x) * (p1.x - p2.x)) + (p1.y - p2.y) * (p1.y - p2.y));
	}
}
