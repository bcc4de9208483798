package fr.lanvitix.lotsawallpapers.loader;

import android.os.AsyncTask;

import fr.lanvitix.lotsawallpapers.model.Favorites;

/**
 * <p>This class will save the favorites wallpapers list to the SD card,
 * in the application's directory on external storage.</p>
 */
public class SaveFavoritesTask extends AsyncTask<Favorites, Void, Void> {

	/**
	 * Either callback may be null and is then skipped.
	 */
	private SaveCompleteCallback successCallback;
	private SaveErrorCallback errorCallback;
	/**
	 * Set in doInBackground and read in deliverResult on the UI thread.
	 */
	private Exception error;
	
	
	/**
	 * Creates a new instance of a {@link fr.lanvitix.lotsawallpapers.loader.SaveFavoritesTask SaveFavoritesTask},
	 * that will save the favorites list to the SD card without blocking the user interface.
	 * <p>For performance reasons, this will be done asynchronously. You may want to know when
	 * this operation has completed, so you must pass 2 callback methods to be notified on
	 * completion or error.</p>
	 * <p>This class is in fact a subclass of
	 * <a href="http://developer.android.com/reference/android/os/AsyncTask.html">AsyncTask</a>,
	 * so you can call its <code>execute</code> method right away.</p>
	 * 
	 * @param successCallback	the callback to call when the save task has completed
	 * @param errorCallback		the callback to call when the save task completes with an error
	 */
	public SaveFavoritesTask(SaveCompleteCallback successCallback, SaveErrorCallback errorCallback) {
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	/**{@inheritDoc}*/
	@Override
	protected Void doInBackground(Favorites... favoritesList) {
		this.error = null;
		// Only the first list is saved; any further arguments are ignored.
		Favorites favorites = favoritesList[0];		
		try {
			// Runs on the background thread, keeping file I/O off the UI thread.
			favorites.save();
		}
		catch (Exception ex) {
			error = ex;
		}
		return null;
	}
	
	@Override
    protected void onPostExecute(Void result) {
		deliverResult(result);
    }

	protected void deliverResult(Void result) {
		if (error != null) {
			if (errorCallback != null) {
    			errorCallback.onError(error);
			}
    	}
    	else if (successCallback != null) {
	        successCallback.onComplete();
    	}
	}
}
