package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>Some static constants common to all loaders</p>
 */
public class LoaderTags {

	/**
	 * Shared log tag, visible to this package and to subclasses.
	 */
	protected static String LOG_TAG = "LotsAWallpapers.FavoritesLoader";
}
