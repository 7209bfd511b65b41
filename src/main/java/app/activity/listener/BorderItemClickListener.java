package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.face_live_camera.activity.EditActivity;

/**
 * Picks an effect and rebuilds the preview. Position 0 drops frameBitmap first so the preview is
 * redrawn without an effect.
 */
public class BorderItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public BorderItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.frameIndex = position;
        activity.fxAdapter.selectedIndex = position;
        activity.fxAdapter.notifyDataSetChanged();
        if (position != 0) {
            activity.new ApplyEffectTask().execute(new Void[0]);
            return;
        }
        activity.frameBitmap = null;
        activity.new ApplyEffectTask().execute(new Void[0]);
    }
}
