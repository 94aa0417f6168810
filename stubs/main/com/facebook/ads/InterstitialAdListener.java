// Stand-in for Facebook Audience Network's listener of an interstitial, shown over the whole screen.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener
{
	void onInterstitialDisplayed(Ad ad);
	void onInterstitialDismissed(Ad ad);
}
