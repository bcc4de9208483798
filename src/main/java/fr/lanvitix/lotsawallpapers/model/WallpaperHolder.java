package fr.lanvitix.lotsawallpapers.model;

/**
 * <p>This is a simple class to "hold" the currently selected wallpaper.</p>
 *
 */
public class WallpaperHolder {

	/**
	 * One selection shared across the whole process; null until a wallpaper is assigned.
	 */
	public static Wallpaper current;	
}
