package app.activity.listener;

import com.example.face_live_camera.activity.EditActivity;

/**
 * Runnable whose run does nothing; the task argument is not kept.
 */
public class NoOpRunnable implements Runnable {
    public NoOpRunnable(EditActivity.LoadAssetsTask loadAssetsTask) {
    }

    public void run() {
    }
}
