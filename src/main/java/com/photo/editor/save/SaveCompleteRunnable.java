/*
 * Shows the saved toast, using the activity held by the given PickerHelper as its context; a Toast
 * needs the UI thread.
 */
package com.photo.editor.save;

import android.widget.Toast;

import app.helper.PickerHelper;

import com.camera.sweetbeautycameraphotoeditor.R;

import java.io.File;

/**
 * Run on the UI thread once the picture is written: tells the user it is saved.
 */
public class SaveCompleteRunnable implements Runnable {
    public final PickerHelper helper;

    public SaveCompleteRunnable(PickerHelper helper, File file) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Toast.makeText(helper.activity, R.string.saved, Toast.LENGTH_SHORT).show();
    }
}
