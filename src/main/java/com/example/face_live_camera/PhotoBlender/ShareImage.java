/*
 * Displays a saved picture and offers it to other apps through the share chooser. The picture's
 * file path comes in the extra imageToShare_uri. The share button looks that path up in the media
 * store to find its content URI, and falls back to a file URI when no row matches.
 */
package com.example.face_live_camera.PhotoBlender;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.camera.sweetbeautycameraphotoeditor.R;

import java.io.File;

/**
 * Shows the saved picture (file path in the extra imageToShare_uri) and shares it.
 */
public class ShareImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        final String path = getIntent().getStringExtra("imageToShare_uri");
        ((ImageView) findViewById(R.id.share_preview)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The saved picture has a MediaStore row; its content URI can be handed to other apps.
                Uri uri = Uri.fromFile(new File(path));
                // Matches rows on the DATA column, which holds the file path, and asks only for
                // _ID.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // An _ID of "42" gives the images content URI with "/42" appended.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
