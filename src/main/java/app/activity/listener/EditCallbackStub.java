/*
 * ClipArtListener that overrides nothing; its constructor ignores the EditActivity it is given.
 */
package app.activity.listener;

import com.example.face_live_camera.activity.EditActivity;

import app.clipart.view.ClipArtView;

public class EditCallbackStub implements ClipArtView.ClipArtListener {
    public EditCallbackStub(EditActivity editActivity) {
    }
}
