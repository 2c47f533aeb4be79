/*
 * Shows a paged set of tips, passed in as a TipsVisualSet, in a FlipView with a CursorView marking
 * the current page. startTipsActivity launches it for a result with a fixed request code. onCreate
 * picks a translucent or opaque theme from the set and builds the pages through
 * TipsVisualSet.buildView. The activity finishes if that yields no view, or when the set's close
 * command runs. Touches anywhere on the screen are routed to the flip view.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.hintview.TipsVisualSet;
import com.melvavex.android.view.CursorView;
import com.melvavex.android.view.FlipView;
import com.melvavex.android.view.FlipViewPositionListener;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiutils.utils.handy.ICommand;

public class BaseTipsActivity extends Activity
{
    private static final String EXTRA_HINT_SET = "extra.hint.set";
    
    /**
     * Callers compare this code in onActivityResult to recognise the return from this screen.
     */
    public static final int REQUEST_CODE_ACTIVITY_TIP = R.id.REQUEST_CODE_FOR_ACTIVITY_TIPS;
    
    public static void startTipsActivity(Activity cxt, TipsVisualSet hs)
    {
        Intent intent = new Intent(cxt,
                BaseClientApp.getVisMapping().getTipsActivityClass());
        intent.putExtra(EXTRA_HINT_SET, hs);
        cxt.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_TIP);
    }
    
    private TipsVisualSet mTipsVisualSet;
    private FlipView mFlipView;
    private CursorView mCursorView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = this.getIntent();
        mTipsVisualSet = (TipsVisualSet) intent
                .getSerializableExtra(EXTRA_HINT_SET);
        // The theme is chosen before super.onCreate and setContentView, because a theme set after
        // the window is created does not apply to it.
        if (mTipsVisualSet.isTranslucentMode())
            this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        else
            this.setTheme(android.R.style.Theme_NoTitleBar);
        
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tips_page);
        
        mFlipView = (FlipView) this.findViewById(R.id.tipContent);
        
        mCursorView = (CursorView) this.findViewById(R.id.cursorView);
        
        if (mFlipView != null)
        {
            mFlipView
                    .setFlipViewPositionListener(new FlipViewPositionListener()
                    {
                        @Override
                        public void onPositionChanged(int oldPos, int newPos)
                        {
                            // Each page change moves the selected dot to the new position and
                            // refreshes the count from the set before redrawing.
                            mCursorView.setSelected(newPos);
                            mCursorView.setCount(mTipsVisualSet.getPageCount());
                            mCursorView.invalidate();
                        }
                    });
            
            // Turning off circular mode means paging stops at the first and last tip instead of
            // wrapping around.
            mFlipView.setIsGalleryCircular(false);
            
            View tipsView = TipsVisualSet
                    .buildView(this, mFlipView, mTipsVisualSet, new ICommand()
                    {
                        @Override
                        public void execute()
                        {
                            BaseTipsActivity.this.finish();
                        }
                    });
            
            // A null view means no pages could be built, so the activity closes instead of showing
            // an empty screen.
            if (tipsView == null)
                this.finish();
        }
        
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a flip view, touches fall back to the default activity handling.
        if (mFlipView != null)
            return mFlipView.onGalleryTouchEvent(event);
        else
            return super.onTouchEvent(event);
    }
    
    @Override
    protected void onResume()
    {
        // The preferred orientation is applied again each time the screen comes back to the
        // foreground.
        BasePreferenceSetting.activityRequestOrientation(this);
        super.onResume();
    }
    
}
