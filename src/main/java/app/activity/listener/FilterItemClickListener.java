package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.face_live_camera.activity.EditActivity;

/**
 * Picks a filter and rebuilds the preview. Position 0 drops filterChain so the preview is redrawn
 * without a filter.
 */
public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public FilterItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.filterIndex = position;
        if (position != 0) {
            activity.new ApplyEffectTask().execute(new Void[0]);
        } else {
            activity.filterChain = null;
            activity.new ApplyEffectTask().execute(new Void[0]);
        }
        // The highlight is updated after the rebuild has been started.
        activity.frameAdapter.selectedIndex = position;
        activity.frameAdapter.notifyDataSetChanged();
    }
}
