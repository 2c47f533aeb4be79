/*
 * Shows a list of data objects whose behavior comes from a ListDefineSpring parsed from the
 * launching Intent. onCreate parses that definition first, then the base activity's setup calls
 * the overrides here (content view, list view wrapper, cursor adapter, downloader, conditions, run
 * check), and each one reads the same describer. Loading is held back until login or a location
 * fix is present, and the first location fix forces a reload. An item click either hands the
 * chosen record back as the activity result and finishes, or goes to the definition's click
 * callback, falling back to opening the object's own page.
 */
package com.melvavex.hiicard.client.listact;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;

import com.melvavex.R;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.android.widget.spring.SpringListViewWrapper;
import com.melvavex.android.widget.spring.SpringLoadListViewHelper;
import com.melvavex.debug.DebugHelper;
import com.melvavex.debug.TimeConsumeHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.act.IHasBelonging;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.ListDefCallbackHelper;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.datainfra.tp.TypeUtils;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiicard.utils.download.DownloadStatus;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.util.List;

// 通用的用于显示对象列表页面

public abstract class BaseCommonListActivity extends BaseSpringListActivity
        implements IHasBelonging {

    /**
     * Shared timing helper taken from ListDefineSpring; it logs time marks on entering and leaving
     * onCreate and onResume.
     */
    protected final TimeConsumeHelper sGlobalTCH = ListDefineSpring
            .getTimeConsumeInstance();

    /**
     * Assigned before super.onCreate, so any override the base setup calls can read it; every
     * method below depends on it.
     */
    protected ListDefineSpring mListDescriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugHelper.printCurrentCall(null, "enter");

        sGlobalTCH.outputTimeConsume("enter onCreate");

        // The parse must come before super.onCreate: the dialog theme and the location need have
        // to be in place before the base class builds its views and starts location handling.
        mListDescriber = ListDefineSpring.parse(getIntent());
        if (mListDescriber.isAppearAsDialog()) {
            setTheme(android.R.style.Theme_Dialog);
        }

        if (mListDescriber.getNeedsLocation()) {
            super.setNeedsLocation(true);
        }

        super.onCreate(savedInstanceState);

        // mSpringLoader is used only after super.onCreate, so these loader and login settings are
        // applied after the base setup.
        mSpringLoader.setCleanOnStart(mListDescriber.getCleanOnStart());
        setNeedsLogin(mListDescriber.getNeedsLogin());

        setTitle(mListDescriber.getTitle());

        // In result mode the default is RESULT_CANCELED, so leaving without picking an item
        // reports a cancel; onDataItemClick replaces it with RESULT_OK.
        if (mListDescriber.getIsForResultMode()) {
            setResult(RESULT_CANCELED);
        }

        SOnCreateCallback createS = mListDescriber.getOnCreateCallback();
        if (createS != null) {
            createS.onCreate(this);
        }

        Class<? extends IObject> dt = mListDescriber.getDataType();
        // The compass is turned on only when the listed type could be an ILocateable.
        boolean needsCompass = TypeUtils.couldBe(dt, ILocateable.class);
        super.setNeedsCompass(needsCompass);

        SMainButtonSetter mainBtnSetter = mListDescriber.getMainButtonSetter();
        if (mainBtnSetter != null) {
            mainBtnSetter.setup(this);
        } else {
            // With no setter in the definition, a map-mode button from the app's location solution
            // is used only for OShop lists; other types get no main button.
            if (DataStructureUtil.equalsAny(dt, OShop.class)) {
                ILocationSolution ls = BaseClientApp.getInstance()
                        .getLocationSolution();
                mainBtnSetter = ls.createMapModeButton(OPassport.class);
            }

            if (mainBtnSetter != null) {
                mainBtnSetter.setup(this);
            }
        }

        sGlobalTCH.outputTimeConsume("leave onCreate");

        // 对于Status栏的Notification来说
        Integer notificationCode = mListDescriber.getNotificationCode();
        // A positive code cancels the status-bar notification with that id when this list opens;
        // zero or a negative code leaves notifications alone.
        if (notificationCode > 0) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notificationCode);
        }
    }

    @Override
    protected void inflateSpringableContentView() {
        setContentView(R.layout.spring_list_view);
    }

    @Override
    protected SpringListViewWrapper initSpringListView() {
        SpringListViewWrapper slvw = new SpringListViewWrapper(mContentView,
                R.id.spring_list_view);
        // The cache color hint stays 0 unless the definition supplies one.
        int cacheColor = 0;

        if (mListDescriber.hasCacheColor()) {
            cacheColor = mListDescriber.getCacheColor();
        }

        slvw.getContainingView().setCacheColorHint(cacheColor);

        return slvw;
    }

    @Override
    protected CursorAdapter createCursorAdatper() {
        return mListDescriber.createCursorAdatper(this);
    }

    @Override
    protected SpringLoadListViewHelper createSpringLoadHelper(
            SpringListViewWrapper springLv, CursorAdapter adapter,
            DataDownloader downloader) {
        // No empty view is given; the no-result case is handled in onReloadResult instead.
        View emptyResultView = null;

        return new SpringLoadListViewHelper(this, springLv, emptyResultView,
                adapter, downloader, mListDescriber.isHideDivider()) {

            @Override
            protected void onReloadResult(DownloadStatus result,
                    boolean errorHappend) {
                // The definition's no-result info is applied before the base reload handling runs.
                handleNoResultInfo(BaseCommonListActivity.this,
                        mListDescriber.getNoResultInfo(), result, errorHappend);
                super.onReloadResult(result, errorHappend);
            }

        };

    }

    @Override
    protected DataDownloader createDownloader() {
        return mListDescriber.createDowloader();
    }

    @Override
    protected void setupDownloaderCacher(DataDownloader downloader) {
        mListDescriber.setupLoaderCacher(downloader);
    }

    @Override
    protected IInformer getLoadInformer() {
        return null;
    }

    @Override
    protected List<ICondition> fetchCondition() {

        // A condition builder callback takes precedence over the definition's fixed condition
        // list.
        SConditionFetcher cb = mListDescriber.getConditionBuilder();
        return cb != null ? cb.buildCondition(this) : mListDescriber
                .getCondition();
    }

    @Override
    protected boolean canLoaderRun() {

        // Login is checked first, and when login is needed the location is not checked at all. For
        // example, a list that needs both, with an active account but no fix yet, may still run;
        // an account id of -1 always blocks it.
        boolean canRun = true;

        if (mListDescriber.getNeedsLogin()) {
            if (AccountUtils.getActivieAccountId() == -1) {
                canRun = false;
            }
        } else if (mListDescriber.getNeedsLocation()) {
            canRun = this.isLocationGot();
        }

        return canRun;
    }

    // ====================================================================

    @Override
    protected void onResume() {
        DebugHelper.printCurrentCall(null, "enter");

        sGlobalTCH.outputTimeConsume("enter onResume");

        super.onResume();

        sGlobalTCH.outputTimeConsume("leave onResume");

        // Lets the main button refresh its state each time the list comes back to the front.
        SMainButtonSetter mainBtnSetter = mListDescriber.getMainButtonSetter();
        if (mainBtnSetter != null) {
            mainBtnSetter.onResumeUpdate(this);
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public IObject getOwner() {
        return mListDescriber.getDataOwner();
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 首先给客户类一个自由编写此回调的机会
        SOnActResultCallback onresult = mListDescriber.getOnResultCallback();
        // The definition's result callback sees the result before the base class handles it.
        if (onresult != null) {
            ActResParam param = new ActResParam(requestCode, resultCode, data);
            onresult.onResult(this, param);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onDataItemClick(View view, int position, long id) {
        super.onDataItemClick(view, position, id);

        Class<? extends IObject> dt = mListDescriber.getDataType();
        IDataAccess da = BaseClientApp.getClient().getDataAccess();
        DataAccessHelper dah = DataAccessHelper.instance(da);
        // The record is read by row id from the client's data access so it can be returned or
        // passed on.
        IObject iobjvalue = dah.getRecord(dt, id);

        // In result mode the id and record go back in the result Intent and the page closes right
        // away.
        if (mListDescriber.getIsForResultMode()) {
            Intent data = new Intent();
            Constants.Data.putIntentExtra(data, id, iobjvalue);
            setResult(RESULT_OK, data);
            // 返回此ResultCode后，立即将此页面finish
            finish();
        } else {
            SOnDataItemCallback clickHandler = mListDescriber
                    .getOnDataItemClickCallback();
            // A click callback that reports the click as handled stops the default of opening the
            // object's page.
            if (!ListDefCallbackHelper.handleDataItemClick(clickHandler, dt,
                    view, id)) {
                BaseClientApp.getVisMapping().startObjectActivity(this,
                        mListDescriber.getDataType(), id, iobjvalue);
            }
        }

    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected boolean onDataItemLongClick(View view, int position, long id) {
        Class<? extends IObject> dt = mListDescriber.getDataType();
        boolean handled = false;

        SOnDataItemCallback callback = mListDescriber
                .getOnDataItemLongClickCallback();
        // The long-click callback uses the same helper as a plain click; only when it is not
        // handled does the base class get the event.
        handled = ListDefCallbackHelper
                .handleDataItemClick(callback, dt, view, id);

        if (!handled) {
            handled = super.onDataItemLongClick(view, position, id);
        }

        return handled;
    }

    @Override
    protected void onFirstTimeLocationGet(LocationExtension loc) {
        super.onFirstTimeLocationGet(loc);
        // Pairs with canLoaderRun: a list that needs location cannot load before a fix, so the
        // first fix forces a reload.
        if (mListDescriber.getNeedsLocation()) {
            // 强制更新
            super.doReload();
        }
    }

    @Override
    public void doReload() {
        super.doReload();
    }

}
