/*
 * Draws a row of page-indicator dots centred horizontally at half the view's height, painting the
 * selected index in one colour and every other dot in another. Callers set the dot count and the
 * selection. The setters do not invalidate, so the caller must request a redraw. init replaces the
 * field defaults for radius and colours with resource values.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvavex.R;

public class CursorView extends View {
    private int mColorSelected = 0xffffffff;
    private int mColorUnSelected = 0x88ffffff;
    private int mCount = 3;
    /**
     * -1 means no dot is highlighted; any index outside 0..count-1 has the same effect.
     */
    private int mSelected = -1;
    private float mRadius = 1;
    private Paint mPaint;
    /**
     * Dot centres are spaced width/FULL_COUNT apart whatever the count, so the row widens as the
     * count grows rather than filling the view.
     */
    private static final int FULL_COUNT = 20;
    private static final int COUNT_ON_DESIGN = 3;

    public CursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CursorView(Context context) {
        super(context);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        Resources res = getResources();
        mRadius = res.getDimension(R.dimen.tip_page_cursor_dot_radius);
        mColorSelected = res.getColor(R.color.cursor_item_selected);
        mColorUnSelected = res.getColor(R.color.cursor_item_unselected);
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }

    public void setSelected(int mSelected) {
        this.mSelected = mSelected;
    }

    public int getSelected() {
        return mSelected;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mRadius);
        // Nothing is drawn for a count of zero or one.
        if(mCount > 1){
            int spaceCount = mCount - 1;
            final float width = getWidth();
            // getHeight() / 2 is integer division done before the float conversion, so odd heights
            // round down.
            final float height = getHeight() / 2;
            final float spaceUnit = (1f * width)/FULL_COUNT;
            final float span = spaceCount * spaceUnit;
            // Centres the row. For example, width 400 and count 3 give spaceUnit 20, span 40 and
            // startPos 180, so dots fall at 180, 200 and 220.
            final float startPos = (width - span) / 2;
            float pos = startPos;
            int i = 0;
            while(i < mCount) {
                if(i == mSelected) {
                    mPaint.setColor(mColorSelected);
                } else {
                    mPaint.setColor(mColorUnSelected);
                }
                canvas.drawCircle(pos, height, mRadius, mPaint);
                pos += spaceUnit;
                ++i;
            }
        }

    }
}
