// Stand-in for the ad banner service's AdView: no such package is served and no ad server is
// reached, so the banner is a plain grey View of the asked size that shows once an ad is loaded
// and goes away when destroyed.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
		setBackgroundColor(Color.GRAY);
		setVisibility(INVISIBLE);
	}

	public void loadAd(AdRequest request)
	{
		setVisibility(VISIBLE);
	}

	public void destroy()
	{
		setVisibility(GONE);
	}
}
