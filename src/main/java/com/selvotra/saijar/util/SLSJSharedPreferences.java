/*
 * Keeps one shared instance that stores string values in the private "KeySet" preferences file.
 * initPreferences must be called with a Context before saveValue or getValue, and missing keys
 * read back as "".
 */
package com.selvotra.saijar.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SLSJSharedPreferences {

    private static SLSJSharedPreferences sharedDataManager;
    private SharedPreferences preferences;

	public static synchronized SLSJSharedPreferences getIntence() {
		if (sharedDataManager == null) {
			sharedDataManager = new SLSJSharedPreferences();
		}
		return sharedDataManager;
	}

	public void initPreferences(Context mContext){
        // Calling this again replaces the preferences with those from the new context.
        preferences= mContext.getSharedPreferences("KeySet", Context.MODE_PRIVATE);
	}

	public void saveValue(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value).commit();
	}

	public String getValue(String key) {
		String value = preferences.getString(key, "");
		return value;
	}

}
