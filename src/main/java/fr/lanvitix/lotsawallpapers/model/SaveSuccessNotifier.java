/*
 * Confirms a finished favorites save with a short toast; SaveFavoritesTask calls it on the UI
 * thread, and only when the save stored no error.
 */
package fr.lanvitix.lotsawallpapers.model;

import android.app.Activity;
import android.widget.Toast;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.SaveCompleteCallback;

class SaveSuccessNotifier implements SaveCompleteCallback {
	final Favorites favorites;
	final Activity activity;

	SaveSuccessNotifier(Favorites favorites, Activity activity) {
		this.favorites = favorites;
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		Toast.makeText(activity, R.string.save_favs_completed, Toast.LENGTH_SHORT).show();
	}
}
