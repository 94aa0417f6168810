// Part of the ad networks' stand-ins (com.facebook.ads, com.google.android.gms.ads), which fetch and
// draw nothing: how a request answers here. A short while after it is made, on the main thread, it
// loads while the device has an active network connection and fails while it has none.
package stubs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdNetwork
{
	/** A request takes time: it never answers from inside the call that makes it. */
	public static final long DELAY_MILLIS = 100;

	public static void request(Context context, Consumer<Boolean> answer)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			answer.accept(network != null && network.isConnected());
		}, DELAY_MILLIS);
	}
}
