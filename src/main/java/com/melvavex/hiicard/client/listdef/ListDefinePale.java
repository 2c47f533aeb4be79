package com.melvavex.hiicard.client.listdef;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.callbacks.SQueryCursorCallback;

/**
 * ListDefineBase used to describe the behaviors of a ListActivity, such as onCreate, onItemClick,
 * getListView, and what data to show. It's sent to the PaleListActivity, which follow the behaviors
 * defined in the ListDefineBase and show data as specified. This class has a data type limitation
 * (that is, a concrete subclass of IObject), the PaleListActivity: can only show data that 
 * have the same type with the one that set in ListDefinePale.
 *  
 * It can be passed with a {@link SQueryCursorCallback}, which is used by the list activity
 * to retrieve the cursor to show
 * 
 */
public class ListDefinePale extends ListDefineBase {

	/**
	 * Used by parse, which then fills every field from the intent.
	 */
	protected ListDefinePale() {
	}
	
	/**
	 * Create a list define
	 * 
	 * @param cxt			The context, used to get the title
	 * @param title			The resource id of tile
	 */
	public ListDefinePale(Context cxt, int title) {
		super(cxt, title);
	}
	
	/**
	 * The intent should come from buildIntent of a ListDefinePale. A missing query callback key
	 * leaves the callback null.
	 */
	public static ListDefinePale parse(Intent intent) {
		ListDefinePale lds = new ListDefinePale();
		lds.internalParse(intent);
		return lds;
	}
	
    //******************************************************************
    //********              Query Cursor Callback              *********
    //******************************************************************

	/**
	 * Query cursor callback: used by list activity to query cursor. A query cursor
	 * callback is not necessary; however, if provided, used by list activity
	 * to query cursor.
	 */
	private SQueryCursorCallback mQueryCursorCallback;	// The query cursor callback
    private static final String EXTRA_KEY_QUERY_CURSOR_CALLBACK = "query.cursor.callback";


	public SQueryCursorCallback getQueryCursorCallback() {
		return mQueryCursorCallback;
	}


	public ListDefineBase setQueryCursorCallback(SQueryCursorCallback queryCursorCallback) {
		mQueryCursorCallback = queryCursorCallback;
		return this;
	}
	
    @Override
    protected void putExtra(Intent intent) {
        // Adds the query callback under its own key and then writes the base extras. The key must
        // not match any base key, or one value would overwrite the other.
        super.neatPutSerializableExtra(intent, EXTRA_KEY_QUERY_CURSOR_CALLBACK, mQueryCursorCallback);
        super.putExtra(intent);
    }
    
    @Override
    protected void getExtra(Intent intent) {
        // Read in the same order it was written; the base class then reads its own keys.
        mQueryCursorCallback = super.neatGetSerializableExtra(intent, EXTRA_KEY_QUERY_CURSOR_CALLBACK);
        super.getExtra(intent);
    }

    @Override
    public Class<?> defaultListActivity() {
        // Resolved from the app's mapping on each call, so the handling activity can differ per
        // app setup.
        return BaseClientApp.getVisMapping().getPaleListActivityClass();
    }

}
