package fr.lanvitix.lotsawallpapers;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import fr.lanvitix.lotsawallpapers.model.Favorites;

/**
 * <p>The application: holds the favorites list, loaded once from the device storage, and tells
 * whether the separate unlocker app is installed.</p>
 */
public class App extends Application {

    private static App instance;
    private Favorites favorites;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Null until the application is created.
     */
    public static Context getContext() {
        return instance != null ? instance.getApplicationContext() : null;
    }

    /**
     * Loaded on the first call. When loading fails, its message is shown and an empty list is
     * used.
     */
    public Favorites getFavorites() {
        if (favorites == null) {
            try {
                favorites = Favorites.load();
            } catch (Exception ex) {
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                favorites = new Favorites();
            }
        }
        return favorites;
    }

    /**
     * The ads are hidden once the unlocker app, sold separately, is installed.
     */
    public boolean isUnlocked() {
        try {
            getPackageManager().getPackageInfo(MarketLinks.UNLOCKER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
