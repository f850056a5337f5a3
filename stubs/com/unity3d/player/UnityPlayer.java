// Stand-in for Unity: runs no engine, logs each call (tag "Unity").
package com.unity3d.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;

public class UnityPlayer {

	private final SharedPreferences settings;

	public UnityPlayer(Context context) {
		settings = context.getSharedPreferences("UnityPlayer", Context.MODE_PRIVATE);
	}

	public SharedPreferences getSettings() {
		return settings;
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	public boolean onTouchEvent(MotionEvent event) {
		Log.i("Unity", MotionEvent.actionToString(event.getAction()));
		return true;
	}

	/**
	 * Unity would invoke the named GameObject's method; this stub delivers nothing.
	 */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("Unity", gameObject + " " + method + " " + arg);
	}
}
