/*
 * Reports the push registration id to a server by HTTP POST and records in the push library
 * whether the server holds it. register and unregister both go through post. post picks the server
 * address, sends the id as a form field and turns the outcome into a boolean. register stores that
 * result, while unregister always stores false.
 */
package com.talnovia.zenrelin;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the app's push server about the push registration id. The server's address is the
 * "server_url" setting of the "push" preferences, else the push_server_url string.
 */
public final class AccountChecker {
	private static final String TAG = "AccountChecker";

	private AccountChecker() {
	}

	/** Sends the id to the server; true when the server accepted it. */
	public static boolean register(Context context, String regId) {
		boolean accepted = post(context, "register", regId);
		// Stored even when false, so a failed report clears any earlier registered flag.
		GCMRegistrar.setRegisteredOnServer(context, accepted);
		return accepted;
	}

	public static void unregister(Context context, String regId) {
		// The outcome is ignored: the id counts as unregistered whether or not the server was
		// reached.
		post(context, "unregister", regId);
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	private static boolean post(Context context, String action, String regId) {
		String server = context.getSharedPreferences("push", Context.MODE_PRIVATE)
				.getString("server_url", context.getString(R.string.push_server_url));
		try {
			// The action becomes the last path segment, so register posts to the server address
			// followed by /register.
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + action).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				// The id is URL-encoded so that characters such as & or = cannot split the form
				// field.
				out.write(("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8"));
			}
			// Only status 200 counts; any other code, including other success codes, gives false.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Log.w(TAG, "push server not reached: " + e);
			return false;
		}
	}
}
