package fr.lanvitix.lotsawallpapers.loader;

import android.os.AsyncTask;

import fr.lanvitix.lotsawallpapers.model.Category;
import fr.lanvitix.lotsawallpapers.model.CategoryList;
import fr.lanvitix.lotsawallpapers.model.CategoryNameComparator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 *  <p>This class will query the Stuck Wallpapers online API in order to
 *  download the list of wallpapers categories.</p>
 */
public class CategoriesLoader extends AsyncTask<Void, Void, CategoryList> {

    private CategoriesCallback  callback;
    private ErrorCallback       errorCallback;
    /**
     * Set on the background thread and read in onPostExecute; null means success.
     */
    private Exception           error;


    /**
     * <p>Creates a new instance of a {@link fr.lanvitix.lotsawallpapers.loader.CategoriesLoader CategoriesLoader},
     * that will be able to download data from the Stuck Wallpapers website API
     * without blocking the user interface.</p>
     * <p>This task takes callbacks, since the downloads are asynchronous.
     * Please note that they will be executed in the same thread as
     * the caller's Activity, so you do not need to handle synchronization yourself.</p>
     * <p>This class is in fact a subclass of
     * <a href="http://developer.android.com/reference/android/os/AsyncTask.html">AsyncTask</a>,
     * so you can call its <code>execute</code> method right away.</p>
     *
     * @param callback      the callback to call when the download completes successfully
     * @param errorCallback the callback to call when the download completes with an error
     */
    public CategoriesLoader(CategoriesCallback callback, ErrorCallback errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    /**{@inheritDoc}*/
    @Override
    protected CategoryList doInBackground(Void... params) {
        error = null;
        CategoryList categories = new CategoryList();
        String response = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        try {
            URL url = new URL(ApiConfig.CATEGORIES_URL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", ApiConfig.USER_AGENT);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            is = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String resp = "";
            String line;
            // Lines are joined with no separator, so entries must be split by commas, not line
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
            // Entries are kept exactly as sent, surrounding spaces included.
            String[] cats = response.split(",");
            for (final String entry : cats) {
                // Entries containing "iphone" or "computer" in any case are dropped.
                if(!entry.toLowerCase().contains("iphone") && !entry.toLowerCase().contains("computer")) {
                    categories.add(new Category(entry));
                }
            }
        } else if (error == null) {
            error = new EmptyResponseException();
        }
        if (categories.size() != 0) {
            // Sorting uses display names, then "All" moves to the front by its raw name. For
            // example, [Abstract, All, Cars] becomes [All, Abstract, Cars].
            Collections.sort(categories, new CategoryNameComparator());
            int i = 0;
            for (; i < categories.size(); i++) {
                if (((Category) categories.get(i)).getName().equals("All")) {
                    break;
                }
            }
            // Without an "All" category, the first entry stays in front
            if (i >= categories.size()) {
                i = 0;
            }
            Category all = (Category) categories.get(i);
            categories.remove(i);
            categories.add(0, all);
        }
        return categories;
    }

    /**{@inheritDoc}*/
    @Override
    protected void onPostExecute(CategoryList categories) {
        // Runs on the UI thread; a null callback is skipped.
        if (error != null) {
            if (errorCallback != null) {
                errorCallback.onError(this.error);
            }
        } else {
            if (callback != null) {
                callback.onCategoriesLoaded(categories);
            }
        }
    }
}
