package app.activity.listener;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.face_live_camera.activity.EditActivity;

import java.util.Objects;

/**
 * The background step does no work. Completion always dismisses the dialog if it is shown and
 * reports failure with a toast.
 */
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
        EditActivity editActivity = this.activity;
        // The copy is not kept, but originalBitmap must still be non-null here.
        EditActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Objects.requireNonNull(editActivity);
    }

    // android.os.AsyncTask
    public Void doInBackground(Void... params) {
        return null;
    }

    // android.os.AsyncTask
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Dismisses only while the dialog is showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        EditActivity editActivity = this.activity;
        Objects.requireNonNull(editActivity);
        Toast.makeText(editActivity, "Unable to Process!", Toast.LENGTH_LONG).show();
    }
}
