// Stand-in for Google Cloud Messaging's base intent service: it takes the messaging service's
// intents and hands a new registration to a, an unregistration to b, an error to c and a push
// message to onMessage; d is the hook the app overrides for recoverable errors.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + senderIds[0]);
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void a(Context context, String regId);

	protected abstract void b(Context context, String regId);

	protected abstract void c(Context context, String errorId);

	protected boolean d(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (GCMRegistrar.ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				a(context, regId);
			} else if (intent.hasExtra(GCMRegistrar.EXTRA_UNREGISTERED)) {
				String oldId = GCMRegistrar.f(context);
				GCMRegistrar.setRegistrationId(context, "");
				b(context, oldId);
			} else if (error != null) {
				c(context, error);
			}
		}
	}
}
