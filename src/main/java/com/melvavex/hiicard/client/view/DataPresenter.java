/*
 * Abstract IDataPresenter base that stores an int mode; mMode starts at 0.
 */
package com.melvavex.hiicard.client.view;

public abstract class DataPresenter <T> implements IDataPresenter<T> {
	private int mMode;

	public void setMode(int mode) {
		mMode = mode;
	}

	public int getMode() {
		return mMode;
	}
}
