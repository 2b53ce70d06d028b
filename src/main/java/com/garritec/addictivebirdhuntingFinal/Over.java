/*
 * End-of-round screen that shows the score plus a menu button, and either ButtonAgain when the
 * shared over flag is set or ButtonGoon when it is not. Before leaving, the menu button and
 * ButtonAgain check the score against a ten-entry high-score table kept in the shared preferences
 * as N0..N9 and S0..S9. A qualifying score opens a name prompt, and navigation waits for its OK.
 * ButtonGoon keeps the score and advances the round. Without registration data it instead offers
 * signup, and startSignup tells Main to resume the game after signup.
 */
package com.garritec.addictivebirdhuntingFinal;

import static com.garritec.addictivebirdhuntingFinal.G.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Vector;

public class Over extends Activity
{
	private TextView TextTitle;
	private TextView TextScore;
	
	private ImageButton ButtonMenu;
	private Drawable buttonplain_menu;
	private Drawable buttonplain_menu_pressed;
	
	private ImageButton ButtonGoon;	
	private Drawable buttonplain_goon;
	private Drawable buttonplain_goon_pressed;
	
	private ImageButton ButtonAgain;	
	private Drawable buttonplain_again;
	private Drawable buttonplain_again_pressed;
	
	/**
	 * Working copy of the high-score table, rebuilt from the preferences on every menu or
	 * ButtonAgain release.
	 */
	private Vector<Integer> scores;
	private Vector<String> names;
	/**
	 * Loop index is kept as a field so the dialog's OK handler, which runs later, can still read
	 * the slot found by the search loop.
	 */
	private byte i;
	private SharedPreferences settings;
	private byte j;

	private AdView adView;
	
