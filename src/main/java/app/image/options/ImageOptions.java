/*
 * Provides one shared DisplayImageOptions for Universal Image Loader, set once when the class
 * first loads. It enables memory and disk caching, EXIF orientation, power-of-two downsampling and
 * ARGB_4444 bitmaps.
 */
package app.image.options;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageOptions {
    /**
     * Public and not final, so any code can reassign it for every later user.
     */
    public static DisplayImageOptions options;

    static {
        // Built but not kept
        new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true).build();

        // Lower-memory ARGB_4444 options
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();
    }
}
