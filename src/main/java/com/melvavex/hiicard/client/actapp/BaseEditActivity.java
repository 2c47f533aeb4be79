/*
 * Provides one text-editing screen that, depending on an integer mode read from the launching
 * Intent, sends a new comment, a comment reply, a new message, a message reply, feedback, or a
 * share through the app's share interface. onCreate binds the views, then parseIntent fills mMode
 * and mTargetValue, and setupViews chooses the title and shows the target. onResume loads the
 * signed-in consumer into mUser and onPause clears it. Pressing send dispatches by mode to a
 * submitAs method, each of which wraps its call in a SimpleRpcCallPack run by mActProc; success
 * sets RESULT_OK and closes the screen.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IShare;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.CheckUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.msg.CommentHelper;
import com.melvavex.hiicard.utils.msg.FeedbackHelper;
import com.melvavex.hiicard.utils.msg.MessageHelper;

/** 实现了一个常用的编辑界面 */
public class BaseEditActivity extends BaseActivity implements android.view.View.OnClickListener {
	private EditText mEtContent;
	private TextView mTvTarget;
	private ImageButton mBtInsetPic, mBtMark;
	private Button mBtSend;
	private ImageView mIvPic;
	private TextView mTvTextLimit; // TODO 需要处理字数限制

	// fromintent
	private int mMode; // EXTRA_KEY_MODE
	/**
	 * The object being commented on, replied to or shared; it is null when the extra is absent, as
	 * for feedback started by startFeedbackActivity. Reply modes cast it to OComment or OMessage
	 * and message-new mode casts it to OPassport, so launchers must pass the matching type.
	 */
	private IObject mTargetValue;// EXTRA_KEY_TARGET_VALUE

