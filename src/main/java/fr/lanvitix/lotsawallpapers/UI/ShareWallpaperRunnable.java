/*
 * Shares the bitmap currently shown in the viewer. run saves it to a temporary file through
 * WallpaperSetter, attaches the returned Uri to an ACTION_SEND intent and opens a chooser. It then
 * posts ShareCompleteRunnable to the handler, so the loading indicator is hidden on the handler's
 * thread.
 */
package fr.lanvitix.lotsawallpapers.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import fr.lanvitix.lotsawallpapers.MarketLinks;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.WallpaperSetter;

// Code called to create and share the current wallpaper to the system.
class ShareWallpaperRunnable implements Runnable {
    final ViewerActivity activity;
    final Handler handler;

    ShareWallpaperRunnable(ViewerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The bitmap and the temp-file context come from the static ViewerActivity.instance, not
        // from the activity field.
        Bitmap bitmap = ViewerActivity.instance.getBitmap();

        if (bitmap != null) {
            Uri imageUri = WallpaperSetter.saveTempBitmapUri(ViewerActivity.instance, bitmap);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/png");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_comment));
            sharingIntent.putExtra(Intent.EXTRA_REFERRER, MarketLinks.getAppUrl());
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share_with)));
        }

        // Posted even when the bitmap is null, so the loading indicator never stays up after a
        // skipped share.
        handler.post(new ShareCompleteRunnable(this));
    }
}
