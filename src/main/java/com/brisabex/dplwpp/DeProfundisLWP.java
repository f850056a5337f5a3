/*
 * Runs a Unity player as an OpenGL live wallpaper. The service creates one UnityPlayer and
 * renderer in onCreate, and each engine draws through that shared renderer. Engine visibility and
 * surface events pause or resume the player, touches go to the player and a gesture detector, and
 * scroll offsets become camera messages. Two stored preferences, read when an engine is built and
 * on every change, pick the camera mode and turn swipe emulation on or off.
 */
package com.brisabex.dplwpp;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService.GLEngine;
import com.unity3d.player.UnityPlayer;

public class DeProfundisLWP extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {



	private UnityPlayer player;
	private GLES20Unity renderer;
	private SharedPreferences pPrefs;
	private GestureDetector gd;
	private boolean movingcam = true;
	private boolean swipeEmul = false;
	// emulates swipe events
	private GestureLstr simulateSwipe;
	public static final String SHARED_PREFS_NAME = "MyLWSettings";

	public void onCreate() {
		super.onCreate();
		player = new UnityPlayer(this);

		// Falls back to mode 2 when the player settings hold no "gles_mode" entry.
		int glesMode = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesMode);
		simulateSwipe = new GestureLstr();
		gd = new GestureDetector(this, simulateSwipe);
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);

		// Later preference edits re-run getInitPref through onSharedPreferenceChanged.
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	public void onDestroy() {
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		player.quit();
		player = null;
		super.onDestroy();
	}

	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	class WallpaperEngine extends GLEngine {

		public WallpaperEngine(GLWallpaperService service) {
			super(service);
			setEGLContextFactory(new ContextFactory());
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			setTouchEventsEnabled(true);
			// Applies stored preferences once per engine, since the listener fires only on later
			// changes.
			getInitPref();
		}

		public void onVisibilityChanged(boolean visible) {
			if (visible) {			
				player.resume();
			} else {
				player.pause();
			}
			super.onVisibilityChanged(visible);
		}

		/**
		 * Brings the player in line with the current visibility before the base class handles the
		 * new surface.
		 */
		public void onSurfaceCreated(SurfaceHolder holder) {
			
			if (isVisible()) {
				player.resume();
			} else {
				player.pause();
			}

			super.onSurfaceCreated(holder);
		}

		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			// Offsets are sent only for the installed wallpaper, not the preview, and only while
			// swipe emulation is off; for example, xOffset 0.5 is sent as "0.5".
			if (player != null && !isPreview() && !swipeEmul) {
				UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset));
			}
		}

		public void onTouchEvent(MotionEvent event) {
			if (player != null) {
				player.onTouchEvent(event);
			}
			// The detector still receives events when player is null.
			gd.onTouchEvent(event);
		}

	}
	
	
	@ Override
	  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		  
		getInitPref();
	            }
	
	
	/**
	 * Defaults are true for "movingcam" and false for "swipeEmul". The camera mode is re-sent as
	 * "yes" or "no" after a change to any key.
	 */
	private void getInitPref() {
		
		movingcam = pPrefs.getBoolean("movingcam", true);
		if (movingcam) {
			UnityPlayer.UnitySendMessage("Main Camera", "switchCam", "yes");
		}else {
			UnityPlayer.UnitySendMessage("Main Camera", "switchCam", "no");
			
		}
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		simulateSwipe.setEnabled(swipeEmul);
	}
	
	/**
	 * Does nothing when no live wallpaper is set or it declares no settings activity.
	 * FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task.
	 */
	public void StartActivity(){
		
		WallpaperManager wpm = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
	     WallpaperInfo wpi = wpm.getWallpaperInfo();
	     if (wpi != null) {
	         String settingsActivity = wpi.getSettingsActivity();
	         if (settingsActivity != null) {
	             Intent wsIntent = new Intent();
	             wsIntent.setComponent(new ComponentName(wpi.getPackageName(), settingsActivity));
	             wsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	             startActivity(wsIntent);
	         }
	     }
	}

}
