/*
 * Touch handler that clears the editor's sticker selection on any touch and returns false, so the
 * touch is not consumed and the view still handles it.
 */
package app.activity.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.face_live_camera.activity.EditActivity;

public class EditHideTouchListener implements View.OnTouchListener{
    public final EditActivity activity;

    public EditHideTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.clearStickerSelection();
        return false;
    }
}
