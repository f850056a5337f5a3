/*
 * Turns scroll gestures into a camera offset clamped to 0..1 and sends it as text to the Unity
 * object "Main Camera". The offset starts at 0.5 and carries over from one gesture to the next.
 */
package com.brisabex.dplwpp;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

// While enabled, drags move the camera as launcher swipes do (a drag to the left goes right).
public class GestureLstr extends GestureDetector.SimpleOnGestureListener {

	private boolean enabled;
	private float offset = 0.5f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (enabled) {
			// distanceX is the previous x minus the current x, so a leftward drag raises the
			// offset. For example, a 300 px drag on a 1080 px wide screen gives 0.5 + 300/1080 ≈
			// 0.78; on a screen 600 px wide or less it clamps to 1.0.
			offset = Math.max(0, Math.min(1, offset + distanceX / Resources.getSystem().getDisplayMetrics().widthPixels));
			UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		}
		// The event counts as consumed only while enabled.
		return enabled;
	}
}
