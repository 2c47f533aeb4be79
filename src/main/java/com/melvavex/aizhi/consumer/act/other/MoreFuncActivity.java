/*
 * Fills the base "more functions" screen with three groups of entries: settings, account actions,
 * and feedback, upgrade and about. Each FunctionEntries group is added to the list it is given and
 * then filled, so the groups keep that order and their entries keep insertion order. An entry
 * either names an activity class or carries an ICommand whose execute() does the work, such as
 * sending a share intent or starting a version check.
 */
package com.melvavex.aizhi.consumer.act.other;

import android.content.Intent;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.user.EditProfileActivity;
import com.melvavex.aizhi.consumer.weibos.ShareBindsActivity;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseMoreFuncActivity;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.client.utils.FunctionEntries;
import com.melvavex.hiicard.client.utils.FunctionEntry;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.List;

public class MoreFuncActivity extends BaseMoreFuncActivity {

	/**
	 * Only appends to the list passed in and removes nothing, so any entries already in it stay
	 * ahead of these groups.
	 */
	@Override
	protected void initEnteries(List<FunctionEntries> enteries) {
		
		//setting
		FunctionEntries setEnrty = new FunctionEntries("setting");
		// The group goes into the list before it is filled. Because the list holds this same
		// object, the entries added next still show up in it.
		enteries.add(setEnrty);
		setEnrty.getEntries().add(
				new FunctionEntry(
						this,R.string.setting,R.drawable.icon_item_setting,
						PreferencesActivity.class));
		
		//account
		FunctionEntries accountEnrty = new FunctionEntries("account");
		enteries.add(accountEnrty);
		accountEnrty.getEntries().add(
				new FunctionEntry(
						this,R.string.manage_my_account,R.drawable.icon_item_account_manage,
						EditProfileActivity.class));
		// The weibo share entry is added only when this debug flag is on, and the flag is read
		// each time the list is built.
		boolean enableWeibo = DebugHelper.weiboShareEnabled();
		if(enableWeibo){
			accountEnrty.getEntries().add(
				new FunctionEntry(
						this,R.string.share_via_weibo,R.drawable.icon_item_account_manage,
						ShareBindsActivity.class));
		}
		accountEnrty.getEntries().add(
				new FunctionEntry(
						this,R.string.share_hiicard,R.drawable.icon_item_share_hiicard,
						new ICommand() {
							
							@Override
							public void execute() {
								String downloadUrl = getString(R.string.download_url);
								final String content = getString(R.string.share_hiicard_content,downloadUrl);
								
								final String title = getString(R.string.share_hiicard);
			
								// Builds a plain-text ACTION_SEND intent whose text is the share
								// message with the download URL inserted. It is wrapped in a
								// chooser titled with the share label.
								Intent intent = new Intent(Intent.ACTION_SEND); 
		        				intent.setType("text/plain");
		        				intent.putExtra(Intent.EXTRA_TEXT, content); 
		        				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        				MoreFuncActivity.this.startActivity(Intent.createChooser(intent, title)); 
							}
						}));
		
		//about
		FunctionEntries aboutEnrty = new FunctionEntries("setting");
		enteries.add(aboutEnrty);
		aboutEnrty.getEntries().add(
				new FunctionEntry(this,R.string.feedback,R.drawable.icon_item_feedback,
						new ICommand() {
							
							@Override
							public void execute() {
								// Opening the feedback editor is left to the EditActivityIntent
								// helper, with this activity as the context.
								EditActivityIntent.startFeedbackActivity(
										MoreFuncActivity.this);
							}
						}));
		aboutEnrty.getEntries().add(
				new FunctionEntry(this,R.string.check_upgrade,R.drawable.icon_item_upgrade,
						new ICommand() {
							
							@Override
							public void execute() {
								// The upgrade check is handed to the app-wide version service, and
								// nothing is shown from here.
								VersionServiceBase verService = BaseClientApp.getVersionService();
								verService.checkVersion();
							}
						}));
		aboutEnrty.getEntries().add(
			new FunctionEntry(
					this,R.string.about_us,R.drawable.icon_item_about_us,
					AboutActivity.class));
	}

}
