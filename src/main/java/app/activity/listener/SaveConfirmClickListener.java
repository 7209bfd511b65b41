/*
 * Handles the save button. It resets the toolbar title, then closes an open sticker or text panel.
 * When neither panel is visible, it asks for confirmation with an alert whose Yes button goes to
 * PermissionClickListener and whose cancel button does nothing.
 */
package app.activity.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

public class SaveConfirmClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public SaveConfirmClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onClick(View view) {
        activity.setTitleAndBackButton(activity.getString(R.string.editor), false);
        // An open sticker or text panel takes priority: the tap only switches to bottomPanel and
        // selectedTab, and the save prompt appears only on a tap made while both panels are
        // hidden.
        if (activity.stickersPanel.getVisibility() == View.VISIBLE || activity.textPanel.getVisibility() == View.VISIBLE) {
            activity.switchBottomPanel(null, activity.bottomPanel, 0);
            activity.switchSelectedMenu(null, activity.selectedTab);
            return;
        }
        String message = activity.getString(R.string.save_message);
        PermissionClickListener listener = new PermissionClickListener(activity);
        EmptyDialogClickListener emptyDialogClickListener = new EmptyDialogClickListener(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.alert));
        builder.setMessage(message);
        builder.setPositiveButton("Yes", listener);
        builder.setNegativeButton("cancel", emptyDialogClickListener);
        builder.create().show();
    }
}
