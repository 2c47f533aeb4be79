/*
 * Robolectric tests of comments, messages and feedback, each run by a consumer of its own. startAs
 * seeds the consumer, with name and email derived from the id, plus a brand membership. It then
 * launches the app and logs in through the prompt raised at start, so any other seeding happens
 * before it. Rows are found by building adapter views and searching their text, and each is waited
 * for up to 10 s. Each new screen is built from the intent its parent recorded. Results are
 * checked on the app's own lists, or by querying StandIn through RpcDataAccessHelper.
 */
package com.melvavex.aizhi.consumer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.adaptable.CommonListActivity;
import com.melvavex.aizhi.consumer.act.authorization.LoginActivity;
import com.melvavex.aizhi.consumer.act.biz.CommentActivity;
import com.melvavex.aizhi.consumer.act.biz.EventActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.act.other.EditActivity;
import com.melvavex.aizhi.consumer.act.passport.ConsumerActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.stub.server.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// I1-I7: comments, messages and feedback, from the app's start, logged in, against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	/**
	 * Set by startAs; the tabs are switched through its tab host.
	 */
	private TabActivity mFrame;

	// the app's process ends before the next test's app exists
	@After
	public void end() throws Exception {
		AppHost.end();
	}

	// Starts the app and logs in as a consumer of this test's own (ids 140000-149999), member of the brand.
	private void startAs(long id) throws Exception {
		StandIn.start();
		StandIn.put("{\"consumer\": [{\"id\": " + id + ", \"type\": 1, \"name\": \"m" + id + "\", \"nickname\": \"M" + id
				+ "\", \"email\": \"m" + id + "@example.com\", \"password\": \"pw1234\", \"city_id\": 1}],"
				+ " \"biz_member\": [{\"id\": " + (id + 9) + ", \"consumer_id\": " + id + ", \"biz_id\": 10}]}");
		AppHost.launch();
		mFrame = AppHost.awaitActivity(MainFrameActivity.class, 20000);
		LoginActivity login = AppHost.awaitActivity(LoginActivity.class, 10000);
		((EditText) login.findViewById(R.id.etAccount)).setText("m" + id + "@example.com");
		((EditText) login.findViewById(R.id.etPwd)).setText("pw1234");
		login.findViewById(R.id.btLogin).performClick();
		// Login is done when the prompt finishes.
		AppHost.until(login::isFinishing, 10000);
	}

	// Opens the tab of the given mode.
	private Activity tab(String mode) throws Exception {
		mFrame.getTabHost().setCurrentTabByTag(mode);
		return AppHost.currentTab(mFrame);
	}

	// Clicks the clickable view holding the given text.
	private static void click(Activity a, String text) {
		View v = AppHost.find(a.getWindow().getDecorView(), text);
		assertNotNull(text + " in " + AppHost.screen(a), v);
		// Climbs from the matched view to the nearest clickable ancestor before clicking.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	// The view of the id that takes clicks (a comment page holds its body twice: the comment and its base).
	private static View clickable(View v, int id) {
		// Returns the first view in depth-first order that has both the id and a click listener;
		// findViewById could return the copy without a listener.
		if (v.getId() == id && v.hasOnClickListeners()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = clickable(((ViewGroup) v).getChildAt(i), id);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	// The position of the list row showing the text, once loaded.
	private static int row(ListView list, String text) throws Exception {
		// A one-element array lets the lambda pass out the index; -1 is never returned, because a
		// timeout throws instead.
		int[] at = { -1 };
		try {
			AppHost.until(() -> {
				// The adapter may still be null before the list's first load, which counts as no
				// match yet.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					if (AppHost.find(list.getAdapter().getView(i, null, list), text) != null) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}, 10000);
		}
		catch (AssertionError e) {
			// On a timeout the error carries the screen text of the list's activity.
			throw new AssertionError("no " + text + " in " + AppHost.screen((Activity) list.getContext()));
		}
		return at[0];
	}

	// The first list on the screen.
	private static ListView list(Activity a) {
		return list(a.getWindow().getDecorView());
	}

	private static ListView list(View v) {
		// Depth-first search that stops descending at the first ListView it reaches.
		for (int i = 0; !(v instanceof ListView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return v instanceof ListView ? (ListView) v : null;
	}

	// Taps the list row showing the text.
	private static void tapRow(Activity a, String text) throws Exception {
		ListView list = list(a);
		int i = row(list, text);
		// The row view is built fresh from the adapter, then the item click is fired at its
		// position.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	// The shop page of the given branch, from the branches tab.
	private ShopActivity shop(String name) throws Exception {
		// "mode.my.square" is the branches tab's tag.
		Activity branches = tab("mode.my.square");
		tapRow(branches, name);
		return next(branches, ShopActivity.class);
	}

	// My own page, from the brand's member list on a shop's page.
	private ConsumerActivity myPage(long id) throws Exception {
		ShopActivity shop = shop("Lakeside Coffee Wulin");
		shop.findViewById(R.id.rlMem).performClick();
		CommonListActivity members = next(shop, CommonListActivity.class);
		tapRow(members, "m" + id);
		return next(members, ConsumerActivity.class);
	}

	// The menu a long press on the list row showing the text pops up.
	private static AlertDialog longPress(Activity a, String text) throws Exception {
		ListView list = list(a);
		int i = row(list, text);
		// Calls the list's long-click listener directly, with the built row, and returns the
		// dialog it raised.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// The activity the given one started last, created.
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// Types the text into the editor and sends it; waits until the editor closes.
	private static void send(EditActivity edit, String text) throws Exception {
		((EditText) edit.findViewById(R.id.etContent)).setText(text);
		edit.findViewById(R.id.btSend).performClick();
		// The editor finishes only after a send it accepts, so the wait also confirms the send.
		AppHost.until(edit::isFinishing, 10000);
	}

	@Test
	public void feedbackFromTheMoreTab() throws Exception {
		startAs(140000);
		Activity more = tab("mode.more.func");
		click(more, "Feedback");
		EditActivity edit = next(more, EditActivity.class);
		assertTrue(AppHost.screen(edit).contains("Feedback"));
		// empty text: refused, nothing sent
		edit.findViewById(R.id.btSend).performClick();
		// Sending empty text only shows a toast, and the editor stays open.
		assertEquals("You have not entered anything.", ShadowToast.getTextOfLatestToast());
		assertTrue(!edit.isFinishing());
		send(edit, "More lake views please");
		// Reads the stored feedback straight from StandIn by sender id, bypassing the app's
		// screens.
		OFeedback fb = RpcDataAccessHelper.instance(ClientApp.getClient()).querySimple(OFeedback.class,
				ConditionBuilder.createInstance().appendEqual("from_id", 140000L).getResult(), new RpcError());
		assertEquals("More lake views please", fb.Content);
	}

	@Test
	public void commentToAShop() throws Exception {
		startAs(140010);
		ShopActivity shop = shop("Lakeside Coffee Xihu");
		shop.findViewById(R.id.btComment).performClick();
		EditActivity edit = next(shop, EditActivity.class);
		assertTrue(AppHost.screen(edit).matches("(?s).*New comment.*Lakeside Coffee Xihu.*"));
		send(edit, "Great view 140010");
		shop.findViewById(R.id.rlComment).performClick();
		// The shop's comment list must show the new comment, which proves it reached the server.
		row(list(next(shop, CommonListActivity.class)), "Great view 140010");
	}

	@Test
	public void commentToAnEvent() throws Exception {
		startAs(140020);
		Activity events = AppHost.currentTab(mFrame);
		tapRow(events, "Lake week");
		EventActivity event = next(events, EventActivity.class);
		event.findViewById(R.id.btComment).performClick();
		EditActivity edit = next(event, EditActivity.class);
		assertTrue(AppHost.screen(edit).matches("(?s).*New comment.*Lake week.*"));
		send(edit, "Double points 140020");
		event.findViewById(R.id.rlComment).performClick();
		row(list(next(event, CommonListActivity.class)), "Double points 140020");
	}

	@Test
	public void myCommentsSentAndTheirMenu() throws Exception {
		// This comment is seeded before startAs, so it is in place when the app first loads.
		StandIn.start();
		StandIn.put("{\"comment\": [{\"id\": 140035, \"from_id\": 140030, \"to_id\": 11, \"content\": \"Fine beans 140035\"}]}");
		startAs(140030);
		ConsumerActivity me = myPage(140030);
		me.findViewById(R.id.rlComment).performClick();
		CommonListActivity sent = next(me, CommonListActivity.class);
		AlertDialog menu = longPress(sent, "Fine beans 140035");
		// The menu offers the comment, a reply and the profile of the receiver, id 11, in this
		// order.
		assertEquals("[View comment, Write a comment, View Lakeside Coffee Wulin's profile]",
				java.util.Arrays.toString(shadowOf(menu).getItems()));
		shadowOf(menu).clickOnItem(0);
		CommentActivity page = next(sent, CommentActivity.class);
		AppHost.until(() -> AppHost.screen(page).contains("Fine beans 140035"), 10000);
	}

	@Test
	public void aCommentsThreadAndAReply() throws Exception {
		StandIn.start();
		StandIn.put("{\"consumer\": [{\"id\": 140041, \"type\": 1, \"name\": \"o140041\"}], \"comment\": ["
				+ "{\"id\": 140045, \"from_id\": 140041, \"to_id\": 11, \"content\": \"Root 140045\"},"
				+ "{\"id\": 140046, \"from_id\": 11, \"to_id\": 140041, \"ref_id\": 140045, \"root_id\": 140045, \"content\": \"Thanks 140046\"}]}");
		startAs(140040);
		ShopActivity shop = shop("Lakeside Coffee Wulin");
		shop.findViewById(R.id.rlComment).performClick();
		CommonListActivity got = next(shop, CommonListActivity.class);
		tapRow(got, "Root 140045");
		CommentActivity page = next(got, CommentActivity.class);
		AppHost.until(() -> AppHost.screen(page).contains("Root 140045"), 10000);
		// The reply row opens the thread's replies.
		clickable(page.getWindow().getDecorView(), R.id.llReply).performClick();
		row(list(next(page, CommonListActivity.class)), "Thanks 140046");
		page.findViewById(R.id.btReply).performClick();
		EditActivity edit = next(page, EditActivity.class);
		assertTrue(AppHost.screen(edit).contains("Reply to comment"));
		send(edit, "Me too 140040");
		// The replies are opened again after sending, and must now include the new reply.
		clickable(page.getWindow().getDecorView(), R.id.llReply).performClick();
		row(list(next(page, CommonListActivity.class)), "Me too 140040");
	}

	@Test
	public void myConversationWithTheBrand() throws Exception {
		startAs(140050);
		ConsumerActivity me = myPage(140050);
		me.findViewById(R.id.rlMessage).performClick();
		CommonListActivity talk = next(me, CommonListActivity.class);
		click(talk, "New message");
		// peek leaves the intent queued for next(); the same intent is needed below to return the
		// result to the list.
		Intent editIntent = shadowOf(talk).peekNextStartedActivityForResult().intent;
		EditActivity edit = next(talk, EditActivity.class);
		send(edit, "Hello brand 140050");
		// Delivers RESULT_OK for the editor's request back to the conversation list, which must
		// then show the sent message.
		shadowOf(talk).receiveResult(editIntent, Activity.RESULT_OK, null);
		row(list(talk), "Hello brand 140050");
	}

	@Test
	public void messageToAShop() throws Exception {
		startAs(140060);
		ShopActivity shop = shop("Lakeside Coffee Xihu");
		shop.findViewById(R.id.btMail).performClick();
		EditActivity edit = next(shop, EditActivity.class);
		assertTrue(AppHost.screen(edit).matches("(?s).*New message.*Lakeside Coffee Xihu.*"));
		send(edit, "Open late? 140060");
		OMessage sent = RpcDataAccessHelper.instance(ClientApp.getClient()).querySimple(OMessage.class,
				ConditionBuilder.createInstance().appendEqual("from_id", 140060L).appendEqual("to_id", 12L).getResult(), new RpcError());
		assertEquals("Open late? 140060", sent.Content);
	}

	@Test
	public void receivedMessagesFromTheirNotification() throws Exception {
		StandIn.start();
		StandIn.put("{\"consumer\": [{\"id\": 140071, \"type\": 1, \"name\": \"o140071\"}],"
				+ " \"mail\": [{\"id\": 140075, \"from_id\": 140071, \"to_id\": 140070, \"message\": \"Ping 140075\"}]}");
		startAs(140070);
		NotificationManager nm = (NotificationManager) mFrame.getSystemService(Context.NOTIFICATION_SERVICE);
		// No poll is triggered here; the test waits up to 10 s for the app's own scan after login
		// to post the notification.
		AppHost.until(() -> shadowOf(nm).getNotification(R.string.X_new_messages) != null, 10000);
		Notification n = shadowOf(nm).getNotification(R.string.X_new_messages);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		// The list is built from the notification's saved intent and must show the received
		// message.
		row(list(Robolectric.buildActivity(CommonListActivity.class, open).setup().get()), "Ping 140075");
	}
}
