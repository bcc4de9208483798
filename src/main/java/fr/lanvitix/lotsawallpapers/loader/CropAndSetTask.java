/*
 * Background job that writes WallpaperSetter's shared bitmap into a fresh temp file, resolves a
 * media store URI for it and launches the system crop-and-set screen. It then posts a success or
 * failure runnable through the handler.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

final class CropAndSetTask implements Runnable {

	final Handler handler;

	CropAndSetTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			WallpaperSetter.clearTempFiles(WallpaperSetter.activity);
			File media = WallpaperSetter.writeTempBitmap(WallpaperSetter.activity, WallpaperSetter.bitmap);
			Uri mediaUri = WallpaperSetter.getMediaUri(WallpaperSetter.activity, media);
			WallpaperManager myWallpaperManager = WallpaperManager.getInstance(WallpaperSetter.activity.getApplicationContext());
			Intent intent = myWallpaperManager.getCropAndSetWallpaperIntent(mediaUri);
			WallpaperSetter.activity.startActivityForResult(intent, 1235);
			// Success here only means the crop screen was started; the user may still cancel it.
			handler.post(new CropAndSetSuccess(this));
		}
		catch(Exception ex) {
			handler.post(new CropAndSetFailure(this, ex));
		}
	}
	
}
