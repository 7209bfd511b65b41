/*
 * AsyncTask whose background step does nothing. Before it runs, it copies EditActivity's static
 * original bitmap into a mutable ARGB_8888 bitmap. When it finishes, it closes the given progress
 * dialog and shows an "Unable to Process!" toast.
 */
package app.activity.listener;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.face_live_camera.activity.EditActivity;

public class ProcessImageTask extends AsyncTask<Void, Integer, Void> {
    public final EditActivity activity;
    public final ProgressDialog progressDialog;

    public ProcessImageTask(EditActivity editActivity, ProgressDialog progressDialog) {
        this.activity = editActivity;
        this.progressDialog = progressDialog;
    }

    // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread and needs EditActivity.originalBitmap to be set, since copy is
        // called on it directly.
        EditActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    // android.os.AsyncTask
    public Void doInBackground(Void... params) {
        return null;
    }

    // android.os.AsyncTask
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The check keeps dismiss from being called on a dialog that is no longer showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Toast.makeText(this.activity, "Unable to Process!", Toast.LENGTH_LONG).show();
    }
}
