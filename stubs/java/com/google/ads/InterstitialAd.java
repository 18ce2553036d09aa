// Stand-in for the ad network SDK's interstitial: loading a request delivers an ad, and the listener
// hears on the main thread that it arrived; show() shows it as a full-screen placeholder dialog (a
// solid panel with the word "Ad") that the user closes with back.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	/**
	 * The request is ignored and the load always succeeds with no network call, while the SDK may
	 * call onFailedToReceiveAd.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			if (listener != null) {
				listener.onReceiveAd(this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The SDK's interstitial has isReady() to check before show(); this one has no such method.
	 */
	public void show() {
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
				listener.onDismissScreen(this);
			}
		});
		dialog.show();
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}
}
