/*
 * Settings screen for the wallpaper; it points the preference manager at the wallpaper's shared
 * preferences file, so the inflated preferences read and write the same file the service opens
 * under that name.
 */
package com.brisabex.dplwpp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class DeProfundisSettings extends PreferenceActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before addPreferencesFromResource, or the preferences would bind to the
		// activity's default file.
		getPreferenceManager().setSharedPreferencesName(DeProfundisLWP.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
