// Stand-in for AdMob's ad request: it carries nothing here, as no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest
{
	/** The error code of a load that failed for want of a network. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder
	{
		public AdRequest build() { return new AdRequest(); }
	}
}
