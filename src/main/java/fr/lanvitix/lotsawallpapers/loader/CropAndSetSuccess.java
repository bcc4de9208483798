/*
 * Hides the viewer's loading indicator once the crop screen has been launched.
 */
package fr.lanvitix.lotsawallpapers.loader;

import fr.lanvitix.lotsawallpapers.UI.ViewerActivity;

class CropAndSetSuccess implements Runnable {

	final CropAndSetTask task;
	
	CropAndSetSuccess(CropAndSetTask task) {
		this.task = task;
	}
	
	public void run() {
		ViewerActivity.instance.hideLoading();
	}
	
}
