/*
 * Download listener that, when a download succeeds, loads the file as a Drawable, sizes it with
 * the DrawableMaker and sets it as the UnitItem's marker. The work is posted to a Handler, so it
 * runs on the thread that built the listener.
 */
package com.melvavex.android.map;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.melvavex.android.rpcfile.RpcFileListener;

import java.io.File;

/**
 * 图片下载成功后, 把它设为UnitItem的Marker.
 */
public class RpcImageMarkerListener extends RpcFileListener
{
	protected final UnitItem<?> mUnitItem;
	protected final DrawableMaker mDM;
	private final Integer mImageForFail;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the listener must be
	 * created on a looper thread, and the marker is set there.
	 */
	private final Handler mHandler = new Handler();
	
	public RpcImageMarkerListener(Integer imageForFail, UnitItem<?> unitItem, DrawableMaker dm)
	{
		super();
		mUnitItem = unitItem;
		mDM = dm;
		mImageForFail = imageForFail;
	}
	
	@Override
	public void onDownloadStart(String rpcfile)
	{
		mHandler.post(new Runnable()
		{
			
			@Override
			public void run()
			{
			}
		});
	}
	
	@Override
	public boolean onDownloadSuccess(final String rpcFilePath, final File file)
	{
		mHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				Drawable nd = Drawable.createFromPath(file.getAbsolutePath());
				mDM.makeBounds(nd);
				mUnitItem.setMarker(nd);
			}
		});

		// Returns true at once, before the posted runnable runs, so the marker is set later.
		return true;
	}
	
	@Override
	public void onDownloadFail(String rpcFilePath, File file)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
			}
		});
		super.onDownloadFail(rpcFilePath, file);
	}

}
