/*
 * Runnable that shows message in a custom, centred, short toast, keeping only one toast at a time
 * in EditActivity's toast field.
 */
package com.example.face_live_camera.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.sweetbeautycameraphotoeditor.R;

public class ToastTask implements Runnable {
    public final EditActivity editActivity;
    public final String message;

    public ToastTask(EditActivity editActivity, String message) {
        this.editActivity = editActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // Cancelling the previous toast first stops repeated messages from queueing behind each
        // other.
        if (editActivity.toast != null)
            editActivity.toast.cancel();
        // Inflated with no parent, since the view is handed to the Toast rather than added to a
        // layout.
        View layout = editActivity.getLayoutInflater().inflate(R.layout.layout_toast, null);


        TextView text = layout.findViewById(R.id.texttoast);
        text.setText(message);
        // Built from the application context and kept in the field so that the next run can cancel
        // it.
        editActivity.toast = new Toast(editActivity.getApplicationContext());
        editActivity.toast.setView(layout);
        editActivity.toast.setDuration(Toast.LENGTH_SHORT);
        editActivity.toast.setGravity(Gravity.CENTER, 0, 0);
        editActivity.toast.show();

    }
}
