package fr.lanvitix.lotsawallpapers.UI;

import android.view.MotionEvent;
import android.view.View;

// Keep track of user touch, and re-schedule the idle countdown to hide the
// buttons.
class ViewerTouchListener implements View.OnTouchListener {
    final ViewerActivity activity;
            
    ViewerTouchListener(ViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch restarts the 3000 ms hide countdown. Returning false leaves the event to the
        // view's other handlers.
        activity.scheduleHide(3000);
        return false;
    }
}
