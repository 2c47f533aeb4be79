/*
 * A settings-style row that inflates entry_bar and keeps its icon, key text, value text and
 * triangle image. It applies XML attributes for icon, texts, colours, sizes and icon visibility
 * when present. Public setters change each part afterwards.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;

public class EntryView extends RelativeLayout {

    private TextView mTvKey;
    private TextView mTvValue;
    /**
     * Public, so callers can reach the icon view directly as well as through the setters.
     */
    public ImageView mIvIcon;
    private ImageView mIvTriangle;

    public EntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EntryView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor for code use: it applies no attributes, then sets the icon from a resource.
     */
    public EntryView(Context context, int iconRes) {
        super(context);
        init(context, null);
        setIconRes(iconRes);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.entry_bar, null);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, params);
        mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mTvKey = (TextView) view.findViewById(R.id.tvKey);
        mTvValue = (TextView) view.findViewById(R.id.tvValue);
        mIvTriangle = (ImageView) view.findViewById(R.id.ivTriangle);
        // Unlike EntryDividerView, this obtains the array even when attrs is null, as it is from
        // the code constructors.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        // styleable indices: 0 icon, 1 show icon, 2 key, 3 value,
        // 4 key color, 5 key size, 6 value color, 7 value size
        if (array.hasValue(0)) {
            // getDrawable can return null, so the current icon is replaced only when a drawable
            // was resolved.
            Drawable d = array.getDrawable(0);
            if (d != null) {
                mIvIcon.setImageDrawable(d);
            }
        }
        if (array.hasValue(2)) {
            String key = array.getString(2);
            mTvKey.setText(key);
        }
        if (array.hasValue(3)) {
            String value = array.getString(3);
            mTvValue.setText(value);
        }
        if (array.hasValue(4)) {
            int kclr = array.getColor(4, Color.BLACK);
            mTvKey.setTextColor(kclr);
        }
        if (array.hasValue(5)) {
            // Sizes arrive as pixels from getDimension, hence COMPLEX_UNIT_PX; the 18 fallbacks
            // are never reached because hasValue was checked.
            float ksz = array.getDimension(5, 18);
            mTvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, ksz);
        }
        if (array.hasValue(6)) {
            int vclr = array.getColor(6, Color.BLACK);
            mTvValue.setTextColor(vclr);
        }
        if (array.hasValue(7)) {
            float vsz = array.getDimension(7, 18);
            mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, vsz);
        }
        // The show-icon attribute is applied after all other attributes; when it is absent, the
        // icon keeps the visibility the inflated layout gave it.
        if (array.hasValue(1)) {
            boolean show = array.getBoolean(1, true);
            setShowIcon(show);
        }
        array.recycle();
    }

    public void setKeyString(String key) {
        ViewUtils.setText(mTvKey, key);
    }

    public void setValueString(String value) {
        ViewUtils.setText(mTvValue, value);
    }

    public void setIconRes(int iconRes) {
        mIvIcon.setImageResource(iconRes);
    }

    public void setIconDrawable(Drawable drawable) {
        mIvIcon.setImageDrawable(drawable);
    }

    public void setShowIcon(boolean show) {
        // A value of false hides the icon through ViewUtils.setVisibleOrGone; the icon drawable is
        // kept, so true shows it again.
        ViewUtils.setVisibleOrGone(mIvIcon, show);
    }

    public void setShowTriangle(boolean show) {
        ViewUtils.setVisibleOrGone(mIvTriangle, show);
    }
}
