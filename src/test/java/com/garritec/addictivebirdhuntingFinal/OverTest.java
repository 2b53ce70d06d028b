/*
 * Checks the result screen of a lost round against a full table of ten high scores, from 100 down
 * to 10. A score that makes the table brings up a name dialog before the screen moves on. The new
 * entry goes in by rank, pushing each lower entry down one place and dropping the last. A score
 * that doesn't make the table skips the dialog.
 */
package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class OverTest extends AppTest
{
	/** Saves a table of 100, 90 .. 10 and opens the result screen as a finished round does. */
	private Activity over(boolean over, int score)
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Entry i holds the name Pi and the score 100 − 10·i, so slot 0 holds 100 and slot 9 holds
		// 10.
		for (int i = 0; i < 10; i++)
			editor.putString("N" + i, "P" + i).putInt("S" + i, 100 - 10 * i);
		editor.commit();
		launch();
		G.over = over;
		G.score = score;
		return start(new Intent(app, Over.class));
	}

	private String text(Activity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Answers the high-score dialog with the name and OK. */
	private void enterName(String name)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void assertTable(String third)
	{
		// The score 85 lands third, between 90 and 80. The old third, P2 with 80, moves to slot 3,
		// and each lower entry shifts down one, so slot 9 holds P8 with 20 and the old P9 with 10
		// is gone. Slot 1 keeps its 90.
		assertEquals(third, prefs.getString("N2", null));
		assertEquals(85, prefs.getInt("S2", 0));
		assertEquals("P2", prefs.getString("N3", null));
		assertEquals(80, prefs.getInt("S3", 0));
		assertEquals("P8", prefs.getString("N9", null));
		assertEquals(20, prefs.getInt("S9", 0));
		assertEquals(90, prefs.getInt("S1", 0));
	}

	@Test
	public void gameOverMenuSavesTheHighScore()
	{
		Activity over = over(true, 85);
		assertEquals("GAME OVER", text(over, R.id.textTitle));
		assertEquals("Your Score: 85", text(over, R.id.textScore));
		assertEquals(View.VISIBLE, over.findViewById(R.id.buttonAgain).getVisibility());
		assertEquals(View.GONE, over.findViewById(R.id.buttonGoon).getVisibility());

		press(over.findViewById(R.id.buttonMenu));
		// The screen stays open while the name dialog is up.
		assertFalse(over.isFinishing());
		// An empty name is saved as Unknown.
		enterName("");
		assertTable("Unknown");
		assertTrue(next(over) instanceof Menu);
	}

	@Test
	public void againSavesTheHighScoreAndStartsANewGame()
	{
		Activity over = over(true, 85);
		// The layout's sixth child is the banner, which shows once its ad has loaded.
		View banner = ((RelativeLayout) over.findViewById(R.id.layout)).getChildAt(5);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		press(over.findViewById(R.id.buttonAgain));
		enterName("Ann");
		assertTable("Ann");
		assertEquals(0, G.score);
		assertEquals(1, G.round);
		assertEquals(Game.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		screen.pause().stop().destroy();
		// Destroying the screen destroys the banner too, which hides it.
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void noHighScoreGoesStraightOn()
	{
		// A score of 10 only equals the lowest entry without beating it, so no dialog opens and
		// slot 9 keeps its 10.
		Activity over = over(true, 10);
		press(over.findViewById(R.id.buttonMenu));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(10, prefs.getInt("S9", 0));
		assertTrue(next(over) instanceof Menu);
	}
}
