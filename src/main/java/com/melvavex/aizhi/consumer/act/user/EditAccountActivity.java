/*
 * Lets the signed-in consumer change the email and mobile on their account, and sign out. onCreate
 * first fetches the views and wires the update and sign-out buttons. It then resolves which
 * consumer to edit and builds the two action packs, and onResume fills the fields from a working
 * copy. An update click validates a snapshot of the input into mLastInput and runs
 * mUpdateAccountPack. Its executeAction diffs the working copy against the original and sends the
 * diff with the current password; on success it stores the returned token and calls
 * accountDownloadAndSave.
 */
package com.melvavex.aizhi.consumer.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.authorization.SignOffPack;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.activity.HeaderViewHelper;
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
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class EditAccountActivity extends BaseActivity {
    /**
     * Intent extra key under which a caller may pass the OConsumer to edit; when it is absent,
     * onCreate falls back to the active consumer.
     */
    public static final String EXTRA_PASSPORT_KEY = "passport";
    /**
     * Snapshot of the three text fields taken when update is clicked; executeAction reads this
     * snapshot rather than the live views.
     */
    class Input {
        String Email;
        String Mobile;
        String Password;

        void getInput() {
            Email = ViewUtils.getText(mEtEmail);
            Mobile = ViewUtils.getText(mEtMobile);
            Password = ViewUtils.getText(mEtPwd);

        }
    }

    private ObjectSimpleHeadHolder mHeader;
    private Button mBtSignOff;
    private EditText mEtEmail, mEtMobile, mEtPwd;

    private Button mBtUpdate;
    /**
     * mOldUser holds the consumer as loaded and is never edited here; mNewUser is its copy,
     * receives the typed email and mobile, and is what dataToUi shows.
     */
    private OConsumer mNewUser, mOldUser;

    private Input mLastInput;

    private ActPack<?> mUpdateAccountPack;

    private ActPack<?> mSignOffPack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_account_edit);
        setTitle(R.string.manage_account);
        fetchViews();
        mBtSignOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                ActPackProcessor.newInstance(mSignOffPack, "SignOff").executeOnHandler();
            }
        });
        mBtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                final Activity caller = EditAccountActivity.this;
                mLastInput = new Input();
                mLastInput.getInput();
                // Checks run in order and stop at the first failure, moving focus to that field.
                // Email is required. Mobile is checked only when non-empty, so clearing it passes.
                // The password must pass CheckUtils because it is sent to authorize the change.
                if (!MatchUtils.checkMatchEmail(mLastInput.Email)) {
                    NotificationUtils.showToast(caller, R.string.invalid_email);
                    mEtEmail.requestFocus();
                } else if (StringUtils.notEmpty(mLastInput.Mobile)
                        && !MatchUtils.checkMatchMobileNum(mLastInput.Mobile)) {
                    NotificationUtils.showToast(caller, R.string.invalid_mobile);
                    mEtMobile.requestFocus();
                } else if (!CheckUtils.isPasswordValid(caller, mLastInput.Password)) {
                    mEtPwd.requestFocus();
                }
                else {
                        ActPackProcessor.newInstance(mUpdateAccountPack, "UpdateAccount").executeOnHandler();
                }
            }
        });

        // Prefer the consumer passed by the caller, else the active one, and close the screen if
        // neither exists, since later steps need an original to diff against.
        mOldUser = (OConsumer) IObjectHelper.getData(getIntent(), EXTRA_PASSPORT_KEY);
        if (mOldUser == null) {
            mOldUser = AccountUtils.getActiveConsumer();
        }
        if (mOldUser == null) {
            finish();
            return;
        }
        // Edits go to a separate copy so mOldUser keeps the values executeAction compares against.
        mNewUser = new OConsumer();
        mOldUser.copyTo(mNewUser);

        OConsumer c = AccountUtils.getActiveConsumer();
        assert c != null;
        // The packs are built only when an active consumer exists.
        if (c != null)
            initLoader();
    }

    private void initLoader() {
        mSignOffPack = new SignOffPack(this);
        mUpdateAccountPack = new SimpleRpcCallPack<GeneralResult>(this, R.string.update, getHeader().makeIInformer(),
                ProcessUiType.Dialog, StatusShowSituation.Anyway) {
            // Set on each executeAction run and read by isDataValid and onExecuteFail to tell a
            // no-op submit apart from a server failure.
            boolean nothingChanged = true;
            // Picks the field that gets focus on a USER_CONFLICTS error: email when the diff
            // carried an email, otherwise mobile.
            volatile boolean email_changed = true;

            protected GeneralResult executeAction(RpcError rerr) {
                GeneralResult res = null;
                IClient client = ClientApp.getClient();
                RpcAccountAccessC raa = RpcAccountAccessC.instance(client.getRpcInvoker());
                OAccount acnt = client.getCurrentAccount();
                try {
                    // A null snapshot skips the update and returns null, leaving nothingChanged at
                    // its previous value.
                    if (mLastInput != null) {
                        // collect the fields that differ between old and new
                        Auth auth = new Auth(acnt.Token);
                        // The token comes from the current account, and the typed current password
                        // is added to authorize the change.
                        auth.Password = mLastInput.Password;
                        OConsumer diff = new OConsumer();
                        // The typed values are written into the working copy before diffing, so
                        // mNewUser keeps them even if the call fails, and dataToUi shows them on
                        // the next resume.
                        mNewUser.Email = mLastInput.Email;
                        mNewUser.Mobile = mLastInput.Mobile;
                        int sel = mOldUser.diff(mNewUser, diff);
                        // A zero result from diff is treated as no change. For example, retyping
                        // the same email and leaving the mobile alone gives sel 0, so no RPC is
                        // made and res stays null.
                        if (sel == 0) {
                            nothingChanged = true;
                        } else {
                            nothingChanged = false;
                            email_changed = !StringUtils.isEmpty(diff.Email);
                            TokenResult r2 = raa.consumerUpdatePassport(diff, null, auth, rerr);
                            res = r2;
                            // On success the account takes the new email as its name and the token
                            // the server returned. accountDownloadAndSave is then called with that
                            // account and the same error holder.
                            if (res != null && r2.success) {
                                acnt.AccountName = mNewUser.Email;
                                acnt.Token = r2.token;
                                AccountUtils.accountDownloadAndSave(acnt, rerr);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is reported and turned into a failed, non-null result whose
                    // error is Unknown.
                    ErrorManager.fireUnExpectedError(e);
                    res = new GeneralResult();
                    res.success = false;
                    res.error = "Unknown";
                }
                return res;
            }

            protected boolean isDataValid(GeneralResult data) {
                // Because && binds tighter than ?:, this is true only when something changed and
                // data is non-null with success set. For example, nothingChanged true with a
                // successful result still yields false.
                return !nothingChanged && (data != null && data.success) ? data.success : false;
            }

            protected void onExecuteSuccess(GeneralResult res) {
                super.onExecuteSuccess(res);
                // On success the caller receives RESULT_OK and the screen closes.
                setResult(RESULT_OK);
                finish();
            }

            protected boolean onExecuteFail(GeneralResult res, Object error) {
                // Checked first, so a no-op submit shows the you-changed-nothing toast and is
                // marked handled before any RPC error code is examined.
                if (nothingChanged) {
                    NotificationUtils.showToast(EditAccountActivity.this, R.string.you_changed_nothing);
                    return true;
                } else if (mRpcError.hasError()) {
                    // Known credential and conflict codes get a specific toast and focus, and
                    // returning true marks them handled; any other code falls through to the base
                    // handling.
                    switch (mRpcError.getErrorCode()) {
                    case RpcErrorCode.USER_PW_WRONG:
                    case RpcErrorCode.NO_PERMISSION:
                        NotificationUtils.showToast(EditAccountActivity.this, R.string.ERROR_WRONG_PASSWORD);
                        return true;
                    case RpcErrorCode.USER_CONFLICTS:
                        NotificationUtils.showToast(EditAccountActivity.this, R.string.USER_CONFLICTS);
                        if (email_changed)
                            mEtEmail.requestFocus();
                        else
                            mEtMobile.requestFocus();
                        return true;
                    case RpcErrorCode.MOBILE_CONFLICTS:
                        NotificationUtils.showToast(EditAccountActivity.this, R.string.MOBILE_CONFLICTS);
                        mEtMobile.requestFocus();
                        return true;
                    case RpcErrorCode.EMAIL_CONFLICTS:
                        NotificationUtils.showToast(EditAccountActivity.this, R.string.EMAIL_CONFLICTS);
                        mEtEmail.requestFocus();
                        return true;
                    }
                }
                return super.onExecuteFail(res, error);
            }
        };
    }

    private void fetchViews() {
        // The header's active button is restyled as the sign-out button, and the right header
        // button below opens the password editor.
        mHeader = new ObjectSimpleHeadHolder(mContentView, R.id.header);
        mHeader.setOnClickNavigate(false);
        mBtSignOff = mHeader.getActiveButton();
        mBtSignOff.setBackgroundResource(R.drawable.button_do);
        ViewUtils.setTextRes(mBtSignOff, R.string.sign_out);
        mHeader.setShowTriangleButton(false);
        mHeader.setShowActionButton(true);
        mEtEmail = (EditText) mContentView.findViewById(R.id.etMail_content);
        mEtMobile = (EditText) mContentView.findViewById(R.id.etAccount_phone_content);
        mEtPwd = (EditText) mContentView.findViewById(R.id.etPwd_content);
        mBtUpdate = (Button) mContentView.findViewById(R.id.btUpdate);
        HeaderView hh=getHeader();
        HeaderViewHelper.setupButton(this, hh.mButtonRight, R.string.password_change, false, new View.OnClickListener()
        {
            @Override
            public void onClick(View paramView)
            {
                Intent intent = new Intent(EditAccountActivity.this, EditPwdActivity.class);
                // mOldUser is read at click time, after onCreate has resolved it, and is passed
                // under EditPwdActivity's key so that screen edits the same consumer.
                intent.putExtra(EditPwdActivity.EXTRA_PASSPORT_KEY, mOldUser);
                startActivity(intent);
            }
        });
    }

    /**
     * Its signature fits a view click handler; it reports cancellation to the caller and closes
     * without saving.
     */
    public void onCancelClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Refills the header, email and mobile from the working copy on every resume. This replaces
     * any unsaved typing in those fields, for example after returning from the password screen.
     */
    private void dataToUi() {
        mHeader.fillFromData(mNewUser);
        ViewUtils.setText(mEtEmail, mNewUser.Email);
        ViewUtils.setText(mEtMobile, mNewUser.Mobile);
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
