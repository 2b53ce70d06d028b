package com.garritec.addictivebirdhuntingFinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Plays whole rounds in real time from the menu's Play, shooting as a player does. */
@Config(shadows = SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends AppTest
{
	private Game game;
	private View view;
	private SurfaceShadow.Holder holder;
	/** The colour shown in each heart slot as the round ends. */
	private final int[] hearts = new int[10];
	/** Ducks that flew off without coming into view, and so could only be missed. */
	private final List<Integer> lost = new ArrayList<>();

	private Object field(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private byte current()
	{
		return (Byte) field(game, "current");
	}

	private void play()
	{
		Activity menu = menu();
		press(menu.findViewById(R.id.buttonPlay));
		game = (Game) next(menu);
		view = game.findViewById(R.id.SVGame);
		holder = (SurfaceShadow.Holder) ((android.view.SurfaceView) view).getHolder();
		holder.surface(true);
	}

	/**
	 * Shoots at each of the ten ducks once it is in view: at it, or three times away from it. Returns
	 * the result screen that the round opens.
	 */
	private Activity shootTenDucks(boolean atTheDuck)
	{
		while (current() < 10)
		{
			byte duck = current();
			await(20000, () -> shoot(atTheDuck));
			await(20000, () -> current() > duck);
		}
		await(10000, game::isFinishing);
		for (int slot = 0; slot < 10; slot++)
			hearts[slot] = heart(slot);
		screen.pause();
		holder.surface(false);
		screen.stop().destroy();
		return next(game);
	}

	/**
	 * One touch in play, where the duck stands in full view; true once it has been shot at. A duck
	 * that has left the sky past its starting points without ever coming into view never turns
	 * back: the player shoots three times into the air to end its flight.
	 */
	private boolean shoot(boolean atTheDuck)
	{
		synchronized (holder)
		{
			Object duck = field(game, "duck");
			Rect rect = (Rect) field(duck, "rect");
			int duckX = (Integer) field(duck, "x");
			int duckY = (Integer) field(duck, "y");
			boolean gone = !(Boolean) field(duck, "ready")
					&& (duckX < G.getX(-40) || duckX > G.getX(520) || duckY > G.getY(320));
			if ((Byte) field(game, "anim") != 1 || (Boolean) field(duck, "kill") || !gone
					&& (!rect.contains(duckX, duckY) || rect.left < 0 || rect.top < 0
					|| rect.right > view.getWidth() || rect.bottom > view.getHeight()))
				return false;
			if (gone)
				lost.add((int) current());
			int x = atTheDuck && !gone ? rect.centerX() : (rect.centerX() + view.getWidth() / 2) % view.getWidth();
			int y = atTheDuck && !gone ? rect.centerY() : (rect.centerY() + view.getHeight() / 2) % view.getHeight();
			for (int shot = 0; shot < (atTheDuck && !gone ? 1 : 3); shot++)
				view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
			return true;
		}
	}

	private boolean played(String sounds, int sound)
	{
		return shadowOf((SoundPool) field(game, sounds)).wasResourcePlayed(sound);
	}

	private int heart(int slot)
	{
		Rect rect = ((Rect[]) field(game, "rectHeart"))[slot];
		return holder.screen.getPixel(rect.centerX(), rect.centerY());
	}

	@Test
	public void hittingEveryDuckContinues()
	{
		play();
		assertTrue(G.sdLoop.isPlaying());
		Activity over = shootTenDucks(true);

		int hits = 10 - lost.size();
		assertTrue(holder.texts.contains("Round 1"));
		assertTrue(holder.texts.contains("Hits: " + hits));
		for (int slot = 0; slot < 10; slot++)
			assertEquals(lost.contains(slot) ? Color.rgb(0x30, 0x30, 0x30) : Color.rgb(0xE0, 0x10, 0x10), hearts[slot]);
		assertTrue(played("snd1", R.raw.shotgun_load));
		assertEquals(!lost.isEmpty(), played("snd1", R.raw.shotgun_blast));
		assertTrue(played("snd2", R.raw.multiplierscore));
		assertTrue(played("snd2", R.raw.hiscore));
		assertEquals(hits, G.score);
		assertFalse(G.over);
		assertEquals("CONTINUE", ((TextView) over.findViewById(R.id.textTitle)).getText().toString());
		assertEquals("Your Score: " + hits, ((TextView) over.findViewById(R.id.textScore)).getText().toString());
	}

	@Test
	public void missingEveryDuckIsGameOverWithoutSound()
	{
		prefs.edit().putBoolean("music", false).putBoolean("effects", false).commit();
		play();
		assertFalse(G.sdLoop.isPlaying());
		Activity over = shootTenDucks(false);

		assertTrue(holder.texts.contains("Hits: 0"));
		for (int slot = 0; slot < 10; slot++)
			assertEquals(Color.rgb(0x30, 0x30, 0x30), hearts[slot]);
		for (String sounds : new String[] {"snd1", "snd2"})
			assertTrue(shadowOf((SoundPool) field(game, sounds)).getResourcePlaybacks(0).isEmpty());
		assertEquals(0, G.score);
		assertTrue(G.over);
		assertEquals("GAME OVER", ((TextView) over.findViewById(R.id.textTitle)).getText().toString());
	}

	@Test
	public void aShotBeforeTheDuckIsDrawnMissesAndLeavingEndsTheGameThread() throws InterruptedException
	{
		play();
		Thread thread = (Thread) field(game, "gameThread");
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		thread.setUncaughtExceptionHandler((dead, error) -> uncaught.add(error));
		long end = System.currentTimeMillis() + 20000;
		boolean shot = false;
		while (!shot)
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			synchronized (holder)
			{
				// Play has just started: the duck is placed but not yet drawn.
				if ((Byte) field(game, "anim") == 1)
				{
					assertEquals(0, (byte) (Byte) field(field(game, "duck"), "index"));
					view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
					shot = true;
				}
			}
			Thread.sleep(1);
		}
		assertEquals(2, field(game, "shoots"));
		assertTrue(played("snd1", R.raw.shotgun_blast));

		screen.pause();
		holder.surface(false);
		assertFalse(thread.isAlive());
		assertEquals(List.of(), uncaught);
	}
}
