/*
 * Drives the result screen of a won round through Go on. An unregistered player gets an
 * "Attention!" dialog that leads either back to Main or to the sign-up screen, while a registered
 * one goes straight to the next round. Registration is the email string in the "registration"
 * preferences, read through AdManagerFactory's manager, and the log lines tagged AdManager show
 * which requests reached it.
 */
package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class NextRoundTest extends AppTest
{
	/** Opens the result screen of a won round 2 and presses Go on. */
	private Activity goOn()
	{
		launch();
		// Round 2 is won with 8 points, so Over shows CONTINUE, and going on should make it round
		// 3.
		G.over = false;
		G.round = 2;
		G.score = 8;
		Activity over = start(new Intent(app, Over.class));
		assertEquals("CONTINUE", ((TextView) over.findViewById(R.id.textTitle)).getText().toString());
		assertEquals(View.GONE, over.findViewById(R.id.buttonAgain).getVisibility());
		press(over.findViewById(R.id.buttonGoon));
		return over;
	}

	/** Answers the "Attention!" dialog with the given button. */
	private void attention(int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention!", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(button).performClick();
		// Idling the main looper runs whatever the click posted before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registration data as the sign-up service leaves it; only tests write it. */
	private void register()
	{
		// Any non-empty email counts as valid registration data.
		app.getSharedPreferences("registration", 0).edit().putString("email", "a@b.c").commit();
	}

	private boolean logged(String text)
	{
		return ShadowLog.getLogsForTag("AdManager").stream().anyMatch(item -> item.msg.startsWith(text));
	}

	private String started(Activity from)
	{
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void exitWithoutRegistrationOpensMain()
	{
		Activity over = goOn();
		// Declining goes back to Main, which shows the splash again before the menu.
		attention(AlertDialog.BUTTON_NEGATIVE);
		Activity main = next(over);
		assertTrue(main instanceof Main);
		await(3000, main::isFinishing);
		assertTrue(next(main) instanceof Menu);
	}

	@Test
	public void signUpScreenRegistersAndClears()
	{
		Activity over = goOn();
		attention(AlertDialog.BUTTON_POSITIVE);
		assertTrue(G.startSignup);
		Activity signup = next(over);
		// Opening the sign-up screen already asks for registration.
		assertTrue(logged("registration requested"));
		// The log is cleared so that the button's own request can be seen apart from the first.
		ShadowLog.clear();
		signup.findViewById(R.id.registration_button).performClick();
		assertTrue(logged("registration requested"));
		signup.findViewById(R.id.multi_ad_button).performClick();
		assertTrue(logged("multi-offer requested"));

		register();
		signup.findViewById(R.id.clear_registration_button).performClick();
		// The registration is cleared before the pause and resume, so the sign-up screen is
		// expected to send the player to Main with regDone false.
		screen.pause().resume();
		Activity main = next(signup);
		assertTrue(main instanceof Main);
		assertFalse(G.regDone);
		await(3000, main::isFinishing);
		assertTrue(next(main) instanceof Menu);
	}

	@Test
	public void registeredPlayerGoesOn()
	{
		// The player is registered before Go on, so Go on starts the game directly.
		register();
		Activity over = goOn();
		assertEquals(Game.class.getName(), started(over));
		assertEquals(3, G.round);
	}

	@Test
	public void signUpScreenOfARegisteredPlayerReturnsAtOnce()
	{
		Activity over = goOn();
		// Registration arrives only after the dialog is up, so the sign-up screen finds it at once
		// and asks for nothing.
		register();
		attention(AlertDialog.BUTTON_POSITIVE);
		Activity signup = next(over);
		assertTrue(G.regDone);
		assertFalse(logged("registration requested"));
		Activity main = next(signup);
		assertEquals(Game.class.getName(), started(main));
		assertEquals(3, G.round);
	}

	@Test
	public void signUpReturnStartsTheNextRound()
	{
		Activity over = goOn();
		attention(AlertDialog.BUTTON_POSITIVE);
		Activity signup = next(over);
		register();
		// Registration arrives while the sign-up screen is open. Its pause and resume then pass
		// the player through Main to round 3 and clear startSignup.
		screen.pause().resume();
		Activity main = next(signup);
		assertTrue(main.isFinishing());
		assertEquals(Game.class.getName(), started(main));
		assertEquals(3, G.round);
		assertFalse(G.startSignup);
	}
}
