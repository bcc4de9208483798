package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>An interface that you can use to notify when an
 * asynchronous save task has completed with an error.</p>
 */
public interface SaveErrorCallback {

	/**
	 * <p> Called when an error occured while trying to save
	 * the favorites list to the disk.</p>
	 * <p>
	 *     <b>Note:</b> this will always be called from within the
	 *     UI thread, so do not call any
	 *     blocking or long-running method because you will freeze
	 *     the application's user interface. Start another async
	 *     task if required.
	 * </p>
	 * 
	 * @param error the exception thrown by the save task
	 */
	public void onError(Exception error);
}
