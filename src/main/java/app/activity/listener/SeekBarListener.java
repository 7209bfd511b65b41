/*
 * Reacts to the editor's IndicatorSeekBar. onSeeking records in isSeeking whether the change came
 * from the user. onStopTrackingTouch, when that flag is set, clears it, shows a non-cancelable
 * indeterminate progress dialog and starts ProcessImageTask with that dialog.
 */
package app.activity.listener;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.example.face_live_camera.activity.EditActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SeekBarListener implements OnSeekChangeListener {
    public final EditActivity activity;

    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // Gating on isSeeking means a release with no user-driven change starts no work, and
        // clearing the flag before the task starts means one release runs the task only once.
        if (activity.isSeeking) {
            activity.isSeeking = false;
            indicatorSeekBar.getProgress();
            ProgressDialog dialog = ProgressDialog.show(activity, "Please Wait!", "Doing SOme Work", true, false);
            new ProcessImageTask(activity, dialog).execute(new Void[0]);
        }
    }

    public SeekBarListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
    }

    public void onSeeking(SeekParams params) {
        activity.isSeeking = params.fromUser;
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
