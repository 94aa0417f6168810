// Stand-in for AdMob's interstitial: fetches and shows nothing. A load answers as stubs.AdNetwork
// says: loaded, or failed with a network error when the device has no network.
package com.google.android.gms.ads;

import android.content.Context;

import stubs.AdNetwork;

public class InterstitialAd
{
	private final Context context;
	private AdListener listener;
	private boolean loaded;
	private int loadsOut;

	public InterstitialAd(Context context)
	{
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) { this.listener = listener; }

	public void loadAd(AdRequest request)
	{
		loadsOut++;
		AdNetwork.request(context, loaded -> {
			loadsOut--;
			this.loaded = loaded;
			if (loaded)
				listener.onAdLoaded();
			else
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		});
	}

	public boolean isLoaded() { return loaded; }
	public boolean isLoading() { return loadsOut > 0; }

	/** The player closes a loaded ad at once: it is opened, then closed, and no longer loaded. */
	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
