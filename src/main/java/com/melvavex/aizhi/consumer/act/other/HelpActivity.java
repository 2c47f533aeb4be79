/*
 * Shows the help page in a WebView, loading the URL stored in the help_page string resource. In
 * the about run mode it also sets the title to the about string formatted with the app name.
 */
package com.melvavex.aizhi.consumer.act.other;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseActivity;

/**
 * 使用帮助页面
 *
 */
public class HelpActivity extends BaseActivity {
	/**
	 * These run modes are compared against the inherited mRunMode. Only MODE_ABOUT_HIICARD changes
	 * anything in this class, and the page URL loads in both modes.
	 */
	public static final int MODE_HELP_CONSUMER = 1;
	public static final int MODE_ABOUT_HIICARD = 2;
	
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.page_help);
		if(mRunMode == MODE_ABOUT_HIICARD){
			String aboutStr = getString(R.string.about_XX,HiicardAppInfoBase.getInstance().getAppName());
			setTitle(aboutStr);
		}
		mWebView = (WebView)findViewById(R.id.webView);
		String url = getString(R.string.help_page);
		mWebView.loadUrl(url);
	}

}
