// Replacement for Flurry's analytics agent, whose server can't be had: it keeps the key given to
// init and writes each session start and end and each event, with that key, to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";
	private static String apiKey;

	public static void init(Context context, String key)
	{
		apiKey = key;
	}

	public static void onStartSession(Context context, String key)
	{
		Log.i(TAG, apiKey + ": session start");
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, apiKey + ": session end");
	}

	public static void logEvent(String eventId)
	{
		Log.i(TAG, apiKey + ": event " + eventId);
	}
}
