/*
 * Holds a named group of function entries. The title is either resolved once from a string
 * resource or given directly. The entry list starts empty, and callers fill it through getEntries,
 * which returns the list itself.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FunctionEntries {

    protected final String mTitle;

    protected final List<FunctionEntry> mEntries;

    public String getName() {
        return mTitle;
    }

    public FunctionEntries(Context cxt, int label) {
        this(cxt.getResources().getText(label).toString());
    }

    public FunctionEntries(String label) {
        mTitle = label;
        mEntries = new ArrayList<FunctionEntry>();
    }

    public List<FunctionEntry> getEntries() {
        return mEntries;
    }

}
