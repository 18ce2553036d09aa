package com.talnovia.zenrelin;

import static org.junit.Assert.assertEquals;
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

import java.util.Collections;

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

	@Test
	public void acceptedIdIsMarkedRegisteredUntilUnregistered() {
		assertTrue(AccountChecker.register(context, "APA91abc"));
		assertEquals(Collections.singleton("APA91abc"), server.ids());
		assertTrue(GCMRegistrar.i(context));

		AccountChecker.unregister(context, "APA91abc");
		assertTrue(server.ids().isEmpty());
		assertFalse(GCMRegistrar.i(context));
	}

	@Test
	public void refusedOrUnreachedRegistrationIsNotMarked() {
		assertTrue(AccountChecker.register(context, "APA91abc"));
		assertFalse(AccountChecker.register(context, "not an id"));
		assertFalse(GCMRegistrar.i(context));

		server.stop();
		assertFalse(AccountChecker.register(context, "APA91abc"));
		assertFalse(GCMRegistrar.i(context));
	}
}
