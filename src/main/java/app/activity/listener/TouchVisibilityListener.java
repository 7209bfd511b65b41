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
        // 0 is ACTION_DOWN and 1 is ACTION_UP. Consuming DOWN is required for UP to arrive here;
        // every other action is left unhandled.
        if (action == 0) {
            activity.gestureViewOriginal.setVisibility(View.VISIBLE);
            return true;
        } else if (action != 1) {
            return false;
        } else {
            activity.gestureViewOriginal.setVisibility(View.GONE);
            return true;
        }
    }
}
