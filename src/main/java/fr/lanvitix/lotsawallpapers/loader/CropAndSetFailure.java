/*
 * Posted back through the handler when CropAndSetTask throws: it hides the viewer's loading
 * indicator and shows an alert that joins the localized failure text with the exception's message.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.UI.ViewerActivity;

class CropAndSetFailure implements Runnable {

	final CropAndSetTask task;
	final Exception exception;

	CropAndSetFailure(CropAndSetTask task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}
	
	public void run() {
		ViewerActivity.instance.hideLoading();
		String text = WallpaperSetter.activity.getResources().getString(R.string.could_not_set_wallpaper);
		String title = WallpaperSetter.activity.getResources().getString(R.string.error);
		String ok = WallpaperSetter.activity.getResources().getString(R.string.ok);
		// Unlike SetWallpaperFailure, the dialog is wrapped in a light device-default dialog theme
		// instead of inheriting the activity's theme.
		ContextThemeWrapper ctw = new ContextThemeWrapper(WallpaperSetter.activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle(title).setMessage(text + ": " + exception.getMessage()).setPositiveButton(ok, null);
		builder.create().show();
	}
	
}
