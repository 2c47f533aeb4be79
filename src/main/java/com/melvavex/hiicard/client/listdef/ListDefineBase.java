package com.melvavex.hiicard.client.listdef;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.utils.IObjectHelper;

import java.io.Serializable;

/**
 * ListDefineBase used to describe the behaviors of a ListActivity, such as onCreate, onItemClick,
 * getListView, and what data to show. It's sent to the A ListActivity, which follow the behaviors
 * defined in the ListDefineBase and show data as specified. This class has a data type limitation
 * (that is, a concrete subclass of {@link IObject}): the A ListActivity can only show data that
 * have the same type with the one that set in ListDefineBase.
 * 
 * The children of ListDefineBase defines the behavior of different class. such as, ListDefinePale:
 * display pale.
 */
public abstract class ListDefineBase {

    /**
     * These keys are written by putExtra and read by getExtra. Both sides must use the same
     * strings, so renaming one breaks intents built elsewhere.
     */
    private static final String EXTRA_KEY_ON_CREATE_CALLBACK = "on.create.callback";
    private static final String EXTRA_KEY_MAIN_BUTTON_CALLBACK = "main.button.func";
    private static final String EXTRA_KEY_ON_DATA_ITEM_CLICK_CALLBACK = "on.data.item.click.callback";
    private static final String EXTRA_KEY_ON_DATA_ITEM_LONG_CLICK_CALLBACK = "on.data.item.long.click.callback";
    private static final String EXTRA_KEY_ON_ACTIVITY_RESULT_CALLBACK = "on.activity.result.callback";

    private static final String EXTRA_KEY_TITLE = "title";
    private static final String EXTRA_KEY_DATA_TYPE = "data.type"; // Value is String
    private static final String EXTRA_KEY_DATA_OWNER = "owner.of.list";
    private static final String EXTRA_KEY_APPEAR_AS_DIALOG = "as.dialog";
    private static final String EXTRA_KEY_HIDE_DIVIDER = "hide.divider";
    private static final String EXTRA_KEY_NOTIFICATION_CODE = "notification.code";
    private static final String EXTRA_KEY_FOR_RESULT_MODE = "mode.for.result";
    private static final String EXTRA_KEY_CACHE_COLOR = "cache.color.value";
    private static final String EXTRA_KEY_CONTAINS_CACHE_COLOR = "cache.color.contains";
    private static final String EXTRA_KEY_USER_ID = "user.id";
    private static final String EXTRA_KEY_NO_DATE_INFO = "no.result.infor";
    private static final String EXTRA_KEY_LIST_ITEM_MODE = "list.item.mode";

    /**
     * Marks an item mode that was never set. getExtra uses it as the default when the key is
     * missing.
     */
    protected static final int INVALID_INT = -1;

    private SOnCreateCallback mOnCreateCallback; // Callback for A ListActivity's onCreate
    private SOnDataItemCallback mOnDataItemClickCallback; // Callback for A ListActivity's
                                                          // onDataItemClick
    private SOnDataItemCallback mOnDataItemLongClickCallback; // Callback for A ListActivity's
                                                              // onDataItemLongClick
    private SOnActResultCallback mOnActivityResultCallback; // Callback for A ListActivity's
                                                            // onActivityResult
    private SMainButtonSetter mMainButtonSetter; // Function to set main button for A ListActivity

    private String mTitle; // The title, that is, the title of the list
    private int mNotificationCode; // The notification code
    private boolean mForResultMode; // True when the list is opened for a result
    private int mCacheColor; // The cache color of the list
    private boolean mContainsCacheColor; // Whether mCacheColor has been set
    protected long mUserId; // The id of the user to fetch data.
    private NoResultInfo mNoResultInfo;

    /**
     * The data type used by the list activity
     */
    protected Class<? extends IObject> mDataType;

    /**
     * The data owner of the list
     */
    protected IObject mDataOwner;

    /**
     * When true, make the activity appears as a dialog instead of a full-screen window.
     */
    protected boolean mAppearAsDialog = false;

