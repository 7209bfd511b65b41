/*
 * Handles a pick in the overlay list. It highlights the item, stores overlayIndex and reruns
 * ApplyEffectTask. A non-zero position hides the general opacityPanel and may show
 * overlayOpacityPanel. Position 0 hides the overlay panel and clears overlayBitmap before the
 * rerun.
 */
package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

public class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public OverlayItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.overlayAdapter.selectedIndex = position;
        activity.overlayAdapter.notifyDataSetChanged();
        activity.overlayIndex = position;
        if (position != 0) {
            activity.new ApplyEffectTask().execute(new Void[0]);
            // GONE rather than INVISIBLE, so opacityPanel gives up its layout space while the
            // overlay panel is in use; these visibility changes happen right after the task is
            // started.
            activity.opacityPanel.setVisibility(View.GONE);
            // The overlay seek bar's panel appears only when flag_seek_overlay is exactly "true".
            if (activity.getString(R.string.flag_seek_overlay).equals("true")) {
                activity.overlayOpacityPanel.setVisibility(View.VISIBLE);
            } else {
                activity.overlayOpacityPanel.setVisibility(View.INVISIBLE);
            }
        } else {
            activity.overlayOpacityPanel.setVisibility(View.INVISIBLE);
            activity.overlayBitmap = null;
            activity.new ApplyEffectTask().execute(new Void[0]);
        }
    }
}
