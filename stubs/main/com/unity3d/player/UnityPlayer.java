// Stand-in for the Unity engine's player, which is not part of this build: a plain FrameLayout that
// draws nothing and takes the life-cycle calls and input events that the activity hands to it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	/** The activity that the game's scripts call. */
	public static Activity currentActivity;

	public UnityPlayer(Activity activity)
	{
		super(activity);
		currentActivity = activity;
	}

	/** The player settings: none here, so every caller's default applies. */
	public Bundle getSettings() { return new Bundle(); }

	public void quit() {}
	public void pause() {}
	public void resume() {}
	public void configurationChanged(Configuration newConfig) {}
	public void windowFocusChanged(boolean hasFocus) {}

	/** The engine takes every event that it is handed. */
	public boolean injectEvent(InputEvent event) { return true; }
}
