/*
 * Runs the Sina Weibo OAuth sign-in inside a WebView and stores the resulting tokens as a share
 * binding for the current account. startAuthorizeActivity passes the chosen ShareWebsite as an
 * extra. onCreate reads it, gets a request token and an authorization URL from loadAuthPageOfSina,
 * and loads that page. MyWebViewClient keeps each navigation inside the WebView and checks each
 * page start for an oauth_verifier parameter. When one appears it trades the verifier for an
 * access token, saves the binding through DataAccessHelper and closes the activity. mShareWebsite
 * is the state that onCreate and the client share.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.logic.data.object.OShareBind;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.share.R;
import com.weibo.net.AccessToken;
import com.weibo.net.RequestToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

public class BaseShareAuthorizeActivity extends BaseActivity
{
    /**
     * The extra carries a serialized ShareWebsite value, not a URL.
     */
    private static final String EXTRA_WEBSITE_TYPE = "url";
    
    private MyWebViewClient mWebViewClient;
    private WebView mWebview;
    private ShareWebsite mShareWebsite;
    private static final String TAG = "AuthorizeActivity";
    
    public static void startAuthorizeActivity(Context cxt, ShareWebsite shareWeb)
    {
        Intent intent = new Intent();
        final Class<?> authAct = BaseClientApp.getVisMapping()
                .getShareAuthorizeActivity();
        intent.setClass(cxt, authAct);
        intent.putExtra(EXTRA_WEBSITE_TYPE, shareWeb);
        cxt.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.auth_webview);
        mWebview = (WebView) findViewById(R.id.web);
        mWebViewClient = new MyWebViewClient();
        mWebview.setWebViewClient(mWebViewClient);
        
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        /* 设置webview支持缩放 */
        webSettings.setSupportZoom(true);
        
        mWebview.requestFocus();
        String url = null;
        ShareWebsite w = (ShareWebsite) getIntent().getSerializableExtra(EXTRA_WEBSITE_TYPE);
        mShareWebsite = w;
        // Only Sina yields a URL; any other site leaves url null, and the isEmpty check below then
        // loads nothing.
        switch (w)
        {
            case Sina:
                url = this.loadAuthPageOfSina();
                break;
            default:
                break;
        }
        
        if (!StringUtils.isEmpty(url))
            mWebview.loadUrl(url);
    }
    
    private String loadAuthPageOfSina()
    {
        Weibo weibo = Weibo.getInstance();
        // The consumer config is set on the shared Weibo instance before it is asked for a request
        // token.
        weibo.setupConsumerConfig("YOUR_SINA_APP_KEY",
                "YOUR_SINA_APP_SECRET");
        String uri = null;
        try
        {
            // This callback string is handed to the request-token call; the later redirect is
            // recognised by its oauth_verifier parameter, not by this value.
            String callBacUrl = "hiicard";
            RequestToken requestToken = weibo.getRequestToken(this,
                    Weibo.APP_KEY, Weibo.APP_SECRET, callBacUrl);
            // The authorization URL is built from the request token, for example token abc gives
            // URL_AUTHENTICATION?display=wap2.0&oauth_token=abc.
            uri = Weibo.URL_AUTHENTICATION + "?display=wap2.0&oauth_token="
                    + requestToken.getToken();
            uri = Uri.parse(uri).toString();
            return uri;
        }
        catch (WeiboException e)
        {
            // On failure the error is reported and null is returned, so onCreate loads no page.
            ErrorManager.fireUnExpectedError(e);
        }
        
        return null;
    }
    
    public class MyWebViewClient extends WebViewClient
    {
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true keeps links and redirects inside this
            // WebView, so onPageStarted also sees the callback redirect.
            view.loadUrl(url);
            return true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // A binding is prepared on every page start, but it is only written once a verifier
            // shows up.
            IClient client = BaseClientApp.getClient();
            DataAccessHelper dah = DataAccessHelper.instance(client);
            long accountId = client.getCurrentAccountId();
            // Reuses the stored binding for this site if there is one, so the existing record is
            // filled instead of a fresh object.
            OShareBind bind = ShareBindHelper.getBinder(mShareWebsite);
            if(bind == null)
                bind = new OShareBind();
            bind.UserId = accountId;
            bind.ShareSite = mShareWebsite.ordinal();
            switch (mShareWebsite)
            {
                case Sina:
                    // only the path is logged, the query carries OAuth tokens
                    Log.v("weibo sina", String.valueOf(Uri.parse(url).getPath()));
                    Uri uri = Uri.parse(url);
                    String oauth = uri
                            .getQueryParameter("oauth_verifier");
                    // Pages without oauth_verifier are ordinary steps of the sign-in and are left
                    // alone.
                    if (!StringUtils.isEmpty(oauth))
                    {
                        Weibo weibo = Weibo.getInstance();
                        weibo.addOauthverifier(oauth);
                        try
                        {
                            AccessToken a = weibo.generateAccessToken(
                                    BaseShareAuthorizeActivity.this, null);
                            bind.OauthVerifier = oauth;
                            bind.AccessToken = a.getToken();
                            bind.OauthTokenSecret = a.getSecret();
                            
                             dah.insertOrUpdate(bind);
                        }
                        catch (WeiboException e)
                        {
                            ErrorManager.fireUnExpectedError(e);
                        }
                        // finish runs whether or not the token exchange succeeded, so a failed
                        // exchange still closes the page after the error is reported.
                        finish();
                        
                    }
                    break;
                    
                default:
                    break;
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the WebView history; only when there is none does the activity handle
        // it normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack())
        {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
