// Stand-in for the Google Play games sign-in and leaderboard service: signing in succeeds when the
// user asks and is remembered, so later silent sign-ins succeed; submitted scores are
// kept per leaderboard (its best), and the leaderboards intent carries them for the viewer.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class GamesClient {
	public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	public static final String EXTRA_SCORES = "scores";

	private final SharedPreferences account;
	private final SharedPreferences scores;

	/**
	 * The real client is built through its Builder with connection callbacks, while this one needs
	 * only a context.
	 */
	public GamesClient(Context context) {
		account = context.getSharedPreferences("com.google.android.gms.games", Context.MODE_PRIVATE);
		scores = context.getSharedPreferences("com.google.android.gms.games.scores", Context.MODE_PRIVATE);
	}

	/** Connects; without the user asking only an account that signed in before connects. */
	public boolean connect(boolean userAsked) {
		// Connects synchronously and returns the result, while the real connect() reports through
		// callbacks, and here nothing ever clears the sign-in.
		if (userAsked) {
			account.edit().putBoolean("signedIn", true).commit();
		}
		Log.i("GamesClient", "connect (user asked: " + userAsked + "): signed in " + account.getBoolean("signedIn", false));
		return account.getBoolean("signedIn", false);
	}

	public Intent getLeaderboardsIntent() {
		Bundle kept = new Bundle();
		for (Map.Entry<String, ?> e : scores.getAll().entrySet()) {
			kept.putLong(e.getKey(), (Long) e.getValue());
		}
		return new Intent(ACTION_VIEW_LEADERBOARDS).putExtra(EXTRA_SCORES, kept);
	}

	/**
	 * Only a higher score is kept, and only on the device, while the real client sends scores to
	 * the games service.
	 */
	public void submitScore(String leaderboardId, long score) {
		if (score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
			scores.edit().putLong(leaderboardId, score).commit();
		}
	}
}
