package fr.lanvitix.lotsawallpapers.model;

import java.util.ArrayList;

/**
 * <p>This is a custom list of some {@link fr.lanvitix.lotsawallpapers.model.Wallpaper wallpapers}.
 */
@SuppressWarnings("serial")
public class WallpaperList extends ArrayList {

	/**
	 * Query metadata kept with the results and serialized along with Favorites. sort and minWidth
	 * stay as the strings sent.
	 */
	public Category category;
	public String sort;
	public String minWidth;

	public WallpaperList() {
		super();
	}
	
	public WallpaperList(Category category, String minWidth, String sort) {
		super();
		this.category = category;
		this.minWidth = minWidth;
		this.sort = sort;
	}
}
