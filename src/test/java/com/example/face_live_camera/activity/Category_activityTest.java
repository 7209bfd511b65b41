/*
 * Robolectric tests of the category screen. Each category button is checked for the activity it
 * starts and the "category" extra it carries. With no network, a tap must show a retry dialog
 * instead of starting anything, and the back key must ask before leaving. The @Before method
 * builds a fresh activity for every test, so the started activities and dialogs each test reads
 * belong to that instance alone.
 */
package com.example.face_live_camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.camera.sweetbeautycameraphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Category_activityTest {
    private Category_activity category;

    @Before
    public void open() {
        // The static flag is reset before the activity is built, so a value left by one test
        // cannot change how the next test's screen behaves.
        SplashActivity.adsLoaded = false;
        category = Robolectric.setupActivity(Category_activity.class);
    }

    @Test
    public void eachCategoryOpensMainWithItsName() {
        category.findViewById(R.id.btn_photo_editor).performClick();
        Intent editor = shadowOf(category).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("photoEditor", editor.getStringExtra("category"));

        category.findViewById(R.id.btn_photo_blender).performClick();
        assertEquals("photoBlender", shadowOf(category).getNextStartedActivity().getStringExtra("category"));
    }

    @Test
    public void offlineTapOnlyShowsNoInternetDialog() {
        // A null active network makes the app see no connection, so the tap must stop before any
        // Intent is sent.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        category.findViewById(R.id.btn_photo_editor).performClick();

        assertNull(shadowOf(category).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is identified by its retry view, which only the no-internet layout is
        // expected to contain.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.retry));
    }

    @Test
    public void backAsksToExitCancelClosesOkOpensExitActivityOneSecondLater() {
        category.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want exit!!", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());

        category.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(category.loadingDialog.dialog.isShowing());
        // Right after OK, only the loading dialog is up and no activity has started yet.
        assertNull(shadowOf(category).getNextStartedActivity());

        // Advancing the paused looper by one second runs the delayed step, which hides the loading
        // dialog and starts ExitActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent exit = shadowOf(category).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertFalse(category.loadingDialog.dialog.isShowing());
        // ExitActivity is built from the same Intent to check that it finishes itself as soon as
        // it is set up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }
}
