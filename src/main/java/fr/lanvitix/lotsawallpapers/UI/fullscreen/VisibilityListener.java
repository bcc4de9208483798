/*
 * Receives true on show and false on hide; during the call, the controller's isVisible still
 * returns the previous state.
 */
package fr.lanvitix.lotsawallpapers.UI.fullscreen;

public interface VisibilityListener {

	public void onVisibilityChanged(boolean visible);
}
