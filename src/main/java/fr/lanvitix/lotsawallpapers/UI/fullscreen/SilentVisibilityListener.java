package fr.lanvitix.lotsawallpapers.UI.fullscreen;

/**
 * Holds no state, so a single shared instance serves every controller.
 */
final class SilentVisibilityListener implements VisibilityListener {

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Silent mode means, do nothing when visibility changes
	}
}
