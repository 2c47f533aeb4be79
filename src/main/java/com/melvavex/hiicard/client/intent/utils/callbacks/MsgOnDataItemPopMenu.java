/*
 * Builds the popup menu for a message item. For OMessage data it always adds a reply entry, and it
 * adds a read-profile entry when a counterpart user can be resolved from the message's Sender and
 * Receiver. The counterpart is the party that is not the active account. Each entry wraps an
 * ICommand that runs later with the captured context and objects. Any data that is not an OMessage
 * yields no entries.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.utils.MenuEntry;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.client.listdef.callbackdata.SOnDataItemPopMenu;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.List;

/**
 * 对消息类型的 OnDataItemPopMenu 定义
 * 
 */
public class MsgOnDataItemPopMenu extends SOnDataItemPopMenu {
	// region construct
	public MsgOnDataItemPopMenu(String title) {
		super(title);
	}

	public MsgOnDataItemPopMenu(Context cxt, int titleRes) {
		super(cxt, titleRes);
	}

	// endregion

	// region TSCopySupport
	private static final long serialVersionUID = -4151655005352765675L;

	// endregion
	@Override
	public void buildEntries(final Context cxt, IObject data,
			List<MenuEntry> entries) {
		// Anything other than an OMessage leaves the list untouched, so the caller shows no
		// message actions for it.
		if (data instanceof OMessage) {
			final OMessage comment = (OMessage) data;

			// "回复" 动作
			MenuEntry commentEntry = new MenuEntry(cxt,
					R.string.message_menu_reply, new ICommand() {

						@Override
						public void execute() {
							EditActivityIntent.startReplyMessage(cxt, comment);
						}
					});
			entries.add(commentEntry);

			// Sender and Receiver are resolved to OPassportMini through D.getTyped. The null
			// checks below handle either one coming back null, and if both are null only the reply
			// entry remains.
			OPassportMini sender = D.getTyped(comment.Sender,
					OPassportMini.class);
			OPassportMini receiver = D.getTyped(
					comment.Receiver, OPassportMini.class);
			if (sender == null && receiver == null) {
				// 没有用户信息，则只剩下回复

			} else {
				// region 确认当前用户和目标用户及对方的关系
				Long currentUserId = AccountUtils.getActivieAccountId();
				// The target defaults to the sender. With only a receiver it becomes the receiver,
				// and with both it becomes the side that is not the current account. Example:
				// sender id 5, receiver id 9 and active account 5 give target 9. If neither id
				// matches the active account, the target stays the sender.
				OPassportMini target = sender;
				if (sender == null) {
					target = receiver;
				} else if (sender != null && receiver != null) {
					Long f, t;
					f = sender.getId();
					t = receiver.getId();
					// BUGBUG: 不能处理自己写消息的情况，即 to == from
					if (PrimeTypeUtils.checkIsEqual(f, currentUserId, false)) {
						target = receiver;
					} else if (PrimeTypeUtils.checkIsEqual(t, currentUserId,
							false)) {
						target = sender;
					}
				}
				// endregion

				if (target == null) {
					// no user info.
				} else {
					// "查看资料" 动作
					final OPassportMini ftarget = target;
					MenuEntry viewSenderEntry = new MenuEntry(cxt,
							R.string.message_menu_read_profile, new ICommand() {

								@Override
								public void execute() {
									IVisualManager vm = BaseClientApp
											.getVisMapping();
									vm.startObjectActivity(cxt, OPassport.class,
											ftarget.getId(), ftarget);
								}
							});
					entries.add(viewSenderEntry);
				}
			}

		}
	}

}
