/*
 * Adds a sticker to the editor when a grid item is clicked. It builds an asset path from the
 * sticker pack adapter and wraps it in a ClipArtEntity. It then places a new ClipArtView on
 * stickerLayer with a fresh id and its own listeners, and finally calls alphaanimationreverse on
 * the sticker grid.
 */
package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.face_live_camera.activity.EditActivity;

import app.clipart.model.ClipArtHelper;
import app.clipart.view.ClipArtView;

public class ClipArtItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public ClipArtItemClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        StringBuilder str = new StringBuilder("assets://");
        str.append(activity.stickerPackAdapter.folder);
        str.append("/");
        str.append(activity.stickerPackAdapter.items.get(position));
        ClipArtHelper.ClipArtEntity entity = new ClipArtHelper.ClipArtEntity();
        entity.zoomMax = 2.0f;
        entity.zoomMin = 2.0f;
        entity.maxLength = 50.0f;
        entity.startLength = 50.0f;
        entity.startAngle = 0.0f;
        entity.color = 0;
        entity.imageUrl = str.toString();
        entity.image = null;
        ClipArtView clipArtView = new ClipArtView(activity, activity.layoutHelper);
        clipArtView.setClipArtEntity(entity);
        // The counter is increased before it is used, so each new view gets an id one above the
        // last one handed out.
        activity.viewIdCounter++;
        clipArtView.setId(activity.viewIdCounter);
        activity.stickerLayer.addView(clipArtView);
        clipArtView.setOnClipArtListener(new EditCallbackStub(activity));
        clipArtView.setOnClickListener(new BringToFrontClickListener(activity, clipArtView));
        activity.alphaanimationreverse(activity.stickerGrid);
    }
}
