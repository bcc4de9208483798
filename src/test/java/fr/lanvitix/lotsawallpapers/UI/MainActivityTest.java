package fr.lanvitix.lotsawallpapers.UI;

import static fr.lanvitix.lotsawallpapers.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;
import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.MarketLinks;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.AppSettings;
import fr.lanvitix.lotsawallpapers.model.Favorites;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void serveApi() throws Exception {
        serve();
    }

    static List<String> ids(WallpaperList list) {
        List<String> ids = new ArrayList<>();
        for (Object w : list) {
            ids.add(((Wallpaper) w).getId());
        }
        return ids;
    }

    static Menu menu(MainActivity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Picks a menu item, then waits for the list that it reloads. */
    static WallpaperList pick(MainActivity activity, int item) {
        WallpaperList before = WallpaperListFragment.getInstance().getWallpapers();
        shadowOf(activity).clickMenuItem(item);
        waitFor(activity, () -> WallpaperListFragment.getInstance().getWallpapers() != before);
        return WallpaperListFragment.getInstance().getWallpapers();
    }

    @Test
    public void startsAndListsTheCategories() throws Exception {
        Favorites saved = new Favorites();
        saved.addWallpaper(new Wallpaper("7", "t", "f", 1920, 1.6f));
        saved.save();
        MainActivity activity = startMain();
        assertEquals("7", ((Wallpaper) App.getInstance().getFavorites().get(0)).getId());
        ListView list = categories(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i).toString());
        }
        assertEquals(List.of("All", "Abstract", "Cars", "Nature", "Space", "Favorites"), names);
    }

    @Test
    public void showsACategorysCards() throws Exception {
        MainActivity activity = startMain();
        AppSettings.setResolution(activity, "480x800");
        WallpaperListFragment fragment = open(activity, "Nature");
        assertEquals(List.of("102", "101", "103"), ids(fragment.getWallpapers()));
        RecyclerView cards = (RecyclerView) fragment.getView();
        waitFor(activity, () -> cards.getChildCount() > 0
                && cards.getChildAt(0).<android.widget.ImageView>findViewById(R.id.thumbImageView).getDrawable() != null);
        assertEquals("2560", ((TextView) cards.getChildAt(0).findViewById(R.id.downloadsTextView)).getText());
        assertTrue(menu(activity).findItem(R.id.action_toolbar_sort).isVisible());
    }

    @Test
    public void sortItemStoresTheOrderAndReloads() throws Exception {
        MainActivity activity = startMain();
        AppSettings.setResolution(activity, "480x800");
        open(activity, "Nature");
        assertEquals(List.of("103", "101", "102"), ids(pick(activity, R.id.sort_recent)));
        assertEquals("recent", activity.getPreferences(Context.MODE_PRIVATE).getString("sortOrder", null));
        assertEquals(List.of("102", "101", "103"), ids(pick(activity, R.id.sort_popularity)));
    }

    @Test
    public void resolutionItemStoresTheWidthAndReloads() throws Exception {
        MainActivity activity = startMain();
        open(activity, "All");
        WallpaperList list = pick(activity, R.id.resolution_1920x1200);
        assertEquals(1920, activity.getPreferences(Context.MODE_PRIVATE).getInt("width", 0));
        assertEquals("1920", list.minWidth);
        assertEquals(7, list.size());
        for (Object w : list) {
            assertTrue(Integer.parseInt(((Wallpaper) w).getWidthText()) >= 1920);
        }
        pick(activity, R.id.resolution_current);
        assertEquals(AppSettings.getScreenSize(activity).width, activity.getPreferences(Context.MODE_PRIVATE).getInt("width", 0));
    }

    @Test
    public void favoritesAreListedAndDeleted() throws Exception {
        MainActivity activity = startMain();
        Favorites favorites = App.getInstance().getFavorites();
        favorites.addWallpaper(new Wallpaper("1", "t", "f", 1920, 1.6f));
        favorites.addWallpaper(new Wallpaper("2", "t", "f", 2560, 1.6f));
        WallpaperListFragment fragment = open(activity, "Favorites");
        assertEquals(List.of("1", "2"), ids(fragment.getWallpapers()));
        assertFalse(menu(activity).findItem(R.id.action_toolbar_sort).isVisible());
        RecyclerView cards = (RecyclerView) fragment.getView();
        waitFor(activity, () -> cards.getChildCount() == 2);
        cards.getChildAt(0).findViewById(R.id.delete_layout).performClick();
        waitFor(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(List.of("2"), ids(fragment.getWallpapers()));
        assertEquals(1, fragment.getAdapter().getItemCount());
        assertEquals(List.of("2"), ids(Favorites.load()));
    }

    @Test
    public void optionsMenuItems() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.settings_menu_bug);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.settings_menu_hideads);
        assertEquals(MarketLinks.getUnlockerUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.settings_menu_hideads);
        assertEquals("Error", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText());
        shadowOf(activity).clickMenuItem(R.id.settings_menu_about);
        assertEquals(" 1.0.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.about_version_text)).getText());

        assertNotNull(menu(activity).findItem(R.id.settings_menu_hideads));
        PackageInfo unlocker = new PackageInfo();
        unlocker.packageName = "fr.lanvitix.lotsawallpapers.unlocker";
        shadowOf(activity.getPackageManager()).installPackage(unlocker);
        assertNull(menu(activity).findItem(R.id.settings_menu_hideads));
    }
}
