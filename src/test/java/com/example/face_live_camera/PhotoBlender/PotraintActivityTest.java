/*
 * Robolectric tests of Potraint_activity, the photo blender. A 200x200 crop, left half red and
 * right half blue, is handed over through the static CropActivityV2.croppedPhoto before the
 * activity starts, and tearDown clears it so it does not carry into the next test. Tests drive
 * pinch, fade, rotation and flip on the erase image, and pick backgrounds from the grid, the
 * gallery and the colour dialog. They also save a JPEG, follow the share and back intents, and
 * size the canvas square or portrait. Multi-touch events are built by hand with rising event
 * times, and clampFocus is checked on an unstarted instance.
 */
package com.example.face_live_camera.PhotoBlender;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.Category_activity;
import com.example.face_live_camera.activity.CropActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PotraintActivityTest {
    /**
     * Event clock for the hand-built touches; each event moves it 20 ms forward, so successive
     * moves carry increasing times.
     */
    private long time;

    @After
    public void tearDown() {
        CropActivityV2.croppedPhoto = null;
    }

    /** Opens the blender as the crop screen does, on a 200x200 crop: left half red, right half blue. */
    private Potraint_activity open(boolean withCrop) {
        Bitmap crop = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 200; y++) crop.setPixel(x, y, Color.RED);
        // With withCrop false nothing is handed over, which tests the blender without an overlay.
        CropActivityV2.croppedPhoto = withCrop ? crop : null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Potraint_activity.class);
        Potraint_activity a = Robolectric.buildActivity(Potraint_activity.class, intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Builds an n-pointer event from x, y pairs with pointer ids 0 to n-1. For a pointer-down, the
     * action must already carry the pointer index.
     */
    private MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // The down time stays 0 while the event time grows. Precision is 1, and meta state,
        // buttons, device, edges, source and flags are 0.
        return MotionEvent.obtain(0, time += 20, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void job18_cropOverBackground_pinchFadeRotateFlip() {
        Potraint_activity a = open(true);
        ImageView erase = a.findViewById(R.id.erase_image);
        assertSame(CropActivityV2.croppedPhoto, shown(erase));
        assertEquals(0xFF4CAF50, shown((ImageView) a.findViewById(R.id.background_image)).getPixel(5, 5));

        erase.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // 1 << 8 puts pointer index 1 into the action's pointer-index bits, marking the second
        // finger going down.
        erase.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200, 300, 200));
        // The fingers start 200 px apart and move 40 px outward each per step, ending at -100 and
        // 500, 600 px apart, three times the starting span.
        for (int i = 1; i <= 5; i++) erase.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - 40 * i, 200, 300 + 40 * i, 200));
        assertTrue("pinch scales", a.mScale > 0.6f);

        a.findViewById(R.id.eraser).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Fade_Layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Rotation_Layout).getVisibility());
        ((SeekBar) a.findViewById(R.id.fade_seek)).setProgress(100);
        // Fade progress 100 shows up as image alpha 175.
        assertEquals(175, erase.getImageAlpha());
        ((SeekBar) a.findViewById(R.id.seek_rotation)).setProgress(270);
        // Rotation progress 270 is read back as 180 degrees in mRotationDegrees.
        assertEquals(180f, a.mRotationDegrees, 0f);
        float[] corner = {0, 0};
        erase.getImageMatrix().mapPoints(corner);
        // The crop is centred on the focus, so its corner lies 100 scaled px from it; after a half
        // turn that corner is on the right.
        assertEquals(a.mFocusX + 100 * a.mScale, corner[0], 0.01f); // top-left turned to bottom-right

        a.findViewById(R.id.flip).performClick();
        // Pixel (10, 10) of the shown bitmap is now blue, so after the flip it is a mirror of the
        // crop, whose left side is red.
        assertEquals(Color.BLUE, shown(erase).getPixel(10, 10));
    }

    @Test
    public void job19_backgroundsFromGridGalleryAndColourDialog() throws Exception {
        Potraint_activity a = open(true);
        ShadowActivity sa = shadowOf(a);
        ImageView bg = a.findViewById(R.id.background_image);

        a.findViewById(R.id.gridview).performClick();
        Intent gridIntent = sa.getNextStartedActivityForResult().intent;
        ImagePicGrid grid = Robolectric.buildActivity(ImagePicGrid.class, gridIntent).setup().get();
        GridView gv = grid.findViewById(R.id.background_grid);
        gv.performItemClick(null, 1, 1);
        assertTrue(grid.isFinishing());
        // The result is delivered by hand with no data, yet the background must become the second
        // grid entry's colour.
        sa.receiveResult(gridIntent, Activity.RESULT_OK, null);
        assertEquals(0xFF2196F3, shown(bg).getPixel(0, 0));

        a.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("picked", ".png");
        Bitmap picked = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        picked.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The width of 7 shows that the picked file itself became the background.
        assertEquals(7, shown(bg).getWidth());

        a.findViewById(R.id.colour).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Photo_Size_ColorPic).getVisibility());
        // Opening the colour panel first sets a light grey background, before any colour is
        // chosen.
        assertEquals(0xFFEEEEEE, ((ColorDrawable) bg.getBackground()).getColor());
        a.findViewById(R.id.colour_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a framework DialogFragment found by its tag, and android.R.id.button1 is
        // its positive button.
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("color-picker-dialog");
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without touching the picker gives black.
        assertEquals(Color.BLACK, ((ColorDrawable) bg.getBackground()).getColor());
    }

    @Test
    public void job20_saveWritesJpegThenSharesIt_backOpensCategories() {
        Potraint_activity a = open(true);
        a.findViewById(R.id.save).performClick();
        assertEquals("Image Saved!", ShadowToast.getTextOfLatestToast());

        Intent share = shadowOf(a).getNextStartedActivity();
        File file = new File(share.getStringExtra("imageToShare_uri"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Editor"), file.getParentFile());
        // The file goes into Pictures/Photo Editor and is named IMG-, eight digits, a dash, six
        // digits and .jpg.
        assertTrue(file.getName(), file.getName().matches("IMG-\\d{8}-\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        // The JPEG is 320 px wide, the width of the screen in this configuration.
        assertEquals(320, jpeg.getWidth());
        assertTrue(Color.green(jpeg.getPixel(5, 5)) > 150); // background
        // At 0.4 the 200 px crop spans 80 px, from 60 to 140 around x = 100, so x = 70 falls in
        // its red left half.
        assertTrue(Color.red(jpeg.getPixel(70, 100)) > 200); // crop, 0.4 scale, centred on (100, 100)
        try (Cursor row = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0), file.getName().endsWith(row.getString(0))); // the provider adds ".jpg"
            assertEquals("image/jpeg", row.getString(1));
        }

        ShareImage shareScreen = Robolectric.buildActivity(ShareImage.class, share).setup().get();
        assertEquals(320, shown((ImageView) shareScreen.findViewById(R.id.share_preview)).getWidth());
        shareScreen.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser, and the SEND intent with its stream is wrapped inside
        // it as EXTRA_INTENT.
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.onBackPressed();
        // Back from the blender leads to the category screen.
        assertEquals(Category_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        // A plain file named like the folder means the folder cannot be created there, so the save
        // has nowhere to write.
        assertTrue(new File(pictures, "Photo Editor").createNewFile()); // a file where the folder goes
        Potraint_activity a = open(true);
        a.findViewById(R.id.save).performClick();
        assertEquals("Image not saved!", ShadowToast.getTextOfLatestToast());
        // A failed save starts no share screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void squareAndPortraitSizeTheCanvas() {
        Potraint_activity a = open(true);
        View root = a.findViewById(R.id.rootRelative);
        a.findViewById(R.id.landscape_photo).performClick();
        // 320 px screen: a square target of 320x318 keeps the height, 318x318
        assertEquals(318, Potraint_activity.currentBitmap.getWidth());
        assertEquals(318, root.getLayoutParams().width);
        assertEquals(0.4f, a.mScale, 0f);
        // Focus x 159 is half of 318, the centre of the new square canvas.
        assertEquals(159f, a.mFocusX, 0f);
        a.findViewById(R.id.portrait).performClick();
        // Portrait makes the root as tall as screenHeight.
        assertEquals(a.screenHeight, root.getLayoutParams().height);
    }

    @Test
    public void flipTogglesBetweenCropAndMirror_andNeedsAnOverlay() {
        Potraint_activity a = open(true);
        ImageView erase = a.findViewById(R.id.erase_image);
        a.findViewById(R.id.flip).performClick();
        // The first click sets flipped to false and shows a mirrored copy instead of crop_photo;
        // the second sets it true and shows crop_photo again.
        assertFalse(a.flipped);
        assertNotSame(a.crop_photo, shown(erase));
        a.findViewById(R.id.flip).performClick();
        assertTrue(a.flipped);
        assertSame(a.crop_photo, shown(erase));

        Potraint_activity empty = open(false);
        // With no crop, flip only toggles the flag, and the erase image stays empty.
        empty.findViewById(R.id.flip).performClick();
        assertTrue(empty.flipped);
        assertNull(((ImageView) empty.findViewById(R.id.erase_image)).getDrawable());
    }

    @Test
    public void clampFocusMendsOneCoordinatePerCall() {
        // A bare instance, never started, whose bitmap size and focus fields are set directly.
        Potraint_activity a = new Potraint_activity();
        a.bitmapWidth = 100;
        a.bitmapHeight = 50;
        a.mFocusX = -5;
        a.mFocusY = -5;
        // When both coordinates are out of range, only x is mended; y waits for a later call.
        a.clampFocus();
        assertEquals(0f, a.mFocusX, 0f);
        assertEquals(-5f, a.mFocusY, 0f);
        a.mFocusX = 150;
        a.mFocusY = 80;
        // X 150 is past the 100 width and drops to 100, while y 80 stays past the height of 50
        // until the third call brings it to 50.
        a.clampFocus();
        assertEquals(100f, a.mFocusX, 0f);
        assertEquals(80f, a.mFocusY, 0f);
        a.clampFocus();
        assertEquals(50f, a.mFocusY, 0f);
    }
}
