/*
 * Base screen for linking or unlinking a Sina Weibo share account. A subclass supplies the layout,
 * and the button in the ShareSiteBindView toggles the binding. The view's bound state is re-read
 * from ShareBindHelper on each resume.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;
import android.view.View;

import com.melvavex.android.view.ShareSiteBindView;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.share.R;
import com.weibo.net.Weibo;

public abstract class BaseShareBindsActivity extends BaseActivity
{
    @Override
    protected boolean isCitySwitcher()
    {
        return true;
    }
    
    /**
     * Must set the content view, and that layout must contain R.id.weSina, because onCreate looks
     * it up right after this call.
     */
    protected abstract void doLayout();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.doLayout();
        this.setTitle(R.string.share_via_weibo);
        
        mWbvSina = (ShareSiteBindView)mContentView.findViewById(R.id.weSina);
        mWbvSina.getButton().setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // A bound site is cleared at once and redrawn. An unbound one opens the authorize
                // activity, and its outcome is shown by onResume when this screen returns.
                boolean sinaBinded = ShareBindHelper.bindedTest(ShareWebsite.Sina);
                if(sinaBinded)
                {
                    ShareBindHelper.bindClear(ShareWebsite.Sina);
                    updateContent();
                }
                else
                {
                    Weibo.getInstance().setupConsumerConfig("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
                    BaseShareAuthorizeActivity.startAuthorizeActivity(BaseShareBindsActivity.this, ShareWebsite.Sina);
                }
            }
        });
    }
    
    @Override
    protected void onResume()
    {
        // Refreshing here covers the return from the authorize activity as well as the first
        // display.
        updateContent();
        super.onResume();
    }
    
    private void updateContent()
    {
        boolean sinaHasBind = ShareBindHelper.bindedTest(ShareWebsite.Sina);
        mWbvSina.setBinded(sinaHasBind);
    }
    
    private ShareSiteBindView     mWbvSina;
}
