/*
 * Adds a static helper that opens this detail screen from any context, with the title and body
 * text passed as intent extras under the keys "title key" and "detail key".
 */
package com.melvavex.aizhi.consumer.act.other;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.actapp.BaseDetailActivity;

public class DetailActivity extends BaseDetailActivity {
	public static void startActivity(Context cxt,String title,String content){
		Intent intent = new Intent();
		
		intent.putExtra("title key", title);
		intent.putExtra("detail key", content);
		intent.setClass(cxt, DetailActivity.class);
		cxt.startActivity(intent);
	}
}
