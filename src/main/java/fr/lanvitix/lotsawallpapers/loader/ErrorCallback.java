package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>An interface that you can use to notify when an
 * asynchronous download task has completed with an error.</p>
 */
public interface ErrorCallback {

	/**
	 * <p>Called when an error occurred while the respective loader task
	 * was loading the requested data.</p>
	 * <p>
	 *     <b>Note:</b> this will always be called from within the
	 *     UI thread, so do not call any
	 *     blocking or long-running method because you will freeze
	 *     the application's user interface. Start another async
	 *     task if required.
	 * </p>
	 *
	 * @param error	the exception thrown by the Loader task
	 */
	public void onError(Exception error);
}
