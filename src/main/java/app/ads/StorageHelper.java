/*
 * Tells callers whether external storage can be written before a picture is saved, and shows a
 * toast when it can't.
 */
package app.ads;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

/** Checks that shared storage, where pictures are saved, is mounted, and says so when it isn't. */
public class StorageHelper {
    public Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }

    public boolean checkStorage() {
        // Only MEDIA_MOUNTED passes, so read-only or removed storage returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        Toast.makeText(context, "Storage is not available", Toast.LENGTH_SHORT).show();
        return false;
    }
}
