package com.brisabex.dplwpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.*;
import android.graphics.Rect;
import android.os.*;
import android.service.wallpaper.*;
import android.view.MotionEvent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeProfundisLWPTest {

	private final DeProfundisLWP service = Robolectric.setupService(DeProfundisLWP.class);
	/**
	 * Same file name the settings activity uses, so the tests write preferences where the service
	 * reads them.
	 */
	private final SharedPreferences prefs = service.getSharedPreferences(DeProfundisLWP.SHARED_PREFS_NAME, 0);

	/**
	 * Binds the service, attaches an engine under a fresh token, then takes it out of the
	 * framework's private mActiveEngines map by reflection; preview is passed straight through to
	 * attach.
	 */
	private WallpaperService.Engine attach(boolean preview) throws Exception {
		ShadowLog.stream = System.out;
		var token = new Binder();
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE))).attach(
				new IWallpaperConnection.Default(), token, 2013, preview, 1080, 1920, new Rect(), 0,
				WallpaperManager.FLAG_SYSTEM, null);
		// The engine is set up in a message posted to the main looper, so the looper is idled
		// before mEngine is read.
		shadowOf(Looper.getMainLooper()).idle();
		Map<IBinder, ?> engines = ReflectionHelpers.getField(service, "mActiveEngines");
		return ReflectionHelpers.getField(engines.get(token), "mEngine");
	}

	private String unity() {
		// Joins log messages in order, each followed by ";", e.g. "resume;pause;".
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg + ";").reduce("", String::concat);
	}

	@Test
	public void startVisibilityAndDestroyReachUnity() throws Exception {
		var engine = attach(false);
		assertTrue(unity().contains("switchCam yes;"));
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		service.onDestroy();
		// endsWith checks both the order of the three calls and that nothing follows quit.
		assertTrue(unity().endsWith("resume;pause;quit;"));
	}

	@Test
	public void launcherOffsetsOrSwipeEmulationMoveTheCamera() throws Exception {
		// A preview engine is attached first; any SetCamOffset it sent would break the regex's
		// leading [^S]*.
		attach(true).onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		var engine = attach(false);
		for (boolean swipeEmul : new boolean[] {false, true}) {
			// commit writes synchronously, so the new value is stored before the events below.
			prefs.edit().putBoolean("swipeEmul", swipeEmul).commit();
			engine.onOffsetsChanged(0.25f, 0, 0, 0, 0, 0);
			// A down at x=300 and a move to x=0 give a 300 px leftward drag; starting from 0.5,
			// this clamps to 1.0 on any screen up to 600 px wide.
			engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 0, 0));
			engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		}
		// None from the preview; offsets with swipeEmul off, drags with it on.
		assertTrue(unity().matches("[^S]*SetCamOffset 0.25;[^S]*ACTION_MOVE;Main Camera SetCamOffset 1.0;"));
	}

	@Test
	public void settingsScreenSwitchesTheRunningCameraOff() throws Exception {
		// Attaching logs "switchCam yes", so the final "switchCam no" can only come from the
		// click.
		attach(false);
		var screen = Robolectric.setupActivity(DeProfundisSettings.class).getPreferenceScreen();
		assertNotNull(screen.findPreference("swipeEmul"));
		screen.onItemClick(null, null, 0, 0); // the moving camera checkbox
		assertTrue(unity().endsWith("switchCam no;"));
	}

	@Test
	public void startActivityOpensTheSettingsInANewTask() {
		// While the service is not the current wallpaper component, no activity is started.
		service.StartActivity();
		assertNull(shadowOf(service).getNextStartedActivity());
		// Robolectric requires this permission before setWallpaperComponent.
		shadowOf(service.getApplication()).grantPermissions(android.Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(service).setWallpaperComponent(new ComponentName(service, DeProfundisLWP.class));
		service.StartActivity();
		var intent = shadowOf(service).getNextStartedActivity();
		assertEquals(new ComponentName(service, DeProfundisSettings.class), intent.getComponent());
		// Exactly NEW_TASK is expected, because the activity is started from a Service context
		// rather than an Activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}
}
