/*
 * Lets the consumer change the account password by entering the current one and the new one twice.
 * onCreate wires the update button, resolves the consumer and builds mUpdateAccountPack, and a
 * click validates the fields into mLastInput and runs the pack. executeAction sends the current
 * and new passwords through the account RPC. On success it stores the returned token and new
 * password in the local account record and downloads the consumer again by id. Wrong-password
 * errors are shown here, and other failures go to the base pack.
 */
package com.melvavex.aizhi.consumer.act.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.CheckUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.imp.RpcAccountAccessC;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.Auth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCode;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalAccountHelper;

public class EditPwdActivity extends BaseActivity {
    public static final String EXTRA_PASSPORT_KEY = "passport";
    /**
     * Snapshot of the three password fields taken when update is clicked; executeAction reads it
     * instead of the live views.
     */
    class Input {
        String Password;
        String NewPwd;
        String NewPwdCmf;

        void getInput() {
            Password = ViewUtils.getText(mEtPwd);
            NewPwd = ViewUtils.getText(mEtChgNewPwd);
            NewPwdCmf = ViewUtils.getText(mEtChgNewPwdCmf);

        }
    }

    private ObjectSimpleHeadHolder mHeader;
    private EditText mEtPwd, mEtChgNewPwd, mEtChgNewPwdCmf;

    private Button mBtUpdate;
    /**
     * mNewUser is a copy of mOldUser that this screen never edits; it fills the header and is the
     * second side of the diff.
     */
    private OConsumer mNewUser, mOldUser;

    private Input mLastInput;

    private ActPack<?> mUpdateAccountPack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_password_edit);
        setTitle(R.string.password_change);
        fetchViews();
        mBtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                final Activity caller = EditPwdActivity.this;
                mLastInput = new Input();
                mLastInput.getInput();
                // Checks stop at the first failure and focus that field, in this order: current
                // password, then new password, then the confirmation must equal the new password.
                if (!CheckUtils.isPasswordValid(caller, mLastInput.Password)) {
                    mEtPwd.requestFocus();
                } else  if (!CheckUtils.isPasswordValid(caller, mLastInput.NewPwd)) {
                    mEtChgNewPwd.requestFocus();
                } else if (!CheckUtils.isPasswordSame(caller, mLastInput.NewPwd, mLastInput.NewPwdCmf)) {
                    mEtChgNewPwdCmf.requestFocus();
                }
                else {
                        ActPackProcessor.newInstance(mUpdateAccountPack, "UpdateAccount").executeOnHandler();
                }
            }
        });

        // Same resolution as the account screen: the caller's extra first, then the active
        // consumer, otherwise the screen closes.
        mOldUser = (OConsumer) IObjectHelper.getData(getIntent(), EXTRA_PASSPORT_KEY);
        if (mOldUser == null) {
            mOldUser = AccountUtils.getActiveConsumer();
        }
        if (mOldUser == null) {
            finish();
            return;
        }
        mNewUser = new OConsumer();
        mOldUser.copyTo(mNewUser);

        OConsumer c = AccountUtils.getActiveConsumer();
        assert c != null;
        // The pack is built only when an active consumer was found.
        if (c != null)
            initLoader();
    }

    private void initLoader() {
        mUpdateAccountPack = new SimpleRpcCallPack<GeneralResult>(this, R.string.update, getHeader().makeIInformer(),
                ProcessUiType.Dialog, StatusShowSituation.Anyway) {

            protected GeneralResult executeAction(RpcError rerr) {
                GeneralResult res = null;
                IClient client = ClientApp.getClient();
                IDataAccess da = client.getDataAccess();
                RpcAccountAccessC raa = RpcAccountAccessC.instance(client.getRpcInvoker());
                OAccount acnt = client.getCurrentAccount();
                try {
                    if (mLastInput != null) {
                        // collect the fields that differ between old and new
                        Auth auth = new Auth(acnt.Token);
                        // The current password authorizes the call, and the new password travels
                        // in auth.NewPassword.
                        auth.Password = mLastInput.Password;
                        auth.NewPassword = mLastInput.NewPwd;
                        OConsumer diff = new OConsumer();
                        // mNewUser is still an unedited copy of mOldUser, and the return value of
                        // diff is not used here; the password change rides in auth.
                        mOldUser.diff(mNewUser, diff);
                        TokenResult r2 = raa.consumerUpdatePassport(diff, null, auth, rerr);
                        res = r2;
                        // Local state changes only after success. The account takes the returned
                        // token and the new password and is saved through the data access layer,
                        // and then the consumer is downloaded again by mOldUser's id.
                        if (res != null && r2.success) {
                            acnt.AccountName = mNewUser.Email;
                            acnt.Token = r2.token;
                            acnt.Password = mLastInput.NewPwd;
                            LocalAccountHelper.saveAccountData(da, acnt);
                            IObjectHelper.downloadAndSave(client, OConsumer.class, mOldUser.getId(), rerr);
                        }
                    }
                } catch (Exception e) {
                    // Any exception is reported and becomes a failed, non-null result whose error
                    // is Unknown.
                    ErrorManager.fireUnExpectedError(e);
                    res = new GeneralResult();
                    res.success = false;
                    res.error = "Unknown";
                }
                return res;
            }

            protected boolean isDataValid(GeneralResult data) {
                // True only for a non-null result with success set; a null res, as from a null
                // snapshot, counts as a failure.
                return (data != null && data.success) ? data.success : false;
            }

            protected void onExecuteSuccess(GeneralResult res) {
                super.onExecuteSuccess(res);
                // The caller receives RESULT_OK and the screen closes.
                setResult(RESULT_OK);
                finish();
            }

            protected boolean onExecuteFail(GeneralResult res, Object error) {
                // Only the wrong-password and no-permission codes are handled here, with a toast
                // and focus on the current password field; every other case goes to the base
                // handling.
                if (mRpcError.hasError()) {
                    switch (mRpcError.getErrorCode()) {
                    case RpcErrorCode.USER_PW_WRONG:
                    case RpcErrorCode.NO_PERMISSION:
                        NotificationUtils.showToast(EditPwdActivity.this, R.string.ERROR_WRONG_PASSWORD);
                        mEtPwd.requestFocus();
                        return true;
                    }
                }
                return super.onExecuteFail(res, error);
            }
        };
    }

    private void fetchViews() {
        mHeader = new ObjectSimpleHeadHolder(mContentView, R.id.header);
        mHeader.setOnClickNavigate(false);
        mHeader.setShowTriangleButton(false);
        // The header action button stays hidden here, unlike on the account screen, so there is no
        // sign-out button on this screen.
        mHeader.setShowActionButton(false);
        mEtPwd = (EditText) mContentView.findViewById(R.id.etPwd_content);
        mEtChgNewPwd = (EditText) mContentView.findViewById(R.id.etNewPwd_content);
        mEtChgNewPwdCmf = (EditText) mContentView.findViewById(R.id.etNewPwdConfirm_content);
        mBtUpdate = (Button) mContentView.findViewById(R.id.btUpdate);
    }

    public void onCancelClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only the header is refilled on resume; the password fields keep whatever was typed.
     */
    private void dataToUi() {
        mHeader.fillFromData(mNewUser);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataToUi();
    }

}
