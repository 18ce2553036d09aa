package com.talnovia.zenrelin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherTest {
	private final StringBuilder outcomes = new StringBuilder();

	private GameLauncher launcher() {
		GameLauncher launcher = new GameLauncher(Robolectric.buildActivity(Activity.class).get());
		launcher.setup(new ActivityResultHandler() {
			@Override
			public void onSucceeded() {
				outcomes.append('+');
			}

			@Override
			public void onFailed() {
				outcomes.append('-');
			}
		}, GameLauncher.CLIENT_GAMES);
		return launcher;
	}

	@Test
	public void silentStartSucceedsOnlyAfterTheUserSignedIn() {
		launcher().start();
		launcher().signIn();
		launcher().start();
		assertEquals("-++", outcomes.toString());
	}

	@Test
	public void signingOutInTheGamesScreensFailsTheNextStart() {
		GameLauncher launcher = launcher();
		launcher.signIn();
		launcher.onActivityResult(9002, GameLauncher.RESULT_RECONNECT_REQUIRED, null);
		launcher.start();
		assertEquals("+--", outcomes.toString());
	}
}