	private String mTitle;
	/**
	 * Set in onResume only when an account is current, and cleared in onPause; each submit method
	 * copies it into a final local when send is pressed.
	 */
	private OConsumer mUser;
	/**
	 * One processor shared by every submit method; each submit installs its own pack with set()
	 * before calling executeIfFree().
	 */
	private ActPackProcessor mActProc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_edit);
		// Starts as canceled so leaving by Back reports RESULT_CANCELED; only onSubmitSuccess
		// switches it to RESULT_OK.
		setResult(RESULT_CANCELED);

		mActProc = new ActPackProcessor("BaseEditActivity");

		View v = mContentView;
		mEtContent = (EditText) v.findViewById(R.id.etContent);
		mTvTarget = (TextView) v.findViewById(R.id.tvTarget);
		mBtInsetPic = (ImageButton) v.findViewById(R.id.ibInsertPic);
		mBtMark = (ImageButton) v.findViewById(R.id.ibMark);
		mBtSend = (Button) v.findViewById(R.id.btSend);
		mIvPic = (ImageView) v.findViewById(R.id.ivInsertPic);
		mTvTextLimit = (TextView) v.findViewById(R.id.tvTextLimit);

		// Only the send button gets this activity as its listener, so onClick below always means
		// submit; the picture and mark buttons get no listener here.
		mBtSend.setOnClickListener(this);

		// parseIntent must run before setupViews, which reads mMode and mTargetValue.
		parseIntent();
		setupViews();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		// A missing mode extra falls back to feedback mode.
		mMode = intent.getIntExtra(BaseEditActivityIntent.EXTRA_KEY_MODE, BaseEditActivityIntent.MODE_NEW_FEEDBACK);
		mTargetValue = IObjectHelper.getData(intent, BaseEditActivityIntent.EXTRA_KEY_TARGET_VALUE);
	}

	private void setupViews() {
		// Generic hint set first; feedback mode overrides it in the switch below.
		mEtContent.setHint(R.string.say_something_pls);
		// A mode outside 1–6 matches no case, so mTitle stays null and onClick will not send
		// anything either.
		switch (mMode) {
		case BaseEditActivityIntent.MODE_COMMENT_NEW:
			mTitle = getString(R.string.new_comment);
			break;
		case BaseEditActivityIntent.MODE_COMMENT_REPLY:
			mTitle = getString(R.string.reply_comment);
			break;
		case BaseEditActivityIntent.MODE_MESSAGE_NEW:
			mTitle = getString(R.string.new_message);
			break;
		case BaseEditActivityIntent.MODE_MESSAGE_REPLY:
			mTitle = getString(R.string.reply_message);
			break;
		case BaseEditActivityIntent.MODE_NEW_FEEDBACK:
			mEtContent.setHint(R.string.feedback_info);
			mTitle = getString(R.string.feedback);
			break;
		case BaseEditActivityIntent.MODE_NEW_WEIBO:
            mTitle = getString(R.string.share_to_weibo);
            // Share mode pre-fills the editor with the target's content, so the user edits the
            // text that will be shared.
            String content = IObjectHelper.getObjectContent(mTargetValue);
            ViewUtils.setText(mEtContent, content);
			break;
		}
		super.setTitle(mTitle);

		// show target info
		if (mTargetValue == null) {
			// INVISIBLE rather than GONE, so the layout keeps the target row's space.
			mTvTarget.setVisibility(View.INVISIBLE);
		} else {
			mTvTarget.setVisibility(View.VISIBLE);

			String str = IObjectHelper.getObjectName(mTargetValue);
			ViewUtils.setText(mTvTarget, str);

			// Tapping the target label opens that object's own screen through the visual mapping,
			// passing its class, its id and the object itself.
			mTvTarget.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    IVisualManager virtualMap = BaseClientApp.getVisMapping();
                    virtualMap.startObjectActivity(BaseEditActivity.this, mTargetValue.getClass(), mTargetValue.getId(), mTargetValue);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		mUser = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		IClient client = BaseClientApp.getClient();
		IDataAccess da = client.getDataAccess();
		// The data access helper is set up with the client's data access before the current
		// account is read.
		DataAccessHelper.instance(da);

        OAccount account = client.getCurrentAccount();
        if (account != null) {
            // 当前已经登录，且本地有保存，可以继续。
            mUser = AccountUtils.getActiveConsumer();
        }

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		String text = mEtContent.getText().toString();
		// Empty text fails CheckUtils.isNotEmpty and focus returns to the editor instead of
		// sending.
		if (!CheckUtils.isNotEmpty(this, text)) {
			mEtContent.requestFocus();
		} else {
			switch (mMode) {
			case BaseEditActivityIntent.MODE_COMMENT_NEW:
				submitAsCommentNew();
				break;
			case BaseEditActivityIntent.MODE_COMMENT_REPLY:
				submitAsCommentReply();
				break;
			case BaseEditActivityIntent.MODE_MESSAGE_NEW:
				submitAsMessageNew();
				break;
			case BaseEditActivityIntent.MODE_MESSAGE_REPLY:
				submitAsMessageReply();
				break;
			case BaseEditActivityIntent.MODE_NEW_FEEDBACK:
				submitAsFeedBack();
				break;
			case BaseEditActivityIntent.MODE_NEW_WEIBO:
			    submitAsWeiboShare();
			    break;
			}
		}
	}
	
	public void submitAsFeedBack() {
		// User captured at click time; it is null if no account was current at the last resume and
		// is passed to createFeedback as is. The text, by contrast, is read only when the action
		// runs.
		final OConsumer user = mUser;
		ActPack<Boolean> submitPack = new SimpleRpcCallPack<Boolean>(this, R.string.submit, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {
			// 提交反馈
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				return FeedbackHelper.createFeedback(ViewUtils.getText(mEtContent), user, rpcError);
			}

			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
				onSubmitSuccess();
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				// The Boolean from executeAction is the validity flag; false keeps
				// onExecuteSuccess, and so onSubmitSuccess, from closing the screen.
				return res;
			}
		};
		mActProc.set(submitPack).executeIfFree();
	}

	public void submitAsCommentNew() {
		final IObject to = mTargetValue; // a passport or an event
		// Text captured when send is pressed, unlike the feedback, message and share modes, which
		// read the editor inside executeAction.
		final String content = ViewUtils.getText(mEtContent);
		final OConsumer user = mUser;
		ActPack<Boolean> submitPack = new SimpleRpcCallPack<Boolean>(this, R.string.submit, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {
			// 提交新的评论
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				// No signed-in user yields false without any server call, which isDataValid then
				// rejects.
				if (user == null) {
					return false;
				}
				return CommentHelper.createComment(user.getId(), to.getId(), null, content, rpcError);
			}

			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
				onSubmitSuccess();
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return res;
			}
		};
		mActProc.set(submitPack).executeIfFree();
	}

	public void submitAsCommentReply() {
		// The cast relies on the launcher having passed an OComment for reply mode.
		final OComment base = (OComment) mTargetValue;
		final String content = ViewUtils.getText(mEtContent);
		final OConsumer user = mUser;
		ActPack<Boolean> submitPack = new SimpleRpcCallPack<Boolean>(this, R.string.submit, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {
			// 提交新的评论回复
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				if (user == null) {
					return false;
				}
				return CommentHelper.createCommentReply(user, content, base, rpcError);
			}

			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
				onSubmitSuccess();
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return res;
			}
		};
		mActProc.set(submitPack).executeIfFree();
	}

	public void submitAsMessageNew() {
		// Compiles because OConsumer is an OPassport; the recipient is the target cast to
		// OPassport.
		final OPassport from = mUser;
		final OPassport to = (OPassport) mTargetValue;
		final OMessage message = new OMessage();
		message.Content = mEtContent.getText().toString();

		ActPack<Boolean> submitPack = new SimpleRpcCallPack<Boolean>(this, R.string.submit, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {
			// 提交新的消息
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				// Text is read again from the editor at the moment the action runs.
				return MessageHelper.createMessage(from.getId(), to.getId(), ViewUtils.getText(mEtContent), rpcError);
			}

			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
				onSubmitSuccess();
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return res;
			}
		};
		mActProc.set(submitPack).executeIfFree();
	}

	public void submitAsMessageReply() {
		final OMessage basecomment = (OMessage) mTargetValue;
        // Sender id is taken from mUser at click time, before the pack is built.
        final Long myid = mUser.getId();

		ActPack<Boolean> submitPack = new SimpleRpcCallPack<Boolean>(this, R.string.submit, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {
			// 提交新的消息回复
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				return MessageHelper.createMessageReply(myid, basecomment, ViewUtils.getText(mEtContent), rpcError);
			}

			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
				onSubmitSuccess();
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return res;
			}
		};
		mActProc.set(submitPack).executeIfFree();
	}
	
	private void submitAsWeiboShare() {
	    final IShare share = BaseClientApp.getInstance().getShareInterface();
	    // Without a share interface from the app only a toast is shown, and no pack is queued.
	    if (share == null) {
	        NotificationUtils.showToast(this, R.string.share_function_not_support);
	        return ;
	    }
	    
        ActPack<Boolean> submitPack = new SimpleRpcCallPack<Boolean>(this, R.string.submit, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {
            @Override
            protected Boolean executeAction(RpcError rpcError) {
                String content = ViewUtils.getText(mEtContent);
                // Only the activity and the text go to sendWeibo; its Boolean result acts as the
                // validity flag, as in the other modes.
                return share.sendWeibo(BaseEditActivity.this, content, null, null, null);
            }
            protected void onExecuteSuccess(Boolean res) {
                super.onExecuteSuccess(res);
                onSubmitSuccess();
            }
            @Override
            protected boolean isDataValid(Boolean res) {
                return res;
            }
        };
        mActProc.set(submitPack).executeIfFree();
	}
	
	/** 提交成功的操作 */
	private void onSubmitSuccess() {
		// RESULT_OK tells a launcher that used startActivityForResult that the content was sent.
		setResult(RESULT_OK);
		finish(); // 完成后关闭正面
	}

}
