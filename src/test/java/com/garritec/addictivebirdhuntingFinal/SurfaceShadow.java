package com.garritec.addictivebirdhuntingFinal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's surface: its holder hands out a canvas over a back bitmap, shows each posted frame
 * on the screen bitmap and keeps the texts drawn.
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView
{
	public static class Holder extends FakeSurfaceHolder
	{
		final Bitmap screen = Bitmap.createBitmap((int) G.width, (int) G.height, Bitmap.Config.ARGB_8888);
		private final Bitmap back = screen.copy(Bitmap.Config.ARGB_8888, true);
		final List<String> texts = new CopyOnWriteArrayList<>();

		@Override
		public Canvas lockCanvas()
		{
			return new Canvas(back)
			{
				@Override
				public void drawText(String text, float x, float y, Paint paint)
				{
					texts.add(text);
					super.drawText(text, x, y, paint);
				}
			};
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
			new Canvas(screen).drawBitmap(back, 0, 0, null);
		}

		/** Tells the game that its surface exists, or is gone, as the device does. */
		void surface(boolean created)
		{
			for (SurfaceHolder.Callback callback : getCallbacks())
				if (created)
					callback.surfaceCreated(this);
				else
					callback.surfaceDestroyed(this);
		}
	}

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		return holder;
	}
}
