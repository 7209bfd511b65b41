/*
 * Click handler that raises one clip art view above its siblings in its parent and then asks the
 * edit screen to clear its sticker selection.
 */
package app.activity.listener;

import android.view.View;

import com.example.face_live_camera.activity.EditActivity;

import app.clipart.view.ClipArtView;

public class BringToFrontClickListener implements View.OnClickListener {
    public final ClipArtView overlayView;
    public final EditActivity activity;

    public BringToFrontClickListener(EditActivity editActivity, ClipArtView clipArtView) {
        this.activity = editActivity;
        this.overlayView = clipArtView;
    }

    @Override
    public void onClick(View view) {
        this.overlayView.bringToFront();
        this.activity.clearStickerSelection();
    }
}
