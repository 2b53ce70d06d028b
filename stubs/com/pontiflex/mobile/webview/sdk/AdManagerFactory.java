// Stand-in for the sign-up service's AdManagerFactory: no such package is served and no sign-up
// server is reached. Registration data lives in the preferences file "registration"; nothing here
// ever writes it, so without it the app stays unregistered, and clearing removes it.
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

public final class AdManagerFactory
{
	private AdManagerFactory()
	{
	}

	public static IAdManager createInstance(Application application)
	{
		final SharedPreferences storage = application.getSharedPreferences("registration", 0);
		return new IAdManager()
		{
			private RegistrationMode mode = RegistrationMode.RegistrationAtLaunch;

			public void setRegistrationMode(RegistrationMode mode)
			{
				this.mode = mode;
			}

			public void setRegistrationInterval(int launches)
			{
			}

			public void startRegistrationActivity()
			{
				Log.i("AdManager", "registration requested, mode " + mode + ": no sign-up service here");
			}

			public void startMultiOfferActivity()
			{
				Log.i("AdManager", "multi-offer requested: no offer service here");
			}

			public void clearRegistrationStorage()
			{
				storage.edit().clear().commit();
			}

			public boolean hasValidRegistrationData()
			{
				return storage.getString("email", "").length() > 0;
			}
		};
	}
}
