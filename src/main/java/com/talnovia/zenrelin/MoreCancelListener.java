/*
 * Dialog button listener that ends the whole game through the activity's gameApp, whatever button
 * index arrives.
 */
package com.talnovia.zenrelin;

import android.content.DialogInterface;

import app.activity.BaseActivity;

/**
 * Cancel of the leaving dialog: ends the game.
 */
class MoreCancelListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	MoreCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.gameApp.exit();
	}
}
