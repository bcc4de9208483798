/*
 * Holds the views of one wallpaper card and handles its clicks. The adapter assigns wallpaper when
 * binding. A card click stores that wallpaper in WallpaperHolder.current and opens ViewerActivity.
 * The delete area is wired only in the Favorites category; it removes the wallpaper from
 * favorites, from the list and from the adapter, then saves favorites in the background. Swiping
 * is disabled in every other category.
 */
package fr.lanvitix.lotsawallpapers.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.model.Favorites;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperHolder;
import fr.lanvitix.lotsawallpapers.model.WallpaperList;

public class WallpaperCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Wallpaper wallpaper;
    protected TextView downloadsText;
    protected ImageView thumbImage;
    private Context context;

    public WallpaperCardViewHolder(View view) {
        super(view);

        downloadsText = view.findViewById(R.id.downloadsTextView);
        thumbImage = view.findViewById(R.id.thumbImageView);

        context = view.getContext();
        view.setOnClickListener(this);
        View actionView = view.findViewById(R.id.delete_layout);

        WallpaperListFragment instance = WallpaperListFragment.getInstance();

        // The constructor reads the WallpaperListFragment singleton, so the fragment must exist
        // whenever cards are created.
        if ( instance.getCategory().equals("Favorites") ){
            actionView.setOnClickListener(this);
        }else{
            //Disable swipe if not on favorites screen
            SwipeLayout sl = view.findViewById(R.id.recyclerview_swipe);
            sl.setSwipeEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.card_view:
                // The viewer has no extra data in its intent; it picks up the selected wallpaper
                // from this static field.
                WallpaperHolder.current = this.wallpaper;
                Intent intent = new Intent(this.context, ViewerActivity.class);
                this.context.startActivity(intent);

                WallpaperListFragment instance = WallpaperListFragment.getInstance();
                Activity activity = instance.getActivity();
                // The transition is overridden on the fragment's activity right after
                // startActivity, so the viewer slides in.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.delete_layout:
                this.deleteWallpaper();
                break;
        }

    }

    private void deleteWallpaper(){
        WallpaperListFragment instance = WallpaperListFragment.getInstance();
        WallpaperList wallpapers = instance.getWallpapers();
        Favorites fave = App.getInstance().getFavorites();
        WallpaperCardsAdapter adapter = instance.getAdapter();

        int position = -1;

        // Linear search by id for the wallpaper's index in the shown list.
        for (int i=0; i<wallpapers.size(); i++){
            if ( this.wallpaper.getId() == ((Wallpaper) wallpapers.get(i)).getId() ){
                //Found it
                position=i;
                break;
            }
        }

        // The same position is removed from favorites and from the list, so both must hold their
        // items in the same order.
        fave.remove(position);
        wallpapers.remove(position);
        adapter.notifyItemRemoved(position);
        // Favorites are saved only after the in-memory lists and the adapter have been updated.
        fave.saveAsync(instance.getActivity());
    }
}
