/*
 * Robolectric tests of the photo editor, opened on a striped 60x40 crop placed in
 * BaseActivity.croppedBitmap, with AsyncTask work run inline. Helpers tap views, pick list items
 * and drag seek bars, and each then calls settle(). settle() advances the main looper by 1.1 s, so
 * posted and delayed work lands before a test reads the pixels shown in gestureView. The tests
 * cover panel and back handling, filters, frames, light and overlay blending with their opacity
 * steps, and the oval blur. They also cover the square and rectangle layouts, preview sizing, list
 * tapping, dragging and flinging, and the smoothing failure toast.
 */
package com.example.face_live_camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.customlibs.HorizontalListView;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The editor as CropActivityV2 opens it, on a 60 x 40 crop of grey columns 64 / 192. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity a;

    @Before
    public void open() {
        // AsyncTask work runs on the calling thread, so background image processing completes
        // during the click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap crop = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                // Even columns are dark 0x40 grey and odd columns light 0xC0 grey, so a pixel's
                // column tells which grey it started as.
                crop.setPixel(x, y, x % 2 == 0 ? 0xff404040 : 0xffc0c0c0);
            }
        }
        BaseActivity.croppedBitmap = crop;
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        edit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        settle();
    }

    private void settle() {
        // Advances the paused main looper by 1100 ms, running every task posted or scheduled
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private void pick(HorizontalListView list, int position) {
        // Goes through the list's item-click path with the child at that index, so the position
        // must be a laid-out child; the id passed is 0.
        list.performItemClick(list.getChildAt(position), position, 0);
        settle();
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Both event times are 0 and there is no meta state, so only the action and the
        // coordinates vary.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Drags the bar's thumb to the step as a finger does. */
    private void step(IndicatorSeekBar bar, int step) {
        // Spreads steps 0 to 6 evenly across the track between the paddings. For example, a width
        // of 700 with 50 padding on each side puts step 3 at 50 + 600*3/6 = 350, and step 6 at the
        // track's right end.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * step / 6f;
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f));
        // Down then up at one point acts as a tap at that spot, so the thumb jumps there without a
        // drag.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, bar.getHeight() / 2f));
        settle();
    }

    private static Bitmap bitmap(ImageView view) {
        // Works only when the view holds a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private int shown(int x, int y) {
        // Reads the bitmap itself rather than the screen, so x and y are crop coordinates (0 to
        // 59, 0 to 39).
        return bitmap(a.gestureView).getPixel(x, y);
    }

    @Test
    public void opensOnCropFillsListsComparesAndBackAsksToDiscard() {
        // The editor shows the very crop instance until an effect is picked.
        assertSame(BaseActivity.croppedBitmap, bitmap(a.gestureView));
        assertEquals(4, a.frameList.getAdapter().getCount());
        assertEquals(4, a.fxList.getAdapter().getCount());
        assertEquals(4, a.lightList.getAdapter().getCount());
        assertEquals(4, a.overlayList.getAdapter().getCount());
        // Holding down on the compare view shows the unedited crop in gestureViewOriginal, and
        // lifting the finger hides it again.
        a.originalImageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(View.VISIBLE, a.gestureViewOriginal.getVisibility());
        assertSame(BaseActivity.croppedBitmap, bitmap(a.gestureViewOriginal));
        a.originalImageView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 1));
        assertEquals(View.GONE, a.gestureViewOriginal.getVisibility());

        tap(R.id.rl_frame);
        assertEquals(View.VISIBLE, a.framePanel.getVisibility());
        tap(R.id.iv_close);
        assertEquals(View.GONE, a.framePanel.getVisibility());
        tap(R.id.iv_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Category_activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromSubPanelClosesOnlyIt() {
        tap(R.id.rl_text);
        tap(R.id.ll_addtext);
        // editMode tracks panel depth: 0 is no panel, 1 is the text panel and 2 is the font list;
        // each back press closes one level.
        assertEquals(2, a.editMode);
        assertEquals(View.VISIBLE, a.fontList.getVisibility());
        a.onBackPressed();
        assertEquals(1, a.editMode);
        assertEquals(View.GONE, a.fontList.getVisibility());
        assertEquals(View.VISIBLE, a.textPanel.getVisibility());
        a.onBackPressed();
        assertEquals(0, a.editMode);
        assertEquals(View.GONE, a.textPanel.getVisibility());
    }

    @Test
    public void frameListAppliesFilterConfigAndPositionZeroRemovesIt() {
        tap(R.id.rl_frame);
        pick(a.frameList, 1); // config/1.txt: contrast 1.8
        // These reds match stretching about 127.5 by 1.8: 127.5 + (64 − 127.5) × 1.8 ≈ 13 and
        // 127.5 + (192 − 127.5) × 1.8 ≈ 244.
        assertEquals(13, Color.red(shown(0, 0)), 1);
        assertEquals(244, Color.red(shown(1, 0)), 1);
        pick(a.frameList, 0);
        // Position 0 gives back the unfiltered dark column exactly.
        assertEquals(0xff404040, shown(0, 0));
    }

    @Test
    public void fxListDrawsFrameOverPictureAndPositionZeroRemovesIt() {
        tap(R.id.rl_fx);
        pick(a.fxList, 2); // frames/Frames_2.png: a green border
        assertEquals(0xff28b43c, shown(0, 0));
        // The corner pixel lies on the frame's border, while (31, 20) near the middle still shows
        // the untouched light column.
        assertEquals(0xffc0c0c0, shown(31, 20));
        pick(a.fxList, 0);
        assertEquals(0xff404040, shown(0, 0));
    }

    @Test
    public void lightListBlendsTextureShowsItsBarAndPositionZeroRemovesIt() {
        tap(R.id.rl_texture);
        pick(a.lightList, 1); // light/1.png: red, alpha 160
        assertEquals(View.VISIBLE, a.opacityPanel.getVisibility());
        int lit = shown(0, 0);
        // The grey's channels start equal, so red exceeding blue by more than 60 shows the red
        // texture was blended in.
        assertTrue(Color.red(lit) - Color.blue(lit) > 60);
        step(a.opacitySeekBar, 3);
        assertEquals(3, a.lightStrength);
        pick(a.lightList, 0);
        assertNull(a.lightBitmap);
        assertEquals(View.INVISIBLE, a.opacityPanel.getVisibility());
        // Same stretch about 127.5 as above: 127.5 + (64 − 127.5) × 0.6 ≈ 89.
        assertEquals(89, Color.red(shown(0, 0)), 1); // the contrast of step 3 (0.6) stays
    }

    @Test
    public void overlayListBlendsOverlayShowsItsBarAndPositionZeroRemovesIt() {
        tap(R.id.rl_overlays);
        pick(a.overlayList, 1); // overlay/1.png: a blue disc, alpha 140
        assertEquals(View.VISIBLE, a.overlayOpacityPanel.getVisibility());
        // The disc covers the centre (30, 20), while the corner keeps the plain dark grey.
        assertTrue(Color.blue(shown(30, 20)) > 120);
        assertEquals(0xff404040, shown(0, 0));
        pick(a.overlayList, 0);
        assertEquals(View.INVISIBLE, a.overlayOpacityPanel.getVisibility());
        assertEquals(0xff404040, shown(30, 20));
    }

    @Test
    public void lightAndOverlayStepsFollowOneAlphaTable() {
        // Step s selects table[s−1], scaled by the image's own alpha. For example, step 3 on the
        // light image's alpha 160 gives 170*160/255 = 106.
        int[] table = {20, 100, 170, 200, 225, 255};
        tap(R.id.rl_texture);
        pick(a.lightList, 1);
        for (int s = 1; s <= 6; s++) {
            step(a.opacitySeekBar, s);
            assertEquals(table[s - 1] * 160 / 255, Color.alpha(a.lightBitmap.getPixel(0, 0)), 1);
        }
        tap(R.id.rl_overlays);
        pick(a.overlayList, 1);
        for (int s = 1; s <= 6; s++) {
            step(a.overlaySeekBar, s);
            // The overlay is sampled at the disc centre, where its alpha is 140, so step 6 gives
            // 255*140/255 = 140.
            assertEquals(table[s - 1] * 140 / 255, Color.alpha(a.overlayBitmap.getPixel(30, 20)), 1);
        }
    }

    @Test
    public void blurOvalRadiusFollowsViewScaleKeepsTouchSharpAndResets() {
        tap(R.id.rl_blur_circle);
        int[] sizes = {R.id.ll_oval_l, R.id.ll_oval_m, R.id.ll_oval_s, R.id.ll_oval_xs};
        float[] screenPx = {340, 260, 180, 100};
        for (int i = 0; i < 4; i++) {
            tap(sizes[i]);
            // The oval size is converted from screen pixels to crop pixels by the crop-to-view
            // width ratio. For example, with a 600 px view, size L is 340*60/600 = 34.
            assertEquals(screenPx[i] * 60 / a.gestureView.getWidth(), a.blurRadius, 0.01f);
        }
        // The touch is given in view coordinates, the crop point times scaleX and scaleY, so it
        // lands on crop pixel (10, 20).
        a.gestureView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10 * a.scaleX, 20 * a.scaleY));
        assertEquals(0xff404040, shown(10, 20));
        // Pixel (50, 20), far from the touch, is blurred to a mix of 64 and 192, so its red falls
        // between 100 and 160.
        int far = Color.red(shown(50, 20));
        assertTrue(far > 100 && far < 160);
        tap(R.id.ll_oval_reset);
        assertEquals(0, a.blurRadius, 0);
        // After reset, with radius 0, the crop is shown unblurred again.
        assertEquals(0xff404040, shown(50, 20));
    }

    @Test
    public void instagramBlursBackgroundSquaresAndFramesMovablePicture() {
        tap(R.id.rl_instagram);
        // The background is a blurred copy of the crop, so the stripes mix toward a middle grey.
        int blurred = Color.red(bitmap(a.backgroundImage).getPixel(30, 20));
        assertTrue(blurred > 100 && blurred < 160);
        tap(R.id.ll_ratio_insta);
        // The square ratio makes the resize layout as tall as the main layout is wide.
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getLayoutParams().width);
        assertEquals(a.mainLayout.getWidth(), a.resizeLayout.getLayoutParams().height);
        tap(R.id.ll_ratio_rectangle);
        Bitmap frame = bitmap(a.gestureView);
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        // Rectangle mode lays a frame over the picture that is clear in the middle and opaque at
        // the edge.
        assertEquals(255, Color.alpha(frame.getPixel(1, 1)));
        assertEquals(View.VISIBLE, a.moveImageView.getVisibility());
        float x = a.moveImageView.getX();
        a.moveImageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        a.moveImageView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 10));
        // Moving the finger 30 px to the right moves the view 30 px with it.
        assertEquals(x + 30, a.moveImageView.getX(), 0.5f);
        tap(R.id.ll_ratio_original);
        // The original ratio restores the crop's 60x40 shape, so the height is two thirds of the
        // width.
        assertEquals(a.resizeLayout.getWidth() * 2 / 3, a.resizeLayout.getHeight(), 1);
    }

    @Test
    public void resizePreviewFitsTheLimitingSide() {
        int w = a.mainLayout.getWidth();
        int h = a.mainLayout.getHeight();
        // A bitmap twice as wide as the box is limited by width and fits as w by h/2. One twice as
        // tall is limited by height and fits as w/2 by h.
        a.resizePreview(Bitmap.createBitmap(w * 2, h, Bitmap.Config.ARGB_8888), false, false);
        settle();
        assertEquals(w, a.previewWidth);
        assertEquals(h / 2, a.previewHeight);
        a.resizePreview(Bitmap.createBitmap(w, h * 2, Bitmap.Config.ARGB_8888), false, false);
        settle();
        assertEquals(w / 2, a.previewWidth);
        assertEquals(h, a.previewHeight);
    }

    @Test
    public void listsPickByTapAndScrollByDragAndFling() {
        tap(R.id.rl_fx);
        View item = a.fxList.getChildAt(1);
        float x = item.getLeft() + item.getWidth() / 2f;
        a.fxList.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 20));
        a.fxList.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, 20));
        settle();
        // A down and up inside the second fx item counts as a tap and selects index 1.
        assertEquals(1, a.frameIndex);
        tap(R.id.rl_stickers);
        HorizontalListView list = a.stickerCategoryList;
        // Timestamps 20 ms apart give the list a velocity to fling with at the up event.
        long t = android.os.SystemClock.uptimeMillis();
        float[] xs = {250, 200, 100, 50};
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], 20, 0));
            if (i == 2) {
                // After the finger moves from 250 to 100, the list has scrolled the same 150 px.
                assertEquals(150, list.getScrollX());
            }
        }
        settle();
        View last = list.getChildAt(list.getChildCount() - 1);
        // The fling carries the list to its end, where the last child's right edge meets the
        // list's right edge.
        assertEquals(last.getRight() - list.getWidth(), list.getScrollX());
    }

    @Test
    public void smoothBarRunsProcessingThatReportsFailure() {
        tap(R.id.rl_smooth);
        step(a.smoothSeekBar, 3);
        // Moving the smoothing bar starts processing that ends in the "Unable to Process!" toast.
        assertEquals("Unable to Process!", ShadowToast.getTextOfLatestToast());
    }
}
