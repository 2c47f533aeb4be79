/*
 * Binds a search bar layout with a keyword field and a search button, and runs a search when the
 * button is clicked. A subclass supplies the action by implementing performSearch. The base
 * AViewHolder receives a layout and a sub-view id.
 */
package com.melvavex.hiicard.client.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.utils.CheckUtils;

public abstract class SearchBarViewHolder extends AViewHolder {

    public SearchBarViewHolder(View viewHolder, int subViewId) {
        super(viewHolder, subViewId);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.search_bar, root);
    }

    public AutoCompleteTextView mActvKeyword;
    public Button mBtSearch;

    @Override
    protected void fetchViews(View viewHolder) {
        mActvKeyword = (AutoCompleteTextView) viewHolder.findViewById(R.id.search_content);
        mBtSearch = (Button) viewHolder.findViewById(R.id.search_btn);

        // The click listener is attached once, while the views are fetched, so it always reads the
        // field bound here.
        mBtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keywordInput = ViewUtils.getText(mActvKeyword);
                // Blank or missing input never reaches performSearch. Focus returns to the keyword
                // field instead.
                if (CheckUtils.isNotEmpty(getView().getContext(), keywordInput)) {
                    performSearch(keywordInput);
                } else {
                    mActvKeyword.requestFocus();
                }
            }
        });
    }

    /**
     * It receives the trimmed-or-raw text exactly as ViewUtils.getText returned it, and only after
     * the emptiness check has passed.
     */
    public abstract void performSearch(String keyword);
}
