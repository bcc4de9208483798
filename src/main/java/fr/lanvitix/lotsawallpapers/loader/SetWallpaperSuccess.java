/*
 * Posted after the bitmap was applied: it hides the loading indicator, shows a short toast and
 * notifies any listener registered through WallpaperSetter.setListener.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.widget.Toast;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.UI.ViewerActivity;

class SetWallpaperSuccess implements Runnable {

	final SetWallpaperTask task;
	
	SetWallpaperSuccess(SetWallpaperTask task) {
		this.task = task;
	}
	
	public void run() {
		ViewerActivity.instance.hideLoading();
		Toast.makeText(WallpaperSetter.activity.getApplicationContext(), 
				ViewerActivity.instance.getResources().getString(R.string.wallpaper_set), 
				Toast.LENGTH_SHORT).show();
        // The listener is optional; without one, only the toast confirms the change.
        if (WallpaperSetter.listener != null) {
            WallpaperSetter.listener.onWallpaperSet();
        }
	}
	
}
