/*
 * Hides the viewer's loading indicator once an asynchronous image load completes. onCompleted
 * casts the result to an ImageView and passes it on with the exception; hideLoadingAnimation uses
 * neither, so success and failure end the same way.
 */
package fr.lanvitix.lotsawallpapers.UI;

import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

import fr.lanvitix.lotsawallpapers.R;

// Hides the loading animation when the image load finishes.
class ImageLoadFailureListener implements FutureCallback {

    final ViewerActivity activity;

    ImageLoadFailureListener(ViewerActivity activity) {
        this.activity = activity;
    }

    public void hideLoadingAnimation(Exception e, ImageView imageView) {
        activity.findViewById(R.id.loadingAnimation).setVisibility(View.GONE);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        hideLoadingAnimation(e, (ImageView) result);
    }

}
