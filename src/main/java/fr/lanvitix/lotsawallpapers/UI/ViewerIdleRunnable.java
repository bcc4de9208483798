package fr.lanvitix.lotsawallpapers.UI;

// Once the idle delay has elapsed, hide the controls.
class ViewerIdleRunnable implements Runnable {
            
    final ViewerActivity activity;
            
    ViewerIdleRunnable(ViewerActivity activity) { 
        this.activity = activity;
    }
            
    @Override
    public void run() {
        // Runs when the idle delay expires and hides the controls whatever their current state.
        activity.fullscreenController.hide();
    }
}
