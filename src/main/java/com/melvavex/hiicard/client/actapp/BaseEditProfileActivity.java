/*
 * Lets the signed-in consumer edit gender, nickname, introduction, birthday and portrait, and
 * uploads only what changed. mOldUser holds the profile as loaded and mNewUser a copy that the
 * widgets write into; both survive recreation through the instance-state Bundle. On save,
 * mUpdateProfilePack diffs the two, sends the diff together with any picked portrait path, and on
 * success reloads the account and finishes with RESULT_OK. ImageFetchHelper handles the camera and
 * gallery round trip, and onResume and onActivityResult show the chosen portrait.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.ImageFetchHelper;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.DateView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.imp.RpcAccountAccessC;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.enums.Gender;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.Auth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.File;
import java.util.Date;

public class BaseEditProfileActivity extends BaseActivity {

	/**
	 * Intent extra key under which a caller may pass the OConsumer to edit; without it the active
	 * consumer is used.
	 */
	public static final String DATA_KEY = "data";
	private static final String OLD = "old";
	private static final String NEW = "new";

	/**
	 * Request codes 1–4 are public for callers; 5 and 6 below belong to the image fetch helper and
	 * stay distinct from them.
	 */
	public static final int REQUEST_CODE_CHANGE_NICK = 1;
	public static final int REQUEST_CODE_CHANGE_INTRO = 2;
	public static final int REQUEST_CODE_CHANGE_MAIL = 3;
	public static final int REQUEST_CODE_CHANGE_MOBILE = 4;

	private static final int REQUEST_CODE_CAMERA_IMAGE = 5;
	private static final int REQUEST_CODE_GALLARY_IMAGE = 6;

	private OConsumer mOldUser;
	/**
	 * Working copy edited by the UI and compared against mOldUser on save.
	 */
	private OConsumer mNewUser;

	private ObjectSimpleHeadHolder mHeader;
	private RadioButton mRbMale;
	private RadioButton mRbFemale;
	private EditText mTvNick;
	private EditText mTvIntro;
	private DateView mDvBirth;

	private Button mBtSave;

	/**
	 * Fixed file the camera shot is written to, taken from the file manager under the portrait
	 * file type.
	 */
	private File mCameraTempFile;
	private ImageFetchHelper mImageFetchHelper;

	/**
	 * Built once in initLoader and reused on every save.
	 */
	private ActPack<?> mUpdateProfilePack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_profile_edit);

		mHeader = new ObjectSimpleHeadHolder(mContentView, R.id.header);// 头像
		mHeader.setText(getString(R.string.choose_portrait));
		mHeader.getView().setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImageFetchHelper.startActivityForResult(R.string.choose_portrait, R.string.camera_shot, R.string.mobile_gallery);
			}
		});

		mRbMale = (RadioButton) mContentView.findViewById(R.id.rbrgMale);// 男
		mRbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Gender is written to mNewUser as soon as a radio is checked, so the save
					// click below does not copy it again.
					mNewUser.Gender = Gender.Male;
				}
			}
		});
		mRbFemale = (RadioButton) mContentView.findViewById(R.id.rbrgFemale);// 女
		mRbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mNewUser.Gender = Gender.Female;
				}
			}
		});
		mDvBirth = new DateView(this, R.id.etBirthDate);

		mTvNick = (EditText) mContentView.findViewById(R.id.etNick_content);
		mTvIntro = (EditText) mContentView.findViewById(R.id.etAccount_introduce_content);
		mBtSave = (Button) mContentView.findViewById(R.id.btSave);

		mOldUser = (OConsumer) IObjectHelper.getData(getIntent(), DATA_KEY);
		if (mOldUser == null) {
			// Activity 的创建和销毁阶段，怎么状态不一致呢？
			mOldUser = AccountUtils.getActiveConsumer();// 从静谧中取出账户信息。
		}
		// With no consumer from either source, mNewUser stays null.
		if (mOldUser != null) {
			// 以旧数据结构为理解，拷贝出新的账户数据结构 。
			mNewUser = new OConsumer();
			mOldUser.copyTo(mNewUser);
		}

		initLoader();

		mBtSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nick, intro and birthday are copied from the widgets here because, unlike
				// gender, they have no change listeners.
				mNewUser.setCompatibleName(ViewUtils.getText(mTvNick));
				mNewUser.Intro = ViewUtils.getText(mTvIntro);
				mNewUser.Birthday = mDvBirth.getDate();

				// Reset to canceled before each attempt; only onExecuteSuccess sets RESULT_OK.
				setResult(RESULT_CANCELED);

				// Each click wraps the same pack in a new processor.
				ActPackProcessor.newInstance(mUpdateProfilePack, "UpdateProfile").executeOnHandler();
			}
		});

		// 图片相关上传
		IFileManager fm = BaseClientApp.getFileManager();
		this.mCameraTempFile = fm.getFile(FileType.Portrait, "camera_portrait.jpg");
		// Receives the camera output path and both request codes, and later reports the chosen
		// file through getPortraitPath.
		mImageFetchHelper = new ImageFetchHelper(this, mCameraTempFile.getAbsolutePath(), REQUEST_CODE_CAMERA_IMAGE, REQUEST_CODE_GALLARY_IMAGE);
	}

	private void initLoader() {
		/** 修改用户Profile */
		mUpdateProfilePack = new SimpleRpcCallPack<GeneralResult>(BaseEditProfileActivity.this, R.string.update, null, ProcessUiType.Dialog,
				StatusShowSituation.Anyway) {

			// Set in executeAction and read afterwards by isDataValid and onExecuteFail to tell
			// "no edits" apart from a failed update.
			boolean nothingChanged = true;

			@Override
			protected GeneralResult executeAction(RpcError rpcError) {
				TokenResult result = null;
				IClient client = BaseClientApp.getClient();
				OAccount acc = client.getCurrentAccount();
				DataAccessHelper.instance(client);
				RpcAccountAccessC aacs = RpcAccountAccessC.instance(client.getRpcInvoker());
				try {
					// Non-empty only after a portrait was picked; it counts as a change even when
					// the field diff is zero.
					String resetPort = mImageFetchHelper.getPortraitPath();

					Auth auth = new Auth(acc.Token);
					OConsumer diff = new OConsumer();

					int diffPls = mOldUser.diff(mNewUser, diff);
					// A zero diff plus an empty portrait path means nothing is sent and the result
					// stays null.
					if (diffPls == 0 && StringUtils.isEmpty(resetPort)) {
						nothingChanged = true;
						result = null;
					} else {
						nothingChanged = false;
						result = aacs.consumerUpdatePassport(diff, resetPort, auth, rpcError);
						if (result != null && result.success) {
							// After a successful update the account is downloaded and saved again,
							// so local data matches the server.
							AccountUtils.accountDownloadAndSave(acc, null);
						}
					}
				} catch (Exception e) {
					// Any exception is reported and turned into a null result, which isDataValid
					// rejects.
					ErrorManager.fireUnExpectedError(e);
					result = null;
				}
				return result;
			}

			protected boolean isDataValid(GeneralResult data) {
				// Parsed as (data != null && !nothingChanged) ? data.success : false. Example:
				// with no edits nothingChanged is true, so this yields false and onExecuteFail
				// shows the "changed nothing" toast; a sent update whose success is false also
				// yields false, but goes to the parent failure handling.
				return data != null && !nothingChanged ? data.success : false;// 若没有信息，则返回为false
			}

			@Override
			protected void onExecuteSuccess(GeneralResult res) {
				super.onExecuteSuccess(res);
				setResult(RESULT_OK);

				BaseEditProfileActivity.this.finish(); // 返回上一级
			}

			@Override
			protected boolean onExecuteFail(GeneralResult res, Object error) {
				if (nothingChanged) {
					NotificationUtils.showToast(BaseEditProfileActivity.this, R.string.you_changed_nothing);
					return true;
				} else {
					return super.onExecuteFail(res,error);
				}
			}

		};

	}

	private void fillUi(OConsumer passport) {
		OConsumer pp = mNewUser;
		if (pp != null) {
			Gender gender = pp.Gender;
			// Anything other than Female, a null gender included, checks the male radio;
			// RadioButton.toggle only checks a button, and its listener writes the same gender
			// back to mNewUser.
			if (Gender.Female.equals(gender)) {
				mRbFemale.toggle();
			} else {
				mRbMale.toggle();
			}
            ViewUtils.setText(mTvNick, pp.getCompatibleName());
			ViewUtils.setText(mTvIntro, pp.Intro);
			mDvBirth.setDate(pp.Birthday);

			// 生日不可修改
			Date oldBirth = mOldUser.Birthday;
			// Once the loaded profile has a birthday it is locked: the date view is disabled and a
			// tap only shows a toast.
			if (oldBirth != null) {
				mDvBirth.setEnabled(false);
				mDvBirth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NotificationUtils.showToast(v.getContext(), R.string.birth_set_cannot_change);
					}
				});
			}
		}
	}

	private void fillData() {
		OConsumer pp = mNewUser;
		// If neither radio is checked the result is still Female, since only Male is tested.
		if (mRbMale.isChecked()) {
			pp.Gender = Gender.Male;
		} else {
			pp.Gender = Gender.Female;
		}
        pp.setCompatibleName(ViewUtils.getText(mTvNick));
		pp.Intro = ViewUtils.getText(mTvIntro);
		pp.Birthday = mDvBirth.getDate();
	}

	@Override
	protected void onResume() {
		// The UI is refilled from mNewUser before super.onResume, so values restored by
		// onRestoreInstanceState or stored by fillData in onPause reappear.
		fillUi(mNewUser);
		super.onResume();

		// A picked portrait file takes priority; otherwise the server image is loaded, but only
		// when an account is current.
		if (StringUtils.notEmpty(mImageFetchHelper.getPortraitPath())) {
			displayPortrait(new File(mImageFetchHelper.getPortraitPath()));
		} else {
			IClient client = BaseClientApp.getClient();
			OAccount account = client.getCurrentAccount();
			if (account != null) {
				OConsumer pp = mNewUser;
				ObjectSimpleHeadHolder.fillPassportImage(mHeader.mIvPortrait, ImageSize.getPortraitSize(this), pp, ClickGo.Image);
			}
		}
	}

	@Override
	protected void onPause() {
		// Widget values are pushed into mNewUser on every pause, so the saved state and the next
		// onResume see them.
		fillData();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Replaces the copies made in onCreate with the saved ones before the superclass restores
		// widget state.
		mOldUser = (OConsumer) IObjectHelper.getData(savedInstanceState, OLD);
		mNewUser = (OConsumer) IObjectHelper.getData(savedInstanceState, NEW);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		IObjectHelper.putData(outState, OLD, mOldUser);
		IObjectHelper.putData(outState, NEW, mNewUser);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper sees every result first; the preview is refreshed only when it accepts the
		// result and a portrait path exists.
		if (mImageFetchHelper.onActivityResult(requestCode, resultCode, data)
				&& StringUtils.notEmpty(mImageFetchHelper.getPortraitPath())) {
			displayPortrait(new File(mImageFetchHelper.getPortraitPath()));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void displayPortrait(File file) {
		ViewUtils.setImage(mHeader.mIvPortrait, ImageSize.getPortraitSize(this), file);
	}

}
