package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>Some static constants for the Stuck Wallpapers API</p>
 */
public class ApiConfig {
	/**
	 * Sent as the User-Agent header on every categories and thumbnails request.
	 */
	public static String USER_AGENT = "Wallpapers HD Lite 1.4 (Macintosh; Mac OS X 10.9.2; en_US)";
	public static String API_KEY = "YOUR_API_KEY";
	
	/**
	 * Where the API is served; the system property "lotsawallpapers.api" points it elsewhere.
	 */
	public static String API_URL = System.getProperty("lotsawallpapers.api", "http://www.stuckwallpapers.com");

	// WS URLs
	static String CATEGORIES_URL = API_URL + "/GetCategoriesDesktopV4.aspx";
	static String THUMBNAILS_URL = API_URL + "/GetThumbsDesktopV1.aspx";

	private static String LOG_TAG = "LotsAWallpapers.logic.Downloader";
}
