/*
 * Tests the categories and wallpapers loaders over real HTTP by pointing the static ApiConfig URLs
 * at failing paths or at a one-answer loopback server. Each test's URL changes are undone
 * afterwards, so they cannot leak into other tests. The parsing tests call doInBackground directly
 * on the test thread with null constructor arguments.
 */
package fr.lanvitix.lotsawallpapers.loader;

import static fr.lanvitix.lotsawallpapers.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import fr.lanvitix.lotsawallpapers.UI.MainActivity;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperList;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private String categoriesUrl;
    private String thumbnailsUrl;
    private HttpServer fixed;

    @Before
    public void serveApi() throws Exception {
        serve();
        // The URLs are saved after serve runs, so restore puts back the values in effect once
        // serving started.
        categoriesUrl = ApiConfig.CATEGORIES_URL;
        thumbnailsUrl = ApiConfig.THUMBNAILS_URL;
    }

    @After
    public void restore() {
        ApiConfig.CATEGORIES_URL = categoriesUrl;
        ApiConfig.THUMBNAILS_URL = thumbnailsUrl;
        if (fixed != null) {
            fixed.stop(0);
        }
    }

    /** A server that answers every request with body. */
    private String answer(String body) throws Exception {
        if (fixed != null) {
            fixed.stop(0);
        }
        // Port 0 lets the system pick a free port. Stopping the previous server first keeps at
        // most one running.
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        fixed.start();
        // The returned URL ends in a slash, and the handler answers any path and query with the
        // same body.
        return "http://127.0.0.1:" + fixed.getAddress().getPort() + "/";
    }

    private static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void failedLoadsShowTheError() throws Exception {
        ApiConfig.CATEGORIES_URL = ApiConfig.API_URL + "/missing";
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The categories request to the missing path fails, and MainActivity shows a dialog titled
        // Error.
        waitFor(failed, () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());

        ApiConfig.CATEGORIES_URL = categoriesUrl;
        MainActivity activity = startMain();
        ApiConfig.THUMBNAILS_URL = ApiConfig.API_URL + "/missing";
        // The earlier dialog is cleared first so that waitFor below waits for a new one.
        ShadowDialog.reset();
        categories(activity).performItemClick(null, 0, 0);
        waitFor(activity, () -> ShadowDialog.getLatestDialog() != null);
        // The message names the failing URL, which shows the thumbnails request goes to the
        // configured URL with a query starting with sort.
        assertTrue(shownMessage().contains("/missing?sort="));
    }

    @Test
    public void categoriesAreFilteredSortedAndAllComesFirst() throws Exception {
        ApiConfig.CATEGORIES_URL = answer("Space,iPhone 5,Cars,All,Computers,Abstract");
        // From Space,iPhone 5,Cars,All,Computers,Abstract, both iPhone 5 and Computers are dropped
        // and the rest are sorted. All is placed first.
        assertEquals("[All, Abstract, Cars, Space]", new CategoriesLoader(null, null).doInBackground().toString());
        ApiConfig.CATEGORIES_URL = answer("Space,Cars,Nature");
        // When the answer has no All, none is added.
        assertEquals("[Cars, Nature, Space]", new CategoriesLoader(null, null).doInBackground().toString());
    }

    @Test
    public void wallpapersParsingSkipsBadRecords() throws Exception {
        // Records are split on "|" and fields are thumbnail,id,width,ratio,full. t2 has too few
        // fields and t3 has a non-numeric width, so both are skipped and ids 1 and 4 remain.
        ApiConfig.THUMBNAILS_URL = answer("t1,1,1920,1.6,f1|t2,2|t3,3,wide,1.6,f3|t4,4,1280,1.5,f4");
        WallpaperList list = new WallpapersLoader(null, null).doInBackground(new WallpaperQuery());
        assertEquals(2, list.size());
        Wallpaper first = (Wallpaper) list.get(0);
        assertEquals("1", first.getId());
        assertEquals("t1", first.getThumbnailUrl());
        assertEquals("f1", first.getFullUrl());
        assertEquals("1920", first.getWidthText());
        assertEquals("4", ((Wallpaper) list.get(1)).getId());
    }
}
