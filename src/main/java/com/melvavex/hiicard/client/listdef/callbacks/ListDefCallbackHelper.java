/*
 * Routes a list-item click to a SOnDataItemCallback. When the handler asks for data, the record of
 * the given type and id is loaded through the client's data access and passed to the handler.
 * Otherwise only the id is passed.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import android.view.View;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

public class ListDefCallbackHelper {
	
	/**
	 * 处理列表的数据项点击事件
	 */
	public static boolean handleDataItemClick(SOnDataItemCallback clickHandler, Class<? extends IObject> dataType, View view, Long id) {
		// Stays false when no handler is given, so a null handler leaves the click unhandled.
		boolean handled = false;
		if (clickHandler != null) {
			// 用户设定了响应数据点击
			IDataAccess da = BaseClientApp.getClient().getDataAccess();
			DataAccessHelper dah = DataAccessHelper.instance(da);
			// The handler's own flag decides which of its two click methods is called; the other
			// is never called for this click.
			boolean canHandleData = clickHandler.canHandleData();
			if (canHandleData) {
				// 用户接受数据实体时，抓取对应的数据实体并提交给用户处理
				IObject iobjData = dah.getRecord(dataType, id);
				handled = clickHandler.onClickData(view, iobjData);
			} else {
				// 用户不接受处理数据实体，则发送ID。
				handled = clickHandler.onClick(view, id);
			}
		}
		return handled;
	}
	 
}
