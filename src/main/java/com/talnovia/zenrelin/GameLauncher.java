/*
 * Wraps a GamesClient that is created on demand. setup stores the listener and builds the client
 * when the CLIENT_GAMES bit is set. start and signIn then connect it, passing whether the user
 * asked.
 */
package com.talnovia.zenrelin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to the games service and reaches its leaderboards. start() tries a silent
 * sign-in, signIn() is the user's own request; each outcome goes to the listener.
 */
public class GameLauncher {
	/**
	 * A bit flag: setup tests it with &, so other bits can be combined into clients.
	 */
	public static final int CLIENT_GAMES = 1;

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

	/** The activity passes every result on; the leaderboards screen (9002) returns nothing to act on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Needs setup with CLIENT_GAMES first, because gamesClient and listener are used without null
	 * checks.
	 */
	private void connect(boolean userAsked) {
		if (gamesClient.connect(userAsked)) {
			listener.onSucceeded();
		} else {
			listener.onFailed();
		}
	}
}
