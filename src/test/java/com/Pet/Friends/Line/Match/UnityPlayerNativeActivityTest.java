/*
 * Drives UnityPlayerNativeActivity under Robolectric and reads its behaviour back from
 * Robolectric's records: the main looper's clock, the log, toasts, started intents and
 * content-resolver inserts. Ad loads answer only when the looper is advanced past
 * AdNetwork.DELAY_MILLIS, and each one succeeds or fails by whether an active network exists at
 * that moment, which setNetwork switches. Ad outcomes are checked by counting exact log messages
 * under the INTERSTITIAL and BANNER tags, and the Flurry session and events by messages under
 * FlurryAgent.
 */
package com.Pet.Friends.Line.Match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import stubs.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest
{
	/**
	 * Holds the one permission that launch must request; the permission-result test hands it back
	 * with request code 200.
	 */
	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * JUnit builds a new instance per test method, so each test gets its own activity, already
	 * taken through create, start and resume by setup().
	 */
	private final ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
	private final UnityPlayerNativeActivity activity = controller.get();
	private final ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	/**
	 * Captured while the network is up, so setNetwork(true) can restore this same info after null
	 * was set.
	 */
	private final NetworkInfo network = connectivity.getActiveNetworkInfo();

	/** Runs the main looper on by the given time: the ads answer a short while after a load. */
	private static void runFor(long millis)
	{
		// idleFor moves the main looper's clock on and runs every task due in that span, delayed
		// ad answers included; runFor(0) runs only what is already due, such as posted UI work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void setNetwork(boolean on)
	{
		// A null active network makes AdNetwork's check fail, so every request that answers while
		// it is null reports an error.
		shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
	}

	/** Lets the load that is out fail, and the one that it hands over to load. */
	private void failOneLoad()
	{
		setNetwork(false);
		// With DELAY_MILLIS at 100, the request due at 100 ms answers inside the 150 ms offline
		// span and fails; a request made in reply answers at 200 ms, inside the online span from
		// 150 to 250 ms, and loads.
		runFor(AdNetwork.DELAY_MILLIS * 3 / 2);
		setNetwork(true);
		runFor(AdNetwork.DELAY_MILLIS);
	}

	private static long logged(String tag, String message)
	{
		// Counts exact matches, so a message logged twice gives 2 and fails an assertion that
		// expects 1.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}

	private List<View> bannerLayer()
	{
		List<View> views = new ArrayList<>();
		// Children are kept in layout order; comparing with List.of(view) checks that exactly that
		// one banner is attached.
		for (int i = 0; i < activity.layout.getChildCount(); i++)
			views.add(activity.layout.getChildAt(i));
		return views;
	}

	@Test
	public void launchShowsPlayerFullscreenAsksForStorageThenShowsStartAdAndBanner()
	{
		// The player view must be the first child of the content frame.
		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		// 1000 ms is ten request delays, enough for the start interstitial and the banner to
		// answer, along with any reloads they chain.
		runFor(1000);

		assertEquals(1, logged("INTERSTITIAL", "FB Start Displayed"));
		assertEquals(List.of(activity.fAdView), bannerLayer());
	}

	@Test
	public void failedBannerHandsOverToTheOtherNetworkTwoSecondsLater()
	{
		runFor(1000);
		activity.showBanner("Banner");
		failOneLoad();
		runFor(2000);
		// After the Facebook banner fails, the two-second wait lets the AdMob banner take its
		// place as the only child.
		assertEquals(List.of(activity.mAdView), bannerLayer());

		setNetwork(false);
		activity.showBanner("Banner");
		// The offline window covers the two-second handover plus two and a half request delays,
		// and exactly one AdMob failure must be logged in it.
		runFor(2000 + AdNetwork.DELAY_MILLIS * 5 / 2);
		assertEquals(1, logged("BANNER", "AdMob failed to load"));
		setNetwork(true);
		runFor(2000 + AdNetwork.DELAY_MILLIS);
		assertEquals(List.of(activity.fAdView), bannerLayer());
	}

	@Test
	public void hideBannerHidesTheLayerAndShowBannerReloadsAndShowsIt()
	{
		runFor(1000);
		activity.hideBanner();
		// Visibility is read only after pending main-thread tasks run.
		runFor(0);
		assertEquals(View.GONE, activity.layout.getVisibility());

		activity.showBanner("Banner");
		runFor(1000);
		assertEquals(View.VISIBLE, activity.layout.getVisibility());
		// Two loads: one from launch and one from this showBanner.
		assertEquals(2, logged("BANNER", "FB Banner loaded"));
	}

	@Test
	public void actionsAlternateFacebookOnOddCountsAdMobOnEven()
	{
		runFor(1000);
		activity.startAction("Start");
		// A "Start" action leaves the counter at 0, so the Click sequence below begins from a
		// known count.
		assertEquals(0, activity.adCounter);

		activity.startAction("Click");
		runFor(1000);
		// tmp holds the text of the string resource that the action names.
		assertEquals(activity.getString(R.string.Click), activity.tmp);
		assertEquals(1, logged("INTERSTITIAL", "FB Normal Displayed"));
		assertFalse(activity.adMobDisplayed);

		// Second click is AdMob's turn: it displays, and Facebook's count stays at 1.
		activity.startAction("Click");
		runFor(1000);
		assertTrue(activity.adMobDisplayed);
		assertEquals(1, logged("INTERSTITIAL", "FB Normal Displayed"));

		activity.startAction("Click");
		runFor(1000);
		assertEquals(2, logged("INTERSTITIAL", "FB Normal Displayed"));
	}

	@Test
	public void networkThatFailsOnItsTurnHandsTheShowToTheOther()
	{
		runFor(1000);
		activity.startAction("Click");
		// Each click here meets one failed load followed by a successful one; the test expects
		// both displays to come from Facebook.
		failOneLoad();
		setNetwork(false);
		activity.startAction("Click");
		failOneLoad();
		assertEquals(2, logged("INTERSTITIAL", "FB Normal Displayed"));
		assertFalse(activity.adMobDisplayed);

		setNetwork(false);
		activity.startAction("Click");
		runFor(AdNetwork.DELAY_MILLIS * 2);
		assertTrue(activity.adMobDisplayed);
		assertEquals(2, logged("INTERSTITIAL", "FB Normal Displayed"));
	}

	@Test
	public void exitShowsTheExitAdAndFinishesWhenItIsDismissed()
	{
		runFor(1000);
		activity.startAction("Exit");
		// The activity is not finishing before the ad answers; the interstitial's show calls
		// displayed and then dismissed in one go, and the finish follows that.
		assertFalse(activity.isFinishing());
		runFor(1000);
		assertEquals(1, logged("INTERSTITIAL", "FB Normal Displayed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFinishesAtOnceWhenTheExitAdFails()
	{
		runFor(1000);
		setNetwork(false);
		activity.startAction("Exit");
		runFor(1000);
		// With no network the exit ad never displays, yet the activity still finishes.
		assertEquals(0, logged("INTERSTITIAL", "FB Normal Displayed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeShowTheStartAdAgainUnlessPausedForNativeAd()
	{
		runFor(1000);
		// A plain pause and resume must show the start ad a second time.
		controller.pause().resume();
		runFor(1000);
		assertEquals(2, logged("INTERSTITIAL", "FB Start Displayed"));

		controller.pause();
		// Called between pause and resume, it keeps the next resume from showing the start ad.
		activity.pauseForNativeAd();
		controller.resume();
		runFor(1000);
		assertEquals(2, logged("INTERSTITIAL", "FB Start Displayed"));
	}

	@Test
	public void storageDenialOrEmptyResultToastsAndGrantDoesNot()
	{
		activity.onRequestPermissionsResult(200, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(0, ShadowToast.shownToastCount());

		activity.onRequestPermissionsResult(200, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("NO PERMISSION TO SAVE PICTURES", ShadowToast.getTextOfLatestToast());
		// Empty arrays are treated like a denial: a second toast appears.
		activity.onRequestPermissionsResult(200, new String[0], new int[0]);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void saveToSdInsertsThePngIntoTheGalleryAndToasts()
	{
		activity.SaveToSD("/sdcard/picture.png", "Saved");
		// The toast is checked only after posted main-thread work runs.
		runFor(0);

		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		assertEquals("/sdcard/picture.png", values.getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	private void assertSharesTo(BiConsumer<String, String> share, String packageName, String event, String notInstalled)
	{
		// Clears earlier intents so the null check below sees only what this call started.
		shadowOf(activity.getApplication()).clearNextStartedActivities();
		share.accept("/sdcard/picture.png", "Look");
		runFor(0);
		assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		// Once the package is installed, the same call must start an ACTION_SEND aimed at it.
		shadowOf(activity.getPackageManager()).installPackage(app);
		share.accept("/sdcard/picture.png", "Look");

		Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/*", sent.getType());
		assertEquals(packageName, sent.getPackage());
		assertEquals(Uri.fromFile(new File("/sdcard/picture.png")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Look", sent.getStringExtra(Intent.EXTRA_TEXT));
		// One event is logged per call, whether the app is installed or not, hence 2.
		assertEquals(2, logged("FlurryAgent", activity.getString(R.string.flurry_id) + ": event " + event));
	}

	@Test
	public void shareToTwitterSendsThePictureToTheAppOrToastsWithoutIt()
	{
		assertSharesTo(activity::ShareToTwitter, "com.twitter.android", "TWITTER", "Twitter not installed.");
	}

	@Test
	public void shareToInstagramSendsThePictureToTheAppOrToastsWithoutIt()
	{
		assertSharesTo(activity::ShareToInstagram, "com.instagram.android", "INSTAGRAM", "Instagram not installed.");
	}

	@Test
	public void showAlertToastsAndIsActionLoadedResolvesTheName()
	{
		activity.ShowAlert("Hello");
		runFor(0);
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		activity.isActionLoaded("Exit");
		// The action name is resolved to a string resource id in resID and to its text in tmp.
		assertEquals(R.string.Exit, activity.resID);
		assertEquals(activity.getString(R.string.Exit), activity.tmp);
	}

	@Test
	public void playerLifeIgnoresBackAndRunsFlurrySessionFromStartToStop()
	{
		String key = activity.getString(R.string.flurry_id);
		assertEquals(1, logged("FlurryAgent", key + ": session start"));

		activity.onBackPressed();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// This constructor makes an ACTION_MULTIPLE event that carries characters and has no key
		// code.
		activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0));
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		activity.onTouchEvent(touch);
		activity.onGenericMotionEvent(touch);
		activity.onWindowFocusChanged(true);
		// The new configuration is a copy of the current one, so this test exercises the hand-off
		// to the player rather than any real change.
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		// No back press, key, touch, focus or configuration call above may finish the activity.
		assertFalse(activity.isFinishing());

		controller.pause().stop();
		// The session ends once, at stop, and destroy comes last.
		assertEquals(1, logged("FlurryAgent", key + ": session end"));
		controller.destroy();
	}
}
