/*
 * Runnable that BaseActivity.onCreate posts with a delay to start the activity's GameLauncher
 * helper.
 */
package app.activity;

class StartupTask implements Runnable {
	final BaseActivity activity;

	StartupTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.helper.start();
	}
}
