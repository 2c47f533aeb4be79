/*
 * Concrete zoomable image screen whose behaviour all comes from BaseImageViewZoomActivity.
 */
package com.melvavex.aizhi.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseImageViewZoomActivity;

public class ImageViewZoomActivity extends BaseImageViewZoomActivity {
}
