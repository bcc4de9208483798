/*
 * Background job that hands WallpaperSetter's shared bitmap straight to the wallpaper manager. It
 * posts success or failure through the handler, so the feedback runs on the handler's thread.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.app.WallpaperManager;
import android.os.Handler;

final class SetWallpaperTask implements Runnable {

	final Handler handler;

	SetWallpaperTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			WallpaperManager myWallpaperManager = WallpaperManager.getInstance(WallpaperSetter.activity.getApplicationContext());
			myWallpaperManager.setBitmap(WallpaperSetter.bitmap);
			handler.post(new SetWallpaperSuccess(this));
		}
		catch(Exception ex) {
			handler.post(new SetWallpaperFailure(this, ex));
		}
	}
	
}
