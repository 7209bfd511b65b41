package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.face_live_camera.activity.EditActivity;

/**
 * Picks an effect and rebuilds the preview. Position 0 drops fxBitmap first so the preview is
 * redrawn without an effect.
 */
public class BorderItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public BorderItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.fxIndex = position;
        activity.fxAdapter.selectedIndex = position;
        activity.fxAdapter.notifyDataSetChanged();
        if (position != 0) {
            activity.new UpdatePreviewTask(null).execute(new Void[0]);
            return;
        }
        activity.fxBitmap = null;
        activity.new UpdatePreviewTask(null).execute(new Void[0]);
    }
}
