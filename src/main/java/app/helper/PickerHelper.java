/*
 * Wraps an activity so it can launch the system gallery picker and name the save folder after the
 * app's name string.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.camera.sweetbeautycameraphotoeditor.R;

/** Gallery pick for an activity, and the name of the folder the app saves into. */
public class PickerHelper {
    public Activity activity;

    public PickerHelper(Activity activity) {
        this.activity = activity;
    }

    /** The result arrives in the activity's onActivityResult with request code 25. */
    public void selectPhoto() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 25);
    }

    public String getFolderName() {
        // The name is read from resources on each call, so it follows the current locale's
        // app_name.
        return activity.getString(R.string.app_name);
    }
}
