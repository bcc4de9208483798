/*
 * Called by SetWallpaperSuccess after a direct set; the crop path never calls it.
 */
package fr.lanvitix.lotsawallpapers.loader;

public interface WallpaperListener {

    void onWallpaperSet();

}
