// Stand-in for the ad network SDK's interstitial: loading a request delivers an ad, and the listener
// hears on the main thread that it arrived; a() shows it as a full-screen placeholder dialog (a
// solid panel with the word "Ad") that the user closes with back.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class j implements a_2 {
	private final Activity activity;
	private c_2 listener;
	private boolean ready;

	public j(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void a(d_2 request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			if (listener != null) {
				listener.a(this);
			}
		});
	}

	public void a(c_2 listener) {
		this.listener = listener;
	}

	public void a() {
		if (!ready) {
			return;
		}
		ready = false;
		TextView panel = new TextView(activity);
		panel.setText("Ad");
		panel.setTextColor(Color.BLACK);
		panel.setBackgroundColor(Color.rgb(255, 200, 0));
		panel.setGravity(Gravity.CENTER);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(panel);
		dialog.setOnDismissListener(d -> {
			if (listener != null) {
				listener.c(this);
			}
		});
		dialog.show();
		if (listener != null) {
			listener.b(this);
		}
	}
}
