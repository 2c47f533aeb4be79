/*
 * Builds the long-press menu for a check-in list item, adding entries in a fixed order: view the
 * shop, view the other consumer, view the single coupon won, and share. Each entry wraps an
 * ICommand that runs later, when chosen, and opens its target through the visual manager from
 * BaseClientApp. Two public flags let the list hide the shop and coupon entries. The consumer
 * entry and the share entry exclude each other: the share entry appears only for the signed-in
 * user's own check-in and sends plain text through the system chooser.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.android.utils.MenuEntry;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.listdef.callbackdata.SOnDataItemPopMenu;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.List;

public class CheckInOnDataItemPopMenu extends SOnDataItemPopMenu
{

	private static final long serialVersionUID = 5424009937549979076L;

	/**
	 * Both flags default to true and are read on each buildEntries call, so changing them affects
	 * menus built afterwards.
	 */
	public boolean mShowBiz = true;
	public boolean mShowCoupon = true;

	public CheckInOnDataItemPopMenu(Context cxt, int titleRes)
	{
		super(cxt, titleRes);
	}

	public CheckInOnDataItemPopMenu(String title)
	{
		super(title);
	}

	/**返回签到菜单的条目列表*/
	@Override
	public void buildEntries(Context cxt, IObject data, List<MenuEntry> entries)
	{
		// Data of any other type leaves entries untouched.
		if(data instanceof OCheckIn)
		{
			// These locals are final because the anonymous commands capture them and run after
			// this method has returned.
			final OCheckIn checkin = (OCheckIn)data;
		    final OBiz shop = checkin.getShop();
		    
		    //菜单项: 查看店铺
		    if(shop != null && mShowBiz)
		    {
		    	// The shop name fills the placeholder in check_in_menu_read_XX; the consumer entry
		    	// reuses the same string resource.
		    	String entryText = cxt.getString(R.string.check_in_menu_read_XX, shop.Name);
		    	MenuEntry shopEntry = new MenuEntry(entryText, new ICommand(){
					@Override
					public void execute()
					{
						IVisualManager vm = BaseClientApp.getVisMapping();
						vm.startObjectActivity(cxt, OShop.class, shop.getId(), shop);
					}		    		
		    	});
		    	entries.add(shopEntry);
		    }
		    
		    //只有当前用户自己的签到才能被分享
		    boolean shareable = false;
		    // If no consumer passport is obtained here, neither the consumer entry nor the share
		    // entry is added.
		    OPassport consumer = D.getTyped(checkin.Consumer, OPassport.class);
		    if(consumer != null)
		    {
		    	long userId = AccountUtils.getActivieAccountId();
		    	// A match between the signed-in account id and the check-in's consumer makes the
		    	// check-in shareable, instead of offering to view one's own profile.
		    	boolean selfmode = userId == consumer.getId();
		    	//模式1: 显示自己用户
		        if(selfmode)
		        {
		        	shareable = true;
		        }
		        else 
		        {
		        	//模式2: 显示他人用户
		        	{//查看会员
		        		String conName = consumer.Name;
		        		// An empty consumer name is replaced by the app's anonymous alias for that
		        		// consumer before it fills the entry text.
		        		if(StringUtils.isEmpty(conName))
		        		{
		        			conName = HiicardAppInfoBase.getInstance().getAnonymousAlias(consumer);
		        		}
		        		
				    	String entryText = cxt.getString(R.string.check_in_menu_read_XX, conName);
				    	MenuEntry viewConsumerEntry = new MenuEntry(entryText, new ICommand(){
							@Override
							public void execute()
							{
								IVisualManager vm = BaseClientApp.getVisMapping();
								vm.startObjectActivity(cxt, OConsumer.class, consumer.getId(), consumer);
							}		    		
				    	});
				    	entries.add(viewConsumerEntry);
		        	}		        	
		        }
		    }	
		    
		    if(mShowCoupon)
		    {
		    	//菜单项: 查看此次签到获得的电子卡券
		    	int couponCount = checkin.getCouponCount();
		    	final OCoupon coupon = D.getTyped(checkin.NewCoupon, OCoupon.class);
		    	// Only a check-in that yielded exactly one coupon, with that coupon object
		    	// present, gets this entry; a count of 0 or 2 adds nothing.
		    	if(couponCount == 1 && coupon != null)
		    	{
			    	MenuEntry viewSenderEntry = new MenuEntry(cxt, R.string.check_in_menu_read_coupon, 
			    			new ICommand(){
				    	@Override
				    	public void execute()
				    	{
				    		IVisualManager vm = BaseClientApp.getVisMapping();
				    		vm.startObjectActivity(cxt, OCoupon.class, coupon.getId(), coupon); 				
				    	}
				    });
				    entries.add(viewSenderEntry);
		    	}
		    }
		    
		    if(shareable)
		    {//if the check-in belongs to the current user
		    	//菜单项: 分享签到结果
            	MenuEntry viewSenderEntry = new MenuEntry(cxt, R.string.check_in_share, 
            			new ICommand(){
    		    	@Override
    		    	public void execute()
    		    	{
    		    	    shareCheckIn(cxt, checkin);
    		    	}	    	
                });
    		    entries.add(viewSenderEntry);
		    }
		}
	}
	
	/**
	 * Subclasses may override this. The body text is the app's share content for the check-in, and
	 * check_in_share serves as both the subject and the chooser title.
	 */
	protected void shareCheckIn(Context cxt, OCheckIn checkin)
	{
		String content = HiicardAppInfoBase.getInstance().createShareCheckInContext(checkin);
		String shareStr = cxt.getString(R.string.check_in_share);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareStr);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The chooser lets the user pick the receiving app on each share.
		cxt.startActivity(Intent.createChooser(intent, shareStr));
	}
}
