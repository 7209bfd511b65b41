/*
 * Robolectric tests of the crop screen, run with native graphics so real pixels can be read back.
 * A helper writes a four-colour PNG into a new MediaStore row and launches the screen with that
 * Uri under the extra matching the source type. The tests then read cropped bitmaps to check
 * aspect ratios and quarter-turn rotation. They also check where saving leads: EditActivity for
 * the editor category and Potraint_activity for the blender. The static result holders on
 * BaseActivity and CropActivityV2 are cleared before each test because they outlive activities and
 * tests.
 */
package com.example.face_live_camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.example.face_live_camera.PhotoBlender.Potraint_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityV2Test {
    /**
     * Colours of the test photo's quarters in reading order: top left, top right, bottom left,
     * bottom right.
     */
    private static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BaseActivity.croppedBitmap = null;
        CropActivityV2.croppedPhoto = null;
    }

    /**
     * Opens the crop screen as MainActivity does, on a 300x200 photo written into a new MediaStore row as the
     * camera writes it: red, green over blue, yellow.
     */
    private CropActivityV2 crop(String type, String key, String category) throws Exception {
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Rows 0 to 99 give 0 and rows 100 to 199 give 2; columns 150 and up add 1. For example,
        // pixel (200, 50) gives 0*2+1 = 1, green, and (150, 120) gives 1*2+1 = 3, yellow.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) photo.setPixel(x, y, QUADRANTS[y / 100 * 2 + x / 150]);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // PNG at quality 100 is lossless, so later pixel reads can be compared with exact
            // equality.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, CropActivityV2.class).putExtra("type", type)
                .putExtra("category", category).putExtra(key, uri.toString());
        CropActivityV2 crop = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        // Idling lets any posted image loading finish before the test reads the crop view.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private static float ratio(Bitmap b) {
        // Width over height as a float; the 300x200 photo gives 1.5.
        return (float) b.getWidth() / b.getHeight();
    }

    /** The colours at the middles of the picture's four quarters: top left, top right, bottom left, bottom right. */
    private static List<Integer> quarters(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        // Sampling at quarter points keeps each reading a quarter-width away from the colour
        // boundaries, so small shifts at the crop edges do not change the result.
        return Arrays.asList(b.getPixel(w / 4, h / 4), b.getPixel(3 * w / 4, h / 4),
                b.getPixel(w / 4, 3 * h / 4), b.getPixel(3 * w / 4, 3 * h / 4));
    }

    @Test
    public void galleryPhotoRatiosRotateAndSaveOpenTheEditor() throws Exception {
        CropActivityV2 crop = crop("gallery", "gallery", "photoEditor");
        assertEquals(View.VISIBLE, crop.cropperLayout.getVisibility());
        // The free crop starts over the whole 300x200 photo, so its ratio is 1.5 within 0.05.
        assertEquals(1.5f, ratio(crop.cropView.getCroppedImage()), 0.05f);
        assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), quarters(crop.cropView.getCroppedImage()));

        crop.ratio1x1Layout.performClick();
        assertEquals(1f, ratio(crop.cropView.getCroppedImage()), 0.05f);
        crop.ratio9x16Layout.performClick();
        assertEquals(9f / 16, ratio(crop.cropView.getCroppedImage()), 0.05f);
        // Free ratio is restored before rotating, so each turn's crop follows the turned picture's
        // own shape.
        crop.ratioFreeLayout.performClick();

        // Each tap turns the picture a further quarter, clockwise: the top-left colour goes round the four.
        int[] topLeft = {Color.BLUE, Color.YELLOW, Color.GREEN, Color.RED};
        for (int tap = 0; tap < 4; tap++) {
            crop.rotateButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap turned = crop.cropView.getCroppedImage();
            // Taps 0 and 2 leave an odd number of quarter turns, giving 200x300 and a ratio of
            // 2/3; taps 1 and 3 return to 1.5. After the first clockwise turn, bottom-left blue
            // moves to the top left.
            assertEquals(tap % 2 == 0 ? 2f / 3 : 1.5f, ratio(turned), 0.05f);
            assertEquals(topLeft[tap], (int) quarters(turned).get(0));
        }

        crop.saveButton.performClick();
        // Four full turns bring the picture back upright, so the saved bitmap shows the original
        // layout.
        assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), quarters(BaseActivity.croppedBitmap));
        assertNotNull(CropActivityV2.croppedPhoto);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cameraPhotoSavesIntoTheBlenderAndCloseLeaves() throws Exception {
        CropActivityV2 crop = crop("camera", "bit_image", "photoBlender");
        crop.ratio16x9Layout.performClick();
        crop.saveButton.performClick();
        // The 16:9 crop is taken inside the 300x200 photo, and its top-left sample still lands in
        // the red quarter.
        assertEquals(16f / 9, ratio(CropActivityV2.croppedPhoto), 0.05f);
        assertEquals(Color.RED, (int) quarters(CropActivityV2.croppedPhoto).get(0));
        assertEquals(Potraint_activity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        CropActivityV2 closed = crop("camera", "bit_image", "photoBlender");
        // Close ends the screen without starting any further activity.
        closed.closeButton.performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }
}
