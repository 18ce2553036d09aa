/*
 * Dialog button listener that sends a view intent for a store search URI, ignoring which button
 * index arrives.
 */
package com.talnovia.zenrelin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the leaving dialog: opens the store on the maker's other apps.
 */
class MoreOkListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	MoreOkListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Talnovia"));
		// Opens the store as its own task, apart from the game's activity stack.
		moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(moreIntent);
	}
}
