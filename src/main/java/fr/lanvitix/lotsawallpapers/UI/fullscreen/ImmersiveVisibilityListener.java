package fr.lanvitix.lotsawallpapers.UI.fullscreen;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Turns system UI changes into owner state. Any bit in systemUiMask set means hidden.
 */
class ImmersiveVisibilityListener implements  View.OnSystemUiVisibilityChangeListener {

    final ImmersiveFullscreenController owner;

    ImmersiveVisibilityListener(ImmersiveFullscreenController owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // With flags 0 the mask is LOW_PROFILE alone. Navigation bits only count when bit 2 or 4
        // was given.
        if (0 != (visibility & owner.systemUiMask)) {
            // Pre-Jelly Bean, we must manually hide the action bar
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                owner.activity.getActionBar().hide();
                owner.activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // notify listener
            owner.listener.onVisibilityChanged(false);

            // As in the legacy controller, the listener runs before the state flips.
            owner.uiVisible = false;
        } else {
            // Puts the view back on showFlags, dropping any hide flags the system left set.
            owner.view.setSystemUiVisibility(owner.showFlags);

            // Pre-Jelly Bean, we must manually show the action bar
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                owner.activity.getActionBar().show();
                owner.activity.getWindow().setFlags(
                        0,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // notify listener
            owner.listener.onVisibilityChanged(true);

            owner.uiVisible = true;
        }
    }
}
