/*
 * A task that carries only a DDType and is not meant to run: type returns the signal given at
 * construction, run always throws, and actionString returns null because the task has no label.
 */
package com.melvavex.android.data.tasks;

import com.melvavex.android.data.DDType;
import com.melvavex.android.data.DTask;
import com.melvavex.hiicard.logic.server.RpcError;

public class DTaskSignal extends DTask {

	private static final long serialVersionUID = 7271260248530159416L;

	private final DDType mSignal;

	public DTaskSignal(DDType signal) {
		super();
		mSignal = signal;
	}

	@Override
	public void run(RpcError error) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DDType type() {
		return mSignal;
	}

	@Override
	public String actionString() {
		return null;
	}

}
