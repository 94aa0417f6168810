/*
 * Hosts the Unity player as a NativeActivity and wraps it with ads, analytics and image sharing.
 * onCreate starts the Facebook SDK, which loads and shows a start interstitial. It puts a
 * top-anchored LinearLayout over the player for banners and loads the Facebook banner; a failed
 * banner load retries through a two-second timer, alternating between Facebook and AdMob until one
 * loads. Later interstitials are driven by startAction, which alternates between Facebook and
 * AdMob by the parity of adCounter and gates each show on shared flags (fbDismissed, adMobClosed,
 * loadShow, exit) that the ad listeners update on the UI thread. The rest forwards lifecycle and
 * input events to UnityPlayer, adds a saved image to MediaStore and sends image shares to the
 * Twitter or Instagram app.
 */
package com.Pet.Friends.Line.Match;

import android.Manifest;
import android.app.NativeActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityPlayerNativeActivity extends NativeActivity
{
	//UNITY PLAYER
	protected UnityPlayer mUnityPlayer;

	// BANNERS
	com.google.android.gms.ads.AdView mAdView;
	/**
	 * Facebook banner; like mAdView, its onAdLoaded clears layout before adding itself, so layout
	 * holds one banner at a time.
	 */
	AdView fAdView;
	/**
	 * Banner container laid over the Unity view; showBanner and hideBanner only toggle its
	 * visibility.
	 */
	LinearLayout layout;

	// ID Strings
	String exitID;
	/**
	 * Value of the string resource named by the last action passed to startAction or
	 * isActionLoaded; startAction uses it as the Facebook placement id.
	 */
	String tmp;
	String rewardID;
	String flurryId;
	String imePozvanogBanera;

	boolean hiddenBanner = false;
	/**
	 * Kept in a field because the timer in WaitForBanner reads it only when it finishes, so a
	 * second call within two seconds also changes which network the first timer reloads.
	 */
	boolean fb;

		// Permissions
	private static final int WRITE_EXTERNAL_PERMISSION =200;

	/**
	 * Built once in InitializeAdMobBanner and reused by every LoadAdMobBanner retry.
	 */
	AdRequest adRequest;
	int resID;

	//SD
	public String pomPath;
	public String pomMessage;
	String pom="";
	String saveporuka;

	InterstitialAd fInterstitialAdStart;
	/**
	 * Null until the first loadfBInterstitialNormal call; replaced whenever a different action id
	 * is requested.
	 */
	InterstitialAd fInterstitialAdNormal=null;

	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Counts non-start actions; odd means Facebook's turn and even means AdMob's. Example: first
	 * action makes it 1 (Facebook), second makes it 2 (AdMob). Failure listeners also add one when
	 * the fallback doesn't match the turn, shifting the parity.
	 */
	int adCounter=0;
	/**
	 * Action name saved by startAction; loadfBInterstitialNormal compares it with the id it is
	 * given to decide whether to reuse the current ad.
	 */
	String lastActionName ="";

	/**
	 * True after an "exit" action; a Facebook normal ad then shows as soon as it loads, and its
	 * dismissal or error finishes the activity.
	 */
	boolean exit = false;
	/**
	 * True when a show was asked for before any ad was ready, so the next interstitial that loads
	 * shows itself at once.
	 */
	boolean loadShow = false;


	/**
	 * Load counters, only logged.
	 */
	int faceLoaded = 0;
	int adMobLoaded= 0;

	/**
	 * Allows one retry of the start interstitial after its first error.
	 */
	boolean appStart= true;
	boolean fbDisplayed = false;
	boolean fbFailed = false;
	boolean fbDismissed = false;

	/**
	 * Starts true, so the first Facebook-turn action takes the reset branch in startAction and not
	 * the show-if-preloaded branch.
	 */
	boolean adMobDisplayed = true;
	boolean adMobFailed = false;
	/**
	 * True while no AdMob interstitial is on screen or being requested for a show; it gates new
	 * AdMob shows and preloads.
	 */
	boolean adMobClosed= true;

	/**
	 * Cleared by onPause and set by any interstitial being displayed or by pauseForNativeAd;
	 * onResume reloads the start interstitial only when it is still false. Its initial true keeps
	 * the first onResume from loading a second start ad.
	 */
	boolean pausedForAd = true;


	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before super.onCreate builds the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Keeps the window surface from NativeActivity's native code so UnityPlayer's own view
		// draws into the window.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		// When the player settings lack this key, the status bar is hidden.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow ().setFlags (
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Starts the start interstitial before any banner views exist.
		InitializeFBAds();

		// Must be built before the banners load, because their onAdLoaded listeners add views to
		// it.
		layout = new LinearLayout(UnityPlayer.currentActivity);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		layout.setLayoutParams(params);
		layout.setVisibility(View.VISIBLE);
		mUnityPlayer.addView(layout);

		//Ids
		exitID = getString(R.string.Exit);
		flurryId = getString(R.string.flurry_id);

		//Flurry init
		FlurryAgent.init(this, flurryId);

		// Both banners are set up but only Facebook is loaded; AdMob is loaded only through
		// WaitForBanner after a Facebook error.
		InitializeFBBanner();
		InitializeAdMobBanner();
		LoadFBBanner();
		CheckForPermission();
	}

	//Proverava dozvolu za koriscenje eksternog prostora u SD kartici
	public void CheckForPermission()
	{
		// The request code ties the answer to onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode) {
			case WRITE_EXTERNAL_PERMISSION:
				// An empty grantResults, as after a cancelled request, is treated as a denial.
				if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					Toast.makeText(getApplicationContext(), "NO PERMISSION TO SAVE PICTURES", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/*
	================================================================================================================================================================
	================================================================================================================================================================
									Inicijalizovanje i ucitavanje banera i inicijalna inicijalizacija reklama preko Facebook-a
	================================================================================================================================================================        						
	*/

	public void InitializeFBAds()
	{
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		loadFBStartInterstitialAd();
	}

	public void InitializeFBBanner()
	{
		// A Facebook error schedules an AdMob banner load; AdMob's failure listener schedules
		// Facebook again, so the two alternate every two seconds until one loads.
		fAdView = new AdView(this, getString(R.string.Banner),AdSize.BANNER_HEIGHT_50);
		fAdView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.v("BANNER",adError.getErrorMessage());
				WaitForBanner(false);
			}

			@Override
			public void onAdLoaded(Ad ad) {
					Log.v("BANNER","FB Banner loaded");
				layout.removeAllViews();
				layout.addView(fAdView);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
	}

	public void LoadFBBanner()
	{
		fAdView.loadAd();
	}

				//======FACEBOOK INTERSTITIAL ADS INIT======

	// Facebook Interstitial Ads

	private void loadFBStartInterstitialAd() {

		// A new ad object is made on every call, including the retry after an error and each
		// reload from onResume; it shows as soon as it loads.
		fInterstitialAdStart = new InterstitialAd(this,getString(R.string.Start));

		fInterstitialAdStart.setAdListener( new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad)
			{
				fbDisplayed = true;
				pausedForAd= true;
					Log.v("INTERSTITIAL","FB Start Displayed");
			}
			@Override
			public void onInterstitialDismissed(Ad ad) {
				fbDismissed= true;
				// After the start ad closes, the Click placement is preloaded and the AdMob SDK is
				// initialized, so AdMob starts only after the start ad is dismissed or has failed
				// twice.
				fInterstitialAdStart.destroy();
				loadfBInterstitialNormal(getString(R.string.Click));
				InitializeAdMob();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.v("INTERSTITIAL",adError.getErrorMessage());
				fbFailed = true;
				fbDismissed =true;
				// The first error retries once; appStart is cleared after the retry is started, so
				// a second error takes the else branch.
				if(appStart){
					loadFBStartInterstitialAd();
					appStart = false;
				}
				else {
					loadfBInterstitialNormal(getString(R.string.Click));
					InitializeAdMob();
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.v("INTERSTITIAL","FB Start Loaded");
				fInterstitialAdStart.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});
		fInterstitialAdStart.loadAd();
	}
	public void loadfBInterstitialNormal(final String actionId){
		// All creation and loading of the normal ad runs on the UI thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Reuse the existing ad only when it was created for the same action
				if(fInterstitialAdNormal != null && lastActionName.contentEquals(actionId)){
						Log.v("INTER","Nova reklama se dovlaci");
					// An unloaded ad is reloaded only if the previous Facebook ad was dismissed or
					// failed; otherwise the call does nothing.
					if (!fInterstitialAdNormal.isAdLoaded()) {
						if(fbDismissed) {
							fInterstitialAdNormal.loadAd();
						}
					}
				}
				else {
						Log.v("INTER","Nova reklama se dovlaci sa inicijalizacijom");
					// Interstitial initialized
					fInterstitialAdNormal = new InterstitialAd(UnityPlayer.currentActivity, actionId);
					fInterstitialAdNormal.setAdListener(new InterstitialAdListener() {
						@Override
						public void onInterstitialDisplayed(Ad ad) {
							fbDisplayed = true;
							pausedForAd= true;
								Log.v("INTERSTITIAL","FB Normal Displayed");
						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
							fbDismissed = true;
							// During exit, closing the ad ends the activity.
							if(exit)
							{
									Log.v("LOADED","FB: "+faceLoaded+"\nAdMob: " + adMobLoaded);
								finish();
							}
							else
							{
								// After an ordinary close, AdMob is preloaded if no AdMob ad is
								// open, so the next AdMob turn can show one at once.
								loadShow=false;
								if (adMobClosed){
									loadAdMobInterstitial();
								}

							}
						}

						@Override
						public void onError(Ad ad, AdError adError) {
							Log.v("INTERSTITIAL", adError.getErrorMessage());
							fbFailed = true;
							fbDismissed = true;
							if (exit != true)
							{
								// A failed load during a pending show falls back to AdMob on an
								// odd count; on an even count it only adds one. Example: adCounter
								// 2 becomes 3 and nothing is shown.
								if(loadShow == true)
								{
									if(adCounter%2 == 1)
									{
										// fbDismissed was just set, so only adMobClosed really
										// gates the fallback.
										if (adMobClosed && fbDismissed == true) {
											adMobClosed=false;
											showAdMobInterstitial();
										}
									}
									else
									{
										adCounter++;
									}
								}
								else
								{
									loadShow=false;
									if (adMobClosed){
										loadAdMobInterstitial();
									}

								}
							}
							else
							{
								// An error during exit still closes the activity.
								finish();
							}
						}

						@Override
						public void onAdLoaded(Ad ad) {
								Log.v("INTERSTITIAL" , "FB Normal Loaded");
							// Shows on load only if a show is pending or the app is exiting;
							// otherwise the ad stays preloaded for startAction.
							if (exit == true || loadShow == true)
							{
								Log.v("INTERSTITIAL" , "Exit: "+ exit + " LoadShow: " + loadShow);
								fInterstitialAdNormal.show();
							}
							faceLoaded++;
						}

						@Override
						public void onAdClicked(Ad ad) {
						}
					});
					fInterstitialAdNormal.loadAd();
				}
			}
		});
	}

	public void showFBInterstitial(String actionName) {
		// Shows at once if a loaded ad exists; otherwise it marks the show pending so the load
		// listener shows it.
		if(fInterstitialAdNormal!=null) {
			if (fInterstitialAdNormal.isAdLoaded()) {
				fInterstitialAdNormal.show();
			} else {
				loadShow = true;
				exit = false;
				loadfBInterstitialNormal(actionName);
			}
		}
		else
		{
			loadShow = true;
			exit = false;
			loadfBInterstitialNormal(actionName);
		}
	}

	/*
	================================================================================================================================================================
	================================================================================================================================================================
															ADMOB INITIALIZATION
	================================================================================================================================================================
	*/

							//ADMOB INIT & KEYS & LOAD------------
	public void InitializeAdMob()
	{
		MobileAds.initialize(getApplicationContext(), getString(R.string.adMobAppId));
	}
	public void InitializeAdMobBanner()
	{
		mAdView = new com.google.android.gms.ads.AdView(this);
		// Full-size params with top gravity; the view is added into layout only once its ad loads.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP;
		mAdView.setLayoutParams(params);
		// SMART_BANNER adapts the banner to the screen width.
		mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequest = adRequestBuilder.build();
		mAdView.setAdListener(new com.google.android.gms.ads.AdListener()
		{
			@Override
			public void onAdFailedToLoad(int i)
			{
				super.onAdFailedToLoad(i);
				Log.v("BANNER","AdMob failed to load");
				// An AdMob failure schedules the Facebook banner again.
				WaitForBanner(true);
			}

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				Log.v("BANNER","Loaded");
				layout.removeAllViews();
				layout.addView(mAdView);

				mAdView.setVisibility(View.GONE);
				mAdView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void WaitForBanner(boolean fbBanner)
	{
		fb = fbBanner;

		// Waits 2000 ms; the 1000 ms ticks do nothing.
		new CountDownTimer(2000, 1000) {

			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				if (fb)
					LoadFBBanner();
				else
					LoadAdMobBanner();
			}
		}.start();
	}

	public void LoadAdMobBanner()
	{
		mAdView.loadAd(adRequest);
	}

	private void loadAdMobInterstitial()
	{
		// The AdMob interstitial is made once, with the application context, and then reused.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
					// This local request shadows the banner's adRequest field.
					AdRequest adRequest = adRequestBuilder.build();
					if(mInterstitialAd==null) {
						mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
							mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
							mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
								@Override
								public void onAdOpened() {
									super.onAdOpened();
									adMobDisplayed = true;
									pausedForAd = true;
								}
								@Override
								public void onAdLoaded() {
									super.onAdLoaded();
									adMobLoaded++;
									// Shows on load only when showAdMobInterstitial or a Facebook
									// failure asked for it.
									if (loadShow) {
										mInterstitialAd.show();
									}
								}
								@Override
								public void onAdFailedToLoad(int i) {
									super.onAdFailedToLoad(i);
									adMobFailed = true;
									adMobClosed = true;
									if (loadShow) {
										// With a show pending, an even count falls back to
										// Facebook; fbDismissed is cleared to mark a Facebook ad
										// as in flight. An odd count only adds one.
										if (adCounter % 2 == 0) {
											if (fbDismissed && adMobClosed) {
												fbDismissed = false;
												showFBInterstitial(lastActionName);
											}
										} else {
											adCounter++;
										}
									}
									else {
										Log.v("INTERSTITIAL", "Pozvao false false");
										loadShow = false;
										exit = false;
										if (fbDismissed)
											loadfBInterstitialNormal(lastActionName);
									}
								}
								@Override
								public void onAdClosed() {
									super.onAdClosed();
									adMobClosed = true;
									Log.v("INTERSTITIAL", "Pozvao false false");
									loadShow = false;
									exit = false;
									if (fbDismissed)
										loadfBInterstitialNormal(lastActionName);
								}
							});
						}
					// Loads only when neither loaded nor loading, so repeated calls don't stack
					// requests.
					if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading())
						mInterstitialAd.loadAd(adRequest);
			}
		});
	}

	public void showAdMobInterstitial()
	{
		// Same show-now-or-mark-pending logic as showFBInterstitial.
		if (mInterstitialAd != null)
		{
			if (mInterstitialAd.isLoaded())
				mInterstitialAd.show();
			else
			{
				loadShow = true;
				loadAdMobInterstitial();
			}
		}
		else
		{
			loadShow = true;
			loadAdMobInterstitial();
		}
	}

	//============MAIN========================================================================

	public void  pauseForNativeAd()
	{
		// Makes the next onResume skip reloading the start interstitial.
		pausedForAd = true;
	}
	public void showBanner(String actionName)
	{
		hiddenBanner = false;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// Each show loads a new Facebook banner, whose listener replaces what layout
				// holds.
				LoadFBBanner();
				layout.setVisibility(View.VISIBLE);
				layout.requestFocus();
			}
		});
	}

	public void hideBanner()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				layout.setVisibility(View.GONE);
			}
		});
		// The flag changes at once, but the view is hidden only when the UI thread runs the posted
		// task.
		hiddenBanner = true;
	}

	//=====SHOW ACTION===========================//

	void startAction(final String actionName) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A "start" action, in any letter case, is ignored entirely.
				if (actionName.equalsIgnoreCase("start") == false) {
					lastActionName = actionName;
					adCounter++;
					//Get Identifiers and set Strings For them
					resID = getResources().getIdentifier(actionName, "string", getPackageName());
					tmp = getString(resID);

					Log.v("INTER","Brojka: "+tmp);

					//exitClicked - Pokazuje normalnu AAReklamu i zatvara igru
					if (actionName.equalsIgnoreCase("exit")) {
						Log.v("INTERSTITIAL","PozvaoExit");
						loadShow = false;
						if (exit != true) {
							exit = true;
							//exitClicked
							loadfBInterstitialNormal(tmp);

						}

					} else {
						// Facebook's turn. If AdMob neither failed nor showed since the last
						// reset, only an already loaded Facebook ad is shown; otherwise the AdMob
						// flags are reset and a Facebook show is requested when both networks are
						// idle.
						if (adCounter % 2 == 1) {
							Log.v("PROMENLJIVE_ZA_FB","AMFailed: "+adMobFailed+" AMDisplayed: "+ adMobDisplayed +" FBDissmised: "+fbDismissed);
							if (adMobFailed == false && adMobDisplayed == false) {

								if (fInterstitialAdNormal.isAdLoaded()) {
									fInterstitialAdNormal.show();
								}

							} else {
								adMobFailed = false;
								adMobDisplayed = false;
								if (fbDismissed && adMobClosed==true) {
									fbDismissed = false;
									showFBInterstitial(tmp);
								}
							}
						} else {
							// AdMob's turn, mirroring the Facebook branch with the Facebook flags.
							Log.v("PROMENLJIVE_ZA_AM","FBFailed: "+fbDismissed+" FBDisplayed: "+ fbDisplayed +" AMDissmised: "+adMobClosed);
							if (fbDisplayed == false && fbFailed == false) {
								if (mInterstitialAd.isLoaded()) {
									mInterstitialAd.show();
								}
							} else {
								fbDisplayed = false;
								fbFailed = false;
								if (adMobClosed && fbDismissed) {
									adMobClosed =false;
									showAdMobInterstitial();
								}
							}
						}
					}
				}
			}
		});
	}

	public void isActionLoaded(String actionName)
	{
		// Only resolves the resource into tmp; it loads nothing.
		resID = getResources().getIdentifier(actionName, "string", getPackageName());
		tmp = getString(resID);
	}
	// ShowALert 	(Debug)
	public void ShowAlert(final String alertText)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Toast.makeText(getApplicationContext(),  alertText, Toast.LENGTH_LONG).show();
			}
		}) ;
	}

	//============NON STANDARDS========================================================================

	@Override
	public void onBackPressed()
	{
		// Ignore back button
	}

	@Override protected void onDestroy ()
	{
		// The player is shut down before the activity is torn down.
		mUnityPlayer.quit();
		super.onDestroy();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// Flurry session opened here and closed in onStop.
		FlurryAgent.onStartSession(this,flurryId );
	}
	@Override protected void onPause()
	{
		// Cleared on every pause; an ad display callback sets it again so the matching onResume
		// doesn't reload the start ad.
		pausedForAd = false;
		super.onPause(); mUnityPlayer.pause();
		// When the activity is finishing, the player quits here as well as in onDestroy.
		if(this.isFinishing() )
			mUnityPlayer.quit();
	}
	@Override protected void onResume()
	{
		super.onResume(); mUnityPlayer.resume();
		if(pausedForAd == false){
			Log.v("restart","nije pauzirano za reklamu");
			loadFBStartInterstitialAd();
		}
		else
		{
			Log.v("restart","za reklamu");
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	/**
	 * Configuration and focus changes go to the player after the activity handles them.
	 */
	@Override public void onConfigurationChanged(android.content.res.Configuration newConfig) { super.onConfigurationChanged(newConfig); mUnityPlayer.configurationChanged(newConfig); }
	@Override public void onWindowFocusChanged(boolean hasFocus) { super.onWindowFocusChanged(hasFocus); mUnityPlayer.windowFocusChanged(hasFocus);	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean dispatchKeyEvent(KeyEvent event) { return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event); }
	/**
	 * Key, touch and generic motion events bypass the activity and return whatever UnityPlayer
	 * reports.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event);	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	//============SHARING========================================================================
												//SD CARD

	public void SaveToSD (final String s, final String ss)
	{
		// Arguments go into fields read later by the posted task, so a second call before it runs
		// replaces both.
		pom = s;
		saveporuka = ss;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					Log.v("Unity", pom);
					Log.v("Unity", Environment.getExternalStorageDirectory().toString());

					ContentValues values = new ContentValues();
					// Inserts a MediaStore row pointing at the file at pom; the file itself must
					// already exist, since nothing is written here.
					values.put(MediaStore.Images.Media.DATA, pom);
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
					Log.v("Unity", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					Toast.makeText(getApplicationContext(),  saveporuka, Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					Log.v("Unity", "GRESKA");
					e.printStackTrace();
				}
			}
		});




	}

											//TWITTER

	public void ShareToTwitter(String path, String message)
	{
		Log.v("Unity", "PathTwitter: " + path);
		Log.v("Unity", "ShareToTwitter: " + message);
		FlurryAgent.logEvent("TWITTER");
		// Sharing goes ahead only if the Twitter package is installed; otherwise a toast is shown
		// on the UI thread.
		if (twitterInstalledOrNot(getApplicationContext()))
		{
			pomPath = path;
			pomMessage = message;

			shareTwitter(Uri.fromFile(new File(pomPath)), getApplicationContext(), pomMessage);
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					Toast.makeText(getApplicationContext(), "Twitter not installed.", Toast.LENGTH_LONG).show();
				}
			}) ;

		}
	}
	public static void shareTwitter(Uri uri, Context c, String s) {
		Intent shareIntentT = new Intent(Intent.ACTION_SEND);
		shareIntentT.setType("image/*");
		shareIntentT.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntentT.putExtra(Intent.EXTRA_TEXT, s);
		shareIntentT.setPackage("com.twitter.android");
		// NEW_TASK is needed because the activity is started from the application context and not
		// from an activity.
		shareIntentT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		c.startActivity(shareIntentT);
	}
	public static boolean twitterInstalledOrNot(Context c) {
		PackageManager pm  = c.getPackageManager();
		boolean t_installed ;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which
			// maps to false.
			pm.getApplicationInfo("com.twitter.android", 0);
			t_installed = true;
		}
		catch (NameNotFoundException e) {
			t_installed = false;
		}
		return t_installed;
	}

												//INSTAGRAM

	public void ShareToInstagram(String path, String message)
	{
		Log.v("Unity", "PathInstagram: " + path);
		Log.v("Unity", "ShareToInstagram: " + message);
		FlurryAgent.logEvent("INSTAGRAM");
		// Same flow as ShareToTwitter, aimed at the Instagram package.
		if (instagramInstalledOrNot(getApplicationContext()))
		{
			pomPath =path;
			pomMessage = message;

			shareInstagram(Uri.fromFile(new File(pomPath)), getApplicationContext(), pomMessage);
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					Toast.makeText(getApplicationContext(), "Instagram not installed.", Toast.LENGTH_LONG).show();
				}
			}) ;

		}
	}
	public static void shareInstagram(Uri uri, Context c, String s) {
		Intent shareIntentI = new Intent(Intent.ACTION_SEND);
		shareIntentI.setType("image/*");
		shareIntentI.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntentI.putExtra(Intent.EXTRA_TEXT, s);
		shareIntentI.setPackage("com.instagram.android");
		shareIntentI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(shareIntentI);
	}
	public static boolean instagramInstalledOrNot(Context c) {
		PackageManager pm  = c.getPackageManager();
		boolean i_installed ;
		try {
			// Same install check as twitterInstalledOrNot, for the Instagram package.
			pm.getApplicationInfo("com.instagram.android", 0);
			i_installed = true;
		}
		catch (NameNotFoundException e) {
			i_installed = false;
		}
		return i_installed;
	}


}
