/*
 * Drives the account screens of the running app under Robolectric against the StandIn server, one
 * job per test. Each test seeds its own consumer with StandIn.put, starts the app through start()
 * and then walks the screens by typing into fields and tapping views. Robolectric records the
 * activities the app starts but does not create them, so next() takes the matching intent off the
 * application's queue. The test then builds that activity itself, or hands its result back with
 * receiveResult. tap() returns the toast text so that asserts can compare the app's messages.
 * start() fills mFrame and profile() fills mMe for later steps, and end() closes the app after
 * every test.
 */
package com.melvavex.aizhi.consumer.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.authorization.LoginActivity;
import com.melvavex.aizhi.consumer.act.authorization.RetrievePasswordActivity;
import com.melvavex.aizhi.consumer.act.authorization.SignUpActivity;
import com.melvavex.aizhi.consumer.act.barcode.DecodeBarcodeActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.act.user.EditAccountActivity;
import com.melvavex.aizhi.consumer.act.user.EditProfileActivity;
import com.melvavex.aizhi.consumer.act.user.EditPwdActivity;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.stub.server.StandIn;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// B1-B8: the account jobs, from the app's start against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Main frame found by start(); profile() switches its tabs to reach the More page.
	 */
	private TabActivity mFrame;
	/**
	 * Consumer created by profile(); b8 reads its Email to sign in again after the password
	 * change.
	 */
	private OConsumer mMe;

	// Starts the app with no account: the main frame opens the login screen.
	private LoginActivity start() throws Exception {
		StandIn.start();
		AppHost.launch();
		mFrame = AppHost.awaitActivity(MainFrameActivity.class, 20000);
		// The login screen is awaited only after the frame, because with no account the frame is
		// what opens it.
		return AppHost.awaitActivity(LoginActivity.class, 10000);
	}

	// A consumer of this test's own, in the stand-in.
	private OConsumer consumer(long id, String password) throws Exception {
		OConsumer c = StandIn.newConsumer();
		StandIn.put("{\"consumer\": [{\"id\": " + id + ", \"type\": 1, \"gender\": 1, \"name\": \"" + c.Name + "\", \"nickname\": \""
				+ c.Nickname + "\", \"email\": \"" + c.Email + "\", \"mobile\": \"" + c.Mobile + "\", \"password\": \""
				+ password + "\"}]}");
		return c;
	}

	// The device's gallery: the file of a picture is its content URI's path.
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { uri.getPath() });
			return c;
		}

		/**
		 * Returning true lets setupContentProvider register the provider under the authority the
		 * tests give; the other operations are no-ops that no test uses.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	// Signs on as a consumer of the id given, then More → "My account": the profile editor.
	private EditProfileActivity profile(long id) throws Exception {
		mMe = consumer(id, "secret1");
		signIn(start(), mMe.Email, "secret1");
		// Tab index 3 is the More page; currentTab returns its activity so its "My account" text
		// can be found and clicked.
		mFrame.getTabHost().setCurrentTab(3);
		Activity more = AppHost.currentTab(mFrame);
		AppHost.find(more.getWindow().getDecorView(), "My account").performClick();
		// The click only queues an intent; next() finds it, and setup() takes the built editor
		// through its start-up lifecycle.
		return Robolectric.buildActivity(EditProfileActivity.class, next(EditProfileActivity.class.getName())).setup().get();
	}

	// The profile editor's header "Account": the account editor.
	private EditAccountActivity account(long id) throws Exception {
		AppHost.find(profile(id).getWindow().getDecorView(), "Account").performClick();
		return Robolectric.buildActivity(EditAccountActivity.class, next(EditAccountActivity.class.getName())).setup().get();
	}

	// Taps the view, waits for a toast or the screen's end; the toast's text.
	private static String tap(Activity act, int id) throws Exception {
		// Clears any earlier toast, otherwise the wait below could end at once on a message from a
		// previous tap.
		ShadowToast.reset();
		act.findViewById(id).performClick();
		// A successful action may finish the screen without a toast, in which case the returned
		// text is null; b4 asserts exactly that.
		AppHost.until(() -> ShadowToast.getLatestToast() != null || act.isFinishing(), 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String signIn(LoginActivity login, String account, String password) throws Exception {
		type(login, R.id.etAccount, account);
		type(login, R.id.etPwd, password);
		return tap(login, R.id.btLogin);
	}

	// The app's process ends before the next test's app exists.
	@After
	public void end() throws Exception {
		AppHost.end();
	}

	// A new process: the app ends, and starts again from the launcher.
	private static void restart() throws Exception {
		AppHost.settle();
		// No started intent carries the name "-", so this call empties the queue of started
		// activities, and checks after the restart see only what the new start launches.
		next("-");
		AppHost.end();
		// onTerminate then onCreate runs the application's own start-up code again, as a new
		// process would, before the launcher intent is sent.
		RuntimeEnvironment.getApplication().onTerminate();
		RuntimeEnvironment.getApplication().onCreate();
		AppHost.launch();
	}

	// The next activity the app started of the class or action given (others skipped), null when none.
	private static Intent next(String what) {
		// getNextStartedActivity removes each intent it returns, so every intent that doesn't
		// match is dropped for good. An intent matches on its action (for example
		// Intent.ACTION_PICK) or on its component's class name.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	// The session ends on the server: the next calls (several at once) answer USER_NOT_LOGIN, and the app signs on
	// again by itself, with no login screen. The account it signs on with.
	private OAccount reLogin() throws Exception {
		// Empties the queue so the assert at the end sees only a login screen started during this
		// re-login.
		next("-");
		OAccount acc = ClientApp.getClient().getCurrentAccount();
		// Changes the token in place on the current account object, so the next calls go out with
		// a session the server does not know.
		acc.Token = "ended";
		// the card page's call, three at once
		Thread[] calls = new Thread[3];
		for (int i = 0; i < calls.length; i++) {
			calls[i] = new Thread(() -> SpecifiedLoader.instance(ClientApp.getClient().getRpcInvoker())
					.consumerGetTradeAuth(new RpcError()));
			calls[i].start();
		}
		for (Thread t : calls) {
			t.join();
		}
		// The identity test against acc waits for a new account object, not just a non-null one,
		// because the old object stays current until sign-on completes.
		AppHost.until(() -> ClientApp.getClient().getCurrentAccount() != acc && ClientApp.getClient().getCurrentAccount() != null, 10000);
		AppHost.settle();
		assertNull(next(LoginActivity.class.getName()));
		return ClientApp.getClient().getCurrentAccount();
	}

	@Test
	public void b1LogIn() throws Exception {
		OConsumer c = consumer(110001, "secret1");
		LoginActivity login = start();
		// Validation messages in turn: empty account, a 3-character password below the 6-character
		// minimum, a wrong password, then an unknown account.
		assertEquals("Please enter your email or mobile number.", signIn(login, "", "secret1"));
		assertEquals("The password needs at least 6 characters.", signIn(login, c.Email, "sec"));
		assertEquals("Wrong account or password.", signIn(login, c.Email, "secret2"));
		assertEquals("Wrong account or password.", signIn(login, "nobody110001@example.com", "secret1"));
		// The mobile number works as the account name too; success finishes the screen without a
		// toast.
		signIn(login, c.Mobile, "secret1");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void b1ReLoginAndNextStart() throws Exception {
		OConsumer c = consumer(110002, "secret1");
		signIn(start(), c.Email, "secret1");
		OAccount again = reLogin();
		assertEquals(c.Email, again.AccountName);
		// The renewed session carries a real token, not the "ended" value set by reLogin.
		assertTrue(again.Token != null && !again.Token.equals("ended"));
		// the next start: the remembered account and its session are used, no login screen
		restart();
		AppHost.awaitActivity(MainFrameActivity.class, 20000);
		AppHost.settle();
		assertNull(next(LoginActivity.class.getName()));
		OAccount kept = ClientApp.getClient().getCurrentAccount();
		assertEquals(c.Email, kept.AccountName);
		assertTrue(kept.Token != null && !kept.Token.equals("ended"));
	}

	@Test
	public void b2ScanIntoAccount() throws Exception {
		LoginActivity login = start();
		View scan = login.findViewById(R.id.ibScan);
		// Focus moves to the password field first; the scan button must be hidden while that field
		// has focus.
		login.findViewById(R.id.etPwd).requestFocus();
		assertEquals(View.GONE, scan.getVisibility());
		login.findViewById(R.id.etAccount).requestFocus();
		scan.performClick();
		Intent started = next(DecodeBarcodeActivity.class.getName());
		// The barcode screen returns its decoded text in the "context" extra, and the login screen
		// copies it into the account field.
		shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("context", "13911110002"));
		assertEquals("13911110002", ((EditText) login.findViewById(R.id.etAccount)).getText().toString());
	}

	@Test
	public void b3SignUp() throws Exception {
		OConsumer taken = consumer(110003, "secret1"), c = StandIn.newConsumer();
		LoginActivity login = start();
		// The taken email typed here reaches the sign-up screen, which is why the first sign-up
		// attempt fails with "already registered" even though etEmail is never typed.
		type(login, R.id.etAccount, taken.Email);
		login.findViewById(R.id.rlRegNew).performClick();
		Intent started = next(SignUpActivity.class.getName());
		SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, started).setup().get();
		// a portrait from the device's gallery
		Robolectric.setupContentProvider(Gallery.class, "acct.gallery");
		signUp.findViewById(R.id.ivPortrait).performClick();
		// Item 1 of the portrait menu opens the gallery pick served by Gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
		byte[] jpeg = "portrait of 110003".getBytes();
		Files.write(shot.toPath(), jpeg);
		// The picked URI is the authority plus the file's absolute path, which Gallery turns back
		// into that file's path.
		shadowOf(signUp).receiveResult(next(Intent.ACTION_PICK), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://acct.gallery" + shot.getPath())));
		type(signUp, R.id.etNick, c.Nickname);
		type(signUp, R.id.etMobile, c.Mobile);
		type(signUp, R.id.etPwd, "secret3");
		type(signUp, R.id.etPwdCmf, "secret3");
		assertEquals("This email address is already registered.", tap(signUp, R.id.go_sign_up));
		type(signUp, R.id.etEmail, c.Email);
		type(signUp, R.id.etMobile, taken.Mobile);
		assertEquals("This mobile number is already registered.", tap(signUp, R.id.go_sign_up));
		type(signUp, R.id.etMobile, c.Mobile);
		tap(signUp, R.id.go_sign_up);
		// The sign-up screen's result code and intent are handed to the login screen by hand,
		// since Robolectric does not deliver them.
		shadowOf(login).receiveResult(started, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
		assertTrue(login.isFinishing());
		// signed on as the new consumer, as the stand-in stored it
		OConsumer me = AccountUtils.getActiveConsumer();
		assertEquals(c.Email + " " + c.Mobile + " " + c.Nickname, me.Email + " " + me.Mobile + " " + me.Nickname);
		try (InputStream in = new URL(me.Photo).openStream()) {
			assertArrayEquals(jpeg, in.readAllBytes());
		}
	}

	@Test
	public void b4RetrievePassword() throws Exception {
		OConsumer c = consumer(110004, "secret1");
		LoginActivity login = start();
		for (String account : new String[] { c.Mobile, c.Email }) {
			type(login, R.id.etAccount, account);
			login.findViewById(R.id.rlForgetPwd).performClick();
			RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class,
					next(RetrievePasswordActivity.class.getName())).setup().get();
			// The dialog shown before the tap is kept so the wait can tell when a new one appears.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			AppHost.find(retrieve.getWindow().getDecorView(), "Retrieve password").performClick();
			AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
			AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("We have sent you a new password.", shadowOf(done).getMessage().toString());
			done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppHost.until(retrieve::isFinishing, 5000);
			assertTrue(StandIn.outbox().contains(account + " password "));
		}
		String[] mail = StandIn.outbox().split("\n");
		assertEquals(null, signIn(login, c.Email, mail[mail.length - 1].replaceAll(".* ", "")));
		assertTrue(login.isFinishing());
	}

	@Test
	public void b5SignOff() throws Exception {
		EditAccountActivity account = account(110005);
		AppHost.find(account.getWindow().getDecorView(), "Sign out").performClick();
		AppHost.until(account::isFinishing, 10000);
		assertNull(ClientApp.getClient().getCurrentAccount());
		AppHost.awaitActivity(MainFrameActivity.class, 10000);
		AppHost.awaitActivity(LoginActivity.class, 10000);
	}

	@Test
	public void b6EditProfile() throws Exception {
		EditProfileActivity profile = profile(110006);
		// Saving with no edits is refused with a toast, and the screen stays open.
		assertEquals("You changed nothing.", tap(profile, R.id.btSave));
		type(profile, R.id.etNick_content, "Nick 110006");
		type(profile, R.id.etAccount_introduce_content, "Likes the lake");
		((RadioButton) profile.findViewById(R.id.rbrgFemale)).setChecked(true);
		// the birthday from the date picker, the portrait from the gallery
		profile.findViewById(R.id.etBirthDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May, which gives the 1990-05-17 checked
		// below.
		picker.updateDate(1990, 4, 17);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		AppHost.until(() -> !picker.isShowing(), 5000);
		Robolectric.setupContentProvider(Gallery.class, "acct.gallery");
		profile.findViewById(R.id.header).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot110106.jpg");
		byte[] jpeg = "portrait of 110106".getBytes();
		Files.write(shot.toPath(), jpeg);
		shadowOf(profile).receiveResult(next(Intent.ACTION_PICK), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://acct.gallery" + shot.getPath())));
		tap(profile, R.id.btSave);
		assertTrue(profile.isFinishing());
		OConsumer me = AccountUtils.getActiveConsumer();
		assertEquals("Nick 110006 Likes the lake Female 1990-05-17", me.Nickname + " " + me.Intro + " " + me.Gender + " "
				+ new SimpleDateFormat("yyyy-MM-dd").format(me.Birthday));
		try (InputStream in = new URL(me.Photo).openStream()) {
			assertArrayEquals(jpeg, in.readAllBytes());
		}
	}

	@Test
	public void b7EditAccount() throws Exception {
		EditAccountActivity account = account(110007);
		OConsumer c = StandIn.newConsumer();
		type(account, R.id.etMail_content, c.Email);
		type(account, R.id.etAccount_phone_content, c.Mobile);
		type(account, R.id.etPwd_content, "secret9");
		// A wrong current password blocks the change of email and mobile.
		assertEquals("Wrong password.", tap(account, R.id.btUpdate));
		type(account, R.id.etPwd_content, "secret1");
		tap(account, R.id.btUpdate);
		assertTrue(account.isFinishing());
		OConsumer me = AccountUtils.getActiveConsumer();
		assertEquals(c.Email + " " + c.Mobile, me.Email + " " + me.Mobile);
		// The signed-on account's name follows the new email.
		assertEquals(c.Email, ClientApp.getClient().getCurrentAccount().AccountName);
	}

	@Test
	public void b8ChangePassword() throws Exception {
		EditAccountActivity account = account(110008);
		AppHost.find(account.getWindow().getDecorView(), "Change password").performClick();
		EditPwdActivity pwd = Robolectric.buildActivity(EditPwdActivity.class, next(EditPwdActivity.class.getName())).setup().get();
		type(pwd, R.id.etPwd_content, "secret9");
		type(pwd, R.id.etNewPwd_content, "secret8");
		type(pwd, R.id.etNewPwdConfirm_content, "secret8");
		assertEquals("Wrong password.", tap(pwd, R.id.btUpdate));
		type(pwd, R.id.etPwd_content, "secret1");
		tap(pwd, R.id.btUpdate);
		assertTrue(pwd.isFinishing());
		// Ending the session makes the app sign on again by itself; the password it used is the
		// new one it kept.
		assertEquals("secret8", reLogin().Password);
		// a second login screen: the old password is refused, the new one signs on
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("Wrong account or password.", signIn(login, mMe.Email, "secret1"));
		signIn(login, mMe.Email, "secret8");
		assertTrue(login.isFinishing());
	}
}
