/*
 * Sign-up form: fields are filled from the account extra and a portrait can be picked through
 * ImageFetchHelper. A tap on the sign-up button checks the input in a fixed order. When all checks
 * pass it hands a copy of the consumer, the password and the portrait path to a SignUpPack run by
 * a new ActPackProcessor. Success sets RESULT_OK and finishes, which LoginActivity handles under
 * its sign-up request code. Conflict errors show a toast and move focus to the matching field;
 * other errors go to the base pack.
 */
package com.melvavex.aizhi.consumer.act.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.utils.ImageFetchHelper;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.DateView;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.utils.CheckUtils;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.enums.Gender;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCode;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.File;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Given to ImageFetchHelper so that its onActivityResult can recognise its own camera and
	 * gallery results.
	 */
	private static final int
	REQUEST_CODE_CAMERA_IMAGE = 5,
	REQUEST_CODE_GALLARY_IMAGE = 6;
	
	private EditText
	mEtNickname;
	
	private EditText
	mEtMobile;

	private EditText
	mEtPwd;
	
	private EditText
	mEtPwdCmf;
	
	private EditText
	mEtEmail;

	private DateView
	mDvBirth;
	
	private SignUpPack
	mSignUpPack;

	private ImageFetchHelper 
	mImageFetchHelper;
	
	private RadioButton
	mRbMale,
	mRbFemale;
	
	private ImageView 
	mIvPortrait;
	
	private Button 
	mBtSignUp;

	/**
	 * Built fresh on each click, so every submit reads the current field values.
	 */
	class Input {
		final OConsumer Consumer = new OConsumer();
		String Password;
		String PasswordConfirm;
		
		void fetchInput() {
			String name = ViewUtils.getText(mEtNickname);
			// Stored through setCompatibleName and read back with getCompatibleName for the
			// nickname check.
			Consumer.setCompatibleName(name);
			Consumer.Email = ViewUtils.getText(mEtEmail);
			Consumer.Mobile = ViewUtils.getText(mEtMobile);
			Consumer.Birthday = mDvBirth.getDate();
			Password = ViewUtils.getText(mEtPwd);
			PasswordConfirm = ViewUtils.getText(mEtPwdCmf);
			
			// Male unless the female button is checked; onCreate selects Male first.
			Gender g = Gender.Male;
			if(mRbFemale.isChecked())
				g = Gender.Female;
			Consumer.Gender = g;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_sign_up);
		
		// 接收账号
		Intent intent = getIntent();
		String account = intent.getStringExtra(LoginActivity.EXTRA_KEY_ACCOUNT_CONTENT);
		
		mEtNickname = (EditText) findViewById(R.id.etNick);
		mEtEmail = (EditText) findViewById(R.id.etEmail);
		mEtMobile = (EditText) findViewById(R.id.etMobile);
		// 根据注册账号来填充邮箱或手机注册项
		if(!StringUtils.isEmpty(account))
			if(MatchUtils.checkMatchEmail(account))
				ViewUtils.setText(mEtEmail, account);
			else if(MatchUtils.checkMatchMobileNum(account))
				ViewUtils.setText(mEtMobile, account);
		
		mEtPwd = (EditText) findViewById(R.id.etPwd);
		mEtPwdCmf = (EditText) findViewById(R.id.etPwdCmf);
		mDvBirth = new DateView(this, R.id.etBirthDate);
		
		// Looked up through mContentView from BaseActivity rather than through findViewById.
		mRbMale = (RadioButton) mContentView.findViewById(R.id.rbrgMale);
		mRbFemale = (RadioButton) mContentView.findViewById(R.id.rbrgFemale);
		mRbMale.toggle();
		
		mIvPortrait = (ImageView)mContentView.findViewById(R.id.ivPortrait);
		mIvPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// mImageFetchHelper is assigned later in onCreate, but a click can only arrive
				// after onCreate has returned.
				mImageFetchHelper.startActivityForResult(
						R.string.choose_portrait, 
						R.string.camera_shot, 
						R.string.mobile_gallery);
			}
		});
		
		mBtSignUp = (Button) findViewById(R.id.go_sign_up);
		mBtSignUp.setOnClickListener(this);
		
		IFileManager fm = ClientApp.getFileManager();
		// Camera shots are written to this fixed file name, so each capture replaces the last one.
		final File cameraTempFile = fm.getFile(FileType.Portrait, "camera_portrait.jpg");
		mImageFetchHelper = new ImageFetchHelper(this,  
				cameraTempFile.getAbsolutePath(),
				REQUEST_CODE_CAMERA_IMAGE, 
				REQUEST_CODE_GALLARY_IMAGE);
	
		// SignUpPack is abstract, so the result handling that belongs to this screen is written
		// here.
		mSignUpPack = new SignUpPack(this) {
			@Override
			protected void onExecuteSuccess(Boolean res) {
				// The result is set before finish so the caller receives RESULT_OK.
				SignUpActivity.this.setResult(RESULT_OK);
				SignUpActivity.this.finish();
				super.onExecuteSuccess(res);
			}

			@Override
			protected boolean onExecuteFail(Boolean res, Object error) {
				// The three conflict codes count as handled here. A user conflict also moves focus
				// to the mobile field; every other case takes the base class's answer.
				boolean handled = true;
				if (error instanceof RpcError) {
					RpcError rpcError = (RpcError) error;
					switch(rpcError.getErrorCode()) {
					case RpcErrorCode.USER_CONFLICTS:// 用户存在
						NotificationUtils.showToast(SignUpActivity.this, R.string.USER_CONFLICTS);
						mEtMobile.requestFocus();
						break;
					case RpcErrorCode.MOBILE_CONFLICTS:// 手机存在
						NotificationUtils.showToast(SignUpActivity.this, R.string.MOBILE_CONFLICTS);
						mEtMobile.requestFocus();
						break;
					case RpcErrorCode.EMAIL_CONFLICTS: // 邮箱存在
						NotificationUtils.showToast(SignUpActivity.this, R.string.EMAIL_CONFLICTS);
						mEtEmail.requestFocus();
						break;
					default:
						handled = super.onExecuteFail(res, error);
						break;
					}
				}
				else
					handled = super.onExecuteFail(res, error);
				return handled;
			}
		};
	}
	
	@Override
	public void onClick(View v) {
		Input input = new Input();
		input.fetchInput();
		
		// Order is email, mobile, password, confirm, nickname; the first failure takes focus and
		// the rest are not checked.
		if(!CheckUtils.isEmailValid(this, input.Consumer.Email)) {
			mEtEmail.requestFocus();
		}
		else if(!CheckUtils.isMobileValid(this, input.Consumer.Mobile, true)) {
			mEtMobile.requestFocus();
		} 
		else if(!CheckUtils.isPasswordValid(this, input.Password)) {			
			mEtPwd.requestFocus();
		}  
		else if(!CheckUtils.isPasswordSame(this, input.Password, input.PasswordConfirm)) {
			mEtPwdCmf.requestFocus();
		} 
		else if(!CheckUtils.isNickValid(this, input.Consumer.getCompatibleName())) {
			mEtNickname.requestFocus();
		}
		else {
			// The pack receives a separate OConsumer filled by copyTo rather than the Input's own
			// object.
			OConsumer passport = new OConsumer();
			input.Consumer.copyTo(passport);
			mSignUpPack.setup(passport, input.Password, mImageFetchHelper.getPortraitPath());
			// A new processor is built on each submit, unlike the single one in
			// RetrievePasswordActivity.
			ActPackProcessor.newInstance(mSignUpPack, "SignUp").executeOnHandler();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the helper claims the result and has a non-empty path, the portrait is shown at the
		// size from ImageSize.getPortraitSize.
		if (mImageFetchHelper.onActivityResult(requestCode, resultCode, data)) {
			if (StringUtils.notEmpty(mImageFetchHelper.getPortraitPath())) {
				File file = new File(mImageFetchHelper.getPortraitPath());
				ViewUtils.setImage(mIvPortrait, ImageSize.getPortraitSize(this), file);
			}
		}
		// The base class receives every result, whether or not the helper claimed it.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
