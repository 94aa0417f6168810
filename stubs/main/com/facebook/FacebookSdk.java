// Stand-in for Facebook's SDK, which serves here only the ads' measurement: nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk
{
	public static void sdkInitialize(Context context) {}
}
