package fr.lanvitix.lotsawallpapers.UI;

import static fr.lanvitix.lotsawallpapers.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import fr.lanvitix.lotsawallpapers.MarketLinks;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.AppSettings;
import fr.lanvitix.lotsawallpapers.model.Favorites;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperHolder;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewerActivityTest.WallpaperManagerShadow.class)
public class ViewerActivityTest {
    private Wallpaper tapped;

    /**
     * Replaces Robolectric's ShadowWallpaperManager, which names SDK 36 classes and cannot load on
     * SDK 35: keeps the bitmap set, or fails with failure.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerShadow {
        static Bitmap bitmap;
        static String failure;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            if (failure != null) {
                throw new IllegalStateException(failure);
            }
            WallpaperManagerShadow.bitmap = bitmap;
            return 1;
        }
    }

    @Before
    public void serveApi() throws Exception {
        serve();
        WallpaperManagerShadow.failure = null;
    }

    /** Taps the first card of Nature and starts the viewer that the tap asks for, once its image shows. */
    private ViewerActivity openViewer() throws Exception {
        MainActivity main = startMain();
        AppSettings.setResolution(main, "480x800");
        RecyclerView cards = (RecyclerView) open(main, "Nature").getView();
        waitFor(main, () -> cards.getChildCount() > 0);
        tapped = ((WallpaperCardViewHolder) cards.getChildViewHolder(cards.getChildAt(0))).wallpaper;
        cards.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
        waitFor(viewer, () -> viewer.getBitmap() != null && !spinning(viewer));
        return viewer;
    }

    private static boolean spinning(ViewerActivity viewer) {
        return viewer.findViewById(R.id.loadingAnimation).getVisibility() == View.VISIBLE;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> adLog() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static boolean controlsShown(ViewerActivity viewer) {
        View controls = viewer.findViewById(R.id.controls);
        assertTrue(controls.getHeight() > 0);
        return controls.getTranslationY() == 0 && viewer.fullscreenController.isVisible();
    }

    @Test
    public void showsTheTappedWallpaperAndTogglesTheControls() throws Exception {
        ViewerActivity viewer = openViewer();
        assertSame(tapped, WallpaperHolder.current);
        View image = viewer.findViewById(R.id.wallpaper_image);
        idle(1000);
        assertFalse(controlsShown(viewer));
        image.performClick();
        idle(1000);
        assertTrue(controlsShown(viewer));
        image.performClick();
        idle(1000);
        assertFalse(controlsShown(viewer));
        image.performClick();
        idle(2900);
        assertTrue(controlsShown(viewer));
        idle(200);
        assertFalse(controlsShown(viewer));
    }

    @Test
    public void touchRestartsTheHideCountdown() throws Exception {
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.wallpaper_image).performClick();
        idle(2000);
        viewer.findViewById(R.id.save_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2500);
        assertTrue(controlsShown(viewer));
        idle(600);
        assertFalse(controlsShown(viewer));
    }

    @Test
    public void setsTheWallpaperThenShowsTheAd() throws Exception {
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.set_button).performClick();
        waitFor(viewer, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertSame(viewer.getBitmap(), WallpaperManagerShadow.bitmap);
        assertFalse(spinning(viewer));
        assertEquals(List.of("loaded", "shown", "loaded"), adLog());
    }

    @Test
    public void noAdOnceUnlocked() throws Exception {
        PackageInfo unlocker = new PackageInfo();
        unlocker.packageName = "fr.lanvitix.lotsawallpapers.unlocker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unlocker);
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.set_button).performClick();
        waitFor(viewer, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(List.of(), adLog());
    }

    @Test
    public void aFailedSetShowsADialog() throws Exception {
        ViewerActivity viewer = openViewer();
        WallpaperManagerShadow.failure = "no space left";
        viewer.findViewById(R.id.set_button).performClick();
        waitFor(viewer, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Could not set the wallpaper: no space left",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(spinning(viewer));
    }

    @Test
    public void cropsAndSets() throws Exception {
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "Crop");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, filter);
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.crop_button).performClick();
        waitFor(viewer, () -> shadowOf(viewer).peekNextStartedActivityForResult() != null && !spinning(viewer));
        IntentForResult crop = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(1235, crop.requestCode);
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.intent.getAction());
        assertNotNull(crop.intent.getData());
    }

    @Test
    public void shares() throws Exception {
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.share_button).performClick();
        waitFor(viewer, () -> shadowOf(viewer).peekNextStartedActivity() != null && !spinning(viewer));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(MarketLinks.getAppUrl(), send.getStringExtra(Intent.EXTRA_REFERRER));
    }

    @Test
    public void aShareThatCannotPrepareShowsADialog() throws Exception {
        ViewerActivity viewer = openViewer();
        File appDir = new File(Environment.getExternalStorageDirectory(), "Android/data/fr.lanvitix.lotsawallpapers");
        appDir.getParentFile().mkdirs();
        assertTrue(appDir.createNewFile());
        viewer.findViewById(R.id.share_button).performClick();
        waitFor(viewer, () -> ShadowAlertDialog.getLatestAlertDialog() != null && !spinning(viewer));
        assertEquals("Could not prepare the wallpaper: Could not create a temporary file",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void savesToThePickedFile() throws Exception {
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.save_button).performClick();
        IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        File picked = new File(viewer.getCacheDir(), "picked.png");
        shadowOf(viewer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(picked.length() > 0);
    }

    @Test
    public void addsToFavorites() throws Exception {
        ViewerActivity viewer = openViewer();
        viewer.findViewById(R.id.favorite_button).performClick();
        waitFor(viewer, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Favorites saved", ShadowToast.getTextOfLatestToast());
        assertTrue(tapped.isFavorite());
        assertEquals(tapped.getId(), ((Wallpaper) Favorites.load().get(0)).getId());
    }
}
