package fr.lanvitix.lotsawallpapers.loader;

import fr.lanvitix.lotsawallpapers.model.WallpaperList;

/**
 * <p>An interface that you can use to detect when an
 * asynchronous download task of thumbnails information has completed.</p>
 */
public interface WallpapersCallback {

	/**
	 * <p>Called when the <a href="WallpapersLoader.html">WallpapersLoader</a> task
	 * has completed downloading the thumbnails for this category and successfully
	 * delivered the result.</p>
	 * 
	 * @param wallpapers	the list of retrieved wallpapers
	 */
	public void onWallpapersLoaded(WallpaperList wallpapers);
}
