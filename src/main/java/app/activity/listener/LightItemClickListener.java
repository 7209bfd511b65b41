/*
 * Handles a pick in the light texture list. It highlights the item, records textureIndex, sets
 * editMode to 4 and reruns ApplyEffectTask. Position 0 clears lightBitmap and hides opacityPanel;
 * any other position shows that panel only when the flag_seek_light string is exactly "true".
 */
package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

public class LightItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public LightItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.textureAdapter.selectedIndex = position;
        activity.textureAdapter.notifyDataSetChanged();
        activity.textureIndex = position;
        activity.editMode = 4;
        if (position != 0) {
            if (activity.getString(R.string.flag_seek_light).equals("true")) {
                activity.opacityPanel.setVisibility(View.VISIBLE);
            } else {
                activity.opacityPanel.setVisibility(View.INVISIBLE);
            }
            activity.new ApplyEffectTask().execute(new Void[0]);
        } else {
            activity.opacityPanel.setVisibility(View.INVISIBLE);
            // lightBitmap is set to null before ApplyEffectTask is created and started, so the
            // task runs with no light bitmap.
            activity.lightBitmap = null;
            activity.new ApplyEffectTask().execute(new Void[0]);
        }
    }
}
