/*
 * Builds the pop-up menu for a comment item. It always adds a view-replies entry and a reply
 * entry. It then adds one view-profile entry each for the sender and the receiver, when that
 * party's id is known and differs from the signed-in account. The commands capture the comment and
 * passports and run when the user picks an entry: profiles open through the BaseClientApp visual
 * manager, replies through EditActivityIntent.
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
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.List;

public class CommentOnDataItemPopMenu extends SOnDataItemPopMenu
{

	private static final long serialVersionUID = 3419823516062239304L;

	public CommentOnDataItemPopMenu(String title)
	{
		super(title);
	}

	public CommentOnDataItemPopMenu(Context cxt, int titleRes)
	{
		super(cxt, titleRes);
	}

	/**返回留言菜单的条目列表*/
	@Override
	public void buildEntries(Context cxt, IObject data, List<MenuEntry> entries)
	{
		if(data instanceof OComment)
		{
			// Only OComment data gets entries; other types leave the list unchanged.
			final OComment comment = (OComment)data;
			
			//菜单项: 查看对留言的回复列表
			MenuEntry viewCommentEntry = new MenuEntry(cxt, R.string.comment_menu_view_comment,
					new ICommand(){
				@Override
				public void execute()
				{
					BaseClientApp.getVisMapping().startObjectActivity(cxt, OComment.class, comment.getId(), comment);
				}				
			});
			entries.add(viewCommentEntry);
			
			//菜单项: 回复对话
            MenuEntry commentEntry=new MenuEntry(cxt, R.string.comment_menu_speak_my_voice,
            		new ICommand(){
            	@Override
            	public void execute()
            	{
            		EditActivityIntent.startReplyComment(cxt, comment);
            	}
            });
		    entries.add(commentEntry);
		    
		    long userId = AccountUtils.getActivieAccountId();
		    //添加最多2项: 查看留言发件人, 收件人
		    
		    long senderId = -1L;
		    // -1 marks a missing party and is also the default handed to PrimeTypeUtils.toLong
		    // below.
		    long receiverId = -1L;
		    final OPassportMini sender = D.getTyped(comment.Sender, OPassportMini.class);
		    final OPassportMini receiver = D.getTyped(comment.Receiver, OPassportMini.class);
            if (sender != null)
            {
                //发件人
            	senderId = PrimeTypeUtils.toLong(sender.getId(), senderId);
            }
            
            if (receiver != null)
            {
                //收件人
                receiverId = PrimeTypeUtils.toLong(receiver.getId(), receiverId);
            }
            
            // Example: if the signed-in user is the sender and someone else the receiver, only the
            // receiver's profile entry is added; if the user wrote to themselves, neither is
            // added.
            if(senderId != -1 && senderId != userId)
            {
		    	MenuEntry entery = makeViewPassportEntery(cxt, sender);
		    	entries.add(entery);            	
            }
            
            if(receiverId != -1 && receiverId != userId)
            {
		    	MenuEntry entery = makeViewPassportEntery(cxt, receiver);
		    	entries.add(entery);            	
            }
		}	
	}
	
    /**
     * Shared by the sender and receiver entries: the passport's name fills the placeholder, and
     * choosing the entry opens that passport as an OPassport object.
     */
    private MenuEntry makeViewPassportEntery(Context cxt, OPassportMini passport)
    {
    	final OPassportMini ftarget = passport;
    	String entryText = cxt.getString(R.string.comment_menu_read_profile_of_XX, 
    			passport.Name);
    	MenuEntry viewSenderEntry = new MenuEntry(entryText, 
    			new ICommand(){
	    	@Override
	    	public void execute()
	    	{
	    		IVisualManager vm = BaseClientApp.getVisMapping();
	    		vm.startObjectActivity(cxt, OPassport.class, ftarget.getId(), ftarget);				
	    	}
	    });
	    return viewSenderEntry;    	
    }
}
