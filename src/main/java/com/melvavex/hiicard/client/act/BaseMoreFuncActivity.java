/*
 * Builds the more-functions menu page from groups of function entries; each entry is shown as a
 * tile that runs the entry's command when tapped. Subclasses add groups in initEnteries, and a
 * debug group is then always appended, which gets entries only in development builds. Helper
 * factories create common entries such as messages, cache cleaning, preference toggles, server
 * switching, a table view and a request log. Cache cleaning runs through an ActPackProcessor
 * holding a SimpleActPack that shows progress in a dialog.
 */
package com.melvavex.hiicard.client.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.view.EntryView;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiicard.client.intent.general.GHelpIntents;
import com.melvavex.hiicard.client.listdef.ListDefinePale;
import com.melvavex.hiicard.client.utils.FunctionEntries;
import com.melvavex.hiicard.client.utils.FunctionEntry;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logicimp.server.ServerSelector;
import com.melvavex.hiicard.utils.CleanLocalHelper;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能菜单页
 */
public class BaseMoreFuncActivity extends BaseActivity{
	
	private LinearLayout mMoreFuncEntrySlot;
	/**
	 * Entry groups in display order: subclass groups first, the debug group last.
	 */
	private List<FunctionEntries> mList;
	private ActPackProcessor mActProcessor;
	private ActPack<Boolean> mCleanLocalPack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more_funcs);
		mMoreFuncEntrySlot = (LinearLayout) this.findViewById(R.id.moreFuncEntrySlot);
		
		mList = new ArrayList<FunctionEntries>();
		initEnteries(mList);
		initPostEntries(mList);
		
		mActProcessor = new ActPackProcessor("BaseMoreFuncActivity");
		// cleanLocal runs and the pack reports true, and isDataValid returns that result, so the
		// pack counts as successful whenever cleaning returns normally.
		mCleanLocalPack = new SimpleActPack<Boolean>(this, R.string.clean_caches, null,ProcessUiType.Dialog, StatusShowSituation.None) {

			@Override
			protected Boolean executeAction() {
				CleanLocalHelper.cleanLocal();
				return true;
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return res;
			}

			@Override
			protected Object getError() {
				return null;
			}
		};
		
		for(FunctionEntries entries : mList)
		{
			// Each group gets its own tile layout pass: views are added to tpu as they go into the
			// slot, and flush is called once the group is complete.
			TilePanelUtils tpu = TilePanelUtils.instance();
			boolean hasEntry = false;
			for(final FunctionEntry entry : entries.getEntries())
			{
				EntryView ev = new EntryView(this);
				ev.setIconDrawable(entry.getDrawable());
				ev.setKeyString(entry.getName());
				mMoreFuncEntrySlot.addView(ev);
				hasEntry = true;
				tpu.addView(ev);
				ev.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						entry.getCommand().execute();
					}
				});
			}
			tpu.flush();
			// A spacer follows only groups that produced views, so an empty debug group outside
			// development adds nothing.
			if(hasEntry)
			{
				// spacer between entry groups
				View v = new View(this);
				mMoreFuncEntrySlot.addView(v, LinearLayout.LayoutParams.FILL_PARENT,
						this.getResources().getDimensionPixelSize(R.dimen.content_h_space));
			}
		}
	}
	
	/**
	 * Hook for subclasses to add their groups before the debug group; the default adds none.
	 */
	protected void initEnteries(List<FunctionEntries> enteries) {
	}
	
	private void initPostEntries(List<FunctionEntries> enteries)
	{
		FunctionEntries entries = new FunctionEntries("debug");
		// Outside development the debug group stays empty but is still added to the list.
		if (DebugHelper.isInDevelopement()) {
			entries.getEntries().add(this.makeViewChangeShowIdEntry());
			entries.getEntries().add(this.makeViewChangeShowRpcCallEntry());
			entries.getEntries().add(this.makeViewChangeServerEntry());

			FunctionEntry fe = this.makeViewRequestLogEntry();
			entries.getEntries().add(fe);

			entries.getEntries().add(this.makeViewTableContentEntry());
		}
		enteries.add(entries);
	}
	
	protected FunctionEntry makeMyMessagesEntry(Activity caller) {
		final Activity fCaller = caller;
		// The intent is built once, when the entry is made, and reused for every tap.
		final Intent msgActIntent = GHelpIntents.listMessage(fCaller);
		return new FunctionEntry(this, R.string.my_message, R.drawable.icon_item_message, new ICommand() {
			@Override
			public void execute() {
				fCaller.startActivity(msgActIntent);
			}
		});
	}
	
	protected FunctionEntry makeCleanCacheEntry(Activity caller) {
		final Activity fCaller = caller;
		return new FunctionEntry(this, R.string.clean_caches, R.drawable.icon_item_about_us, new ICommand() {
			@Override
			public void execute() {
				// Asks for confirmation first: confirm runs cleanLocalData, and cancel does
				// nothing.
				CustomDialog.create(fCaller, R.string.clean_caches, R.string.clean_caches_info, new ICommand() {
					@Override
					public void execute() {
						cleanLocalData();
					}
				}, new ICommand(){
					@Override
					public void execute() {
					}}).show();
			}
		});
	}
	
	protected FunctionEntry makeViewChangeShowIdEntry() {
		FunctionEntry fe = new FunctionEntry(this, "show id",
				R.drawable.icon_item_about_us, new ICommand() {
					@Override
					public void execute() {
						// Index 0 is true and index 1 is false, so the current setting maps to the
						// preselected index, and which == 0 stores true.
						final String[] values = new String[] { "true", "false" };
						boolean nowShow = BasePreferenceSetting.isShowId();
						int selIndex = nowShow ? 0 : 1;
						AlertDialog ad = new AlertDialog.Builder(BaseMoreFuncActivity.this).setTitle("Show ID")
								.setSingleChoiceItems(values, selIndex, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								BasePreferenceSetting.setShowId(which == 0);
							}
						}).create();
						ad.show();
					}
				});
		return fe;
	}

	protected FunctionEntry makeViewChangeShowRpcCallEntry() {
		FunctionEntry fe = new FunctionEntry(this, "show Rpc Call",
				R.drawable.icon_item_about_us, new ICommand() {
					@Override
					public void execute() {
						final String[] values = new String[] { "true", "false" };
						boolean nowShow = BasePreferenceSetting.isShowRpcCall();
						int selIndex = nowShow ? 0 : 1;
						AlertDialog ad = new AlertDialog.Builder(BaseMoreFuncActivity.this).setTitle("show Rpc Call")
								.setSingleChoiceItems(values, selIndex, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								BasePreferenceSetting.setShowRpcCall(which == 0);
							}
						}).create();
						ad.show();
					}
				});
		return fe;
	}

	protected FunctionEntry makeViewChangeServerEntry() {
		FunctionEntry fe = new FunctionEntry(this, R.string.deve_change_server,
				R.drawable.icon_item_about_us, new ICommand() {
					@Override
					public void execute() {
						List<String> listServers = ServerSelector
								.getServerOptions();
						// Options are shown in ServerSelector order, and the saved selection is an
						// index into that order, so a change in the order changes which server is
						// preselected.
						final String[] servers = new String[listServers.size()];
						listServers.toArray(servers);
						SharedPreferences sp = BaseMoreFuncActivity.this
								.getSharedPreferences("dict", 0);
						// The index stored in the dict preferences preselects the current choice;
						// when nothing is stored, index 0 is marked.
						final int selSerId = sp.getInt("server", 0);

						AlertDialog ad = new AlertDialog.Builder(BaseMoreFuncActivity.this)
								.setTitle(R.string.deve_change_server)
								.setSingleChoiceItems(servers, selSerId,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												String server = servers[which];
												boolean success = ServerSelector.setServer(server);
												String info = "server selected: "+server;
												// The toast reports whether setServer accepted the
												// choice; the index is written back either way.
												if(!success)
													info = "server select failed";
												NotificationUtils.showToast(BaseMoreFuncActivity.this, info);
												
												SharedPreferences sp = BaseMoreFuncActivity.this
														.getSharedPreferences(
																"dict", 0);
												SharedPreferences.Editor edit = sp
														.edit();
												edit.putInt("server", which);
												edit.commit();
											}
										}).create();
						ad.show();
					}
				});
		return fe;
	}

	protected FunctionEntry makeViewTableContentEntry() {
		// This entry opens an activity class supplied by the visual mapping instead of running a
		// command.
		Class<?> cls = BaseClientApp.getVisMapping().getTableContentActivityClass();
		FunctionEntry fe = new FunctionEntry(this, R.string.table_content,
				R.drawable.icon_item_about_us, cls);
		return fe;
	}
	
	protected FunctionEntry makeViewRequestLogEntry() {
		FunctionEntry fe = new FunctionEntry(this,
				R.string.internal_request_log, R.drawable.icon_item_about_us,
				new ICommand() {
					@Override
					public void execute() {
						startActivity(makeViewRpcRequestLogIntent(BaseMoreFuncActivity.this));
					}
				});
		return fe;
	}
	
	/**
	 * Builds a list page over ORequest records with its own create, query and item-click
	 * callbacks, and returns an intent for the mapped pale list activity.
	 */
	public static Intent makeViewRpcRequestLogIntent(Context cxt) {
		ListDefinePale ldp = new ListDefinePale(cxt, R.string.internal_request_log);
		ldp.setOnCreateCallback(new RequestListOnCreate());
		ldp.setQueryCursorCallback(new RequestListQueryCursorCall());
		ldp.setOnDataItemClickCallback(new RequestListOnClickCall());
		ldp.setDataType(ORequest.class);
		
		return ldp.buildIntent(cxt, BaseClientApp.getVisMapping().getPaleListActivityClass());
	}
	
	private void cleanLocalData() {
		// The clean pack is set on the shared processor each time, before executeIfFree starts it.
		mActProcessor.set(mCleanLocalPack).executeIfFree();
	}
	
}
