package fr.lanvitix.lotsawallpapers.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.amazon.device.ads.InterstitialAd;
import com.koushikdutta.ion.Ion;

import fr.lanvitix.lotsawallpapers.App;
import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.UI.fullscreen.FullscreenController;
import fr.lanvitix.lotsawallpapers.loader.WallpaperListener;
import fr.lanvitix.lotsawallpapers.loader.WallpaperSetter;
import fr.lanvitix.lotsawallpapers.model.Favorites;
import fr.lanvitix.lotsawallpapers.model.Wallpaper;
import fr.lanvitix.lotsawallpapers.model.WallpaperHolder;

/**
 * Shows WallpaperHolder.current full screen, with controls to set, crop, share, save and bookmark
 * it. A tap toggles the system UI and the controls, which hide again after 3000 ms without a touch.
 */
public class ViewerActivity extends AppCompatActivity implements View.OnClickListener, WallpaperListener {

    /**
     * FullscreenController flags: hide the status bar (2) and the navigation (4).
     */
    private static int HIDE_NAVIGATION = 6;
    private static int SAVE_REQUEST = 1234;

    public static ViewerActivity instance;

    FullscreenController fullscreenController;
    private Wallpaper wallpaper;
    private ImageView imageView;
    private InterstitialAd interstitialAd;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable idleRunnable = new ViewerIdleRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_viewer);
        wallpaper = WallpaperHolder.current;

        imageView = findViewById(R.id.wallpaper_image);
        Ion.with(this).load(wallpaper.getPreviewUrl()).withBitmap().intoImageView(imageView)
                .setCallback(new ImageLoadFailureListener(this));

        fullscreenController = FullscreenController.create(this, imageView, HIDE_NAVIGATION);
        fullscreenController.install();
        fullscreenController.setListener(new ControlsVisibility(this, findViewById(R.id.controls)));
        imageView.setOnClickListener(new ViewerClickListener(this));

        ViewerTouchListener touchListener = new ViewerTouchListener(this);
        int[] buttons = {R.id.set_button, R.id.crop_button, R.id.share_button, R.id.save_button, R.id.favorite_button};
        for (int id : buttons) {
            View button = findViewById(id);
            button.setOnClickListener(this);
            button.setOnTouchListener(touchListener);
        }

        WallpaperSetter.setListener(this);
        if (!App.getInstance().isUnlocked()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setListener(new ViewerAdListener(this));
            interstitialAd.loadAd();
        }
        scheduleHide(100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_button:
                WallpaperSetter.setWallpaper(this, getBitmap());
                break;
            case R.id.crop_button:
                WallpaperSetter.cropAndSetWallpaper(this, getBitmap());
                break;
            case R.id.share_button:
                showLoading();
                handler.post(new ShareWallpaperRunnable(this, handler));
                break;
            case R.id.save_button:
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_TITLE, wallpaper.getId() + ".png");
                startActivityForResult(intent, SAVE_REQUEST);
                break;
            case R.id.favorite_button:
                if (!wallpaper.isFavorite()) {
                    Favorites favorites = App.getInstance().getFavorites();
                    favorites.addWallpaper(wallpaper);
                    favorites.saveAsync(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SAVE_REQUEST && resultCode == RESULT_OK) {
            WallpaperSetter.saveBitmapToUri(this, data.getData(), getBitmap());
        }
    }

    @Override
    public void onWallpaperSet() {
        if (!App.getInstance().isUnlocked() && interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    /**
     * Hides the controls after delay ms, instead of any hide already scheduled.
     */
    public void scheduleHide(int delay) {
        handler.removeCallbacks(idleRunnable);
        handler.postDelayed(idleRunnable, delay);
    }

    public void showLoading() {
        findViewById(R.id.loadingAnimation).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.loadingAnimation).setVisibility(View.GONE);
    }

    /**
     * The bitmap shown, or null before it has loaded. Ion's drawable shows it as one of its layers;
     * the others are empty.
     */
    public Bitmap getBitmap() {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                Drawable layer = layers.getDrawable(i);
                if (layer instanceof BitmapDrawable && ((BitmapDrawable) layer).getBitmap() != null) {
                    return ((BitmapDrawable) layer).getBitmap();
                }
            }
        }
        return null;
    }
}
