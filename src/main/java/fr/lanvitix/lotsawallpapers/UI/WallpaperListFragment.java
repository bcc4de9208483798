package fr.lanvitix.lotsawallpapers.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.AppSettings;
import fr.lanvitix.lotsawallpapers.loader.LoadErrorCallback;
import fr.lanvitix.lotsawallpapers.loader.WallpaperQuery;
import fr.lanvitix.lotsawallpapers.loader.WallpapersCallback;
import fr.lanvitix.lotsawallpapers.loader.WallpapersLoader;
import fr.lanvitix.lotsawallpapers.model.WallpaperList;

/**
 * Shows the wallpapers of one category as cards: the favorites from storage, any other category
 * from the API with the sort order and minimum width of AppSettings.
 */
public class WallpaperListFragment extends Fragment implements WallpapersCallback, LoadErrorCallback {

    private static String CATEGORY = "category";
    private static WallpaperListFragment instance;

    private WallpaperList wallpapers = new WallpaperList();
    private WallpaperCardsAdapter adapter;
    private RecyclerView recyclerView;

    public static WallpaperListFragment newInstance(String category) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CATEGORY, category);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The fragment showing, or null when none is.
     */
    public static WallpaperListFragment getInstance() {
        return instance;
    }

    public WallpaperList getWallpapers() {
        return wallpapers;
    }

    public String getCategory() {
        return getArguments().getString(CATEGORY);
    }

    public WallpaperCardsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The favorites are shown as a copy in the same order, so that a delete removes the same index
     * from both.
     */
    public void refresh() {
        if (getCategory().equals("Favorites")) {
            WallpaperList favorites = new WallpaperList();
            favorites.addAll(App.getInstance().getFavorites());
            onWallpapersLoaded(favorites);
        } else {
            WallpaperQuery query = new WallpaperQuery();
            query.category = getCategory();
            query.sort = AppSettings.getSortOrder(getActivity());
            query.minWidth = String.valueOf(AppSettings.getWidth(getActivity()));
            new WallpapersLoader(this, this).execute(query);
        }
    }

    @Override
    public void onWallpapersLoaded(WallpaperList wallpapers) {
        if (!isAdded()) {
            return;
        }
        this.wallpapers = wallpapers;
        adapter = new WallpaperCardsAdapter(wallpapers);
        recyclerView.setAdapter(adapter);
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadError(Exception error) {
        if (!isAdded()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
