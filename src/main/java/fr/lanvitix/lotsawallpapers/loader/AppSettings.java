/*
 * Keeps the sort order and the wallpaper width and height in static fields backed by the
 * activity's private preferences. Each getter loads its value on first use, and each setter writes
 * straight through. Width and height fall back to the display's pixel size when nothing is stored.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class AppSettings {

	/**
	 * Null until the first read or set; after that the cached value is returned without touching
	 * preferences.
	 */
	private static String sortOrder; 
	/**
	 * -1 means "not loaded yet"; getWidth replaces it with the stored or display value.
	 */
	private static int width = -1;
	private static int height = -1;
	private static String logTag = "LotsAWallpapers.Settings";
	
	private static SharedPreferences getPreferences(Activity activity) {
		return activity.getPreferences(Context.MODE_PRIVATE);
	}
	
	public static ScreenSize getScreenSize(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return new ScreenSize(metrics.widthPixels, metrics.heightPixels);				
	}

	public static String getSortOrder(Activity activity) {
		if (sortOrder == null) {
			// Falls back to "popularity" when nothing has been stored.
			sortOrder = getPreferences(activity).getString("sortOrder", "popularity");
		}
		return sortOrder;
	}
	
	public static void setSortOrder(Activity activity, String value) {
		sortOrder = value;
		try {
			SharedPreferences.Editor editor = getPreferences(activity).edit();
			editor.putString("sortOrder", sortOrder);
			editor.apply();
		}
		catch (Exception ex) {
			Log.e(logTag, "Could not save setting sortOrder: " + ex.toString());
		}
	}

	public static int getWidth(Activity activity) {
		if (width == -1) {
			ScreenSize defaultSize = AppSettings.getScreenSize(activity);
			width = getPreferences(activity).getInt("width", defaultSize.width);
		}
		return width;
	}

	/**
	 * Parses "1920x1080" into width 1920 and height 1080 and stores both. Input with no "x" or
	 * with non-numeric parts throws, and the error is only logged; width may already hold its new
	 * value while preferences stay unchanged.
	 */
	public static void setResolution(Activity activity, String res) {
		try {
			// Expected format: "<width>x<height>"
			String[] parts = res.split("x");
			width = Integer.parseInt(parts[0]);
			height = Integer.parseInt(parts[1]);
			SharedPreferences.Editor editor = getPreferences(activity).edit();
			editor.putInt("width", width);
			editor.putInt("height", height);
			editor.apply();
		}
		catch (Exception ex) {
			Log.e(logTag, "Could not save setting Resolution: " + ex.toString());
		}
	}

	public static int getHeight(Activity activity) {
		if (height == -1) {
			ScreenSize defaultSize = AppSettings.getScreenSize(activity);
			height = getPreferences(activity).getInt("height", defaultSize.height);
		}
		return height;
	}
}