    /**
     * True to hide the divider in the list
     */
    protected boolean mHideDivider = false;

    /**
     * The item mode, used for differentiate 2 type of list which have the same data type
     */
    protected int mListItemMode = INVALID_INT;

    /**
     * Leaves every field at its default. Meant for parsing, where getExtra fills the fields.
     */
    protected ListDefineBase() {
    }

    protected ListDefineBase(Context cxt, int title) {
        mTitle = cxt.getString(title);
    }

    protected ListDefineBase(Context cxt, String title) {
        mTitle = title;
    }

    /**
     * A define read from an intent is valid only if its data type name resolved to a class.
     */
    public boolean isValid() {
        return mDataType != null;
    }

    protected void internalParse(Intent intent) {
        this.getExtra(intent);
    }

    public boolean isAppearAsDialog() {
        return mAppearAsDialog;
    }

    public ListDefineBase setAppearAsDialog(boolean asDialog) {
        mAppearAsDialog = asDialog;
        return this;
    }

    public boolean isHideDivider() {
        return mHideDivider;
    }

    public ListDefineBase setHideDivider(boolean hideDivider) {
        mHideDivider = hideDivider;
        return this;
    }

    public ListDefineBase setOnCreateCallback(SOnCreateCallback callback) {
        mOnCreateCallback = callback;
        return this;
    }

    public SOnCreateCallback getOnCreateCallback() {
        return mOnCreateCallback;
    }

    public ListDefineBase setMainButtonSetter(SMainButtonSetter mainButtonSetter) {
        mMainButtonSetter = mainButtonSetter;
        return this;
    }

    public SMainButtonSetter getMainButtonSetter() {
        return mMainButtonSetter;
    }

    public ListDefineBase setOnDataItemClickCallback(SOnDataItemCallback callback) {
        mOnDataItemClickCallback = callback;
        return this;
    }

    public SOnDataItemCallback getOnDataItemClickCallback() {
        return mOnDataItemClickCallback;
    }

    public ListDefineBase setOnDataItemLongClickCallback(SOnDataItemCallback callback) {
        mOnDataItemLongClickCallback = callback;
        return this;
    }

    public SOnDataItemCallback getOnDataItemLongClickCallback() {
        return mOnDataItemLongClickCallback;
    }

    public ListDefineBase setOnResultCallback(SOnActResultCallback callback) {
        mOnActivityResultCallback = callback;
        return this;
    }

    public SOnActResultCallback getOnResultCallback() {
        return mOnActivityResultCallback;
    }

