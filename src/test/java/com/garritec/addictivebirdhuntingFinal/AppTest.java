package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs the app as its user does: from the launcher, screen to screen by the intents it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected Application app;
	protected SharedPreferences prefs;
	/** The screen opened last. */
	protected ActivityController<? extends Activity> screen;

	@Before
	public void host()
	{
		// The host's media player is told that every sound exists and lasts ten minutes: its looped
		// restart doubles its pending events, so no test may last until one comes round.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("ADDICTIVE_BIRD_HUNTING", 0);
		// A new process: the shared state of an earlier test is gone.
		G.firstView = 0;
		G.startSignup = false;
	}

	/** Starts the launcher activity that the manifest names, as the launcher does. */
	protected Activity launch()
	{
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Launches the app and waits past the splash for the menu. */
	protected Activity menu()
	{
		Activity main = launch();
		await(3000, main::isFinishing);
		return next(main);
	}

	protected Activity start(Intent intent)
	{
		try
		{
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, intent).setup();
			return screen.get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Opens the screen that the given one started last. */
	protected Activity next(Activity from)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from, intent);
		return start(intent);
	}

	/**
	 * Waits on the main thread, letting its looper run, until the condition holds; the host's clock
	 * goes on with the real one.
	 */
	protected void await(long millis, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
			SystemClock.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
	}

	protected void touch(View view, int action)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** A press as a finger makes it: down, then up. */
	protected void press(View view)
	{
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}
}
