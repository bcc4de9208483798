/*
 * Holds the string parameters that WallpapersLoader copies into a thumbnail request. The defaults
 * ask for recent wallpapers in category All, at least 1920 wide, with start 1 and end 30.
 */
package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>When querying the web API, this class allows you to store the relevant
 * transient parameters.</p>
 */
public class WallpaperQuery {

    /**
     * Read only when a query is built, so a change affects only later queries.
     */
    public static int   DEFAULT_END = 30;

    public String       category;
    public String       sort;
    public String       minWidth;
    public String       start;
    public String       end;

    public WallpaperQuery() {
        category    = "All";
        sort        = "recent";
        minWidth    = "1920";
        // start and end are strings, and WallpapersLoader signs their concatenation: "1" and "30"
        // hash as "130" followed by the key.
        start       = "1";
        end         = Integer.toString(DEFAULT_END);
    }

    @Override
    public String toString() {
        String txt = "";
        txt += "Parameters:\r\n";
        txt += "  Category: " + category + "\r\n";
        txt += "  Sort: " + sort + "\r\n";
        txt += "  minWidth: " + minWidth + "\r\n";
        txt += "  Start: " + start + "\r\n";
        txt += "  End: " + end + "\r\n";
        return txt;
    }
}
