package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.face_live_camera.activity.EditActivity;

import app.clipart.model.ClipArtHelper;
import app.clipart.view.TextArtView;

/**
 * Applies the chosen font to an existing text view, or creates new text with that font.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public FontItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // selectedTextId is used here as a view id. If that view is a TextArtView, its font
        // changes; otherwise new text is added. position must be a valid index into fontFiles.
        int i = activity.selectedTextId;
        if (activity.findViewById(i) instanceof TextArtView) {
            ((TextArtView) activity.findViewById(i)).setFontFromAssets(activity.fontFiles[position]);
        } else {
            String str = activity.fontFiles[position];
            activity.addTextView(ClipArtHelper.createTextEntity(str));
        }
    }
}
