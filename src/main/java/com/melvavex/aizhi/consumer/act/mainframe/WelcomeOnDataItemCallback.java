/*
 * Data-item callback that blocks clicks while nobody is logged in. onClick shows a login-required
 * toast and returns true only when there is no current account; otherwise it returns false. Clicks
 * on data objects are declined.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

import android.view.View;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class WelcomeOnDataItemCallback extends SOnDataItemCallback {

	/**
	 * Fixed serialVersionUID for Java serialization of the callback.
	 */
	private static final long serialVersionUID = -1001761225572939337L;

	public WelcomeOnDataItemCallback() {
	}

	@Override
	public boolean onClick(View view, long count) {
		// 判断是否已经登录，如果没有登录，则提示并返回true
		OAccount account = ClientApp.getClient().getCurrentAccount();
		// Only a null account blocks the click. An account with a null id still returns false.
		boolean r = false;
		if (account == null) {
			// 需要登录，才能享受服务
			NotificationUtils.showToast(view.getContext(),
					R.string.cannot_perform_the_action_untill_login);
			r = true;
		}
		return r;
	}

	/**
	 * 不处理数据点击
	 */
	@Override
	public boolean canHandleData() {
		// Because this returns false, onClickData below also returns false and does nothing.
		return false;
	}

	@Override
	public boolean onClickData(View view, IObject object) {
		return false;
	}

}
