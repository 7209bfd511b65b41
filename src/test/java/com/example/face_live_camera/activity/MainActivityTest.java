/*
 * Robolectric tests of the photo-source screen. Gallery and camera results must reach
 * CropActivityV2 with type, category and photo Uri extras. Each resume must update the launch
 * records in the "RateThisApp" preferences. The tests also cover the storage rationale dialog, the
 * permission request and its result toasts, and a consent form that shows once and not after a
 * choice is kept. main() builds and fully sets up the activity with a category extra, which every
 * forward Intent must carry along.
 */
package com.example.face_live_camera.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.camera.sweetbeautycameraphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The static form is cleared so each test starts with no consent form loaded.
        BaseActivity.consentForm = null;
    }

    private ActivityController<MainActivity> main(String category) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("category", category)).setup();
    }

    @Test
    public void galleryPickOpensCropWithGalleryType() {
        // Storage is granted before setup so the gallery tap can go straight to the picker.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity main = main("photoBlender").get();
        main.findViewById(R.id.btn_gallery).performClick();

        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // receiveResult below finds this request by its Intent, so the result comes back under
        // request code 25.
        assertEquals(25, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked Uri is passed on as a string under "gallery".
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals("gallery", crop.getStringExtra("type"));
        assertEquals("photoBlender", crop.getStringExtra("category"));
        assertEquals(photo.toString(), crop.getStringExtra("gallery"));
    }

    @Test
    public void cameraCaptureOpensCropWithCameraTypeAndCancelOpensNothing() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity main = main("photoEditor").get();
        // Without the camera allowed, the tap asks for it again and starts no capture
        main.findViewById(R.id.btn_camera).performClick();
        // Without CAMERA, whatever the tap starts for a result is not a capture; the permission is
        // requested instead.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertEquals(CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(CAMERA);
        main.findViewById(R.id.btn_camera).performClick();
        IntentForResult cancelled = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        // startActivityForResult records the Intent in both queues, so the plain queue still holds
        // the capture Intent. Finding it next proves the cancel started nothing further.
        assertEquals(cancelled.intent, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.btn_camera).performClick();
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(52, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture Intent carries an output Uri. With RESULT_OK and no data, that same Uri is
        // passed on under "bit_image".
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals("camera", crop.getStringExtra("type"));
        assertEquals("photoEditor", crop.getStringExtra("category"));
        assertEquals(output.toString(), crop.getStringExtra("bit_image"));

        // Back leads to the category screen.
        main.onBackPressed();
        assertEquals(Category_activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyResumeCountsALaunchAndTheFirstKeepsTheInstallDate() {
        ActivityController<MainActivity> controller = main("photoEditor");
        SharedPreferences prefs = app.getSharedPreferences("RateThisApp", 0);
        // Setup runs one resume, so the first launch stores an install date and a count of 1.
        long installDate = prefs.getLong("rta_install_date", 0L);
        assertTrue(installDate > 0);
        assertEquals(1, prefs.getInt("rta_launch_times", 0));

        // A second resume raises the count to 2 and leaves the stored date unchanged.
        controller.pause().resume();
        assertEquals(2, prefs.getInt("rta_launch_times", 0));
        assertEquals(installDate, prefs.getLong("rta_install_date", 0L));
    }

    @Test
    public void rationaleOkAsksForPermissionsAndTheResultIsToasted() {
        // Once the rationale is flagged, setup opens the "Permission needed" dialog and makes no
        // request until OK is tapped.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        MainActivity main = main("photoEditor").get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Permission needed", shadowOf(rationale).getTitle().toString());
        assertNull(shadowOf(main).getLastRequestedPermission());

        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // A denial in the first slot gives the DENIED toast even though the other two slots hold
        // 0, which is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1, main.permissions, new int[] {PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, main.permissions, new int[] {PackageManager.PERMISSION_GRANTED, 0, 0});
        assertEquals("Permission GRANTED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownConsentInEeaLoadsAndShowsTheFormOnceAChoiceIsKept() {
        // With consent still unknown, setup loads the form into BaseActivity.consentForm and shows
        // it as the "Consent" dialog.
        main("photoEditor");
        assertNotNull(BaseActivity.consentForm);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals("Consent", shadowOf(form).getTitle().toString());

        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the negative choice is kept, a second activity must open no new dialog, so the
        // shown-dialog count stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        main("photoBlender");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
