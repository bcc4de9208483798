package fr.lanvitix.lotsawallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import fr.lanvitix.lotsawallpapers.UI.MainActivity;
import fr.lanvitix.lotsawallpapers.UI.WallpaperListFragment;
import fr.lanvitix.lotsawallpapers.loader.ApiConfig;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import stubapi.StubApiServer;

/** Starts the app against the stub API server and runs it until what a test waits for shows. */
public class TestSupport {
    private static StubApiServer server;

    /** Once per Robolectric sandbox, before the app reads ApiConfig. */
    public static void serve() throws Exception {
        if (server == null) {
            server = new StubApiServer(new File("stubs/api/data"), () -> ApiConfig.API_KEY);
            System.setProperty("lotsawallpapers.api", server.getUrl());
        }
    }

    public static MainActivity startMain() throws Exception {
        serve();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, () -> categories(activity).getAdapter() != null);
        return activity;
    }

    public static ListView categories(MainActivity activity) {
        return activity.findViewById(R.id.category_list);
    }

    /** Taps the category named name and waits for its cards. */
    public static WallpaperListFragment open(MainActivity activity, String name) {
        ListView list = categories(activity);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        waitFor(activity, () -> WallpaperListFragment.getInstance() != null
                && WallpaperListFragment.getInstance().getActivity() == activity
                && WallpaperListFragment.getInstance().getAdapter() != null);
        return WallpaperListFragment.getInstance();
    }

    /** Lays out and draws the window (Ion loads images when drawn) and runs the main looper until done, 20 s at most. */
    public static void waitFor(Activity activity, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
