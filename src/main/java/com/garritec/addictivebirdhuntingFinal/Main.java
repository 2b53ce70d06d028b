/*
 * Starts the app by making the window full-screen and always on, storing landscape screen size and
 * scale factors in the shared statics, and loading the music and effects flags from the
 * preferences file the other screens also use. If Over began a signup (startSignup) and the ad
 * manager now reports valid registration data, it goes straight into Game for the next round.
 * Otherwise it creates the looping menu music and opens Menu after 1.5 seconds.
 */
package com.garritec.addictivebirdhuntingFinal;

import static com.garritec.addictivebirdhuntingFinal.G.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity
{
	private SharedPreferences settings;
	
	public void onPause() 
	{
		super.onPause();
		if (sdBackground.isPlaying())
			sdBackground.pause();
	}

	public void onResume() 
	{
		super.onResume();
		if (music)
			sdBackground.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mymain);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);		
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
		// Always use landscape orientation for the dimensions
		if (height > width) 
		{
			width = displayMetrics.heightPixels;
			height = displayMetrics.widthPixels;
		}
        // Scale factors against a 480x320 landscape reference; an 800x480 screen gives scaleX
        // 1.667 and scaleY 1.5.
        scaleX = width/480.0f;
        scaleY = height/320.0f;
		
		settings = getSharedPreferences("ADDICTIVE_BIRD_HUNTING", MODE_PRIVATE);
		music = settings.getBoolean("music", true);
		effects = settings.getBoolean("effects", true);
		
		IAdManager ad = AdManagerFactory.createInstance(getApplication());
		regDone = ad.hasValidRegistrationData();
		if (startSignup && regDone) 
		{
			// Clearing the flag first keeps a later launch from skipping the menu again.
			startSignup = false;
			round++;
			startActivity(new Intent(Main.this, Game.class));
			finish();
		}
		else
		{
			// Releases any player left from an earlier pass, so only one menu track exists.
			if (sdBackground != null)
				sdBackground.release();
			sdBackground = MediaPlayer.create(getApplicationContext(), R.raw.menumusic);
			sdBackground.setLooping(true);
			sdBackground.setVolume(1.0f, 1.0f);
			
			final Timer timer = new Timer();
			final TimerTask timerFunc = new TimerTask() 
			{
				public void run() 
				{	
					// Cancelling from inside the task lets the Timer's thread end after this
					// single run.
					timer.cancel();
					startActivity(new Intent(Main.this, Menu.class));
					finish();
				}
			};
			timer.schedule(timerFunc, 1500);
		}
	}
}
