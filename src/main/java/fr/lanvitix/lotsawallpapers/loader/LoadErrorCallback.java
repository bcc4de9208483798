package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>An interface that you can use to notify when an
 * asynchronous download task has completed with an error.</p>
 */
public interface LoadErrorCallback {

	/**
	 * <p>Called when an error occurred while the loader task
	 * was retrieving the desired data</p>
	 * 
	 * @param error	the exception thrown by the loader task
	 */
	public void onLoadError(Exception error);
}
