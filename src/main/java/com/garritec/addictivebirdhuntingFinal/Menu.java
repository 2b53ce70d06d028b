/*
 * Main menu screen that lays out a title and three image buttons at fixed positions and adds a
 * banner ad along the bottom. Each button draws its own pressed state through a touch listener. On
 * release it opens Game, Options or Scores and finishes this activity, so the menu is rebuilt each
 * time it is shown. Play also resets the shared score and round and pauses the music before the
 * game starts.
 */
package com.garritec.addictivebirdhuntingFinal;

import static com.garritec.addictivebirdhuntingFinal.G.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Menu extends Activity
{
	private TextView TextTitle;

	private ImageButton ButtonPlay;	
	private Drawable buttonplain_play;
	private Drawable buttonplain_play_pressed;
	
	private ImageButton ButtonOptions;
	private Drawable buttonplain_options;
	private Drawable buttonplain_options_pressed;

	private ImageButton ButtonScores;	
	private Drawable buttonplain_scores;
	private Drawable buttonplain_scores_pressed;
	
	private AdView adView;
	
	/**
	 * The menu music player is shared with the other screens, so leaving pauses it and returning
	 * restarts it only while the music flag is set.
	 */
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
	
	/**
	 * Destroys the banner before the activity goes, so its resources are released.
	 */
	public void onDestroy()
	{
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.menu);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "westwood.TTF");
		TextTitle = (TextView) findViewById(R.id.textTitle);
		TextTitle.setTypeface(tf);
		TextTitle.setLayoutParams(setParams(380, 80, 50, 50));
		
    	buttonplain_play = getResources().getDrawable(R.drawable.buttonplain_play);
    	buttonplain_play_pressed = getResources().getDrawable(R.drawable.buttonplain_play_pressed);
		ButtonPlay = (ImageButton)findViewById(R.id.buttonPlay);
		ButtonPlay.setLayoutParams(setParams(180, 65, 150, 130));
		ButtonPlay.setOnTouchListener(new OnTouchListener()
		{
			// Any event other than a release, including the first press and moves, shows the
			// pressed image; returning true consumes the stream so the release still arrives here.
			public boolean onTouch(View view, MotionEvent event)
			{
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					if (sdBackground.isPlaying())
						sdBackground.pause();
					// A fresh game starts from round 1 with no score, and clearing startSignup
					// keeps Main from treating a later launch as a return from signup.
					score = 0;
					round = 1;
    				startSignup = false;
					// The plain image is restored before leaving, so the button is not left drawn
					// as pressed.
					ButtonPlay.setBackgroundDrawable(buttonplain_play);
					startActivity(new Intent(Menu.this, Game.class));
					finish();
				}			
				else
					ButtonPlay.setBackgroundDrawable(buttonplain_play_pressed);
				return true;
			}
		});
		
		buttonplain_options = getResources().getDrawable(R.drawable.buttonplain_options);
		buttonplain_options_pressed = getResources().getDrawable(R.drawable.buttonplain_options_pressed);
		ButtonOptions = (ImageButton)findViewById(R.id.buttonOptions);
		ButtonOptions.setLayoutParams(setParams(180, 65, 50, 195));
		ButtonOptions.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					ButtonOptions.setBackgroundDrawable(buttonplain_options);
					startActivity(new Intent(Menu.this, Options.class));
					finish();
				}
				else
					ButtonOptions.setBackgroundDrawable(buttonplain_options_pressed);
				return true;
			}
		});
		
		buttonplain_scores = getResources().getDrawable(R.drawable.buttonplain_scores);
		buttonplain_scores_pressed = getResources().getDrawable(R.drawable.buttonplain_scores_pressed);
		ButtonScores = (ImageButton)findViewById(R.id.buttonScores);
		ButtonScores.setLayoutParams(setParams(180, 65, 250, 195));
		ButtonScores.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					ButtonScores.setBackgroundDrawable(buttonplain_scores);
					startActivity(new Intent(Menu.this, Scores.class));
					finish();
				}			
				else
					ButtonScores.setBackgroundDrawable(buttonplain_scores_pressed);
				return true;
			}
		});
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // Centres the 320x50 banner horizontally within getX(480.0f) and puts it 50 above
        // getY(320.0f); if getX(480.0f) were 800 the left edge would be 240.
        adView.setLayoutParams(setParams(320, 50, (getX(480.0f)-320)/2, getY(320.0f)-50));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}
}
