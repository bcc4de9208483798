/*
 * Hides the status bar by setting the window's FLAG_FULLSCREEN, only when flag bit 2 is set, and
 * tracks visibility itself. Unlike the immersive subclass, hide and show notify the listener and
 * update the state at once, within the same call. The immersive subclass extends this class but
 * overrides install, isVisible, hide and show, so it reuses only the base fields.
 */
package fr.lanvitix.lotsawallpapers.UI.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class LegacyFullscreenController extends FullscreenController {

    /**
     * Starts true; only hide and show change it, each after notifying the listener.
     */
    private boolean         visible             = true;


    protected LegacyFullscreenController(Activity activity, View view, int flags) {
        super(activity, view, flags);
    }

    @Override
    public void install() {
        // Unless flag bit 1 is set, lay the window out over the whole screen.
        if ((flags & 1) == 0) {
            // Using the same flags as value and mask turns both on and leaves every other window
            // flag as it was.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        // Actually do the hiding.
        if ((flags & 2) != 0) {
            // Without bit 2, hide changes nothing on screen but still reports hidden and clears
            // visible.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // notify listener
        listener.onVisibilityChanged(false);

        visible = false;
    }

    @Override
    public void show() {
        // Actually do the showing.
        if ((flags & 2) != 0) {
            // Value 0 with FLAG_FULLSCREEN as the mask clears only that flag.
            activity.getWindow().setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // notify listener
        listener.onVisibilityChanged(true);

        visible = true;
    }
}
