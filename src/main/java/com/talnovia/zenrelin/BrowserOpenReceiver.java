package com.talnovia.zenrelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class BrowserOpenReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context receiverContext, Intent intent) 
	{
		System.out.println("Open Now!");
		Uri webPage = Uri.parse(url);
		Intent browserViewIntent = new Intent(Intent.ACTION_VIEW, webPage);
		browserViewIntent.setClassName(this.browserPackage,
				this.browserActivity);
		browserViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(browserViewIntent);
		this.context.unregisterReceiver(this);
	}

	 BrowserOpenReceiver(final GCMIntentService service,
			 final String url , final Context context)
	 {
		 this.service = service;
		 this.url = url;
		 this.context = context;
		 this.browserPackage = service.browserPackage;
		 this.browserActivity = service.browserActivity;
	 }
	 final GCMIntentService service;
	 private final String url;
	 private final Context context;
	 private final String browserPackage;
	 private final String browserActivity;
}
