/*
 * Click handler that sets the toolbar title to the editor string, passing false to
 * setTitleAndBackButton, and then runs the activity's back handling.
 */
package app.activity.listener;

import android.view.View;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

public class ExitClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public ExitClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onClick(View view) {
        activity.setTitleAndBackButton(activity.getString(R.string.editor), false);
        activity.onBackPressed();
    }
}
