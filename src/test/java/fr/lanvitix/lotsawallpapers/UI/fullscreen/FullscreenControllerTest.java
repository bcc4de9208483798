/*
 * Tests the two fullscreen controllers against a real Robolectric activity window and view, with
 * one shared list recording every visibility value their listeners report. The immersive
 * controller writes system UI flags on the view but changes its own visibility only when the
 * system visibility callback arrives. The legacy controller changes window flags and reports right
 * away.
 */
package fr.lanvitix.lotsawallpapers.UI.fullscreen;

import static android.view.View.*;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenControllerTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh activity, view
     * and heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View view = new View(activity);
    /**
     * Both controllers in the legacy test report into this one list, so its expected contents are
     * the reports of both, in call order.
     */
    private final List<Boolean> heard = new ArrayList<>();

    private int windowFlags() {
        return activity.getWindow().getAttributes().flags;
    }

    @Test
    public void immersiveFollowsTheSystemCallback() {
        // The level argument 6 makes create return the immersive controller, whose flags are
        // checked below.
        FullscreenController controller = FullscreenController.create(activity, view, 6);
        controller.install();
        controller.setListener(heard::add);
        controller.hide();
        // hide only requests the five hiding flags. isVisible stays true and the listener hears
        // nothing until the callback is dispatched.
        assertEquals(SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, view.getSystemUiVisibility());
        assertTrue(controller.isVisible());
        // Any callback value that has hiding flags set counts as hidden. This one fires the
        // listener with false.
        view.dispatchSystemUiVisibilityChanged(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertFalse(controller.isVisible());
        controller.toggle();
        // toggle from hidden keeps only the two layout flags, so content stays laid out full size
        // while the bars return.
        assertEquals(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, view.getSystemUiVisibility());
        // A callback value of 0 means the bars are back, so the listener hears true. heard then
        // holds only the two callback reports.
        view.dispatchSystemUiVisibilityChanged(0);
        assertTrue(controller.isVisible());
        assertEquals(List.of(false, true), heard);
    }

    @Test
    public void legacyChangesTheWindowOnlyWithBit2() {
        LegacyFullscreenController plain = new LegacyFullscreenController(activity, view, 0);
        plain.install();
        plain.setListener(heard::add);
        plain.toggle();
        assertFalse(plain.isVisible());
        // With argument 0 the window keeps FLAG_LAYOUT_IN_SCREEN but never gets FLAG_FULLSCREEN.
        assertEquals(FLAG_LAYOUT_IN_SCREEN, windowFlags() & (FLAG_LAYOUT_IN_SCREEN | FLAG_FULLSCREEN));

        // This controller is not installed and shares the activity with plain, so the earlier
        // window flags remain. Only FLAG_FULLSCREEN is checked from here on.
        LegacyFullscreenController full = new LegacyFullscreenController(activity, view, 2);
        full.setListener(heard::add);
        full.hide();
        assertNotEquals(0, windowFlags() & FLAG_FULLSCREEN);
        full.toggle();
        assertTrue(full.isVisible());
        assertEquals(0, windowFlags() & FLAG_FULLSCREEN);
        // The values are plain's toggle (false), then full's hide (false) and full's toggle
        // (true). So the legacy controller reports on each change itself, without a system
        // callback.
        assertEquals(List.of(false, false, true), heard);
    }
}
