// Stand-in for AdMob's banner: a view that fetches and draws nothing. A load answers as
// stubs.AdNetwork says: loaded, or failed with a network error when the device has no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import stubs.AdNetwork;

public class AdView extends View
{
	private AdListener listener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize) {}
	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) { this.listener = listener; }

	public void loadAd(AdRequest request)
	{
		AdNetwork.request(getContext(), loaded -> {
			if (loaded)
				listener.onAdLoaded();
			else
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		});
	}
}
