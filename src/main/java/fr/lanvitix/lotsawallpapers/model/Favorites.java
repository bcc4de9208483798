package fr.lanvitix.lotsawallpapers.model;

import android.app.Activity;
import android.os.Environment;

import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.SaveFavoritesTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;

/**
 *  <p>A wallpaper list containing some {@link fr.lanvitix.lotsawallpapers.model.Wallpaper wallpapers}
 *  that the user has bookmarked ('favorited') as his/her favorites.
 *  </p><p>The list is saved to the device storage as a serialized file.</p>
 */
public class Favorites extends WallpaperList implements Serializable {

    private static String FILE_NAME = "favorites.dat";

    public Favorites() {
        // The display name comes from a "favorites" string resource when one exists.
        this.category = new Category("Favorites");
    }

    /**
     * Returns an empty list when no file exists. Any other failure becomes an Exception with a
     * localized prefix that keeps only the cause's message.
     */
    public static Favorites load() throws Exception {
        File file = new File(getStorageDirectory(), FILE_NAME);
        Favorites favorites = new Favorites();

        try (FileInputStream fis = new FileInputStream(file)) {
            // Only classes accepted by isFavoritesClass can be read. Anything else ends the load
            // with InvalidClassException, and proxy classes are always refused.
            ObjectInputStream ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isFavoritesClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in favorites file");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in favorites file");
                }
            };
            favorites = (Favorites) ois.readObject();
        }
        catch (FileNotFoundException ignored) {
            // Not an error if the file does not exist... it just means there is
            // no favorites yet.
        }
        catch (Exception ex) {
            throw new Exception(App.getContext().getResources().getString(R.string.load_favs_error) + ": " + ex.getMessage());
        }
        return favorites;
    }

    /**
     * Must list every class reachable from a saved list, superclasses included. Adding a field of
     * a new serializable type needs an entry here, or files holding it fail to load. Strings and
     * primitive fields are read by the stream itself and need no entry.
     */
    private static boolean isFavoritesClass(String name) {
        return Favorites.class.getName().equals(name)
                || WallpaperList.class.getName().equals(name)
                || ArrayList.class.getName().equals(name)
                || Category.class.getName().equals(name)
                || Wallpaper.class.getName().equals(name);
    }

    /**
     * Resolves to <external storage>/Android/data/<package>. Needs App.getContext() to be
     * non-null.
     */
    private static String getStorageDirectory() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + App.getContext().getPackageName();
    }

    /**
     * <p>Saves the list of favorites as a file with a private format to
     * the device shared storage</p>
     */
    public void save() throws Exception {
        // The whole list is written as one object, replacing any previous file.
        File storageDir = new File(getStorageDirectory());

        if(!storageDir.exists() && !storageDir.mkdirs()) {
            throw new Exception(App.getContext().getResources().getString(R.string.could_not_create_favs_dir));
        }
        File file = new File(getStorageDirectory() + File.separator + FILE_NAME);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream)) {
            oos.writeObject(this);
        }
        catch (Exception ex) {
            // Uses toString(), so the message names the exception class, unlike load().
            throw new Exception(App.getContext().getResources().getString(R.string.save_favs_error) + ": " + ex.toString());
        }
    }

    /**
     * <p>Asynchronous save version: data will be saved in a new task, so it does not
     * block the user interface.</p>
     *
     * @param activity the source activity
     */
    public void saveAsync(Activity activity) {
        // Both callbacks run on the UI thread once the background save finishes.
        SaveFavoritesTask saveTask = new SaveFavoritesTask(new SaveSuccessNotifier(this, activity), new SaveErrorDialog(this, activity));
        saveTask.execute(this);
    }


    /**
     * <p>Marks the wallpaper as favorite and adds it at the end of the list</p>
     *
     * @param wallpaper the wallpaper to add
     *
     * @return {@code true} if add is successful
     */
    public boolean addWallpaper(Wallpaper wallpaper) {
        // Sets the flag on the caller's object itself, so every holder of this Wallpaper sees it
        // as favorite.
        wallpaper.setFavorite(true);
        // super.add avoids re-entering the add(Object) override below.
        return super.add(wallpaper);
    }

    @Override
    public boolean add(Object wallpaper) {
        // Routes plain add calls through addWallpaper so every element is marked. A non-Wallpaper
        // throws ClassCastException; add(int, Object) is not covered.
        return addWallpaper((Wallpaper) wallpaper);
    }
}