    /**
     * Removes any earlier value first, so passing null clears the key instead of leaving a stale
     * value in a reused intent.
     */
    protected <T extends Serializable> void neatPutSerializableExtra(Intent intent, String key,
            T value) {
        if (intent.hasExtra(key)) {
            intent.removeExtra(key);
        }
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    protected <T extends Serializable> T neatGetSerializableExtra(Intent intent, String key) {
        // Returns null when the key is absent. The cast is unchecked, so a value of the wrong type
        // throws ClassCastException at the assignment.
        return intent.hasExtra(key) ? (T) intent.getSerializableExtra(key) : null;
    }

    /**
     * Callbacks must be Serializable to travel in the intent. The data type travels as its table
     * name, and getExtra maps it back to a class.
     */
    protected void putExtra(Intent intent) {
        neatPutSerializableExtra(intent, EXTRA_KEY_ON_CREATE_CALLBACK, mOnCreateCallback);
        neatPutSerializableExtra(intent, EXTRA_KEY_MAIN_BUTTON_CALLBACK, mMainButtonSetter);
        neatPutSerializableExtra(intent, EXTRA_KEY_ON_DATA_ITEM_CLICK_CALLBACK,
                mOnDataItemClickCallback);
        neatPutSerializableExtra(intent, EXTRA_KEY_ON_DATA_ITEM_LONG_CLICK_CALLBACK,
                mOnDataItemLongClickCallback);
        neatPutSerializableExtra(intent, EXTRA_KEY_ON_ACTIVITY_RESULT_CALLBACK,
                mOnActivityResultCallback);
        intent.putExtra(EXTRA_KEY_TITLE, mTitle);
        String dataTypeStr = IObjectHelper.getTableName(mDataType);
        intent.putExtra(EXTRA_KEY_DATA_TYPE, dataTypeStr);
        intent.putExtra(EXTRA_KEY_DATA_OWNER, mDataOwner);
        intent.putExtra(EXTRA_KEY_APPEAR_AS_DIALOG, mAppearAsDialog);
        intent.putExtra(EXTRA_KEY_HIDE_DIVIDER, mHideDivider);
        intent.putExtra(EXTRA_KEY_NOTIFICATION_CODE, mNotificationCode);
        intent.putExtra(EXTRA_KEY_FOR_RESULT_MODE, mForResultMode);
        intent.putExtra(EXTRA_KEY_CONTAINS_CACHE_COLOR, mContainsCacheColor);
        // Both the flag and the color are written. Readers rely on the flag, because 0 is also a
        // valid color value.
        intent.putExtra(EXTRA_KEY_CACHE_COLOR, mCacheColor);
        intent.putExtra(EXTRA_KEY_USER_ID, mUserId);
        neatPutSerializableExtra(intent, EXTRA_KEY_NO_DATE_INFO, mNoResultInfo);
        intent.putExtra(EXTRA_KEY_LIST_ITEM_MODE, mListItemMode);
    }

    /**
     * Missing extras fall back to defaults: false for flags, 0 for notification code and color, -1
     * for user id, INVALID_INT for item mode. A define built in code starts with user id 0
     * instead.
     */
    protected void getExtra(Intent intent) {
        mOnCreateCallback = neatGetSerializableExtra(intent, EXTRA_KEY_ON_CREATE_CALLBACK);
        mMainButtonSetter = neatGetSerializableExtra(intent, EXTRA_KEY_MAIN_BUTTON_CALLBACK);
        mOnDataItemClickCallback = neatGetSerializableExtra(intent,
                EXTRA_KEY_ON_DATA_ITEM_CLICK_CALLBACK);
        mOnDataItemLongClickCallback = neatGetSerializableExtra(intent,
                EXTRA_KEY_ON_DATA_ITEM_LONG_CLICK_CALLBACK);
        mOnActivityResultCallback = neatGetSerializableExtra(intent,
                EXTRA_KEY_ON_ACTIVITY_RESULT_CALLBACK);
        // Null when the intent carries no title.
        mTitle = intent.getStringExtra(EXTRA_KEY_TITLE);
        mAppearAsDialog = intent.getBooleanExtra(EXTRA_KEY_APPEAR_AS_DIALOG, false);
        mHideDivider = intent.getBooleanExtra(EXTRA_KEY_HIDE_DIVIDER, false);
        String dataTypeStr = intent.getStringExtra(EXTRA_KEY_DATA_TYPE);
        mDataType = MetaManager.getClassOf(dataTypeStr);
        mDataOwner = (IObject) intent.getSerializableExtra(EXTRA_KEY_DATA_OWNER);
        mNotificationCode = intent.getIntExtra(EXTRA_KEY_NOTIFICATION_CODE, 0);
        mForResultMode = intent.getBooleanExtra(EXTRA_KEY_FOR_RESULT_MODE, false);
        mContainsCacheColor = intent.getBooleanExtra(EXTRA_KEY_CONTAINS_CACHE_COLOR, false);
        mCacheColor = intent.getIntExtra(EXTRA_KEY_CACHE_COLOR, 0);
        mUserId = intent.getLongExtra(EXTRA_KEY_USER_ID, -1);
        mNoResultInfo = neatGetSerializableExtra(intent, EXTRA_KEY_NO_DATE_INFO);
        mListItemMode = intent.getIntExtra(EXTRA_KEY_LIST_ITEM_MODE, INVALID_INT);
    }

    /**
     * Get the title of the list.
     * 
     * @return the title of the list
     */
    public String getTitle() {
        return mTitle;
    }

    public ListDefineBase setTitle(Context cxt, int title) {
        return setTitle(cxt.getString(title));
    }

    public ListDefineBase setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ListDefineBase setNotificationCode(int notificationCode) {
        mNotificationCode = notificationCode;
        return this;
    }

    /**
     * Boxed from an int, so it is never null; it is 0 when unset.
     */
    public Integer getNotificationCode() {
        return mNotificationCode;
    }

    public ListDefineBase setDataType(Class<? extends IObject> dataType) {
        mDataType = dataType;
        return this;
    }

    public Class<? extends IObject> getDataType() {
        return mDataType;
    }

    public IObject getDataOwner() {
        return mDataOwner;
    }

    public void setDataOwner(IObject owner) {
        mDataOwner = owner;
    }

    public ListDefineBase setIsForResultMode(boolean forResult) {
        mForResultMode = forResult;
        return this;
    }

    public boolean getIsForResultMode() {
        return mForResultMode;
    }

    public boolean hasCacheColor() {
        return mContainsCacheColor;
    }

    /**
     * Null clears the color. For example, setCacheColor(null) makes hasCacheColor false and
     * getCacheColor 0, and setCacheColor(0) makes hasCacheColor true.
     */
    public ListDefineBase setCacheColor(Integer color) {
        if (color == null) {
            mContainsCacheColor = false;
            mCacheColor = 0;
        } else {
            mContainsCacheColor = true;
            mCacheColor = color.intValue();
        }
        return this;
    }

    public int getCacheColor() {
        return mContainsCacheColor ? mCacheColor : 0;
    }

    public ListDefineBase setItemMode(int itemMode) {
        mListItemMode = itemMode;
        return this;
    }

    public int getItemMode() {
        return mListItemMode;
    }

    public ListDefineBase setUserId(long userId) {
        mUserId = userId;
        return this;
    }

    public long getUserId() {
        return mUserId;
    }

    public ListDefineBase setNoResultInfo(NoResultInfo noResultInfo) {
        mNoResultInfo = noResultInfo;
        return this;
    }

    public NoResultInfo getNoResultInfo() {
        return mNoResultInfo;
    }

    /**
     * Build the final intent, that should send to a list activity.
     * 
     * @return the resulted intent
     */
    public Intent buildIntent(Context cxt) {
        return this.buildIntent(cxt, null);
    }

    /**
     * Build the final intent, that should send to a list activity
     * 
     * @param: activityHandler: the activity class to handle the intent, null for default
     *         activity(defaultListActivity)
     * @return the resulted intent
     */
    public Intent buildIntent(Context cxt, Class<?> activityHandler) {
        // A null handler falls back to the subclass's defaultListActivity.
        Class<?> activityClass = activityHandler == null ? defaultListActivity() : activityHandler;
        Intent intent = new Intent();
        intent.setClass(cxt, activityClass);
        // Extras go onto a new intent, so nothing from an earlier intent carries over. Subclass
        // overrides add their own keys here as well.
        putExtra(intent);
        return intent;
    }

    public void setListListener(ListView lv) {
        // Installs a listener that ignores item clicks, replacing any listener set on lv before.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
    }

    /**
     * Overwrites the title in an already built intent without parsing or rebuilding the define.
     */
    public static void changeTitle(Intent intent, String title) {
        intent.putExtra(EXTRA_KEY_TITLE, title);
    }

    public static void changeTitle(Intent intent, Context cxt, int title) {
        String titleStr = cxt.getString(title);
        changeTitle(intent, titleStr);
    }

    /**
     * Changes only the item mode in a built intent; every other extra stays as it is.
     */
    public static void changeItemMode(Intent intent, int mode) {
        intent.putExtra(EXTRA_KEY_LIST_ITEM_MODE, mode);
    }

    /**
     * @return The default list activity handler that should handle this define
     */
    abstract public Class<?> defaultListActivity();

}
