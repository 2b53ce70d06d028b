// Stand-in for the sign-up service's IAdManager: no such package is served; the members are the
// ones the app calls.
package com.pontiflex.mobile.webview.sdk;

public interface IAdManager
{
	enum RegistrationMode
	{
		RegistrationAdHoc, RegistrationAfterIntervalInLaunches, RegistrationAtLaunch
	}

	void setRegistrationMode(RegistrationMode mode);

	void setRegistrationInterval(int launches);

	void startRegistrationActivity();

	void startMultiOfferActivity();

	void clearRegistrationStorage();

	boolean hasValidRegistrationData();
}
