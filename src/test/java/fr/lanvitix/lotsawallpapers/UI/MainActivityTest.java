package fr.lanvitix.lotsawallpapers.UI;

import static fr.lanvitix.lotsawallpapers.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import fr.lanvitix.lotsawallpapers.App;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheCategories() throws Exception {
        MainActivity activity = startMain();
        ListView list = categories(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i).toString());
        }
        assertEquals(List.of("All", "Abstract", "Cars", "Nature", "Space", "Favorites"), names);
        assertNotNull(App.getInstance().getFavorites());
    }

    @Test
    public void showsACategorysCards() throws Exception {
        MainActivity activity = startMain();
        WallpaperListFragment fragment = open(activity, "Nature");
        assertEquals("Nature", fragment.getCategory());
        assertEquals(3, fragment.getWallpapers().size());
    }
}
