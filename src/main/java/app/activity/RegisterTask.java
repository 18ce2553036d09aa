/*
 * Background task that sends an existing push registration id through AccountChecker.register. If
 * the id is refused, it unregisters the device again. On completion, onPostExecute on the UI
 * thread clears activity.registerTask, so onDestroy won't cancel a finished task.
 */
package app.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.talnovia.zenrelin.AccountChecker;
import com.google.android.gcm.GCMRegistrar;

class RegisterTask extends AsyncTask<Void, Void, Void> {
	final BaseActivity activity;
	private final Context context;
	private final String registrationId;

	RegisterTask(BaseActivity activity, Context context, String registrationId) {
		this.activity = activity;
		this.context = context;
		this.registrationId = registrationId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		boolean registered = AccountChecker.register(context, registrationId);
		// The registration was not accepted, so it is dropped again
		if (!registered) {
			GCMRegistrar.unregister(context);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		activity.registerTask = null;
	}
}
