/*
 * Two callbacks; GameLauncher calls exactly one of them after each connection attempt.
 */
package com.talnovia.zenrelin;

/**
 * Hears how a sign-in through GameLauncher ended.
 */
public interface ActivityResultHandler {
	void onSucceeded();

	void onFailed();
}
