package fr.lanvitix.lotsawallpapers.loader;

/**
 * <p>This exception is reported when a call to the Stuck Wallpapers categories API
 * does not get a response.</p>
 *
 */
public class EmptyResponseException extends Exception {

}
