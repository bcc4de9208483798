package fr.lanvitix.lotsawallpapers.loader;

import android.os.AsyncTask;

import fr.lanvitix.lotsawallpapers.model.Category;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  <p>This class will query the Stuck Wallpapers online API in order to
 *  download the list of wallpaper thumbnails for a specified category.</p>
 */
public class WallpapersLoader extends AsyncTask<WallpaperQuery, Void, WallpaperList> {

    /**
     * Set on the background thread and read in onPostExecute. Null means success even if no record
     * parsed.
     */
    private Exception error;
    private WallpapersCallback callback;
    private LoadErrorCallback errorCallback;


    /**
     * <p>Creates a new instance of a {@link fr.lanvitix.lotsawallpapers.loader.WallpapersLoader WallpapersLoader},
     * that will be able to download data from the Stuck Wallpapers website API
     * without blocking the user interface.</p>
     * <p>This task takes callbacks, since the downloads are asynchronous.
     * Please note that they will be executed in the same thread as
     * the caller's Activity, so you do not need to handle synchronization yourself.</p>
     * <p>This class is in fact a subclass of
     * <a href="http://developer.android.com/reference/android/os/AsyncTask.html">AsyncTask</a>,
     * so you can call its <code>execute</code> method right away.</p>
     *
     * @param callback the callback to call when the download completes successfully
     * @param errorCallback the callback to call when the download completes with an error
     */
    public WallpapersLoader(WallpapersCallback callback, LoadErrorCallback errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    /**{@inheritDoc}*/
    @Override
    protected WallpaperList doInBackground(WallpaperQuery... params) {
        error = null;
        // Only params[0] is read; any further queries are ignored.
        WallpaperList output = new WallpaperList(new Category(params[0].category), params[0].minWidth, params[0].sort);
        String response = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        // start and end are joined as text, so the defaults "1" and "30" sign "130" followed by
        // the key.
        String s = Md5Util.md5(params[0].start + params[0].end + ApiConfig.API_KEY);
        String url = (ApiConfig.THUMBNAILS_URL + "?sort=" + params[0].sort +
                "&category=" + params[0].category +
                "&start=" + params[0].start +
                "&end=" + params[0].end +
                "&size=small" +
                "&minwidth=" + params[0].minWidth +
                "&s=" + s +
                "&scale=1");
        try {
            URL obj = new URL(url);
            urlConnection = (HttpURLConnection) obj.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", ApiConfig.USER_AGENT);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            urlConnection.connect();
            is = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String resp = "";
            String line;
            // Lines are joined with no separator, so records must be split by "|", not line
            // breaks.
            while ((line = reader.readLine()) != null) {
                resp += line;
            }
            reader.close();
            is.close();
            urlConnection.disconnect();
            response = resp;
        } catch (Exception ex) {
            error = ex;
        } finally {
            // Covers the failure path; on success, the stream and connection were already closed
            // above.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {}
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        if (response != null) {
            // split takes a regex, so "|" must be escaped. Unescaped, it would split between every
            // character.
            String[] results = response.split("\\|");
            for (final String result : results) {
                String[] data = result.split(",");
                try {
                    // Field order per record: 0 thumbnail URL, 1 id, 2 width, 3 ratio, 4 full URL.
                    // A record with fewer than five fields, or a non-numeric width or ratio, is
                    // skipped silently.
                    Wallpaper w = new Wallpaper(data[1], data[0], data[4], Integer.parseInt(data[2]), Float.parseFloat(data[3]));
                    output.add(w);
                } catch (Exception ignored) {}
            }
        }
        return output;
    }

    /**{@inheritDoc}*/
    @Override
    protected void onPostExecute(WallpaperList wallpapers) {
        // Runs on the UI thread; a null callback is skipped.
        if (error != null) {
            if (errorCallback != null) {
                errorCallback.onLoadError(error);
            }
        } else {
            if (callback != null) {
                callback.onWallpapersLoaded(wallpapers);
            }
        }
    }
}
