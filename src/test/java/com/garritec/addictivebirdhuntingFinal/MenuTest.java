/*
 * Checks the menu. Play swaps between its pressed and plain images across a touch, resets the game
 * state and opens the game, and the background music follows the screen's pause and resume.
 */
package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class MenuTest extends AppTest
{
	/**
	 * The drawable resource that the button's background was created from, as Robolectric's shadow
	 * records it.
	 */
	private int image(View button)
	{
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void playStartsANewGame()
	{
		Activity menu = menu();
		// These are left-over values from an earlier game, so the checks below show Play resetting
		// each one.
		G.score = 7;
		G.round = 3;
		G.startSignup = true;
		View play = menu.findViewById(R.id.buttonPlay);
		touch(play, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.buttonplain_play_pressed, image(play));
		touch(play, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.buttonplain_play, image(play));
		// Play closes the menu as it opens the game.
		assertTrue(menu.isFinishing());
		assertEquals(Game.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, G.score);
		assertEquals(1, G.round);
		assertFalse(G.startSignup);
	}

	@Test
	public void musicPausesAndResumesWithTheScreen()
	{
		menu();
		assertTrue(G.sdBackground.isPlaying());
		screen.pause();
		assertFalse(G.sdBackground.isPlaying());
		screen.resume();
		assertTrue(G.sdBackground.isPlaying());
	}
}
