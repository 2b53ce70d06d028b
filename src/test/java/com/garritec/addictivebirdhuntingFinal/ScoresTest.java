/*
 * Saves seven of the ten high-score entries and checks how the scores screen, opened from the
 * menu, lays them out. Ranks one to five fill the left name and score columns and six to ten the
 * right, each line ended by a newline.
 */
package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;

public class ScoresTest extends AppTest
{
	private String text(Activity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void tableShowsTenEntriesInTwoColumnPairs()
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Entries 0 to 6 score 70 down to 10, and entries 7 to 9 stay unset.
		for (int i = 0; i < 7; i++)
			editor.putString("N" + i, "P" + i).putInt("S" + i, 70 - 10 * i);
		editor.commit();

		Activity menu = menu();
		press(menu.findViewById(R.id.buttonScores));
		Activity scores = next(menu);
		assertEquals("P0\nP1\nP2\nP3\nP4\n", text(scores, R.id.textHighNames));
		assertEquals("70\n60\n50\n40\n30\n", text(scores, R.id.textHighScores));
		// Unset entries show as Unknown with a score of 0.
		assertEquals("P5\nP6\nUnknown\nUnknown\nUnknown\n", text(scores, R.id.textLowNames));
		assertEquals("20\n10\n0\n0\n0\n", text(scores, R.id.textLowScores));

		press(scores.findViewById(R.id.buttonMenu));
		assertTrue(next(scores) instanceof Menu);
	}
}
