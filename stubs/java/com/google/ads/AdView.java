// Stand-in for the ad network SDK's banner view: loading a request fills it with a banner, drawn as
// a plain placeholder (a solid bar with the word "Ad").
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize size;
	private final Paint paint = new Paint();
	private boolean loaded;

	/**
	 * adUnitId is ignored and there is no setAdListener, unlike the SDK's banner.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	/**
	 * The request is ignored and a banner is ready at once, while the SDK fetches one over the
	 * network.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
				loaded ? (int) (size.height * density) : 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(255, 200, 0));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f - paint.getTextSize() / 2f, getHeight() * 0.7f, paint);
	}
}
