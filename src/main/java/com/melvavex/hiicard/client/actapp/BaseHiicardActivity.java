/*
 * Shows the signed-in consumer's payment QR code, built from a trade authorization, and keeps it
 * current while the page is visible. On resume the stored authorization is read back and drawn.
 * When it is missing or expired, a new one is fetched through mFetchTradeAuth, which
 * mPackProcessor runs; the reload button, a tap on the code, a pull-down refresh and a user switch
 * can also start a fetch. A Timer ticks once a second through mHandler and drops the authorization
 * once it expires, and a new-trade broadcast drops it at once; both return the page to its tip
 * view. mTradeAuth is the shared state: stopTradeAuthTimer clears it, and every redraw reads it
 * through hasTradeAuth.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.melvavex.R;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.android.breceiver.BaseReceiver;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.utils.TradeAuthUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.Timer;
import java.util.TimerTask;

public class BaseHiicardActivity extends BaseActivity {

    /**
     * Fetch task built in setupViews; onResume, doReload and onSwitchUserFinished run it through
     * mPackProcessor.
     */
    private SimpleActPack<OTradeAuth> mFetchTradeAuth;

    private ImageView mIvHiicard;
    private TextView mTvCode;

    private OConsumer mConsumer;
    private OTradeAuth mTradeAuth;
    /**
     * Non-null only while a valid authorization is being counted down; a new Timer replaces it on
     * each start.
     */
    private Timer mTradeAuthTimer;

    private NewTradeReceiver mNewTradeListener;
    private OnSwitchUserReceiver mSwitchUserListener;
    /**
     * Set when the last fetch failed and cleared when one succeeds, so onSwitchUserFinished
     * fetches again only after a failure.
     */
    private boolean mOnSwitchUserFetchAgain = false;

    private ActPackProcessor mPackProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPackProcessor = new ActPackProcessor("BaseHiicardActivity");
        super.onCreate(savedInstanceState);

        Activity act = getParent();
        boolean hasParent = act != null;
        // getParent is non-null when this activity is embedded in another activity; only a
        // standalone page asks the window to keep the screen on.
        if (!hasParent){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.hiicard_page);
        setNeedsLogin(true);

        this.setupViews();

        this.mNewTradeListener = new NewTradeReceiver();
        this.mSwitchUserListener = new OnSwitchUserReceiver();
        // This receiver is registered here and unregistered in onDestroy, so it stays active while
        // the page is paused, unlike the new-trade receiver, which follows onResume and onPause.
        this.mSwitchUserListener.register(this);

        HeaderViewHelper.setupButton(this, getHeader().mButtonRight, R.string.title_reload, false);
        // Tapping the code area starts the same fetch as doReload.
        ActivityUtils.onClickInvoke(this, R.id.rlHiicard, new ICommand(){
            @Override
            public void execute() {
                BaseHiicardActivity.this.doReload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        this.mSwitchUserListener.unregister();
        super.onDestroy();
    }

    protected void setupViews() {
        this.mIvHiicard = (ImageView) this.mContentView.findViewById(R.id.ivHiicard);
        this.mTvCode = (TextView) this.mContentView.findViewById(R.id.tvCode);

        this.mFetchTradeAuth = new SimpleRpcCallPack<OTradeAuth>(this, R.string.load, null,
                ProcessUiType.Dialog, StatusShowSituation.Fail) {
            @Override
            protected boolean shallExecute() {
                // The pack runs only when there is an active passport object; otherwise nothing is
                // fetched.
                OPassport ap = AccountUtils.getActivePassport();
                return IObjectHelper.isAnIObject(ap);
            }

            @Override
            protected OTradeAuth executeAction(RpcError rpcError) {
                return BaseHiicardActivity.this.requestTradeAuth(rpcError);
            }

            @Override
            protected boolean isDataValid(OTradeAuth res) {
                return res != null;
            }

            @Override
            protected void onExecuteSuccess(OTradeAuth res) {
                // The authorization is stored and the timer started, which also redraws the code,
                // before the base class handles its success display.
                BaseHiicardActivity.this.onRequestTradeAuthOk(res);
                BaseHiicardActivity.this.mOnSwitchUserFetchAgain = false;
                super.onExecuteSuccess(res);
            }

            @Override
            protected boolean onExecuteFail(OTradeAuth res, Object error) {
                // A failure marks a retry for the next finished user switch.
                BaseHiicardActivity.this.mOnSwitchUserFetchAgain = true;
                return super.onExecuteFail(res, error);
            }
        };
    }

    /**
     * whether a trade authorization exists and has not expired yet
     */
    private boolean hasTradeAuth(){
        return this.mTradeAuth != null && !this.mTradeAuth.isExpired();
    }

    protected void showOriginalBarcode() {
        // Passes null to TradeAuthUtils.flushActiveTradeAuth, the store that doRefresh reads on
        // resume. stopTradeAuthTimer then clears the in-memory copy, so the redraw shows the tip
        // view.
        TradeAuthUtils.flushActiveTradeAuth(null);
        stopTradeAuthTimer();
        updateBarcode();
        updateAuthButton();
    }

    /**
     * Loads a new authorization over RPC, with errors recorded in rpcError. It returns what
     * flushActiveTradeAuth gives back for that authorization, or null when the server returned
     * none. Used by the fetch pack and by the pull-down refresh.
     */
    private OTradeAuth requestTradeAuth(RpcError rpcError){
        SpecifiedLoader sl = new SpecifiedLoader(BaseClientApp.getClient().getRpcInvoker());
        OTradeAuth ta = sl.consumerGetTradeAuth(rpcError);
        OTradeAuth auth = null;
        if (ta == null){
            auth = null;
        }else{
            Long ttl = ta.LifeSpanInSecond;
            // A missing lifetime is filled from the default_trade_auth_life_span resource, so the
            // stored authorization always carries a lifetime in seconds.
            if (ttl == null){
                int angin = BaseClientApp.getInstance().getResources().getInteger(R.integer.default_trade_auth_life_span);
                ttl = (long) angin;
                ta.LifeSpanInSecond = ttl;
            }

            // Builds the QR image with the same size, format and colours that updateBarcode uses.
            // 0x00FFFFFF is white with zero alpha, so the background is transparent.
            ViewUtils.makeImageBarcode(ImageSize.getHiicardSize(this), ta.AuthorizationCode, BarcodeFormat.QR_CODE,
                    Color.BLACK, 0x00FFFFFF);

            auth = TradeAuthUtils.flushActiveTradeAuth(ta);
        }
        return auth;
    }

    /**
     * Adopts a fetched authorization; startTradeAuthTimer then redraws the code and begins the
     * once-a-second checks.
     */
    private void onRequestTradeAuthOk(OTradeAuth res){
        this.mTradeAuth = res;
        startTradeAuthTimer();
    }

    @Override
    protected void onResume() {
        // Order matters. doRefresh reloads the consumer and the stored authorization that onPause
        // cleared from mTradeAuth, then the timer draws it, and only when it is missing or expired
        // is a fetch started.
        this.doRefresh();
        this.updateAuthButton();
        this.startTradeAuthTimer();
        if (!this.hasTradeAuth()){
            this.mPackProcessor.set(this.mFetchTradeAuth).executeIfFree();
        }
        this.mNewTradeListener.register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.mNewTradeListener.unregister();
        super.onPause();

        // Stopping the timer also nulls mTradeAuth; onResume restores it through doRefresh.
        stopTradeAuthTimer();
    }

    // -------------------------------------

    private void updateBarcode() {
        // A valid authorization takes priority. Without one, a known consumer gets the tip view;
        // with neither, the views keep what they already show.
        if (this.hasTradeAuth()) {
            String code = this.mTradeAuth.AuthorizationCode;
            updateBarcode(code, true);
        } else if (mConsumer != null) {
            String code = mConsumer.CodeString;
            updateBarcode(code, false);
        }
    }

    private void updateBarcode(String code, boolean isAuthCode) {
        TextView tvTip = (TextView) findViewById(R.id.tvTip);
        // With an auth code, the QR image and its text are shown and the tip is hidden; otherwise
        // the image and text are cleared and the tip is shown.
        if (isAuthCode) {
            ViewUtils.setImageBarcode(this.mIvHiicard, ImageSize.getHiicardSize(this), code,
                    BarcodeFormat.QR_CODE, Color.BLACK, 0x00FFFFFF);
            ViewUtils.setText(this.mTvCode, code);
        } else {
            this.mIvHiicard.setImageBitmap(null);
            ViewUtils.setText(this.mTvCode, "");
        }
        ViewUtils.setVisibleOrInvisible(tvTip, (!isAuthCode));
    }

    private void updateAuthButton() {
        if (this.hasTradeAuth()) {
        }
        // Calls endUpdate on the pull-down view when there is one; this runs after each redraw and
        // on every timer tick.
        if (this.mPullDownView != null) {
            this.mPullDownView.endUpdate();
        }
    }

    // ---------------------------------------

    private void startTradeAuthTimer() {
        // Without a valid authorization no timer starts, but the views below are still redrawn.
        if (this.hasTradeAuth()){
            // drop a timer that is still running before scheduling a new one
            if (this.mTradeAuthTimer != null) {
                this.mTradeAuthTimer.cancel();
            }
            this.mTradeAuthTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the Timer's own thread, so the tick is posted through
                    // mHandler and timerPulse, which touches views, runs on that handler's thread.
                    BaseHiicardActivity.this.mHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            BaseHiicardActivity.this.timerPulse();
                        }
                    });
                }
            };
            // First tick after 10 ms, then one every 1000 ms until cancel.
            this.mTradeAuthTimer.schedule(task, 10, 1000);
        }
        updateBarcode();
        updateAuthButton();
    }

    private void timerPulse() {
        // Once the authorization has expired, stopping the timer clears mTradeAuth, so the redraw
        // falls back to the tip view; no new fetch is started here.
        if (this.mTradeAuth != null && this.mTradeAuth.isExpired()) {
            stopTradeAuthTimer();
            updateBarcode();
            updateAuthButton();
        } else {
            updateAuthButton();
        }
    }

    /**
     * Also forgets mTradeAuth, so hasTradeAuth stays false until doRefresh or a fetch supplies
     * one.
     */
    private void stopTradeAuthTimer() {
        if (this.mTradeAuthTimer != null) {
            this.mTradeAuthTimer.cancel();
            this.mTradeAuthTimer = null;
        }

        this.mTradeAuth = null;
    }

    private void doRefresh() {
        IClient client = BaseClientApp.getClient();
        final OAccount account = client.getCurrentAccount();
        // With no signed-in account the consumer is cleared; without an authorization,
        // updateBarcode then changes nothing.
        if (account != null) {
            this.mConsumer = AccountUtils.getActiveConsumer();
        } else {
            this.mConsumer = null;
        }
        this.mTradeAuth = TradeAuthUtils.getActiveTradeAuth();
    }

    @Override
    public void doReload() {
        // Same fetch as in onResume, but it runs even while a valid authorization is shown.
        this.mPackProcessor.set(this.mFetchTradeAuth).executeIfFree();
    }

    // methods on parent

    /**
     * for swipe reload
     */
    @Override
    protected Object pulldownViewRefreshAction() {
        OTradeAuth auth;
        // Only requests when no valid authorization is held; a null return leaves
        // pulldownViewRefreshSuccess nothing to adopt.
        if (!this.hasTradeAuth()){
            RpcError rpcError = new RpcError();
            auth = requestTradeAuth(rpcError);
        }else{
            auth = null;
        }
        return auth;
    }

    @Override
    protected void pulldownViewRefreshFail(Object result) {
        super.pulldownViewRefreshFail(result);
    }

    @Override
    protected void pulldownViewRefreshSuccess(Object result) {
        // Only an OTradeAuth result is adopted; any other result just lets the base class finish
        // the refresh.
        if (result instanceof OTradeAuth){
            OTradeAuth ta = (OTradeAuth) result;
            this.onRequestTradeAuthOk(ta);
        }
        super.pulldownViewRefreshSuccess(result);
    }

    // =================================================

    @Override
    protected void onSwitchUserFinished() {
        // Fetches again only when the last fetch failed.
        if (this.mOnSwitchUserFetchAgain){
            this.mPackProcessor.set(this.mFetchTradeAuth).executeIfFree();
        }
    }

    // --------------------------------------------------

    /**
     * show original barcode when a trade was received
     */
    class NewTradeReceiver extends BaseReceiver{
        @Override
        protected void setupReceiveActions(IntentFilter filter) {
            // Listens for this one broadcast action only.
            filter.addAction("rx.hiicard.client.user.receive.trade");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseHiicardActivity.this.showOriginalBarcode();
        }
    }

    class OnSwitchUserReceiver extends SwitchUserReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every switch-user broadcast starts a fetch, whatever mOnSwitchUserFetchAgain says.
            BaseHiicardActivity.this.doReload();
        }
    }
}
