package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>A screen size in pixels, written "WIDTHxHEIGHT" as the resolution setting stores it.</p>
 */
public class ScreenSize {

    public int width;
    public int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
