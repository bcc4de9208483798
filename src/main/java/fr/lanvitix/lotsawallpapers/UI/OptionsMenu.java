/*
 * Builds and handles the options menu for screens that list wallpapers. createOptionsMenu adds the
 * resolution and sort actions unless told to hide them, then appends one of two settings menus
 * depending on whether the app is unlocked. onOptionsItemSelected saves the chosen resolution or
 * sort order in AppSettings and refreshes the given list fragment, or opens the bug page, the
 * unlock store page or the about dialog. Which category actions appear depends on the state of the
 * WallpaperListFragment singleton when the menu is created.
 */
package fr.lanvitix.lotsawallpapers.UI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.MarketLinks;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.AppSettings;

public class OptionsMenu {

    private static void showAboutDialog(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null root inflates the layout without parent layout params, since the dialog supplies
        // its own container.
        View dialog = inflater.inflate(R.layout.about_dialog, null, false);
        // Shown only if the package lookup below fails.
        String versionName = "1.0.0";

        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // just eat the exception and use the default
        }

        TextView versionText = dialog.findViewById(R.id.about_version_text);
        versionText.setText(" "+versionName);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialog);
        builder.show();
    }

    public static void createOptionsMenu(Activity activity, Menu menu, boolean hideCategoryActions) {

        if ( !hideCategoryActions ) {
            activity.getMenuInflater().inflate(R.menu.category_detail_menu_actions, menu);
            // The title is the device screen size string, the same value that selecting this item
            // stores.
            menu.findItem(R.id.resolution_current).setTitle(AppSettings.getScreenSize(activity).toString());

            WallpaperListFragment instance = WallpaperListFragment.getInstance();
            // Sort and resolution actions are made visible only when the fragment exists, holds at
            // least one wallpaper and is not showing the Favorites category; otherwise they keep
            // the visibility set in the menu resource.
            if (instance != null && instance.getWallpapers().size() > 0) {
                if ( ! instance.getCategory().equals("Favorites") ) {
                    menu.findItem(R.id.action_toolbar_sort).setVisible(true);
                    menu.findItem(R.id.action_toolbar_resolution).setVisible(true);
                }
            }
        }


        // An unlocked app gets the menu variant without the hide-ads entry.
        if ( App.getInstance().isUnlocked() ) {
            activity.getMenuInflater().inflate(R.menu.settings_menu_noads, menu);
        } else {
            activity.getMenuInflater().inflate(R.menu.settings_menu, menu);
        }
    }

    /**
     * The resolution and sort cases call instance.refresh(), so instance must be non-null for
     * them; the other cases ignore it, and unknown item ids do nothing.
     */
    public static void onOptionsItemSelected(MenuItem item, Activity activity, WallpaperListFragment instance) {

        switch (item.getItemId()) {
            // Each resolution case stores a "WIDTHxHEIGHT" string and then refreshes the fragment
            // so the list reloads with the new setting.
            case R.id.resolution_480x800:
                AppSettings.setResolution(activity, "480x800");
                instance.refresh();
                break;
            case R.id.resolution_1280x800:
                AppSettings.setResolution(activity, "1280x800");
                instance.refresh();
                break;
            case R.id.resolution_1920x1200:
                AppSettings.setResolution(activity, "1920x1200");
                instance.refresh();
                break;
            case R.id.resolution_2560x1600:
                AppSettings.setResolution(activity, "2560x1600");
                instance.refresh();
                break;
            case R.id.resolution_current:
                AppSettings.setResolution(activity, AppSettings.getScreenSize(activity).toString());
                instance.refresh();
                break;
            // Sort cases store one of the keys "recent", "popularity" or "random" and refresh the
            // list in the same way.
            case R.id.sort_recent:
                AppSettings.setSortOrder(activity, "recent");
                instance.refresh();
                break;
            case R.id.sort_popularity:
                AppSettings.setSortOrder(activity, "popularity");
                instance.refresh();
                break;
            case R.id.sort_random:
                AppSettings.setSortOrder(activity, "random");
                instance.refresh();
                break;
            case R.id.settings_menu_bug:
                String url = "https://tracker.example/lotsawallpapers-android/issues/new";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                break;
            case R.id.settings_menu_hideads:
                openHideAdsPage(activity);
                break;
            case R.id.settings_menu_about:
                showAboutDialog(activity);
                break;
        }

    }

    /**
     * Opens the unlocker store page with ACTION_VIEW; if startActivity throws, for example because
     * no app can handle the link, the exception message is shown in an error dialog.
     */
    private static void openHideAdsPage(Activity activity) {
        String url = MarketLinks.getUnlockerUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Resources resources = activity.getResources();
            String error = resources.getString(R.string.error);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(error);
            builder.setMessage(e.getMessage());
            // A null listener means the button just dismisses the dialog.
            builder.setPositiveButton(R.string.ok, null);
            builder.create().show();
        }
    }
}
