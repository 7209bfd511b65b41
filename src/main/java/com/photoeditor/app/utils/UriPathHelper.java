/*
 * Turns a picked image's URI into a file path: a file URI gives its own path, and any other URI is
 * queried through the content resolver for the image DATA column of the first row.
 */
package com.photoeditor.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a picked image: a file URI carries it, a content URI is asked for its DATA column.
 */
public class UriPathHelper {
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A null cursor or an empty result gives null. getColumnIndexOrThrow throws if the
        // provider lacks the DATA column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
