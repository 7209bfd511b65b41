package com.example.face_live_camera.libs;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's AppCompat screens. */
public class BackgroundActivity extends AppCompatActivity {
}
