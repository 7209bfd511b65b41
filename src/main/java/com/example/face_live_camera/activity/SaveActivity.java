/*
 * Displays one picture from storage. decodeFile reads the whole file at full size, and a missing
 * path or an undecodable file gives a null bitmap, which leaves the image view empty.
 */
package com.example.face_live_camera.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.sweetbeautycameraphotoeditor.R;

/**
 * Shows the saved picture whose file path is in the extra "picture_path".
 */
public class SaveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        String path = getIntent().getStringExtra("picture_path");
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
