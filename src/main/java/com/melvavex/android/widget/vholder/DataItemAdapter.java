/*
 * List adapter that hands every getView call to a helper; setHelper, or a subclass constructor,
 * must supply it before the list requests views.
 */
package com.melvavex.android.widget.vholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class DataItemAdapter extends BaseAdapter {
    protected DataItemAdapterHelper mHelper;

    public void setHelper(DataItemAdapterHelper helper) {
        mHelper = helper;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        return mHelper.getView(position, convertView, parent);
    }
}
