/*
 * Runs a libGDX game inside an Android activity and links it to sign-in, push registration, ads
 * and hardware keys. onCreate asks the subclass for orientation, window size, screen and font
 * size, in that order. It wraps the screen in a Game that holds an ActivityBridge back to this
 * activity, then passes the Game to initialize. A GameLauncher helper receives activity results
 * and reports sign-in through onSucceeded and onFailed, and a StartupTask starts it 7000 ms later.
 * onDestroy cancels a pending RegisterTask and the delayed start.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import zenrelin.core.GameSettings;
import app.bridge.ActivityBridge;
import app.geom.Size;
import app.io.Game;
import app.io.Screen;
import app.log.Logger;
import app.queue.ObjectMap;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.talnovia.zenrelin.ActivityResultHandler;
import com.talnovia.zenrelin.GameLauncher;
import com.talnovia.zenrelin.PlayServicesChecker;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.android.gcm.GCMRegistrar;

/**
 * Subclasses supply size, screen, orientation and font size, and receive game messages through
 * onGameMessage.
 */
public abstract class BaseActivity extends AndroidApplication implements
		ActivityResultHandler, AdListener {

	/**
	 * The libGDX listener given to initialize; onKeyDown sends every key to its input router.
	 */
	public Game gameApp;
	protected GameLauncher helper;
	protected boolean running = true;
	/**
	 * Set only when a stored registration id already exists; RegisterTask clears it when done, so
	 * onDestroy only cancels a task that is still running.
	 */
	AsyncTask<Void, Void, Void> registerTask;
	/**
	 * Created in onCreate; onDestroy clears everything queued on it, which includes the delayed
	 * StartupTask.
	 */
	Handler handler;
	Screen game;
	protected int orientation;

	private AdView adView;
	public RelativeLayout adLayout;
	private InterstitialAd interstitial;

	/**
	 * Only the interstitial registers this listener, so any ad received here is shown straight
	 * away.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		interstitial.show();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

	}

	/**
	 * Sign-in outcome from the helper is kept in the shared GameSettings.signedIn flag;
	 * onSucceeded sets it and this clears it.
	 */
	@Override
	public void onFailed() {
		GameSettings.signedIn = false;
	}

	public abstract void onGameMessage(int id, ObjectMap parameters);

	@Override
	public void onPresentScreen(Ad ad) {

	}

	public abstract Size getSize();

	public abstract Screen createGame();

	public abstract int getOrientation();

	public abstract int getFontSize();

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onSucceeded() {
		GameSettings.signedIn = true;
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	/**
	 * addContentView layers the full-screen layout over the existing content instead of replacing
	 * it. The banner fills the width, keeps its own height and is pinned to the bottom edge.
	 */
	public void setupBanner() {
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		// Create a relativeLayout to contain the view
		adLayout = new RelativeLayout(this);

		RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Set the parameters of the adView
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		adLayout.addView(adView, params);
		addContentView(adLayout, fillParams);
		adView.loadAd(new AdRequest());
	}

	public void setupInterstitial() {
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

		interstitial.loadAd(new AdRequest());

		// The listener is attached after loadAd, and onReceiveAd shows the ad once it arrives.
		interstitial.setAdListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The helper needs these results to finish its own flows; it is created in onCreate,
		// before any result can arrive.
		helper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Leaving this empty absorbs the back key so the activity does not finish.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// requestWindowFeature below must run before initialize sets the content view, because
		// Android rejects it after that.
		orientation = getOrientation();
		setRequestedOrientation(orientation);

		// Window settings
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Size windowSize = getSize();
		game = createGame();
		helper = new GameLauncher(this);
		helper.setup(this, GameLauncher.CLIENT_GAMES);

		ActivityBridge bridge = new ActivityBridge();
		bridge.setActivity(this);
		// Sizes are cast to int, so fractions are dropped; for example a width of 800.7 becomes
		// 800.
		gameApp = new Game(game, (int) windowSize.getWidth(),
				(int) windowSize.getHeight(), bridge);
		gameApp.setFontSize(getFontSize());

		// create the view
		initialize(gameApp, new AndroidApplicationConfiguration());

		GCMRegistrar.checkDevice(this);

		PlayServicesChecker checkPlayServices = new PlayServicesChecker();
		// Push registration is attempted only when this package is present on the device.
		if (checkPlayServices.isPackageInstalled("com.google.android.gsf", this)) {
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means the device is not registered yet, so registration is requested.
			// Otherwise the stored id is sent in the background by RegisterTask.
			if (regId.equals("")) {
				GCMRegistrar.register(this, new String[] { "YOUR_SENDER_ID" });
			} else {
				registerTask = new RegisterTask(this, this, regId);
				registerTask.execute(null, null, null);
			}
		}

		// Built on the main thread during onCreate, so the delayed StartupTask runs on that
		// thread.
		handler = new Handler();
		// The handler uses this thread's looper. The activity stays referenced for these 7000 ms,
		// unless onDestroy removes the task first.
		handler.postDelayed(new StartupTask(this), 7000);
	}

	@Override
	protected void onDestroy() {
		if (registerTask != null) {
			registerTask.cancel(true);
		}
		// A null token removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
		// Errors are swallowed so super.onDestroy always runs.
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			// Ignore exception
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The game sees every key first, including volume keys and keys later passed to super.
		gameApp.getInputRouter().keyDown(keyCode);
		boolean result = false;
		// Volume keys change the music stream and show the system volume UI, and they count as
		// handled. Any exception is logged and the key is reported as unhandled.
		try {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				((AudioManager) getSystemService(Context.AUDIO_SERVICE))
						.adjustStreamVolume(AudioManager.STREAM_MUSIC,
								AudioManager.ADJUST_LOWER,
								AudioManager.FLAG_SHOW_UI);
				result = true;
			}

			else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				((AudioManager) getSystemService(Context.AUDIO_SERVICE))
						.adjustStreamVolume(AudioManager.STREAM_MUSIC,
								AudioManager.ADJUST_RAISE,
								AudioManager.FLAG_SHOW_UI);
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			Logger.logException(e, this);
		}
		return result;
	}
}
