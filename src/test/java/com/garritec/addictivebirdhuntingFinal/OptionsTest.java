/*
 * Opens the options screen from the menu and flips both toggles. Leaving by Menu must apply them
 * at once and save them, and a fresh launch must read them back.
 */
package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ToggleButton;

import org.junit.Test;

public class OptionsTest extends AppTest
{
	@Test
	public void menuSavesTheTogglesForTheNextLaunch()
	{
		// Only effects is stored as off, so the music toggle starts checked.
		prefs.edit().putBoolean("effects", false).commit();
		press(menu().findViewById(R.id.buttonOptions));
		Activity options = next(screen.get());
		ToggleButton music = (ToggleButton) options.findViewById(R.id.toggleMusic);
		ToggleButton effects = (ToggleButton) options.findViewById(R.id.toggleEffects);
		assertTrue(music.isChecked());
		assertFalse(effects.isChecked());
		assertTrue(G.sdBackground.isPlaying());

		music.performClick();
		effects.performClick();
		press(options.findViewById(R.id.buttonMenu));
		assertFalse(G.music);
		assertTrue(G.effects);
		assertFalse(G.sdBackground.isPlaying());
		assertFalse(prefs.getBoolean("music", true));
		assertTrue(prefs.getBoolean("effects", false));
		assertTrue(next(options) instanceof Menu);

		// These in-memory values are the opposite of the saved ones, which proves the launch below
		// reloads the saved values.
		G.music = true;
		G.effects = false;
		launch();
		assertFalse(G.music);
		assertTrue(G.effects);
	}
}
