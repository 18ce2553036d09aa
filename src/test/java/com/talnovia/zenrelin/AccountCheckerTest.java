/*
 * Starts a local push server on a free port and stores its URL under server_url in the push
 * preferences before each test, so AccountChecker.register posts there. register returns whether
 * the server accepted the id.
 */
package com.talnovia.zenrelin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.PushServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCheckerTest {
	private final PushServer server = new PushServer();
	private Context context;

	@Before
	public void startServer() throws Exception {
		server.start(0);
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("server_url", server.url()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A registration the server answers with an error is not marked as registered there. */
	@Test
	public void refusedRegistrationIsNotMarked() {
		assertTrue(AccountChecker.register(context, "reg-abc"));
		// The server answers this id with an error, so register returns false, and afterwards the
		// registrar reports the app as not registered on the server.
		assertFalse(AccountChecker.register(context, "not an id"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
	}
}
