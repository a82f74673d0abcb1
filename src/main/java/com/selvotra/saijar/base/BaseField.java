/*
 * Holds app-wide static values: default screen dimensions, a folder path under external storage
 * and a user id that starts as null.
 */
package com.selvotra.saijar.base;

import android.os.Environment;

public class BaseField {

	public static int SCREEN_WIDHT = 1920;
	public static int SCREEN_HEIGHT = 1080;

	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/saijia";

	public static String USER_ID = null;

}
