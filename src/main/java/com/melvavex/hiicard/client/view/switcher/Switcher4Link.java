/*
 * Specializes the toggle for links between a user id and a target id, kept by RPC calls that
 * subclasses provide. Callers set both ids with setBothSide, and until then clicks do nothing. The
 * linked flag can be set by callers and applied with setStateViaLink. It is also updated by each
 * switch attempt. One error object collects RPC failures for the fail handling.
 */
package com.melvavex.hiicard.client.view.switcher;

import android.app.Activity;
import android.widget.Button;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.RpcError;

public abstract class Switcher4Link extends ButtonSwitcher
{
	/**
	 * Separate from the button state. It only reaches the button through setStateViaLink.
	 */
	private Boolean mLinked;
	protected Long mUserId;
	protected Long mTargetId;
	/**
	 * Passed into every RPC call and returned by getError, so one instance is reused across
	 * switches.
	 */
	protected final RpcError mRpcError = new RpcError();

	public Switcher4Link(Activity activity, Button btn)
	{
		super(activity, btn);
	}

	public void setLinked(Boolean linked)
	{
		mLinked = linked;
	}

	public Boolean isLinked()
	{
		return mLinked;
	}

	public void setStateViaLink()
	{
		setState(mLinked);
	}

	public void setBothSide(Long user, Long target)
	{
		mUserId = user;
		mTargetId = target;
	}

	@Override
	public boolean canSwitch()
	{
		// Both ids are needed for the RPC calls. Without either of them, switchState returns
		// without doing anything.
		return super.canSwitch() && mUserId != null && mTargetId != null;
	}

	@Override
	protected final boolean turnOn()
	{
		Long turnOnRes = internalTurnOn();
		// Unlike turnOff, a failed turnOn still writes the flag and sets it to false.
		mLinked = turnOnRes != null;
		return turnOnRes != null;
	}

	@Override
	protected final boolean turnOff()
	{
		boolean turnoffOk=internalTurnOff();
		if(turnoffOk)
			mLinked=false;
		return turnoffOk;
	}

	@Override
	protected boolean handleSwitchFail()
	{
		// Only recorded RPC errors are reported and counted as handled. Other failures fall
		// through to the default handling.
		if (mRpcError.hasError())
		{
			ErrorManager.fireProcessedRpcError(mRpcError);
			return true;
		}
		return super.handleSwitchFail();
	}

	@Override
	protected Object getError()
	{
		return mRpcError;
	}

	/**
	 * Called from turnOn during switchState; returns the id of the created link, or null on failure.
	 */
	protected abstract Long internalTurnOn();

	protected abstract boolean internalTurnOff();
}
