// Stand-in for Facebook Audience Network's error: says why an ad did not load.
package com.facebook.ads;

public class AdError
{
	static final AdError NETWORK_ERROR = new AdError("Network Error");

	private final String errorMessage;

	AdError(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() { return errorMessage; }
}
