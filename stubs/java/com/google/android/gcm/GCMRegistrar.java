// Stand-in for Google Cloud Messaging's client registrar together with the phone's messaging service
// (com.google.android.gsf): registering makes a new registration id and hands it to the app's
// GCMIntentService, unregistering hands that service the unregistration, just as the service's
// REGISTRATION intents do on a phone. The id and the "registered on the app's server" mark are kept
// in the app's shared preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.gcm.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.gcm.MESSAGE";
	static final String EXTRA_REGISTRATION_ID = "regId";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Checks that the device can use the messaging service; the device stand-in always has it. */
	public static void checkDevice(Context context) {
	}

	/** The registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// Unlike the real registrar, a stored id is kept after the app's version changes.
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * senderIds are ignored, and every call makes a fresh random id with no network round trip,
	 * while the real registrar asks the messaging service, which answers later.
	 */
	public static void register(Context context, String... senderIds) {
		String regId = "reg-" + UUID.randomUUID().toString().replace("-", "");
		toService(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, regId));
	}

	/** Unregisters the device. */
	public static void unregister(Context context) {
		toService(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
	}

	/** Called when the activity goes away; the stand-in holds no receiver, so nothing is released. */
	public static void onDestroy(Context context) {
	}

	/** Whether the app's server accepted the registration. */
	public static boolean isRegisteredOnServer(Context context) {
		// The mark never expires here, while the real registrar drops it after a set lifespan.
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static void toService(Context context, Intent intent) {
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
