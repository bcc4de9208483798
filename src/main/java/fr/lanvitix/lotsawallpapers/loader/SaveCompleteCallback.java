package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>An interface that you can use to detect when an
 * asynchronous save task of favorites has completed</p>
 *
 */
public interface SaveCompleteCallback {

	/**
	 * <p>Called when the <a href="SaveFavoritesTask.html">SaveFavoritesTask</a> 
	 * task has completed its execution</p>
	 */
	public void onComplete();
}
