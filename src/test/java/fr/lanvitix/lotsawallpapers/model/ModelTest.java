/*
 * Tests favorites persistence on external storage, the stored screen resolution and localized
 * category names. Favorites are saved and loaded back, then a file holding a foreign serialized
 * class must be refused. A resolution string is stored only when it contains an x.
 */
package fr.lanvitix.lotsawallpapers.model;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import fr.lanvitix.lotsawallpapers.TestSupport;
import fr.lanvitix.lotsawallpapers.loader.AppSettings;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Before
    public void serveApi() throws Exception {
        TestSupport.serve();
    }

    @Test
    public void favoritesFileRoundTripRefusesForeignClasses() throws Exception {
        Favorites favorites = new Favorites();
        favorites.add(new Wallpaper("5", "t", "f", 800, 0.6f));
        favorites.save();
        Favorites loaded = Favorites.load();
        assertEquals("5", ((Wallpaper) loaded.get(0)).getId());
        // Loading marks each wallpaper as a favorite, and the list gets a category named
        // Favorites.
        assertTrue(((Wallpaper) loaded.get(0)).isFavorite());
        assertEquals("Favorites", loaded.category.getName());

        // This is the file save writes. Overwriting it with a serialized Date makes load refuse it
        // and throw an exception with the "Could not load your favorites: " prefix.
        String file = Environment.getExternalStorageDirectory() + "/Android/data/fr.lanvitix.lotsawallpapers/favorites.dat";
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Date());
        }
        Exception refused = assertThrows(Exception.class, Favorites::load);
        assertTrue(refused.getMessage().startsWith("Could not load your favorites: "));
    }

    @Test
    public void resolutionWithoutXIsNotStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings.setResolution(activity, "1280x800");
        // Without an x this value is not stored, so the preferences keep 1280 and 800. getWidth
        // still gives 1920, so it does not return only the stored width.
        AppSettings.setResolution(activity, "1920");
        assertEquals(800, activity.getPreferences(Context.MODE_PRIVATE).getInt("height", 0));
        assertEquals(1280, activity.getPreferences(Context.MODE_PRIVATE).getInt("width", 0));
        assertEquals(1920, AppSettings.getWidth(activity));
    }

    @Test
    @Config(qualifiers = "fr")
    public void categoryNamesComeFromTheStringResources() {
        assertEquals("Abstrait", new Category("Abstract").getDisplayName());
        assertEquals("Favoris", new Favorites().category.toString());
        assertEquals("Nature", new Category("Nature").getDisplayName());
    }
}
