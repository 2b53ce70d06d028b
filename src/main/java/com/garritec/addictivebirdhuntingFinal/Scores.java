/*
 * Scores screen that reads ten stored name and score pairs from shared preferences and shows them
 * as two columns of five, with a menu button that returns to Menu. Background music is paused in
 * onPause and restarted in onResume when G.music is set. A banner ad is created at the end of
 * onCreate, added to the root layout and destroyed in onDestroy.
 */
package com.garritec.addictivebirdhuntingFinal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Scores extends Activity {

	private TextView TextTitle;
	private TextView TextNames1, TextNames2, TextScores1, TextScores2;
	private TextView TextHighNames, TextHighScores, TextLowNames, TextLowScores;
	private SharedPreferences settings;
	private String[] names;
	private int[] scores;
	private String msgNames1, msgScores1, msgNames2, msgScores2;
	private ImageButton ButtonMenu;
	private Drawable buttonplain_menu, buttonplain_menu_pressed;
	private AdView adView;
	
	public void onPause() {
		super.onPause();
		if (G.sdBackground.isPlaying())
			G.sdBackground.pause();
	}

	public void onResume() {
		super.onResume();
		if (G.music)
			G.sdBackground.start();
	}
	public void onDestroy() {
	    // adView is only assigned at the end of onCreate, so this relies on onCreate having
	    // completed.
	    adView.destroy();
		super.onDestroy();
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView below; otherwise Android throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.scores);
	
		Typeface tf = Typeface.createFromAsset(getAssets(), "westwood.TTF");
		
		TextTitle = (TextView) findViewById(R.id.textTitle);
		TextTitle.setTypeface(tf);
		TextTitle.setLayoutParams(G.setParams(380, 40, 50, 50));
		
		// Missing keys fall back to "Unknown" and 0. For example, if only N0 and S0 were stored,
		// the first column shows that pair followed by four rows of Unknown and 0.
		settings = getSharedPreferences("ADDICTIVE_BIRD_HUNTING", MODE_PRIVATE);
		
		int i;
		names = new String[10];
		scores = new int[10];
		msgNames1 = "";
		msgScores1 = "";
		msgNames2 = "";
		msgScores2 = "";
		
		// Entries 0 to 4 fill the first (high) pair of columns and entries 5 to 9 the second (low)
		// pair. Each value ends with a newline so the TextView lists one per line, which leaves a
		// trailing newline after the fifth entry.
		for (i = 0; i < 5; ++i) {
			names[i] = settings.getString("N" + i, "Unknown");
			scores[i] = settings.getInt("S" + i, 0);
			msgNames1 += names[i] + "\n";
			msgScores1 += scores[i] + "\n";
		}
		for (i = 5; i < 10; ++i) {
			names[i] = settings.getString("N" + i, "Unknown");
			scores[i] = settings.getInt("S" + i, 0);
			msgNames2 += names[i] + "\n";
			msgScores2 += scores[i] + "\n";
		}

		// High Names
		TextNames1 = (TextView) findViewById(R.id.textNames1);
		TextNames1.setLayoutParams(G.setParams(100, 24, 67, 90));

		// High Scores
		TextScores1 = (TextView) findViewById(R.id.textScores1);
		TextScores1.setLayoutParams(G.setParams(70, 24, 167, 90));

		TextHighNames = (TextView) findViewById(R.id.textHighNames);
		TextHighNames.setLayoutParams(G.setParams(100, 95, 67, 120));
		TextHighNames.setText(msgNames1);

		TextHighScores = (TextView) findViewById(R.id.textHighScores);
		TextHighScores.setLayoutParams(G.setParams(70, 95, 167, 120));
		TextHighScores.setText(msgScores1);
		
		// Low Names
		TextNames2 = (TextView) findViewById(R.id.textNames2);
		TextNames2.setLayoutParams(G.setParams(100, 24, 243, 90));

		// Low Scores
		TextScores2 = (TextView) findViewById(R.id.textScores2);
		TextScores2.setLayoutParams(G.setParams(70, 24, 343, 90));

		TextLowNames = (TextView) findViewById(R.id.textLowNames);
		TextLowNames.setLayoutParams(G.setParams(100, 95, 243, 120));
		TextLowNames.setText(msgNames2);

		TextLowScores = (TextView) findViewById(R.id.textLowScores);
		TextLowScores.setLayoutParams(G.setParams(70, 95, 343, 120));
		TextLowScores.setText(msgScores2);

		buttonplain_menu = getResources().getDrawable(R.drawable.buttonplain_menu);
		buttonplain_menu_pressed = getResources().getDrawable(R.drawable.buttonplain_menu_pressed);

		ButtonMenu = (ImageButton) findViewById(R.id.buttonMenu);
		ButtonMenu.setLayoutParams(G.setParams(180, 65, 150, 210));
		ButtonMenu.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Any event other than ACTION_UP, such as a press or a move, shows the pressed
				// image. The release restores the plain image, opens Menu and finishes this screen
				// so it is left off the back stack. Returning true consumes every event, so later
				// events of the same gesture keep arriving here.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					ButtonMenu.setBackgroundDrawable(buttonplain_menu);
					
					/* menu */
					startActivity(new Intent(Scores.this, Menu.class));
					finish();
				}else ButtonMenu.setBackgroundDrawable(buttonplain_menu_pressed);
				return true;
			}
		});
		/* adView */
        this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // The x offset is half of G.getX(480) minus the 320 width, and y is G.getY(320) minus the
        // 50 height.
        adView.setLayoutParams(G.setParams(320, 50, (G.getX(480) - 320) / 2, G.getY(320) - 50));
        layout.addView(adView);
        // The ad is requested only after the view has been added to the layout.
        adView.loadAd(new AdRequest());
	}

}
