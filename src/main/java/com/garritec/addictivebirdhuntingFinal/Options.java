/*
 * Options screen for the music and sound-effect flags. The two toggles start from the shared flags
 * that Main loaded. Pressing the menu button copies them back into those flags, saves them under
 * the keys Main reads, applies the music setting at once, and returns to Menu. That button is the
 * only path here that stores a change.
 */
package com.garritec.addictivebirdhuntingFinal;

import static com.garritec.addictivebirdhuntingFinal.G.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Options extends Activity
{
	private TextView TextTitle;
	private TextView TextMusic;
	private ToggleButton ToggleMusic;
	private TextView TextEffects;
	private ToggleButton ToggleEffects;
	
	private ImageButton ButtonMenu;
	private Drawable buttonplain_menu;
	private Drawable buttonplain_menu_pressed;
	
	private AdView adView;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	
	/**
	 * Pauses the shared music player while this screen is hidden; onResume restarts it only if
	 * music is enabled.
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
	
	public void onDestroy()
	{
		// Destroys the banner before the activity is torn down.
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
		setContentView(R.layout.options);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "westwood.TTF");
		TextTitle = (TextView) findViewById(R.id.textTitle);
		TextTitle.setTypeface(tf);
		TextTitle.setLayoutParams(setParams(380, 40, 50, 50));
		
		// Same preferences file Main reads at start-up, so saved values survive a restart.
		settings = getSharedPreferences("ADDICTIVE_BIRD_HUNTING", MODE_PRIVATE);
		
		TextMusic = (TextView)findViewById(R.id.textMusic);
		TextMusic.setLayoutParams(setParams(155, 45, 135, 105));
		
		ToggleMusic = (ToggleButton)findViewById(R.id.toggleMusic);
		// Toggle state mirrors the current in-memory flags rather than a fresh read of the
		// preferences.
		ToggleMusic.setChecked(music);
		ToggleMusic.setLayoutParams(setParams(45, 45, 300, 105));
		
		TextEffects = (TextView)findViewById(R.id.textEffects);
		TextEffects.setLayoutParams(setParams(155, 45, 135, 153));
		
		ToggleEffects = (ToggleButton)findViewById(R.id.toggleEffects);
		ToggleEffects.setChecked(effects);
		ToggleEffects.setLayoutParams(setParams(45, 45, 300, 153));
		
		buttonplain_menu = getResources().getDrawable(R.drawable.buttonplain_menu);
		buttonplain_menu_pressed = getResources().getDrawable(R.drawable.buttonplain_menu_pressed);
		ButtonMenu = (ImageButton)findViewById(R.id.buttonMenu);
		ButtonMenu.setLayoutParams(setParams(180, 65, 150, 195));
		ButtonMenu.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					ButtonMenu.setBackgroundDrawable(buttonplain_menu);
					
					// The globals are updated first so every screen's onResume sees the new choice
					// right away.
					music = ToggleMusic.isChecked();
					effects = ToggleEffects.isChecked();
					editor = settings.edit();
					editor.putBoolean("music", ToggleMusic.isChecked());
					editor.putBoolean("effects", ToggleEffects.isChecked());
					// commit writes synchronously, so the values are stored before the activity
					// switches.
					editor.commit();
					
					// Applies the music choice now, because this screen's own onResume already ran
					// with the old value; start is skipped if the player is already playing.
					if (!music)
					{
						if (sdBackground.isPlaying())
							sdBackground.pause();						
					}
					else
					{
						if (!sdBackground.isPlaying())
							sdBackground.start();
					}
					startActivity(new Intent(Options.this, Menu.class));
					finish();
				}
				else
					ButtonMenu.setBackgroundDrawable(buttonplain_menu_pressed);
				return true;
			}
		});
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // Banner placement matches Menu: 320x50, centred within getX(480.0f) and 50 above
        // getY(320.0f).
        adView.setLayoutParams(setParams(320, 50, (getX(480.0f)-320)/2, getY(320.0f)-50));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}
}
