package fr.lanvitix.lotsawallpapers;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import fr.lanvitix.lotsawallpapers.UI.MainActivity;
import fr.lanvitix.lotsawallpapers.UI.WallpaperListFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches MainActivity under Robolectric against the stub API server and
 * prints what the screen lists, the categories, then the first category's cards. Not a test:
 * surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestSupport.startMain();
        ListView list = TestSupport.categories(activity);
        System.out.println("Categories:");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        WallpaperListFragment fragment = TestSupport.open(activity, list.getItemAtPosition(0).toString());
        RecyclerView cards = (RecyclerView) fragment.getView();
        TestSupport.waitFor(activity, () -> cards.getChildCount() > 0);
        System.out.println("Cards of " + fragment.getCategory() + " (width):");
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("  " + ((TextView) cards.getChildAt(i).findViewById(R.id.downloadsTextView)).getText());
        }
    }
}
