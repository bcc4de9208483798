/*
 * Hides and shows an activity's system bars behind one API, choosing an implementation by platform
 * level in create. Callers configure it with flag bits, call install, then drive it with hide,
 * show or toggle; toggle reads isVisible and calls the opposite action. Both subclasses report
 * each change through the listener field, which starts as a shared silent listener.
 */
package fr.lanvitix.lotsawallpapers.UI.fullscreen;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class FullscreenController {

    /**
     * Shared by every controller, so listener is never null and callers of it need no null check.
     */
    private static VisibilityListener defaultListener = new SilentVisibilityListener();

    protected Activity      activity;
    protected View          view;
    protected int           flags;

    protected VisibilityListener listener = defaultListener;

    protected FullscreenController(Activity activity, View view, int flags) {
        this.activity   = activity;
        this.view 		= view;
        this.flags 		= flags;
    }

    /**
     * Honeycomb and later get the system UI visibility flags on the view; older releases only get
     * window flags.
     */
    public static FullscreenController create(Activity activity, View view, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ImmersiveFullscreenController(activity, view, flags);
        }
        else {
            return new LegacyFullscreenController(activity, view, flags);
        }
    }

    public abstract void install();

    public void setListener(VisibilityListener listener) {
        // Passing null restores the silent default instead of storing null.
        this.listener  = (listener == null) ? defaultListener : listener;
    }

    public abstract boolean isVisible();

    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    public abstract void hide();

    public abstract void show();
}
