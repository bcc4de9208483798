/*
 * Holds one wallpaper parsed from the thumbnail service, plus the user's favorite mark, and builds
 * its signed preview address. The class is Serializable, so its fields are part of the favorites
 * file that Favorites writes and reads back.
 */
package fr.lanvitix.lotsawallpapers.model;

import fr.lanvitix.lotsawallpapers.loader.ApiConfig;
import fr.lanvitix.lotsawallpapers.loader.Md5Util;

import java.io.Serializable;

/**
 *  <p>A wallpaper as returned by the Stuck Wallpapers thumbnails web service.</p>
 */
@SuppressWarnings("serial")
public class Wallpaper implements Serializable {

    /**
     * Built once when the class loads, so any change to API_URL must happen before then.
     */
    private static String PREVIEW_URL_PREFIX = ApiConfig.API_URL + "/imageviewv22.aspx?i=";

    private String  id;
    private String  thumbnailUrl;
    private String  fullUrl;
    private int     width;

    private boolean favorite;

    public float ratio;

    public Wallpaper(String id, String thumbnailUrl, String fullUrl, int width, float ratio) {
        this.id = id;
        this.thumbnailUrl = thumbnailUrl;
        this.fullUrl = fullUrl;
        this.width = width;
        this.ratio = ratio;
        favorite = false;
    }

    public String getId() {
        return id;
    }

    /**
     * Favorites.addWallpaper sets this to true, and the mark is serialized with the wallpaper.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getWidthText() {
        return String.valueOf(width);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getPreviewUrl() {
        // The signature is the MD5 of the id followed by the API key; for example, id "42" hashes
        // "42" plus the key.
        return PREVIEW_URL_PREFIX + id + "&s=" + Md5Util.md5(id + ApiConfig.API_KEY) + "&d=hi";
    }
}
