/*
 * Shows several list pages in one flip-view activity, one page per Intent packed into the
 * launching Intent. onCreate parses each page Intent into a ListDefineSpring and turns on location
 * or compass support if any page needs it. It then builds one spring-load list helper per tab
 * mode. Page data, mode keys and loaders sit in parallel lists that share a page index. Switching
 * tabs, getting the first location fix, or calling triggerReload all go through showPageAt, which
 * loads a page only once until its loaded flag is reset.
 */
package com.melvavex.hiicard.client.listact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.android.widget.spring.SpringListViewWrapper;
import com.melvavex.android.widget.spring.SpringLoadListViewHelper;
import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.android.widget.tab.ViewTabMaster;
import com.melvavex.debug.DebugListView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.FlipViewActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.datainfra.tp.TypeUtils;
import com.melvavex.hiicard.utils.download.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

public class BaseCommonListFlipActivity extends FlipViewActivity {

    /**
     * Key for the String title shown in the header.
     */
    public static final String EXTRA_KEY_TITLE_DEFINE = "extra.key.title.define";
    /**
     * Key for the list of per-page Intents that each describe one list page.
     */
    public static final String EXTRA_KEY_LIST_DEFINES = "extra.key.list.defines";
    public static final String EXTRA_KEY_LIST_LOADED = "extra.key.list.loaded";

    //===================================================================================

    private List<Intent> mListIntents;

    /**
     * Tab keys built in initTabMaster, in the same order as mListDefines, so a mode's position is
     * its page index.
     */
    private List<String> mModes;
    private List<SpringLoadListViewHelper> mSpringLoaders;
    private List<ListDefineSpring> mListDefines;

    private List<Boolean> mModeLoaded; // 同mListIntetns的顺序，用BOOL记录对应页面是否被加载过相应的数据

    //===================================================================================

    public Intent getIntentAtPage(int page) {
        // Returns null for indexes out of range, e.g. page 3 when three pages exist.
        final int pageCount = mListIntents.size();
        return page >= 0 && page < pageCount ? mListIntents.get(page) : null;
    }

    //===================================================================================

    public static Intent startFlipListsActivity(Context cxt, int title,
            Intent... intents) {
        // Resolves the string resource and delegates to the String overload.
        return startFlipListsActivity(cxt, cxt.getString(title), intents);
    }

    public static Intent startFlipListsActivity(Context cxt, String title,
            Intent... intents) {
        Intent intent = new Intent();
        ArrayList<Intent> ais = new ArrayList<Intent>();

        for (Intent inode : intents) {
            ais.add(inode);
        }

        // The target class comes from the app's visual mapping, so the launched class may differ
        // from this one.
        intent.setClass(cxt, BaseClientApp.getVisMapping()
                .getFlipCommonListActivityClass());
        intent.putExtra(EXTRA_KEY_TITLE_DEFINE, title);
        // Returns the Intent without starting it; the caller must start it.
        intent.putParcelableArrayListExtra(EXTRA_KEY_LIST_DEFINES, ais);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mListIntents = new ArrayList<Intent>();
        mModes = new ArrayList<String>();
        mSpringLoaders = new ArrayList<SpringLoadListViewHelper>();
        mListDefines = new ArrayList<ListDefineSpring>();

        mModeLoaded = new ArrayList<Boolean>();

        // 首先记录每一页的Intent
        Intent intent = getIntent();
        ArrayList<Parcelable> commands = intent
                .getParcelableArrayListExtra(EXTRA_KEY_LIST_DEFINES);

        // Each page starts with its loaded flag false.
        for (Parcelable cmd : commands) {
            mListIntents.add((Intent) cmd);
            mModeLoaded.add(false);
        }

        // 处理各个Intent
        mListDefines.clear();

        // A single page is enough to turn a feature on for the whole activity. For example, if
        // only the second of three pages needs location, location is still enabled.
        boolean needsLocation = false;
        boolean needsCompass = false;

        for (Intent subIntent : mListIntents) {
            ListDefineSpring lds = ListDefineSpring.parse(subIntent);
            mListDefines.add(lds);

            if (lds.getNeedsLocation()) {
                needsLocation = true;
            }

            Class<? extends IObject> dt = lds.getDataType();
            if (TypeUtils.couldBe(dt, ILocateable.class)) {
                needsCompass = true;
            }
        }

        if (needsLocation) {
            setNeedsLocation(needsLocation);
        }

        super.setNeedsCompass(needsCompass);

        super.onCreate(savedInstanceState);

        String title = intent.getStringExtra(EXTRA_KEY_TITLE_DEFINE);
        setTitle(title);

        mSpringLoaders.clear();

        // mModes is filled only by initTabMaster from mListDefines, so index i pairs the tab view,
        // its definition and the loader added here.
        for (int i = 0; i < mModes.size(); ++i) {
            String mode = mModes.get(i);
            View slv = getModeView(mode);

            final ListDefineSpring lds = mListDefines.get(i);
            SpringListViewWrapper slistview = new SpringListViewWrapper(slv);

            SpringLoadListViewHelper loader = new SpringLoadListViewHelper(
                    this, slistview, lds.isHideDivider()) {

                // Lets the page's own no-result info be handled first, then runs the default
                // reload handling.
                @Override
                protected void onReloadResult(DownloadStatus result,
                        boolean errorHappend) {

                    handleNoResultInfo(BaseCommonListFlipActivity.this,
                            lds.getNoResultInfo(), result, errorHappend);
                    super.onReloadResult(result, errorHappend);
                }
            };

            loader.translateFromListDefine(lds);
            // Passes true on a fresh start and false when restoring from saved state.
            loader.readyToGo(savedInstanceState == null);

            mSpringLoaders.add(loader);
        }

        // 总是有用的统计
        DebugListView.reset();
    }

