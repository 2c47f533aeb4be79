/*
 * Makes a Button act as an on/off toggle whose real change happens through a subclass action.
 * setState sets the label and drawable from the current state. A click calls switchState, which
 * wraps turnOn or turnOff in an action pack run by a named processor. On success the state flips
 * and the done listener fires. On failure handleSwitchFail gets the first chance before the
 * default failure handling. Subclasses supply turnOn, turnOff and getError, and may narrow
 * canSwitch.
 */
package com.melvavex.hiicard.client.view.switcher;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.hiutils.utils.handy.ICommand;

public abstract class ButtonSwitcher implements View.OnClickListener
{
	public enum ButtonDrawableMode
	{
		None,
		Background,
		Top,
	}
	private final Activity mActivity;
	private final Button mButton;
	private final ActPackProcessor mActProc;
	/**
	 * null means the state is unknown. The button is then hidden and clicks are ignored.
	 */
	private Boolean mIsOn=null;
	/**
	 * Button labels. mToOnText is shown while off and mToOffText while on.
	 */
	private String mToOnText=":)";
	private String mToOffText=":(";
	/**
	 * Status texts passed to the action pack for the switch that is running.
	 */
	private String mTurnOnText="Turn On";
	private String mTurnOffText="Turn Off";
	private int mToOnRes=R.drawable.button_link;
	private int mToOffRes=R.drawable.button_unlink;
	private ButtonDrawableMode mDrawableMode;
	private ICommand mSwitchDoneListener;
	
	public ButtonDrawableMode getDrawableMode()
	{
		return mDrawableMode;
	}
	public void setDrawableMode(ButtonDrawableMode dmode)
	{
		mDrawableMode=dmode;
	}
	public ButtonSwitcher(Activity activity, Button btn)
	{
		mActivity = activity;
		mButton = btn;
		mActProc = new ActPackProcessor("ButtonSwitcher");
		// Clicks reach onClick, which only reacts to this button.
		mButton.setOnClickListener(this);
		mDrawableMode=ButtonDrawableMode.Background;
	}

	/**
	 * The arguments are string resource ids, resolved through the activity's resources and then
	 * stored by the String overload.
	 */
	public void setupTexts(int toOnText, int toOffText, int turnOnText, int turnOffText)
	{
		Resources r = mActivity.getResources();
		setupTexts(r.getString(toOnText), r.getString(toOffText), r.getString(turnOnText), r.getString(turnOffText));
	}

	public void setupTexts(String toOnText, String toOffText, String turnOnText, String turnOffText)
	{
		mToOnText = toOnText;
		mToOffText = toOffText;
		mTurnOnText = turnOnText;
		mTurnOffText = turnOffText;
	}
	
	public void setupDrawableResource(int toOnRes, int toOffRes)
	{
		mToOnRes=toOnRes;
		mToOffRes=toOffRes;
	}

	public void setState(final Boolean isOn)
	{
		mIsOn = isOn;
		if (mIsOn == null)
		{
			mButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			mButton.setVisibility(View.VISIBLE);
			// The button shows the action the user can take. While on it shows the "to off" label
			// and drawable.
			mButton.setText(mIsOn ? mToOffText : mToOnText);
			int drawableRes=mIsOn?mToOffRes:mToOnRes;
			switch(mDrawableMode)
			{
			case Background:
				mButton.setBackgroundResource(drawableRes);
				break;
			case Top:
				// Top mode puts the drawable above the text instead of replacing the background.
				mButton.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
				break;
			case None:
			default:
					break;
			}

		}
	}
	public Boolean getState()
	{
		return mIsOn;
	}
	public void switchState()
	{
		if(mIsOn==null)
			return;
		if(!canSwitch())
			return;
		
		// Picks the status text for the direction of the switch, for example mTurnOffText when the
		// state is currently on.
		String text=mIsOn?mTurnOffText:mTurnOnText;
		ActPack<Boolean> actPack = new SimpleActPack<Boolean>(mActivity, text, null, ProcessUiType.Toast, StatusShowSituation.Anyway)
		{
			@Override
			protected Boolean executeAction()
			{
				Boolean res;
				// mIsOn still holds the state before the switch here. It changes only in
				// onExecuteSuccess.
				if (mIsOn)
					res = turnOff();
				else
					res = turnOn();
				return res;
			}

			@Override
			protected boolean isDataValid(Boolean res)
			{
				// A false result from turnOn or turnOff counts as invalid data, so the fail path
				// runs.
				return res;
			}
			
			@Override
			protected void onExecuteSuccess(Boolean res)
			{
				// The state flips before the listener runs, so the listener sees the new state
				// through getState.
				setState(!mIsOn);
				if(mSwitchDoneListener!=null)
					mSwitchDoneListener.execute();
				super.onExecuteSuccess(res);
			}
			
			@Override
			protected boolean onExecuteFail(Boolean res, Object error)
			{
				// A true return from the subclass hook means it handled the failure, and the
				// default handling is skipped.
				if(handleSwitchFail())
					return true;
				return super.onExecuteFail(res, error);
			}
			
			@Override
			protected Object getError()
			{
				return ButtonSwitcher.this.getError();
			}
		};
		// Every click builds a new pack and hands it to the single processor made in the
		// constructor.
		mActProc.set(actPack).executeIfFree();
	}
	protected boolean handleSwitchFail()
	{
		return false;
	}
	@Override
	public void onClick(View view)
	{
		if (view == mButton)
		{
			switchState();
		}
	}
	protected abstract Object getError();
	/**
	 * Called from switchState; mIsOn changes only after this call, so mIsOn==true means turning off, mIsOn==false means turning on.
	 */
	protected abstract boolean turnOn();
	protected abstract boolean turnOff();
	public boolean canSwitch()
	{
		return true;
	}
	
	public void setSwitchDoneListener(ICommand switchDoneListener)
	{
		mSwitchDoneListener=switchDoneListener;
	}
	public ICommand getSwitchDoneListener()
	{
		return mSwitchDoneListener;
	}
}
