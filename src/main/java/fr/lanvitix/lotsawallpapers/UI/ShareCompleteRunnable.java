package fr.lanvitix.lotsawallpapers.UI;

// Hides the loading indicator once sharing has been handled.
class ShareCompleteRunnable implements Runnable {
    final ShareWallpaperRunnable shareTask;

    ShareCompleteRunnable(ShareWallpaperRunnable shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        // Acts on the static viewer instance, not on the share task's activity.
        ViewerActivity.instance.hideLoading();
    }
}
