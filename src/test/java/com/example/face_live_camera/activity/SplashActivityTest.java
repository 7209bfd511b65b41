/*
 * Robolectric tests of how SplashActivity starts: pointAppAt points the app's API client at a
 * local AdsSettingsServer, or at a port where nothing listens, then the activity is launched. Each
 * test checks which screen opens next and the static ad state left in SplashActivity and
 * AdManager. That state is static, so it is reset before each test, and the server and property
 * are cleared after it, so no test sees another's results.
 */
package com.example.face_live_camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.app.core.ads.AdsSettingsServer;
import com.app.core.ads.ApiClientFactory;
import com.camera.sweetbeautycameraphotoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void reset() {
        // These fields are static and outlive any one activity, so without this reset a test could
        // pass on values a previous test set.
        SplashActivity.adsLoaded = false;
        SplashActivity.adsModel = null;
        SplashActivity.adCategory = "";
        AdManager.interstitialAd = null;
    }

    @After
    public void stopServer() {
        AdsSettingsServer.stop();
        System.clearProperty(ApiClientFactory.BASE_URL_PROPERTY);
    }

    private static void pointAppAt(int port) {
        System.setProperty(ApiClientFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    /** Runs the main looper until the splash starts a screen (the request runs on OkHttp's threads). */
    private static Intent nextScreen(SplashActivity splash) throws InterruptedException {
        // Polls for about 10 s (400 rounds of 25 ms). On timeout it returns null, and the caller's
        // getComponent() call then fails the test with a NullPointerException.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void settingsLoadTheChosenInterstitialWhoseCallbackOpensCategory() throws Exception {
        pointAppAt(AdsSettingsServer.start(0));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        Intent next = nextScreen(splash);
        assertEquals(Category_activity.class.getName(), next.getComponent().getClassName());
        assertTrue(SplashActivity.adsLoaded);
        // The served settings choose admob, which sets both the model's ad type and adCategory,
        // and an interstitial is left in AdManager.
        assertEquals("admob", SplashActivity.adsModel.getMyadtype());
        assertEquals("admob", SplashActivity.adCategory);
        assertNotNull(AdManager.interstitialAd);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestToastsAndOpensCategory() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the OS. Closing the socket leaves nothing listening
        // there, so the app's request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointAppAt(closedPort);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        Intent next = nextScreen(splash);
        assertEquals(Category_activity.class.getName(), next.getComponent().getClassName());
        assertFalse(SplashActivity.adsLoaded);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(closedPort)));
    }

    @Test
    public void offlineShowsNoInternetDialogAndRetryChecksAgain() throws Exception {
        pointAppAt(AdsSettingsServer.start(0));
        // A null active network makes the device look offline before the activity is created.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Retry hides the dialog at once. Within 100 ms of main-looper time the check runs again
        // and, still offline, shows the dialog again.
        dialog.findViewById(R.id.retry).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(dialog.isShowing());
        // Gives real time for any background request to finish. None may have run: no screen opens
        // and adsModel stays null.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(SplashActivity.adsModel);
    }
}
