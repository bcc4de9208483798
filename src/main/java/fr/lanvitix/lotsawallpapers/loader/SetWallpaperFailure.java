/*
 * Posted back through the handler when SetWallpaperTask throws: it hides the loading indicator and
 * shows an alert that joins the localized failure text with the exception's message. The dialog
 * uses the activity's own theme.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.app.AlertDialog;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.UI.ViewerActivity;

class SetWallpaperFailure implements Runnable {

	final SetWallpaperTask task;
	final Exception exception;

	SetWallpaperFailure(SetWallpaperTask task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}
	
	public void run() {
		ViewerActivity.instance.hideLoading();
		String text = WallpaperSetter.activity.getResources().getString(R.string.could_not_set_wallpaper);
		String title = WallpaperSetter.activity.getResources().getString(R.string.error);
		String ok = WallpaperSetter.activity.getResources().getString(R.string.ok);
		AlertDialog.Builder builder = new AlertDialog.Builder(WallpaperSetter.activity);
		builder.setTitle(title).setMessage(text + ": " + exception.getMessage()).setPositiveButton(ok, null);
		builder.create().show();
	}
	
}
