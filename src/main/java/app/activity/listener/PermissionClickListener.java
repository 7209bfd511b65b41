/*
 * Positive-button handler for the save confirmation dialog that SaveConfirmClickListener builds.
 */
package app.activity.listener;

import android.content.DialogInterface;

import com.example.face_live_camera.activity.EditActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Requests storage read and write access through Dexter, then starts saving once both are granted.
 */
public class PermissionClickListener implements DialogInterface.OnClickListener{
    public final EditActivity activity;

    public PermissionClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request completes later through the listener, so saving starts from the callback and
        // not from this method.
        Dexter.withActivity(activity)
                .withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // If either permission is denied, nothing happens and no message is shown.
                        if (report.areAllPermissionsGranted()) {
                            activity.new SaveImageTask().execute(new Void[0]);
                        }
                    }
                    // Empty body: the token is neither continued nor cancelled here.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                    }
                }).check();
    }
}
