/*
 * Map overlay item that places one ILocateable at its geo point and keeps its list index;
 * subclasses supply the remote image path. imageBringToFront works out the portrait-size,
 * Expand-scaled remote path and the matching local cache file, then asks RpcFileManager to
 * download it. A MaskImageProcessor decorates the file and an RpcImageMarkerListener installs the
 * result as this item's marker. setMarker then calls the onMarkerChange hook.
 */
package com.melvavex.android.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;
import com.melvavex.android.location.LocateableHelper;
import com.melvavex.android.rpcfile.RpcFileManager;
import com.melvavex.android.rpcimage.RpcImageHelper;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.utils.ImageScaleMethod;

import java.io.File;

/**
 * 地图可显示项.
 * <p>
 * 持有ILocateable类型(Generic)的数据, 并可下载图片作为图标。
 * </p>
 */
public abstract class UnitItem<T extends ILocateable> extends OverlayItem
{
	/** 位置数据 */
	public final T mData;
	/** 索引序号 */
	public final int mIndex;

	public UnitItem(T data, int index, String title, String snippet)
	{
		super(LocateableHelper.getGeoPoint(data), title, snippet);
		mData = data;
		mIndex = index;
	}

	protected abstract String getImagePath(T data);

	public void imageBringToFront()
	{
		String remotePath = this.getImagePath(mData);
		ImageSize imgSz = ImageSize.getPortraitSize(BaseClientApp.getInstance());

		File folder = BaseClientApp.getFileManager().getPath(FileType.MapMarker);
		ImageScaleMethod scaleMode = ImageScaleMethod.Expand;
		// An out parameter that indicateLocalFile fills with the local cache file.
		DataWrapper<File> localPath = new DataWrapper<File>();
		RpcImageHelper.indicateLocalFile(folder, remotePath, imgSz, scaleMode, localPath);
		String rpcFile = RpcImageHelper.indicatePath(remotePath, imgSz, scaleMode);

		DrawableMaker dm = BaseMapActivity.getDrawableMaker();
		RpcFileManager rfm = RpcFileManager.instance();
		MaskImageProcessor mip = new MaskImageProcessor(dm, this);
		// null is passed as the image for failure.
		RpcImageMarkerListener rivListener = new RpcImageMarkerListener(null, this, dm);

		rfm.downloadFile(rpcFile, localPath.getData(), mip, rivListener);
	}

	@Override
	public void setMarker(Drawable marker)
	{
		super.setMarker(marker); 
		// Runs after super.setMarker, so the hook sees the new marker. The download listener
		// triggers it too.
		this.onMarkerChange();
	}
	
	/**
	 * Subclass hook that does nothing by default.
	 */
	protected void onMarkerChange()
	{
		
	}
}
