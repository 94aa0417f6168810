// Stand-in for Facebook Audience Network's interstitial: fetches and shows nothing. A load answers
// as stubs.AdNetwork says: loaded, or an error when the device has no network.
package com.facebook.ads;

import android.content.Context;

import stubs.AdNetwork;

public class InterstitialAd implements Ad
{
	private final Context context;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId)
	{
		this.context = context;
	}

	public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

	public void loadAd()
	{
		AdNetwork.request(context, loaded -> {
			this.loaded = loaded;
			if (loaded)
				listener.onAdLoaded(this);
			else
				listener.onError(this, AdError.NETWORK_ERROR);
		});
	}

	public boolean isAdLoaded() { return loaded; }

	/** The player closes a loaded ad at once: it is displayed, then dismissed, and no longer loaded. */
	public boolean show()
	{
		if (!loaded)
			return false;
		loaded = false;
		listener.onInterstitialDisplayed(this);
		listener.onInterstitialDismissed(this);
		return true;
	}

	public void destroy() { loaded = false; }
}
