/*
 * Supplies a list of FunctionEntry items to a grid-style view, showing each entry's icon and name
 * in a GridItemHolder. View creation and filling go through the inner ViewAdapterHelper, which the
 * constructor installs as the inherited mHelper. Count, item and id lookups read the current list
 * directly.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavex.android.widget.GridItemHolder;
import com.melvavex.android.widget.vholder.DataItemAdapter;
import com.melvavex.android.widget.vholder.DataItemAdapterHelper;
import com.melvavex.android.widget.vholder.DataItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends DataItemAdapter {

    private Context mCxt;

    /**
     * Starts empty, so getCount returns 0 until setupDataList supplies entries.
     */
    private List<FunctionEntry> mFuncs;

    /**
     * Passed as the parent each time a holder is created, so every cell is built against this grid
     * root.
     */
    private ViewGroup mGridRoot;

    public FunctionAdapter(Context cxt, ViewGroup root) {
        mCxt = cxt;
        mFuncs = new ArrayList<FunctionEntry>();
        // The helper receives this adapter and an inflater from the same context, which it uses
        // for each new view.
        mHelper = new ViewAdapterHelper(LayoutInflater.from(mCxt), this);
        mGridRoot=root;
    }

    public void setupDataList(List<FunctionEntry> datas) {
       
        // The caller's list itself is kept, not a copy, so later changes to it are seen on the
        // next getCount or getItem.
        mFuncs = datas;
       

    }

    class ViewAdapterHelper extends DataItemAdapterHelper {

        @Override
        public DataItemHolder newView(Object data) {
            return new GridItemHolder(mInflater, mGridRoot);
        }

        public ViewAdapterHelper(LayoutInflater inflater, BaseAdapter adp) {
            super(inflater, adp);
        }

        @Override
        public void fillView(Object paramObj, DataItemHolder vBHolder) {
            FunctionEntry desObj = (FunctionEntry) paramObj;
            GridItemHolder vHolder = (GridItemHolder) vBHolder;
            vHolder.ivInside.setImageDrawable(desObj.getDrawable());
            vHolder.tvInside.setText(desObj.getName());
        }

    }

    @Override
    public int getCount() {
        return mFuncs.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return mFuncs.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return paramInt;
    }

}