	/**
	 * Pauses the shared music; onResume restarts it only when music is enabled.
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
	 * Destroys the banner before the activity is torn down.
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
		setContentView(R.layout.over);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "westwood.TTF");
		TextTitle = (TextView)findViewById(R.id.textTitle);
		TextTitle.setTypeface(tf);
		TextTitle.setLayoutParams(setParams(380, 40, 50, 50));
		
		TextScore = (TextView)findViewById(R.id.textScore);
		TextScore.setLayoutParams(setParams(380, 40, 50, 120));
		// The shared running total is shown as it stands when this screen opens.
		TextScore.setText("Your Score: " + score);
		
		buttonplain_menu = getResources().getDrawable(R.drawable.buttonplain_menu);
    	buttonplain_menu_pressed = getResources().getDrawable(R.drawable.buttonplain_menu_pressed);
		ButtonMenu = (ImageButton)findViewById(R.id.buttonMenu);
		ButtonMenu.setLayoutParams(setParams(180, 65, 50, 195));
		ButtonMenu.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
			{				
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					ButtonMenu.setBackgroundDrawable(buttonplain_menu);
					
					settings = getSharedPreferences("ADDICTIVE_BIRD_HUNTING", MODE_PRIVATE);
			        names = new Vector<String>();
			        scores = new Vector<Integer>();
			        
			        for (i=0; i<10; i++)
					{
						// Missing entries read as "Unknown" with 0 points, so an empty table
						// places any positive score at slot 0.
						names.add(i, settings.getString("N"+i, "Unknown"));
						scores.add(i, settings.getInt("S"+i, 0));
					}
			        
			        // Find the first high score slot beaten by the current score
			        boolean in = false;					
					for (i=0; i<10; i++)
					{
						// Strict comparison: a score equal to an entry goes below it, and a score
						// of 0 never enters the table.
						if (score > scores.get(i))
						{
							in = true;
							final AlertDialog.Builder alert = new AlertDialog.Builder(Over.this);
							final EditText Edit = new EditText(Over.this);
							alert.setTitle("New High Score!").setMessage("Enter your name").setView(Edit)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
							public void onClick(DialogInterface dialog, int id) 
							{
								try
								{
									// Inserting shifts later entries down to eleven in all; only
									// the first ten are written back, so the old tenth falls off.
									// With stored 50, 40, 30 and a score of 45, i is 1 and the
									// table becomes 50, 45, 40, 30.
									scores.insertElementAt(score, i);
									// An empty name is saved as "Unknown", the same default used
									// when reading.
									if (Edit.getText().toString().compareTo("") == 0)
										names.insertElementAt("Unknown", i);
									else
										names.insertElementAt(Edit.getText().toString(), i);									
									
									SharedPreferences.Editor editor = settings.edit();
									for (j = 0; j < 10; j++)
									{
										editor.putString("N" + j, names.get(j));
										editor.putInt("S" + j, scores.get(j));
									}
									editor.commit();
									
									startActivity(new Intent(Over.this, Menu.class));
									finish();
								} 
								catch (NumberFormatException e)  
								{
									
								}
							}
							}).setCancelable(false).show();
					   	 
							// Stopping here keeps i at the first beaten slot for the OK handler;
							// navigation then waits for that non-cancelable dialog.
							break;
					   	}						
					}
					// No slot was beaten, so nothing is saved and Menu opens at once.
					if (!in)
					{
						startActivity(new Intent(Over.this, Menu.class));
						finish();
					}
				}
				else
					ButtonMenu.setBackgroundDrawable(buttonplain_menu_pressed);
				return true;
			}
		});
		
		buttonplain_goon = getResources().getDrawable(R.drawable.buttonplain_goon);
		buttonplain_goon_pressed = getResources().getDrawable(R.drawable.buttonplain_goon_pressed);
		ButtonGoon = (ImageButton)findViewById(R.id.buttonGoon);
		ButtonGoon.setLayoutParams(setParams(180, 65, 250, 195));
		ButtonGoon.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
			{				
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					if (sdBackground.isPlaying())
						sdBackground.pause();
					ButtonGoon.setBackgroundDrawable(buttonplain_goon);
					
					Log.d("BirdHunting", "" + regDone);
					// With registration data the game continues: round goes up while the score
					// carries over.
					if (regDone)
					{
						round++;
						startActivity(new Intent(Over.this, Game.class));
						finish();
					}
					else
					{
						new AlertDialog.Builder(Over.this).setTitle("Attention!")
						.setMessage("In order to continue playing, please either sign up or purchase the full version. Sign up is a free process.")
						.setPositiveButton("SIGNUP", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								// Main checks this flag on its next start and, if registration is
								// then valid, clears it, increments round and opens Game directly.
								startSignup = true;
								startActivity(new Intent(Over.this, PontiflexWebviewSDKDemoActivity.class));
								finish();
							}
						}).setNegativeButton("EXIT", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								// Going through Main recreates the menu music player and shows
								// Menu after its delay.
								startActivity(new Intent(Over.this, Main.class));
								finish();
							}
						}).setCancelable(false).show();
					}
				}
				else
					ButtonGoon.setBackgroundDrawable(buttonplain_goon_pressed);
				return true;
			}
		});
		
		buttonplain_again = getResources().getDrawable(R.drawable.buttonplain_again);
		buttonplain_again_pressed = getResources().getDrawable(R.drawable.buttonplain_again_pressed);
		ButtonAgain = (ImageButton)findViewById(R.id.buttonAgain);
		// Shares its position with ButtonGoon; the over check below hides one of the two.
		ButtonAgain.setLayoutParams(setParams(180, 65, 250, 195));
		ButtonAgain.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
			{				
				if (event.getAction()==MotionEvent.ACTION_UP)
				{
					ButtonAgain.setBackgroundDrawable(buttonplain_again);
					
					settings = getSharedPreferences("ADDICTIVE_BIRD_HUNTING", MODE_PRIVATE);
			        names = new Vector<String>();
			        scores = new Vector<Integer>();
			        
			        for (i=0; i<10; i++)
					{
						names.add(i, settings.getString("N"+i, "Unknown"));
						scores.add(i, settings.getInt("S"+i, 0));
					}
			        
			        // Same high-score check as the menu button, but every path ends by resetting
			        // score to 0 and round to 1 and opening Game.
			        boolean in = false;					
					for (i=0; i<10; i++)
					{
						if (score > scores.get(i))
						{
							in = true;
							final AlertDialog.Builder alert = new AlertDialog.Builder(Over.this);
							final EditText Edit = new EditText(Over.this);
							alert.setTitle("New High Score!").setMessage("Enter your name").setView(Edit)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
							public void onClick(DialogInterface dialog, int id) 
							{
								try
								{
									scores.insertElementAt(score, i);
									if (Edit.getText().toString().compareTo("") == 0)
										names.insertElementAt("Unknown", i);
									else
										names.insertElementAt(Edit.getText().toString(), i);
									
									SharedPreferences.Editor editor = settings.edit();
									for (j = 0; j < 10; j++)
									{
										editor.putString("N" + j, names.get(j));
										editor.putInt("S" + j, scores.get(j));
									}
									editor.commit();									

									// Reset only after the table is saved, since the insert above
									// needs the old score.
									score = 0; 
									round = 1;		
									startActivity(new Intent(Over.this, Game.class));
									finish();
								} 
								catch (NumberFormatException e)  
								{
									
								}
							}
							}).setCancelable(false).show();
					   	 
							break;
					   	}									
					}
					if (!in)
					{
						score = 0; 
						round = 1;		
						startActivity(new Intent(Over.this, Game.class));
						finish();
					}
				}
				else
					ButtonAgain.setBackgroundDrawable(buttonplain_again_pressed);
				return true;
			}
		});
		
		// over picks the title and which of the two overlapping buttons stays visible.
		if (over)
		{
			TextTitle.setText("GAME OVER");
			
			ButtonGoon.setVisibility(View.GONE);
		}
		else
		{
			TextTitle.setText("CONTINUE");
			
			ButtonAgain.setVisibility(View.GONE);
		}
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // The banner sits centred at the bottom, as on Menu and Options.
        adView.setLayoutParams(setParams(320, 50, (getX(480.0f)-320)/2, getY(320.0f)-50));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}
}
