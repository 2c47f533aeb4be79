/*
 * Builds the pop-up menu for a message-brief item. The first entry opens the conversation with the
 * brief's guest. When the guest is present as a passport, a second entry opens that guest's
 * profile. Both entries defer their work to ICommand objects that run when the user picks them.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.android.utils.MenuEntry;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.intent.consumer.CMessageIntents;
import com.melvavex.hiicard.client.listdef.callbackdata.SOnDataItemPopMenu;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.lang.reflect.Type;
import java.util.List;

/**留言/对话分组列表*/
public class MsgBriefOnDataItemPopMenu extends SOnDataItemPopMenu
{

	private static final long serialVersionUID = -7999987658027361500L;

	public MsgBriefOnDataItemPopMenu(String title)
	{
		super(title);
	}

	public MsgBriefOnDataItemPopMenu(Context cxt, int titleRes)
	{
		super(cxt, titleRes);
	}

	/**返回留言菜单的条目列表*/
	@Override
	public void buildEntries(Context cxt, IObject data, List<MenuEntry> entries)
	{
		if(data instanceof OMessageBrief)
		{
			final OMessageBrief comment = (OMessageBrief)data;
			
			//菜单项: 查看会员会话列表
			MenuEntry commentEntry=new MenuEntry(cxt, R.string.message_menu_open,
            		new ICommand(){
            	@Override
            	public void execute()
            	{
            		// The conversation is opened with the guest read as an OPassport, the same way
            		// MsgBriefOnClick does it on a tap.
            		Intent intent=CMessageIntents.listMessageWith(cxt, D.getTyped(comment.Guest, OPassport.class));
        			cxt.startActivity(intent);
            	}
            });
			entries.add(commentEntry);
		    
		    //发件人
		    final OPassportMini sender = D.getTyped(comment.Guest, (Type) OPassportMini.class);
            if (sender != null)
            {
                //菜单项: 查看发件人
        	   Long userId = AccountUtils.getActivieAccountId();
            	final OPassportMini ftarget = sender;
            	// This profile entry does not depend on who the guest is; it opens the passport as
            	// an OPassport using the captured mini object.
            	MenuEntry viewSenderEntry = new MenuEntry(cxt, R.string.message_menu_read_profile, 
            			new ICommand(){
    		    	@Override
    		    	public void execute()
    		    	{
    		    		IVisualManager vm = BaseClientApp.getVisMapping();
    		    		vm.startObjectActivity(cxt, OPassport.class, ftarget.getId(), ftarget);				
    		    	}
    		    });
    		    entries.add(viewSenderEntry);
            }
		}	
	}
	
}
