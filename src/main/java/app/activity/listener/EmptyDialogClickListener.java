/*
 * Dialog button handler with an empty body, so pressing that button only closes the dialog; the
 * EditActivity argument is ignored.
 */
package app.activity.listener;

import android.content.DialogInterface;

import com.example.face_live_camera.activity.EditActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener{
    public EmptyDialogClickListener(EditActivity editActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
