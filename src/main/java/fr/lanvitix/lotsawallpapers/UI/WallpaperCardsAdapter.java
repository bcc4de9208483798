/*
 * RecyclerView adapter that turns a WallpaperList into cards. createCard inflates card_layout,
 * remembers the parent and reads the screen size class. bindWallpaper uses both: it slides in
 * cards reached for the first time, shows the width text, and loads the image with Ion into the
 * thumbnail. It picks full-size images on large and extra-large screens and thumbnails otherwise.
 * resetAnimations lets every card animate again.
 */
package fr.lanvitix.lotsawallpapers.UI;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.koushikdutta.ion.Ion;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.loader.ApiConfig;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperList;

public class WallpaperCardsAdapter extends RecyclerView.Adapter {


    private static String logTag = "LotsAWallpapers.WallpaperCardsAdapter";

    private WallpaperList wallpapers;

    private ViewGroup parent;

    private int screenSize;

    /**
     * Highest position that has already animated; starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;

    public WallpaperCardsAdapter(WallpaperList wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return wallpapers != null ? wallpapers.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCard(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWallpaper((WallpaperCardViewHolder) holder, position);
    }

    public void bindWallpaper(final WallpaperCardViewHolder holder, int position) {

        // Only positions beyond the highest one seen animate. For example, after positions 0 to 5
        // have shown, scrolling back and rebinding position 3 does not slide it in again.
        if (position > lastAnimatedPosition) {
            Animation slideInLeft = AnimationUtils.loadAnimation(parent.getContext(), R.anim.slide_in_left);
            holder.itemView.startAnimation(slideInLeft);
            lastAnimatedPosition = position;
        }

        Wallpaper wallpaper = (Wallpaper) wallpapers.get(position);
        holder.wallpaper = wallpaper;

        String url;
        // screenSize is set in createCard, which RecyclerView calls before any holder is bound.
        switch (this.screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                url = wallpaper.getFullUrl();
                break;
            default:
                url = wallpaper.getThumbnailUrl();
                break;
        }

        holder.downloadsText.setText(wallpaper.getWidthText());

        Ion
            .with(holder.thumbImage.getContext())
            .load(url)
            .setLogging(logTag, Log.ERROR)
            .setHeader("User-Agent", ApiConfig.USER_AGENT)
            .withBitmap()
            .centerCrop()
            .intoImageView(holder.thumbImage);
    }

    public WallpaperCardViewHolder createCard(ViewGroup viewGroup, int viewType) {
        parent = viewGroup;
        Configuration config = parent.getContext().getResources().getConfiguration();
        // The mask keeps only the screen size bits of screenLayout, dropping the other layout
        // flags.
        screenSize = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.card_layout, viewGroup, false);

        return new WallpaperCardViewHolder(itemView);
    }

    public void resetAnimations(){
        lastAnimatedPosition = -1;
        // Rebinding after the reset makes the visible cards slide in again.
        notifyDataSetChanged();
    }

}
