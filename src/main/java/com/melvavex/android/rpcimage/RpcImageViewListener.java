/*
 * Binds the download callbacks for a remote image to a given ImageView and posts every view change
 * to a Handler on the constructing thread. The expected tag records the last requested name and
 * the filled tag records the name actually shown. Results are applied only while their name still
 * matches the expected tag, so a view reused for a newer request ignores older downloads.
 * fillEmpty clears the background and shows the fail resource or no bitmap.
 */
package com.melvavex.android.rpcimage;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.melvavex.R;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.rpcfile.RpcFileListener;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.actapp.BaseImageViewZoomActivity;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.File;

public class RpcImageViewListener extends RpcFileListener {

	/**
	 * View tag keys shared with the group listener and the click handler, which reads the filled
	 * tag.
	 */
	private static final int TAGKEY_EXPECTED = R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_EXPECTED;
	private static final int TAGKEY_FILLED = R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED;

	private final Handler mHandler = new Handler();

	protected final ImageSize mImageSize;
	private final boolean mHideIfNull;
	private final Integer mImageForFail;

	private final ImageView mImageView;
	private final IRender mRender;

	public RpcImageViewListener(ImageView iv, ImageSize imgSz,
			boolean hideIfNull, Integer imageForFail, IRender render,
			boolean clickable) {
		this.mImageView = iv;
		this.mImageSize = imgSz;
		this.mImageForFail = imageForFail;
		this.mHideIfNull = hideIfNull;
		this.mRender = render;

		if (clickable) {
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (view instanceof ImageView) {
						final ImageView iv = (ImageView) view;
						final Object imageUrlO = iv
								.getTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED);
						if (imageUrlO instanceof String) {
							final String imageUrl = (String) imageUrlO;
							BaseImageViewZoomActivity.showImage(iv.getContext(),
									imageUrl);
						}
					}
				}
			});
		}
	}

	/**
	 * Called both when a new name starts and when a download fails, so the fail resource also
	 * shows while loading.
	 */
	private void fillEmpty() {
		this.mImageView.setBackgroundDrawable(null);
		this.mImageView.setBackgroundColor(0);

		if (mImageForFail != null) {
			this.mImageView.setImageResource(mImageForFail);
		} else {
			this.mImageView.setImageBitmap(null);
		}
	}

	@Override
	public void onDownloadStart(final String filename) {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Set before the comparison, so results for older names are later dropped by the
				// checks in the success and failure handlers.
				RpcImageViewListener.this.mImageView.setTag(TAGKEY_EXPECTED,
						filename);
				final String filled = (String) RpcImageViewListener.this.mImageView
						.getTag(TAGKEY_FILLED);
				if (!StringUtils.isSame(filled, filename)) {
					RpcImageViewListener.this.mImageView.setTag(TAGKEY_FILLED,
							null);
					RpcImageViewListener.this.fillEmpty();
				}
			}
		});
	}

	@Override
	public boolean onDownloadSuccess(final String filename, final File file) {
		this.mHandler.post(new Runnable() {

			@Override
			public void run() {
				final String expected = (String) RpcImageViewListener.this.mImageView
						.getTag(TAGKEY_EXPECTED);
				// Example: a view asked for a.png and then b.png has expected = b.png; when
				// a.png's result arrives this check fails and the view keeps waiting for b.png.
				if (StringUtils.isSame(expected, filename)) {
					final boolean success = ViewUtils.setImage(
							RpcImageViewListener.this.mImageView,
							RpcImageViewListener.this.mImageSize, file,
							RpcImageViewListener.this.mRender);
					if (success) {
						RpcImageViewListener.this.mImageView.setTag(TAGKEY_FILLED,
								filename);
					} else {
						RpcImageViewListener.this.mImageView.setTag(TAGKEY_FILLED,
								null);
					}
				}
			}
		});
		// Always true, so the base class never routes a non-null file to onDownloadFail; a failed
		// decode only clears the filled tag.
		return true;
	}

	@Override
	public void onDownloadFail(final String filename, final File file) {
		this.mHandler.post(new Runnable() {

			@Override
			public void run() {
				final String expected = (String) RpcImageViewListener.this.mImageView
						.getTag(TAGKEY_EXPECTED);
				if (StringUtils.isSame(expected, filename)) {
					// Runs only for the current request, so a late failure for an older name
					// cannot blank a newer image.
					RpcImageViewListener.this.fillEmpty();
					RpcImageViewListener.this.mImageView.setTag(TAGKEY_FILLED, null);
				}
			}
		});
		super.onDownloadFail(filename, file);
	}

}
