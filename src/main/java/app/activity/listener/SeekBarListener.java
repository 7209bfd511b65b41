package app.activity.listener;

import android.app.ProgressDialog;

import com.example.face_live_camera.activity.EditActivity;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Reprocesses the image once per seek change.
 */
public class SeekBarListener implements c.m.a.f_2 {
    public final EditActivity activity;

    public void b(IndicatorSeekBar indicatorSeekBar) {
        // The flag is cleared before processing starts, so a callback without a new change does
        // nothing.
        if (activity.seekChanged) {
            activity.seekChanged = false;
            indicatorSeekBar.getProgress();
            // The progress dialog is indeterminate and cannot be cancelled. ProcessImageTask
            // receives it.
            ProgressDialog dialog = ProgressDialog.show(activity, "Please Wait!", "Doing SOme Work", true, false);
            new ProcessImageTask(activity, dialog).execute(new Void[0]);
        }
    }

    public SeekBarListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void a(IndicatorSeekBar indicatorSeekBar) {
    }

    public void c(c.m.a.h_2 params) {
        activity.seekChanged = params.a;
    }
}
