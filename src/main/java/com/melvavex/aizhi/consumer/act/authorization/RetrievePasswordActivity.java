/*
 * Password reset screen: the account arrives prefilled from LoginActivity, and onRetrieveClick
 * checks it before running an RPC pack through an ActPackProcessor. The pack calls consumerReset
 * for the stored account. On success it shows a dialog whose confirm finishes the screen; on
 * failure it shows a toast and then the base handling runs. onCreateDialog can also build an
 * AlertDialog with the same title and message.
 */
package com.melvavex.aizhi.consumer.act.authorization;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.utils.CheckUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.imp.RpcAccountAccessC;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiutils.utils.handy.ICommand;

public class RetrievePasswordActivity extends BaseActivity {
	private static final int DIALOG_RETREIVE_PASSWORD = 1;
	
	/**
	 * Built once in onCreate and run again through mActProc on every retrieve tap.
	 */
	private ActPack<Boolean>
	mRetrPwdPack;
	
	private ActPackProcessor
	mActProc;
	
	/**
	 * Read by executeAction instead of the EditText, so onRetrieveClick must set it before the
	 * pack runs.
	 */
	private String 
	mAccount;
	
	private EditText
	mEtAccout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_retrieve_password);

		// 接收账号
		Intent intent = getIntent();
		String account = intent.getStringExtra(LoginActivity.EXTRA_KEY_ACCOUNT_CONTENT);
		
		mEtAccout = (EditText) findViewById(R.id.etAccount);
		ViewUtils.setText(mEtAccout, account);
		
		// Progress is shown as a dialog; StatusShowSituation.None is passed for status display.
		mRetrPwdPack = new SimpleRpcCallPack<Boolean>(this, R.string.password_retrieve, null, ProcessUiType.Dialog, StatusShowSituation.None) {
			@Override
			public boolean isDataValid(Boolean res) {
				return res;
			}

			@Override
			protected Boolean executeAction(RpcError rpcError) {
				IClient client = ClientApp.getClient();
				RpcAccountAccessC raa = RpcAccountAccessC.instance(client.getRpcInvoker());
				GeneralResult gr = raa.consumerReset(mAccount, "password", rpcError);
				// A null GeneralResult becomes false, so isDataValid rejects it just like a reply
				// with success false.
				return gr == null ? false : gr.success;
			}

			@Override
			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
				// The screen closes only from the dialog's command, so the user sees the success
				// message first.
				CustomDialog cd = CustomDialog.create(
						RetrievePasswordActivity.this, 
						R.string.success, 
						R.string.password_retrieve_success, 
						new ICommand() {
							
							@Override
							public void execute() {
								RetrievePasswordActivity.this.finish();
							}
						}, 
						null);
				cd.show();
			}

			@Override
			protected boolean onExecuteFail(Boolean res, Object error) {
				// The toast appears for every failure, and the base class's return value is passed
				// on whatever the error type.
				NotificationUtils.showToast(RetrievePasswordActivity.this, R.string.password_retrieve_fail);
				if (error instanceof RpcError) {
					RpcError rError = (RpcError) error;
					switch (rError.getErrorCode()) {
					}
				}
				return super.onExecuteFail(res, error);
			}
		};
			
		mActProc = ActPackProcessor.newInstance(mRetrPwdPack, "RetrPwd");
	}
	
	/**
	 * Only an account that passes CheckUtils.isAccountValid starts the request.
	 */
	public void onRetrieveClick(View v) {		
		mAccount = ViewUtils.getText(mEtAccout);
		//账户检查
		if(CheckUtils.isAccountValid(this, mAccount)) {
			mActProc.executeOnHandler();
		}
	}
	
	/**
	 * Builds a dialog only for DIALOG_RETREIVE_PASSWORD; for any other id it returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DIALOG_RETREIVE_PASSWORD:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.success);
			builder.setMessage(R.string.password_retrieve_success);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int item) {
					dismiss(dialog, item);					
					
				}
			});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
	
	/**
	 * Dismisses the dialog and then finishes the screen, so OK leaves the retrieval page.
	 */
	private void dismiss(DialogInterface dialog, int item) {
		dialog.dismiss();
		finish();
	}
		
}
