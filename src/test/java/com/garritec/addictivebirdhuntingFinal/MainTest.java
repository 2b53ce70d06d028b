/*
 * Launches the app with music switched off in the saved preferences, checks how the splash screen
 * sets up the shared state, then waits for it to hand over to the menu.
 */
package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Test;

public class MainTest extends AppTest
{
	@Test
	public void launchShowsSplashThenMenu()
	{
		// Only music is written, so the effects flag is expected to fall back to on.
		prefs.edit().putBoolean("music", false).commit();
		Activity main = launch();

		assertTrue(main instanceof Main);
		assertFalse(G.music);
		assertTrue(G.effects);
		// The scales fit a 480 by 320 layout to the screen's longer and shorter sides: on an 800
		// by 480 screen, 800 / 480 ≈ 1.667 and 480 / 320 = 1.5.
		assertEquals(Math.max(G.width, G.height) / 480f, G.scaleX, 0.001f);
		assertEquals(Math.min(G.width, G.height) / 320f, G.scaleY, 0.001f);
		assertTrue(G.sdBackground.isLooping());
		assertFalse(G.sdBackground.isPlaying());
		// The splash opens nothing at once; the menu follows only after the wait below.
		assertNull(shadowOf(main).getNextStartedActivity());

		await(3000, main::isFinishing);
		Activity menu = next(main);
		assertTrue(menu instanceof Menu);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.buttonPlay).getVisibility());
		RelativeLayout layout = (RelativeLayout) menu.findViewById(R.id.layout);
		// The ad banner is the layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}
}
