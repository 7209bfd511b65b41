package app.clipart.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.clipart.model.CanvasScaler;
import app.clipart.model.ClipArtHelper;

@RunWith(RobolectricTestRunner.class)
public class ClipArtViewTest {
    private RelativeLayout parent;
    private ClipArtView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        view = new ClipArtView(activity, CanvasScaler.scale(null, new int[]{1000, 1000}, new int[]{500, 500}));
        ClipArtHelper.ClipArtEntity entity = new ClipArtHelper.ClipArtEntity();
        entity.image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.setClipArtEntity(entity);
        parent.addView(view);
        layout();
        // the bitmap is fitted in after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        layout();
    }

    private void layout() {
        parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 500, 500);
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private RelativeLayout.LayoutParams params() {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void dragMovesEachAxisOnlyWhileHalfTheStickerStaysInside() {
        int left = params().leftMargin, top = params().topMargin, w = view.getWidth();
        assertTrue(w > 100);
        touch(view.stickerImage, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view.stickerImage, MotionEvent.ACTION_MOVE, 150, 120);
        assertEquals(left + 50, params().leftMargin);
        assertEquals(top + 20, params().topMargin);
        // Past the right edge by more than half the width: x stays, y still follows
        touch(view.stickerImage, MotionEvent.ACTION_MOVE, 100 + 500 - left - w / 2 + 1, 140);
        assertEquals(left + 50, params().leftMargin);
        assertEquals(top + 40, params().topMargin);
        touch(view.stickerImage, MotionEvent.ACTION_MOVE, 100 - left - w / 2 + 1, 140);
        assertEquals(-w / 2 + 1, params().leftMargin);
        assertSame(params(), view.getClipArtEntity().textArtParams.getLayoutParams());
    }

    @Test
    public void zoomAcceptsWidthsBetweenASeventhAndFiveQuartersOfTheScreen() {
        int w = view.getWidth(), left = params().leftMargin;
        touch(view.zoomButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view.zoomButton, MotionEvent.ACTION_MOVE, 100, 0);
        assertEquals(w + 200, params().width);
        assertEquals(left - 100, params().leftMargin);
        assertEquals(w + 200, view.getClipArtEntity().getLayoutParams().width);
        touch(view.zoomButton, MotionEvent.ACTION_MOVE, (1250 - w) / 2, 0);
        assertEquals(w + 200, params().width);
        touch(view.zoomButton, MotionEvent.ACTION_MOVE, (1250 - w) / 2 - 1, 0);
        assertEquals(w + 2 * ((1250 - w) / 2 - 1), params().width);
        touch(view.zoomButton, MotionEvent.ACTION_MOVE, (142 - w) / 2, 0);
        assertEquals(w + 2 * ((1250 - w) / 2 - 1), params().width);
    }

    @Test
    public void rotateAddsTheSweptAngleModulo360() {
        view.rotateTo(300);
        int[] at = new int[2];
        parent.getLocationOnScreen(at);
        float cx = at[0] + params().leftMargin + view.getWidth() / 2, cy = at[1] + params().topMargin + view.getHeight() / 2;
        touch(view.rotateButton, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(view.rotateButton, MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(30f, view.getRotation(), 0.01f);
        assertEquals(30f, view.getClipArtEntity().rotation, 0.01f);
    }

    @Test
    public void flipTogglesImageAndEntityAndIsRestoredFromTheEntity() {
        view.flipButton.performClick();
        assertEquals(180f, view.stickerImage.getRotationY(), 0f);
        assertEquals(1, view.getClipArtEntity().flipped);
        view.flipButton.performClick();
        assertEquals(0f, view.stickerImage.getRotationY(), 0f);
        assertEquals(0, view.getClipArtEntity().flipped);
        view.getClipArtEntity().flipped = 1;
        view.setClipArtEntity(view.getClipArtEntity());
        assertEquals(180f, view.stickerImage.getRotationY(), 0f);
        assertEquals(1, view.getClipArtEntity().flipped);
    }
}
