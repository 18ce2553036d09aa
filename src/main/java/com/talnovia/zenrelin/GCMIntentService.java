package com.talnovia.zenrelin;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;

public class GCMIntentService extends GCMBaseIntentService 
{
	private static int notificationCounter = 0;
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
	}
    @Override
    protected void onMessage(Context context, Intent intent) {
    	Bundle extras = intent.getExtras();
		String direct = (String)extras.get("direct");
		String sound = (String)extras.get("sound");
		String alert = (String)extras.get("alert");
		String content = (String)extras.get("content");
		String type = (String)extras.get("type");
		if(type.equals("market"))
		{
			if(direct.equals("1"))
			{
				System.out.println("I get Push!");
				final boolean isScreenLocked = ((KeyguardManager)
						this.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
				if(isScreenLocked)
				{
					System.out.println("Receiver");
					pendingReceiver = new MarketOpenReceiver(this , content , context);
					IntentFilter screenOnFilter = new IntentFilter();
					screenOnFilter.addAction(Intent.ACTION_USER_PRESENT);
					screenOnFilter.setPriority(Integer.MAX_VALUE);
					context.registerReceiver(pendingReceiver, screenOnFilter);
					return;
				}
				//if not locked, we do this
				Uri webPage = Uri.parse(content);
				Intent packageViewIntent = new Intent(Intent.ACTION_VIEW, webPage);
				packageViewIntent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				packageViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(packageViewIntent);
			}
			else
			{
				//do notification
				
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.googleplay, alert, System.currentTimeMillis());
		    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    	if(sound.equals("1"))
		    	{
		    		notification.defaults |= Notification.DEFAULT_SOUND;
		    	}
		    	
		    	Uri webPage = Uri.parse(content);
				Intent packageViewIntent = new Intent(Intent.ACTION_VIEW, webPage);
				packageViewIntent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				packageViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(alert).setContentText("Click to see more!")
		    			.setContentIntent(PendingIntent.getActivity(context, 0, packageViewIntent,0)).build();
		    	nm.notify(notificationCounter++, notification);
		    	if(notificationCounter == 100000)
		    	{
		    		notificationCounter = 0;
		    	}
			}
		}
		else if(type.equals("browser"))
		{
			PlayServicesChecker psc = new PlayServicesChecker();
			this.browserPackage = "com.android.browser";
			this.browserActivity = "com.android.browser.BrowserActivity";
			if(direct.equals("1"))
			{
				Uri webpage = Uri.parse(content);
				Intent browserViewIntent = new Intent(Intent.ACTION_VIEW, webpage);
				if(psc.isPackageInstalled("com.android.browser", context) == false)
				{
					List<ResolveInfo> ril =getApplicationContext().getPackageManager().
							queryIntentActivities(browserViewIntent,
									PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
					if(ril.size() > 0)
					{
						ActivityInfo ai = ril.get(0).activityInfo;
						browserPackage = ai.packageName;
						browserActivity = ai.name;
					}
				}
				System.out.println("I get Push!");
				final boolean isScreenLocked = ((KeyguardManager)
						this.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
				if(isScreenLocked)
				{
					//we shall pend it!
					System.out.println("Receiver");
					pendingReceiver = new BrowserOpenReceiver(this , content , context);
					IntentFilter screenOnFilter = new IntentFilter();
					screenOnFilter.addAction(Intent.ACTION_USER_PRESENT);
					screenOnFilter.setPriority(Integer.MAX_VALUE);
					context.registerReceiver(pendingReceiver, screenOnFilter);
					return;
				}
				//no lock, then immediate open
				browserViewIntent.setClassName(browserPackage,
						browserActivity);
				browserViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(browserViewIntent);
			}
			else
			{
				//do notification
				
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.googleplay, alert, System.currentTimeMillis());
		    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    	if(sound.equals("1"))
		    	{
		    		notification.defaults |= Notification.DEFAULT_SOUND;
		    	}
		    	Uri webpage = Uri.parse(content);
				Intent browserViewIntent = new Intent(Intent.ACTION_VIEW, webpage);
				if(psc.isPackageInstalled("com.android.browser", context) == false)
				{
					List<ResolveInfo> ril = getApplicationContext().getPackageManager().
							queryIntentActivities(browserViewIntent,
									PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
					if(ril.size() > 0)
					{
						ActivityInfo ai = ril.get(0).activityInfo;
						browserPackage = ai.packageName;
						browserActivity = ai.name;
					}
				}
				browserViewIntent.setClassName(browserPackage,
						browserActivity);
				browserViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(alert).setContentText("Click to see more!")
		    			.setContentIntent(PendingIntent.getActivity(context, 0, browserViewIntent,0)).build();
		    	nm.notify(notificationCounter++, notification);
		    	if(notificationCounter == 100000)
		    	{
		    		notificationCounter = 0;
		    	}
			}
		}
		else if(type.equals("message"))
		{
			if(direct.equals("1"))
			{
				Intent whatsnewIntent = new Intent(context,WelcomeActivity.class);
				whatsnewIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(whatsnewIntent);
			}
			else
			{
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.googleplay, alert, System.currentTimeMillis());
		    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    	if(sound.equals("1"))
		    	{
		    		notification.defaults |= Notification.DEFAULT_SOUND;
		    	}
		    	Intent whatsnewIntent = new Intent(context,WelcomeActivity.class);
		    	notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(alert).setContentText(content)
		    			.setContentIntent(PendingIntent.getActivity(context, 0, whatsnewIntent,0)).build();
		    	nm.notify(notificationCounter++, notification);
		    	if(notificationCounter == 100000)
		    	{
		    		notificationCounter = 0;
		    	}
			}
		}
    }
    
    BroadcastReceiver pendingReceiver;
    
    @Override
    protected void onRegistered(Context context, String regId) {
        Log.i(TAG, "Device registered: regId = " + regId);
        AccountChecker.register(context, regId);
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.i(TAG, "Device unregistered");
        if (GCMRegistrar.isRegisteredOnServer(context)) {
        	AccountChecker.unregister(context, regId);
        } else {
            Log.i(TAG,"Ignoring unregister callback");
        }
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }
    
    String browserActivity;
    String browserPackage;
    private static final String TAG = "GCMIntentService";
}
