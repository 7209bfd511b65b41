package app.activity.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.face_live_camera.activity.EditActivity;

/**
 * Shows gestureViewOriginal while a finger is down and hides it again on release.
 */
public class TouchVisibilityListener implements View.OnTouchListener {
    public final EditActivity activity;

    public TouchVisibilityListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Consuming DOWN is required for UP to arrive here;
        // every other action is left unhandled.
        if (action == MotionEvent.ACTION_DOWN) {
            activity.gestureViewOriginal.setVisibility(View.VISIBLE);
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            return false;
        } else {
            activity.gestureViewOriginal.setVisibility(View.GONE);
            return true;
        }
    }
}
