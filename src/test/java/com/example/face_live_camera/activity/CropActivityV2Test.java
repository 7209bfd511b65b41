package com.example.face_live_camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.example.face_live_camera.PhotoBlender.Potraint_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {
    private int photos;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BaseActivity.croppedBitmap = null;
        CropActivityV2.croppedPhoto = null;
    }

    /**
     * Opens the crop screen as MainActivity does, on a 300x200 photo (Robolectric's MediaStore
     * getBitmap gives a bitmap of the size hinted for the URI).
     */
    private CropActivityV2 crop(String type, String key, String category) {
        Uri uri = Uri.parse("content://media/external/images/media/" + (++photos));
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 300, 200);
        Intent intent = new Intent(app, CropActivityV2.class).putExtra("type", type)
                .putExtra("category", category).putExtra(key, uri.toString());
        CropActivityV2 crop = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private static float ratio(Bitmap b) {
        return (float) b.getWidth() / b.getHeight();
    }

    @Test
    public void galleryPhotoRatiosRotateAndSaveOpenTheEditor() {
        CropActivityV2 crop = crop("gallery", "gallery", "photoEditor");
        assertEquals(View.VISIBLE, crop.cropperLayout.getVisibility());
        assertEquals(1.5f, ratio(crop.cropView.getCroppedImage()), 0.05f);

        crop.ratio1x1Layout.performClick();
        assertEquals(1f, ratio(crop.cropView.getCroppedImage()), 0.05f);
        crop.ratio9x16Layout.performClick();
        assertEquals(9f / 16, ratio(crop.cropView.getCroppedImage()), 0.05f);
        crop.ratioFreeLayout.performClick();
        crop.rotateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, crop.rotation);
        assertEquals(2f / 3, ratio(crop.cropView.getCroppedImage()), 0.05f);

        crop.saveButton.performClick();
        assertNotNull(BaseActivity.croppedBitmap);
        assertNotNull(CropActivityV2.croppedPhoto);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cameraPhotoSavesIntoTheBlenderAndCloseLeaves() {
        CropActivityV2 crop = crop("camera", "bit_image", "photoBlender");
        crop.ratio16x9Layout.performClick();
        crop.saveButton.performClick();
        assertEquals(16f / 9, ratio(CropActivityV2.croppedPhoto), 0.05f);
        assertEquals(Potraint_activity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        CropActivityV2 closed = crop("camera", "bit_image", "photoBlender");
        closed.closeButton.performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }
}
