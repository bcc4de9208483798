/*
 * Shows a failed favorites save as an alert with the error text and one OK button.
 * Favorites.saveAsync passes it to SaveFavoritesTask, which calls onError from onPostExecute, so
 * it runs on the UI thread where the dialog can be shown.
 */
package fr.lanvitix.lotsawallpapers.model;

import android.app.Activity;
import android.app.AlertDialog;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.SaveErrorCallback;

class SaveErrorDialog implements SaveErrorCallback {
	final Favorites favorites;
	final Activity activity;

	SaveErrorDialog(Favorites favorites, Activity activity) {
		this.favorites = favorites;
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception error) {
		String title = activity.getResources().getString(R.string.error);
		String ok = activity.getResources().getString(R.string.ok);

		// The light dialog theme wraps the activity, so the alert keeps that style whatever the
		// activity's own theme is.
		final android.support.v7.view.ContextThemeWrapper dialogContext =
            new android.support.v7.view.ContextThemeWrapper(activity,
                    android.R.style.Theme_DeviceDefault_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		// The message is the exception text, which Favorites.save builds from a localized prefix
		// plus the cause.
		builder.setTitle(title)
		.setMessage(error.getMessage())
		.setPositiveButton(ok, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
