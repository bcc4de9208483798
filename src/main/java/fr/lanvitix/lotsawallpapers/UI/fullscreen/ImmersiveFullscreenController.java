/*
 * Drives the view's system UI visibility flags. hide and show only request a flag set, and the
 * resulting state arrives later through ImmersiveVisibilityListener, which notifies the listener
 * and then sets uiVisible. The constructor derives showFlags, hideFlags and systemUiMask from the
 * caller's flag bits, and the three must stay consistent. Without install, uiVisible stays true
 * and toggle always calls hide.
 */
package fr.lanvitix.lotsawallpapers.UI.fullscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ImmersiveFullscreenController extends LegacyFullscreenController {

    /**
     * Package-visible so the visibility callback can write it; starts true because the bars begin
     * shown.
     */
    boolean         uiVisible 		    = true;
    private View.OnSystemUiVisibilityChangeListener
                    visibilityListener	= new ImmersiveVisibilityListener(this);
    int             showFlags		    = 0;
    private int     hideFlags			= View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * If a reported visibility has any of these bits set, the bars count as hidden.
     */
    int             systemUiMask		= View.SYSTEM_UI_FLAG_LOW_PROFILE;


    protected ImmersiveFullscreenController(Activity activity, View view, int flags) {
        super(activity, view, flags);

        // For example, flags 2 gives showFlags LAYOUT_FULLSCREEN and hideFlags LOW_PROFILE,
        // FULLSCREEN and LAYOUT_FULLSCREEN.
        if ((flags & 2) != 0) {
            showFlags  |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hideFlags  |= View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Mask 6 matches bit 2 or bit 4, so flags 2 also hides the navigation bar, while flags 4
        // hides only the navigation bar.
        if ((flags & 6) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hideFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            systemUiMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void install() {
        // Without this registration, hide still changes the bars, but uiVisible and the listener
        // never learn of it.
        view.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

    @Override
    public boolean isVisible() {
        return uiVisible;
    }

    /**
     * hideFlags always include LOW_PROFILE, which systemUiMask catches, so the callback reports
     * hidden.
     */
    @Override
    public void hide() {
        // The visibility listener updates the state once the system UI changes.
        view.setSystemUiVisibility(hideFlags);
    }

    @Override
    public void show() {
        // showFlags hold only layout flags, or nothing for flags 0.
        view.setSystemUiVisibility(showFlags);
    }
}
