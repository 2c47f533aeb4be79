/*
 * A horizontal footer bar that shows an action label when idle, and a running label plus a small
 * spinner while work runs. Callers pick a mode with setActionByMode, then call loadBegin when work
 * starts and loadEnd when it stops. Each of those calls removes all children and rebuilds them
 * from the labels and text width stored by earlier calls. A new bar starts in load-more mode and
 * is hidden.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class ActionBarView extends LinearLayout {


    /**
     * Signal for setActionByMode that uses the same "more" string for both labels and lets the
     * label wrap its text; SIGNAL_RELOAD uses refresh/loading labels that span the full width.
     */
    public static final int SIGNAL_LOADMORE = 0;
    public static final int SIGNAL_RELOAD =  1;

    public ActionBarView(final Context context) {
        super(context);
        init();
    }

    private ProgressBar mMoreProgressBar;
    private String mActionName;
    private String mActionRunning;
    private int mTextLayoutMode;


    private void init(){
        setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Created once and added again on each loadBegin; removeAllViews only detaches it, so the
        // same spinner instance is reused.
        mMoreProgressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleSmallInverse);
        // Width given to each label built by setTextView; changing it affects only labels created
        // afterwards.
        mTextLayoutMode = LayoutParams.WRAP_CONTENT;
        setActionByMode(SIGNAL_LOADMORE);
        // Shows the action name and, because finished is true, hides the whole bar until
        // loadEnd(false) or another visibility change.
        loadEnd(true);
    }

    public void setAction(int actionName, int actionRunning){
        Resources r = getResources();
        setAction(r.getString(actionName), r.getString(actionRunning));
    }

    public void setAction(String actionName, String actionRunning){
        mActionName = actionName;
        mActionRunning = actionRunning;
    }

    /**
     * Only stores labels and width; nothing on screen changes until the next loadBegin or loadEnd.
     * An unknown signal leaves labels and width as they were.
     */
    public void setActionByMode(int signal){
        switch (signal) {
        case SIGNAL_LOADMORE:
            setAction(R.string.more, R.string.more);
            mTextLayoutMode = LayoutParams.WRAP_CONTENT;
            break;
        case SIGNAL_RELOAD:
            setAction(R.string.refresh, R.string.loading);
            mTextLayoutMode = LayoutParams.MATCH_PARENT;
        }
    }


    public void loadBegin(){
        removeAllViews();
        addView(setTextView(mActionRunning));
        addView(mMoreProgressBar);
    }

    /**
     * A finished value of true hides the bar and false shows it, so a caller passes false when
     * more can still be loaded.
     */
    public void loadEnd(Boolean finished){
        removeAllViews();
        addView(setTextView(mActionName));
        ViewUtils.setVisibleOrGone(this, !PrimeTypeUtils.toBoolean(finished));
    }

    public View setTextView(int resId){
        return setTextView(getContext().getString(resId));
    }

    public View setTextView(String text){
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // Without a unit argument, TextView.setTextSize treats 18 as scaled pixels.
        textView.setTextSize(18);
        int w = mTextLayoutMode;
        // Width follows the current mode, while the height always comes from the actionbar_height
        // dimension, so labels in either mode have the same height.
        int h = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        LayoutParams lp = new LayoutParams(w,h);
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.load_more_text));
        return textView;
    }




}
