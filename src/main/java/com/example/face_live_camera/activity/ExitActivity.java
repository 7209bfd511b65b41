/*
 * Starting this screen is how the app quits: finishAffinity in onCreate closes the task's
 * activities of the same affinity before any layout is set.
 */
package com.example.face_live_camera.activity;

import android.app.Activity;
import android.os.Bundle;

/** Ends the app: finishes itself and every activity of the app beneath it. */
public class ExitActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
