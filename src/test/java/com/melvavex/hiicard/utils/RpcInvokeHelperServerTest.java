/*
 * Before each test the StandIn server and a fresh client are started, and no account is signed on.
 * A temporary file is uploaded through RpcInvokeHelper. It is then downloaded twice through the
 * client's RpcInvoker, once at the returned address and once at a resized-image address built from
 * it. Both downloads must give back the written bytes unchanged.
 */
package com.melvavex.hiicard.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.stub.server.StandIn;
import com.melvavex.utils.ImageScaleMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

// An image uploaded (as at sign-up: no account yet) and fetched back from the stand-in server.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class RpcInvokeHelperServerTest {
	private IClient mClient;

	@Before
	public void startApp() throws Exception {
		StandIn.start();
		mClient = AppStart.start();
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	@Test
	public void anUploadedImageIsServedBackFromItsAddress() throws Exception {
		File image = File.createTempFile("portrait", ".png");
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		Files.write(image.toPath(), bytes);
		DataWrapper<String> address = new DataWrapper<String>();
		assertTrue(new RpcInvokeHelper(mClient.getRpcInvoker()).uploadImageFile(image.getPath(), address, new RpcError()));
		// StandIn.start is called again here for its return value, and the upload address must
		// begin with it, so the address points at that server.
		assertTrue(address.getData().startsWith(StandIn.start()));

		RpcInvoker invoker = (RpcInvoker) mClient.getRpcInvoker();
		assertArrayEquals(bytes, Files.readAllBytes(invoker.downloadFile(address.getData()).toPath()));
		// The resized address asks for 40 by 40 with FitXY, yet from this server it still yields
		// the original bytes.
		String resized = RpcInvoker.makeDownloadImageString(address.getData(), 40, 40, ImageScaleMethod.FitXY);
		assertArrayEquals(bytes, Files.readAllBytes(invoker.downloadFile(resized).toPath()));
	}
}
