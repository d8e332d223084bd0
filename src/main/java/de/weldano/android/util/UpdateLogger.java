package de.weldano.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import de.weldano.android.webraid.R;

import java.util.StringTokenizer;

/**
 * logs version updating messages into the down status line
 * 
 *
 */
public class UpdateLogger {
	private static final String UPDATE_PREF = "updatepref";
	private static final String UPDATE_KEY = "version";

	/**
	 * Invoke this method whenever an Activity starts.
	 * It compares the current version from the package manager
	 * with one that is recorded in a shared preference.  If they are 
	 * different, the version changes are printed out.
	 * @param context
	 */
	public static void logVersionUpdate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(UPDATE_PREF, Context.MODE_PRIVATE);
		// The "none" default makes a first run count as an update, so the version info shows once
		// after install.
		String knownVersion = prefs.getString(UPDATE_KEY, "none");
		String myVersion;
		try {
			// Version name of this app's own package.
			myVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Without this package's info, nothing is recorded or shown.
			Log.v("Webraid", e.getMessage());
			return;
		}
		if (!myVersion.equals(knownVersion)) {
			// The new version is stored before the info is shown, so the info appears only once
			// per version.
			prefs.edit().putString(UPDATE_KEY, myVersion).commit();
			showUpdateMessage(context);
		}
	}

	private static void showUpdateMessage(Context context) {
		String message = context.getString(R.string.versioninfo);
		// The versioninfo resource holds several lines separated by '|'. Each becomes its own
		// message, and empty pieces are skipped.
		StringTokenizer tok = new StringTokenizer(message, "|");
		while (tok.hasMoreTokens()) {
			String next = tok.nextToken();
			MessageSystem.getInstance().putMessageUnlocalized(next);
		}
	}
}
