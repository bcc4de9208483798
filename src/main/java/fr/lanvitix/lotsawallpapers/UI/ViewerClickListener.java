/*
 * Click listener that toggles the viewer's fullscreen controller between shown and hidden.
 */
package fr.lanvitix.lotsawallpapers.UI;

import android.view.View;

// On click, toggle the viewer controls.
class ViewerClickListener implements View.OnClickListener {
    
    final ViewerActivity activity;
            
    ViewerClickListener(final ViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.fullscreenController.toggle();
    }

}
