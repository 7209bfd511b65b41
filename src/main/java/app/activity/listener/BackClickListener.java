/*
 * Click handler for EditActivity that sends a view click to the activity's back handling, so a
 * button acts like the system back key.
 */
package app.activity.listener;

import android.view.View;

import com.example.face_live_camera.activity.EditActivity;

public class BackClickListener implements View.OnClickListener{
    public final EditActivity activity;

    public BackClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
