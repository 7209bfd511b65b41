package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

/**
 * Picks a light texture and rebuilds the preview in the background.
 */
public class LightItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public LightItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.textureAdapter.selectedIndex = position;
        activity.textureAdapter.notifyDataSetChanged();
        activity.textureIndex = position;
        activity.activeMode = 4;
        // Position 0 means no texture. The seek bar is hidden and lightBitmap is dropped so the
        // preview is redrawn without it.
        if (position != 0) {
            // The seek bar appears only when the flag_seek_light string is exactly "true".
            if (activity.getString(R.string.flag_seek_light).equals("true")) {
                activity.lightSeekBar.setVisibility(View.VISIBLE);
            } else {
                activity.lightSeekBar.setVisibility(View.INVISIBLE);
            }
            activity.new UpdatePreviewTask(null).execute(new Void[0]);
        } else {
            activity.lightSeekBar.setVisibility(View.INVISIBLE);
            activity.lightBitmap = null;
            activity.new UpdatePreviewTask(null).execute(new Void[0]);
        }
    }
}
