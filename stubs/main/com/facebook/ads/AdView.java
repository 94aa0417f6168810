// Stand-in for Facebook Audience Network's banner: a view that fetches and draws nothing. A load
// answers as stubs.AdNetwork says: loaded, or an error when the device has no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import stubs.AdNetwork;

public class AdView extends View implements Ad
{
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
	}

	public void setAdListener(AdListener listener) { this.listener = listener; }

	public void loadAd()
	{
		AdNetwork.request(getContext(), loaded -> {
			if (loaded)
				listener.onAdLoaded(this);
			else
				listener.onError(this, AdError.NETWORK_ERROR);
		});
	}
}
