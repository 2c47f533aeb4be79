/*
 * Runs a screen with one text field plus OK and Cancel buttons, which edits a string and returns
 * it to the caller. Callers build the launch Intent with startActvityIntent, naming the subclass
 * to open, and read the reply with parseResultData. The title and the starting text travel in the
 * "title" and "old" extras. The reply goes back in the "new" extra.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseActivity;

public abstract class BaseEditTextActivity extends BaseActivity {

	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_OLD = "old";
	private static final String EXTRA_NEW = "new";
	private EditText mEdit;
	private Button mBtOk;
	private Button mBtCancel;

	/**
	 * Resolves the string resource id to text, then uses the String overload.
	 */
	public static Intent startActvityIntent(Context caller, int titleIdx,
			String oldText, Class<?> handlerCls) {
		String title = caller.getString(titleIdx);
		return startActvityIntent(caller, title, oldText, handlerCls);
	}

	/**
	 * handlerCls picks the concrete subclass to launch, since this class is abstract.
	 */
	public static Intent startActvityIntent(Context caller, String title,
			String oldText, Class<?> handlerCls) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_OLD, oldText);
		intent.setClass(caller, handlerCls);
		return intent;
	}

	/**
	 * After Cancel this holds the original text, not null.
	 */
	public static String parseResultData(Intent intent) {
		return intent.getStringExtra(EXTRA_NEW);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.edittext);

		mEdit = (EditText) mContentView.findViewById(R.id.etContent);
		mBtOk = (Button) mContentView.findViewById(R.id.btOk);
		mBtCancel = (Button) mContentView.findViewById(R.id.btCancel);

		Intent intent = getIntent();
		String title = intent.getStringExtra(EXTRA_TITLE);
		String oldstr = intent.getStringExtra(EXTRA_OLD);
		// A missing "old" extra shows as an empty field.
		if (oldstr == null)
			oldstr = "";

		setTitle(title);
		mEdit.setText(oldstr);

		mBtOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_NEW, mEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mBtCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancel rereads the launch Intent rather than the field, so any typing is
				// discarded. Caller gets RESULT_CANCELED with the old text, or "" if none was
				// sent.
				Intent intent = getIntent();
				String oldstr = intent.getStringExtra(EXTRA_OLD);
				if (oldstr == null)
					oldstr = "";

				Intent newintent = new Intent();
				newintent.putExtra(EXTRA_NEW, oldstr);
				setResult(RESULT_CANCELED, newintent);
				finish();
			}
		});

	}

}
