// Stand-in for AdMob's set-up: nothing to set up, as no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	public static void initialize(Context context, String applicationCode) {}
}
