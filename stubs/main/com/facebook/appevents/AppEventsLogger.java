// Stand-in for Facebook's app events, which serve here only the ads' measurement: nothing is sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger
{
	public static void activateApp(Context context) {}
}
