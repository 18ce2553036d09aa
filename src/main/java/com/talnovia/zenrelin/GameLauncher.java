package com.talnovia.zenrelin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to the games service and reaches its leaderboards. start() tries a silent
 * sign-in, signIn() is the user's own request; each outcome goes to the listener.
 */
public class GameLauncher {
	public static final int CLIENT_GAMES = 1;
	/** Result of the games screens when the player signed out there. */
	static final int RESULT_RECONNECT_REQUIRED = 10001;

	private final Activity activity;
	private ActivityResultHandler listener;
	private GamesClient gamesClient;

	public GameLauncher(Activity activity) {
		this.activity = activity;
	}

	public void setup(ActivityResultHandler listener, int clients) {
		this.listener = listener;
		if ((clients & CLIENT_GAMES) != 0) {
			gamesClient = new GamesClient(activity);
		}
	}

	public void start() {
		connect(false);
	}

	public void signIn() {
		connect(true);
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_RECONNECT_REQUIRED) {
			gamesClient.signOut();
			listener.onFailed();
		}
	}

	private void connect(boolean userAsked) {
		if (gamesClient.connect(userAsked)) {
			listener.onSucceeded();
		} else {
			listener.onFailed();
		}
	}
}