    @Override
    protected ViewTabMaster<String> initTabMaster() {
        // Cleared so that a repeated call does not append duplicate modes.
        mModes.clear();

        ViewTabMaster<String> master = new ViewTabMaster<String>();

        for (ListDefineSpring lds : mListDefines) {
            // A title "Nearby" gives the key "mode.Nearby". Pages with equal titles get equal
            // keys, and indexOf then maps both to the first page.
            String mode = "mode." + lds.getTitle();

            TabSetting<String, Integer> ts = new TabSetting<String, Integer>(
                    mode, R.layout.spring_list_view, lds.getTitle(), 0);

            mModes.add(mode);
            master.add(ts);
        }

        return master;
    }

    @Override
    protected ViewGroup initButtonViewGroup() {
        return mButtonsHolder.mEmbedBtnGroup;
    }

    @Override
    protected String getFlipModeKey() {
        return "flip.mode.key";
    }

    @Override
    protected void onFlipModeChanged(String mode) {
        // indexOf yields -1 for an unknown mode, which showPageAt ignores.
        int idx = mModes.indexOf(mode);

        // 必须在前面执行一下
        super.onFlipModeChanged(mode);

        showPageAt(idx);
    }

    private void showPageAt(int idx) {
        if (idx >= 0 && idx < mListDefines.size()) {
            SpringLoadListViewHelper loader = mSpringLoaders.get(idx);
            final ListDefineSpring listDef = mListDefines.get(idx);

            // Pages that need location are skipped until a fix exists. onFirstTimeLocationGet
            // later calls this method again for the current page.
            if (!listDef.getNeedsLocation() || isLocationGot()) {
                SMainButtonSetter ms = listDef.getMainButtonSetter();
                // Without a main-button setter, the right header button is hidden for this page.
                if (ms == null) {
                    this.getHeader().mButtonRight.setVisibility(View.GONE);
                }

                if (ms != null) {
                    ms.setup(this);
                }

                setShowLocView(listDef.getNeedsLocation());

                // Reloads only if the page has not loaded yet, so revisiting a tab keeps its data.
                loader.doReloadIfHavent();
            }
        }
    }

    @Override
    protected void onFirstTimeLocationGet(LocationExtension loc) {
        super.onFirstTimeLocationGet(loc);

        int currentPageIdx = getCurrentPageIndex();

        // A negative index means no page is current.
        if (currentPageIdx >= 0) {
            showPageAt(currentPageIdx);
        }
    }

    @Override
    public void doReload() {
        triggerReload();
    }

    public void triggerReload() {
        int currentPage = getCurrentPageIndex();
        final int pageCount = mModeLoaded.size();

        // Flags are cleared on every page, but only the current one reloads now. The others reload
        // through doReloadIfHavent on their next visit.
        for (int i = 0; i < pageCount; ++i) {
            mModeLoaded.set(i, false);
            mSpringLoaders.get(i).setLoaded(false);
        }

        if (currentPage >= 0) {
            showPageAt(currentPage);
        }
    }

}
