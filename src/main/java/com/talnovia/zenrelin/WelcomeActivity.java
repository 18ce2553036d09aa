package com.talnovia.zenrelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import game.airhockey.ZenreLinGame;
import zenrelin.core.GameSettings;

import app.activity.BaseActivity;
import app.queue.ObjectMap;
import app.io.Screen;
import app.geom.Size;

public class WelcomeActivity extends BaseActivity
{
	private int interstitialCounter = 0;
	private void showMoreDialog()
	{
		this.setupInterstitial();
    	new AlertDialog.Builder(this).setTitle("Thanks for using this app!")
    		.setMessage("Would you like to try more?")
    		.setPositiveButton("OK", new MoreOkListener(this))
    		.setNegativeButton("Cancel", new MoreCancelListener(this)).show();
	}
	
	@Override
	public void onGameMessage(int messageId, ObjectMap objectMap)
	{
		if(messageId == GameSettings.message7)
		{
			helper.signIn();
		}
		if(messageId == GameSettings.message8)
		{
			startActivityForResult(helper.getGamesClient().getLeaderboardsIntent(),
					9002);
		}
		if(messageId == GameSettings.message10)
		{
			this.setupBanner();
			if(this.adLayout != null)
			{
				this.adLayout.setVisibility(View.VISIBLE);
			}
		}
		if(messageId == GameSettings.message9)
		{
		}
		if(messageId == GameSettings.message0)
		{
			//we need show interstitial and hide banner
			this.setupInterstitial();
			if(this.adLayout != null)
			{
				this.adLayout.setVisibility(View.INVISIBLE);
			}
		}
		if(messageId == GameSettings.message6)
		{
			this.share();
		}
		if(messageId == GameSettings.message4)
		{
			this.interstitialCounter += 1;
			if(this.interstitialCounter == 2)
			{
				this.interstitialCounter = 0;
				this.setupInterstitial();
			}
		}
		if(messageId == GameSettings.message5)
		{
			
		}
		if(messageId == GameSettings.message11)
		{
			this.showMoreDialog();
		}
		if(messageId == GameSettings.message2)
		{
			
			int gameMode = (Integer)objectMap.get("gamemode");
			int aiLevel = (Integer)objectMap.get("ailevel");
			if(gameMode == GameSettings.modeVsAi)
			{
				int wins = GameSettings.getAiWins(aiLevel);
				if(GameSettings.signedIn)
				{
					if(aiLevel == 0)
					{
						helper.getGamesClient().submitScore(getResources().getString(R.string.leaderboard_mode01) ,
    							wins);
					}
					else if(aiLevel == 1)
					{
						helper.getGamesClient().submitScore(getResources().getString(R.string.leaderboard_mode02) ,
    							wins);
					}
					else if(aiLevel == 2)
					{
						helper.getGamesClient().submitScore(getResources().getString(R.string.leaderboard_mode03) ,
    							wins);
					}
					else if(aiLevel == 3)
					{
						helper.getGamesClient().submitScore(getResources().getString(R.string.leaderboard_mode04) ,
    							wins);
					}
					else if(aiLevel == 4)
					{
						helper.getGamesClient().submitScore(getResources().getString(R.string.leaderboard_mode05) ,
    							wins);
					}
				}
			}
			this.setupInterstitial();
		}
	}
	@Override
	public Size getSize()
	{
		return new Size(480f, 800f);
	}
	@Override
	public Screen createGame() 
	{
		return new ZenreLinGame();
	}
	
	@Override
	public int getOrientation()
	{	
		return Configuration.ORIENTATION_PORTRAIT;
	}
	@Override
	public int getFontSize()
	{	
		return 26;
	}
	
	public void share()
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"share");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.talnovia.zenrelin");
    	
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(Intent.createChooser(emailIntent, getTitle()));
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		gameApp.setDebugMode(false);
	}
}
