package fr.lanvitix.lotsawallpapers;

/**
 * <p>Links to the store pages of this app and of its unlocker app.</p>
 */
public class MarketLinks {

    static String UNLOCKER_PACKAGE = "fr.lanvitix.lotsawallpapers.unlocker";
    private static String APP_PACKAGE = "fr.lanvitix.lotsawallpapers";
    private static String MARKET_URL = "market://details?id=";

    public static String getUnlockerUrl() {
        return MARKET_URL + UNLOCKER_PACKAGE;
    }

    public static String getAppUrl() {
        return MARKET_URL + APP_PACKAGE;
    }
}
