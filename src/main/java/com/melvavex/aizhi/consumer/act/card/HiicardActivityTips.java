/*
 * Tip set for HiicardActivity, built with the hash code of that class object and shown in
 * translucent mode.
 */
package com.melvavex.aizhi.consumer.act.card;

import com.melvavex.android.hintview.TipsVisual;
import com.melvavex.android.hintview.TipsVisualSet;

import java.util.List;

public class HiicardActivityTips extends TipsVisualSet {

    private static final long serialVersionUID = 9045560732742276474L;

    public HiicardActivityTips() {
        super(HiicardActivity.class.hashCode());
        this.setTranslucentMode(true);

    }

    @Override
    protected void setupPages(List<TipsVisual> hintPages) {
    }

}
