/*
 * Shows a downloaded image inside a ViewGroup, creating one ImageView on first use that replaces
 * the group's children. Each callback posts its work to a Handler, so view changes run on that
 * Handler's thread and not on the download thread. Two view tags hold state: the expected tag
 * holds the requested name and the filled tag holds the name whose image is on screen. When
 * clickable, a click on the group opens the filled image in BaseImageViewZoomActivity.
 */
package com.melvavex.android.rpcimage;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvavex.R;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.rpcfile.RpcFileListener;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.actapp.BaseImageViewZoomActivity;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.File;

public class RpcImageViewGroupListener extends RpcFileListener {

	/**
	 * Created with no looper argument, so it binds to the constructing thread's looper; the
	 * download thread posts onto it.
	 */
	private final Handler mHandler = new Handler();
	
	protected final ImageSize mImageSize;
	private final boolean mHideIfNull;
	private final Integer mImageForFail;
	
	private ViewGroup mViewGroup;
	private final IRender mRender;
	
	private ImageView mImageView;

	public RpcImageViewGroupListener(ViewGroup vg, ImageSize imgSz, boolean hideIfNull, Integer imageForFail, IRender render, boolean clickable) {
		super();
		this.mViewGroup = vg;
		this.mImageSize = imgSz;
		this.mImageForFail = imageForFail;
		this.mHideIfNull = hideIfNull;
		this.mRender = render;
		
		if(clickable){
			vg.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View view) {
					// the click lands on the group, so read the tag from the contained image view
					final ImageView iv = RpcImageViewGroupListener.this.mImageView;
					// The ImageView exists only after the first onDownloadStart runnable has run,
					// so earlier clicks do nothing.
					if(iv != null){
						final Object imageUrlO = iv.getTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED);
						if(imageUrlO instanceof String){
							final String imageUrl = (String)imageUrlO;
							BaseImageViewZoomActivity.showImage(iv.getContext(), imageUrl);
						}
					}
				}});
		}
	}

	@Override
	public void onDownloadStart(final String filename) {
		this.mHandler.post(new Runnable(){
			@Override
			public void run() {
				// Must come before the tag reads below, because the ImageView is created here on
				// the first start.
				RpcImageViewGroupListener.this.layoutImageView();
				
				final String filled = (String)RpcImageViewGroupListener.this.mImageView.getTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED);
				// The view is reset only for a different name; restarting the name already shown
				// leaves the current image in place.
				if(!StringUtils.isSame(filled, filename)) {
					RpcImageViewGroupListener.this.mImageView.setTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_EXPECTED, filename);
					RpcImageViewGroupListener.this.mImageView.setTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED, null);
					
					RpcImageViewGroupListener.this.mImageView.setBackgroundDrawable(null);
					RpcImageViewGroupListener.this.mImageView.setBackgroundColor(0);
				}
			}});
	}

	@Override
	public boolean onDownloadSuccess(final String filename, final File file) {
		this.mHandler.post(new Runnable(){
			

			@Override
			public void run() {
				final boolean success = ViewUtils.setImage(RpcImageViewGroupListener.this.mImageView, RpcImageViewGroupListener.this.mImageSize, file, RpcImageViewGroupListener.this.mRender);
				if(success) {
					RpcImageViewGroupListener.this.mImageView.setTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED, filename);
				} else {
					RpcImageViewGroupListener.this.mImageView.setTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED, null);
				}
			}});
		// Always true, so the base class never calls onDownloadFail for a non-null file; a failed
		// decode is recorded by clearing the filled tag instead.
		return true;
	}

	@Override
	public void onDownloadFail(final String filename, final File file) {
		this.mHandler.post(new Runnable(){

			@Override
			public void run() {
				if(mImageForFail!=null) {
					RpcImageViewGroupListener.this.mImageView.setImageResource(mImageForFail);
				}
				else {
					RpcImageViewGroupListener.this.mImageView.setImageBitmap(null);
				}
				RpcImageViewGroupListener.this.mImageView.setTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED, null);
			}});
		super.onDownloadFail(filename, file);
	}
	
	/**
	 * Builds the view once; removeAllViews drops whatever the group held, so afterwards the group
	 * contains only this image.
	 */
	private void layoutImageView(){
		if(this.mImageView == null){
			ImageView iv = new ImageView(this.mViewGroup.getContext());
			this.mViewGroup.removeAllViews();
			this.mViewGroup.addView(iv);
			this.mImageView = iv;
		}
	}

}
