/*
 * Thin wrappers that read and write int and String values in one private preferences file, looked
 * up again on every call. Writes use apply(), so they return before the value reaches disk, while
 * later reads in the same process already see it.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the app's preferences. */
public class AndroidUtils {

	private static final String PREFS_NAME = "pixieart_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setPref(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	/**
	 * Returns defaultValue when the key is absent.
	 */
	public static int getPref(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	public static void setPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static String getPref(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}
}
