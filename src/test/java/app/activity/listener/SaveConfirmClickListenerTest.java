/*
 * Robolectric tests of the editor's Done action. A red 60x40 crop is placed in
 * BaseActivity.croppedBitmap before EditActivity starts, and Done then opens a confirm dialog.
 * Each outcome is judged by the PNGs found in the app-named DCIM folder and by whether a
 * SaveActivity intent was started. The confirmed save finishes some time after the click, so tests
 * alternate draining the main looper with short real sleeps. Storage permission is either granted
 * up front or refused through the Dexter prompt activity. Cancel, a refused prompt and an open
 * sticker panel must all leave nothing saved.
 */
package app.activity.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.BaseActivity;
import com.example.face_live_camera.activity.EditActivity;
import com.example.face_live_camera.activity.SaveActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveConfirmClickListenerTest {
    /**
     * The application whose shadow records granted permissions and every started activity intent,
     * shared by all helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The crop goes into the static field before the activity is built, so the editor starts with
     * it; idle then runs whatever setup posted to the main looper.
     */
    private EditActivity openEditor() {
        BaseActivity.croppedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        BaseActivity.croppedBitmap.eraseColor(Color.RED);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * listFiles gives null when the folder does not exist yet, which is turned into an empty array
     * so tests can assert a count of zero.
     */
    private File[] savedFiles() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.getString(R.string.app_name));
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * The cast holds only if Done opened an AppCompat AlertDialog; if Done showed no dialog, this
     * returns whatever dialog was shown last.
     */
    private AlertDialog tapDone(EditActivity activity) {
        activity.doneLabel.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void doneYesSavesCanvasAsPngAndOpensSaveActivity() throws Exception {
        // With both storage permissions granted beforehand, Yes goes straight to the save instead
        // of starting the permission prompt activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditActivity activity = openEditor();
        AlertDialog dialog = tapDone(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent saved = null;
        // Polls up to 200 rounds of 50 ms, about 10 s, because the save completes later than the
        // click. Each round drains all started intents and keeps the one for SaveActivity.
        for (int i = 0; i < 200 && saved == null; i++) {
            idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (SaveActivity.class.getName().equals(next.getComponent().getClassName())) saved = next;
            }
            Thread.sleep(50);
        }
        idle();
        assertNotNull(saved);
        File[] files = savedFiles();
        assertEquals(1, files.length);
        String folderName = app.getString(R.string.app_name);
        // Pattern.quote keeps any regex characters in the app name literal. The rest needs an
        // underscore, one or more digits and .png.
        assertTrue(files[0].getName().matches(java.util.regex.Pattern.quote(folderName) + "_\\d+\\.png"));
        assertEquals(files[0].getAbsolutePath(), saved.getStringExtra("picture_path"));
        Bitmap png = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        // The PNG matches the resize layout's size rather than 60x40, so what is saved is the
        // canvas as laid out.
        assertEquals(activity.resizeLayout.getWidth(), png.getWidth());
        assertEquals(activity.resizeLayout.getHeight(), png.getHeight());
        assertTrue(png.getWidth() > 0);
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

        // Starting SaveActivity with the captured intent checks that it loads and shows the file
        // named by the picture_path extra.
        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        ImageView image = shown.findViewById(R.id.saved_image);
        assertEquals(png.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void storageDeniedInThePromptSavesNothing() throws Exception {
        // No permissions are granted here, so Yes starts the Dexter prompt activity instead of
        // saving.
        EditActivity activity = openEditor();
        tapDone(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), prompt.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
        idle();
        PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // One result per requested permission, all denied, in the same order as the request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Ten rounds of idle plus 50 ms give any late save a chance to show up before asserting
        // that none happened.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(0, savedFiles().length);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(new ComponentName(app, SaveActivity.class), next.getComponent());
        }
    }

    @Test
    public void doneWithStickerPanelOpenOnlyClosesIt() {
        EditActivity activity = openEditor();
        activity.stickersTab.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.stickersPanel.getVisibility());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        activity.doneLabel.performClick();
        idle();
        assertNotEquals(View.VISIBLE, activity.stickersPanel.getVisibility());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelSavesNothing() throws Exception {
        EditActivity activity = openEditor();
        AlertDialog dialog = tapDone(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The sleep and the second idle let any delayed save work run before checking that none
        // took place.
        Thread.sleep(300);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, savedFiles().length);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
