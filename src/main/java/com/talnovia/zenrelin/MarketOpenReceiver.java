package com.talnovia.zenrelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class MarketOpenReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context receiverContext, Intent intent) 
	{
		System.out.println("Open Now!");
		Uri webPage = Uri.parse(url);
		Intent packageViewIntent = new Intent(Intent.ACTION_VIEW, webPage);
		packageViewIntent.setClassName("com.android.vending",
				"com.android.vending.AssetBrowserActivity");
		packageViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(packageViewIntent);
		this.context.unregisterReceiver(this);
	}

	 MarketOpenReceiver(final GCMIntentService service,
			 final String url , final Context context)
	 {
		 this.service = service;
		 this.url = url;
		 this.context = context;
	 }
	 final GCMIntentService service;
	 private final String url;
	 private final Context context;
}
