/*
 * Walks the app from its launcher intent through at most ten screens. Each screen is started with
 * the intent the previous one fired, and a PNG of its decor view is written. The ad-settings
 * server is started first on a free port, and its address is put in the system property the API
 * client reads. The server is stopped after the walk.
 */
package com.example.face_live_camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import com.app.core.ads.AdsSettingsServer;
import com.app.core.ads.ApiClientFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app: the ad-settings stand-in, then SplashActivity as the launcher opens it, following every activity
 * the app itself starts; prints each screen's class and saves it as target/screens/NN-Class.png.
 * Run: mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    // Port 0 lets the server choose a free port, and the port it returns goes into the base URL.
    System.setProperty(ApiClientFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + AdsSettingsServer.start(0) + "/");
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its shared storage
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    File dir = new File("target/screens");
    dir.mkdirs();
    // The walk ends when a screen starts no followable activity in time, or after the tenth
    // screen.
    for (int n = 1; intent != null && n <= 10; n++) {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      // Cleared so that the waiting loop below can tell when the current screen starts its
      // successor.
      intent = null;
      for (int i = 0; i < 30 && intent == null; i++) { // up to ~3 s of real time (network) and 15 s of app time
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only intents with a component are followed, because the next activity class is loaded
        // from its class name; implicit ones are printed instead.
        for (Intent next; intent == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
          if (next.getComponent() != null) intent = next;
          else System.out.println("   (not followed: " + next + ")");
        }
      }
      // The capture comes after the wait, so even the last screen, which starts nothing, is saved
      // once it has settled.
      save(activity, new File(dir, String.format("%02d-%s.png", n, type.getSimpleName())));
    }
    AdsSettingsServer.stop();
  }

  private static void save(Activity activity, File file) throws Exception {
    View decor = activity.getWindow().getDecorView();
    // The bitmap is sized from the decor view's laid-out size; createBitmap throws if either size
    // is zero.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
  }
}
