package fr.lanvitix.lotsawallpapers.UI;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import fr.lanvitix.lotsawallpapers.UI.fullscreen.VisibilityListener;

// Shows or hides the controls view when the visibility changes.
class ControlsVisibility implements VisibilityListener {
    final ViewerActivity activity;
    final View view;
    /**
     * Read once, on the first change after layout. 0 means not yet read, so a view that still has
     * zero height is read again next time.
     */
    int cachedHeight;
    int animDuration;

    ControlsVisibility(ViewerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void onVisibilityChanged(boolean visible) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // If the ViewPropertyAnimator API is available
            // (Honeycomb MR2 and later), use it to animate the
            // in-layout UI controls at the bottom of the
            // screen.
            if (cachedHeight == 0) {
                cachedHeight = view.getHeight();
            }
            if (animDuration == 0) {
                animDuration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
            }
            // The controls slide down by their own height instead of being removed, so they keep
            // their place in the layout.
            view.animate()
                    .translationY(visible ? 0 : cachedHeight)
                    .setDuration(animDuration);
        } else {
            // If the ViewPropertyAnimator APIs aren't
            // available, simply show or hide the in-layout UI
            // controls.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // Showing the controls starts a 3000 ms countdown to hide them again.
        if (visible) {
            // Schedule a hide().
            activity.scheduleHide(3000);
        }
    }
}
