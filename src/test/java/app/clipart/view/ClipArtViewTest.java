/*
 * Tests of ClipArtView's touch handling inside a 500x500 RelativeLayout. Drag, zoom, rotate and
 * flip are made of touch events sent to the window at points computed from each view's transformed
 * centre. setUp gives the view a CanvasScaler for 1000x1000 onto 500x500 and a 10x10 bitmap, then
 * lays it out before and after a 500 ms looper advance. The tests check the view's RelativeLayout
 * margins and size, and that the ClipArtEntity holds the same values.
 */
package app.clipart.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.clipart.model.CanvasScaler;
import app.clipart.model.ClipArtHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h800dp")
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
        // A second layout pass applies the size chosen by the delayed fit, so getWidth and the
        // handle positions reflect it.
        layout();
    }

    private void layout() {
        // Measures and lays out by hand at exactly 500x500, so the parent's size is fixed whatever
        // the window is.
        parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 500, 500);
    }

    /** A finger at x, y sent to the window, as the screen sends it. */
    private void touch(int action, float x, float y) {
        parent.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Where the view's centre is in the window, the sticker's turn included. */
    static float[] centre(View v) {
        Matrix m = new Matrix();
        // transformMatrixToGlobal gathers every ancestor's offset and the view's own rotation, so
        // mapping the local centre through it gives a point in window coordinates.
        v.transformMatrixToGlobal(m);
        float[] p = {v.getWidth() / 2f, v.getHeight() / 2f};
        m.mapPoints(p);
        return p;
    }

    /** Touches the sticker, which shows its handles, and returns where the handle's centre is. */
    private float[] handle(View v) {
        float[] c = centre(view.stickerImage);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_UP, c[0], c[1]);
        // The handle's centre is measured only after the tap has shown it.
        return centre(v);
    }

    private RelativeLayout.LayoutParams params() {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void dragMovesEachAxisOnlyWhileHalfTheStickerStaysInside() {
        int left = params().leftMargin, top = params().topMargin, w = view.getWidth();
        // A width above 100 shows the fit scaled the 10x10 bitmap up.
        assertTrue(w > 100);
        float[] c = centre(view.stickerImage);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        // A move of (50, 20) shifts the margins by exactly (50, 20).
        touch(MotionEvent.ACTION_MOVE, c[0] + 50, c[1] + 20);
        assertEquals(left + 50, params().leftMargin);
        assertEquals(top + 20, params().topMargin);
        // Past the right edge by more than half the width: x stays, y still follows
        touch(MotionEvent.ACTION_MOVE, (int) c[0] + 500 - left - w / 2 + 1, c[1] + 40);
        assertEquals(left + 50, params().leftMargin);
        assertEquals(top + 40, params().topMargin);
        // The x offset -left - w/2 + 1 sets the left margin to -w/2 + 1, just under half outside
        // the left edge, so it is accepted.
        touch(MotionEvent.ACTION_MOVE, (int) c[0] - left - w / 2 + 1, c[1] + 40);
        assertEquals(-w / 2 + 1, params().leftMargin);
        // assertSame shows that the entity holds the very LayoutParams object the view uses, not a
        // copy.
        assertSame(params(), view.getClipArtEntity().textArtParams.getLayoutParams());
    }

    @Test
    public void zoomAcceptsWidthsBetweenASeventhAndFiveQuartersOfTheScreen() {
        int w = view.getWidth(), left = params().leftMargin;
        float[] z = handle(view.zoomButton);
        touch(MotionEvent.ACTION_DOWN, z[0], z[1]);
        // A 100 px drag to the right grows the width by 200 and moves the left margin 100 left, so
        // the sticker grows evenly about its centre.
        touch(MotionEvent.ACTION_MOVE, z[0] + 100, z[1]);
        assertEquals(w + 200, params().width);
        assertEquals(left - 100, params().leftMargin);
        assertEquals(w + 200, view.getClipArtEntity().getLayoutParams().width);
        // A drag of (1250 - w)/2 would give a width of w + 2*((1250 - w)/2), which is 1250 for an
        // even w. It is refused, and the width stays at w + 200.
        touch(MotionEvent.ACTION_MOVE, z[0] + (1250 - w) / 2, z[1]);
        assertEquals(w + 200, params().width);
        // Offsets are measured from the down point, so one pixel less gives 1248 for an even w,
        // which is accepted.
        touch(MotionEvent.ACTION_MOVE, z[0] + (1250 - w) / 2 - 1, z[1]);
        assertEquals(w + 2 * ((1250 - w) / 2 - 1), params().width);
        // Shrinking to w + 2*((142 - w)/2), 142 for an even w, is refused and the last accepted
        // width stays.
        touch(MotionEvent.ACTION_MOVE, z[0] + (142 - w) / 2, z[1]);
        assertEquals(w + 2 * ((1250 - w) / 2 - 1), params().width);
    }

    @Test
    public void zoomOnATurnedStickerGrowsTheSideAlongTheDrag() {
        view.rotateTo(90);
        int w = view.getWidth(), h = view.getHeight();
        float[] z = handle(view.zoomButton);
        // Turned a quarter, the sticker's height lies across the screen: a drag 40 left adds 80 to it
        touch(MotionEvent.ACTION_DOWN, z[0], z[1]);
        touch(MotionEvent.ACTION_MOVE, z[0] - 40, z[1]);
        assertEquals(w, params().width);
        assertEquals(h + 80, params().height);
    }

    @Test
    public void rotateAddsTheSweptAngleModulo360() {
        view.rotateTo(300);
        float[] r = handle(view.rotateButton), c = centre(view);
        // A quarter turn clockwise round the sticker's centre; whole degrees are kept
        touch(MotionEvent.ACTION_DOWN, r[0], r[1]);
        // Turning the handle's offset (dx, dy) from the centre into (-dy, dx) is a quarter turn
        // clockwise on screen, since y grows downward. 300 + 90 = 390 wraps to 30.
        touch(MotionEvent.ACTION_MOVE, c[0] - (r[1] - c[1]), c[1] + (r[0] - c[0]));
        assertEquals(30f, view.getRotation(), 1f);
        // The entity keeps exactly the angle the view shows.
        assertEquals(view.getRotation(), view.getClipArtEntity().rotation, 0f);
    }

    @Test
    public void flipTogglesImageAndEntityAndIsRestoredFromTheEntity() {
        float[] f = handle(view.flipButton);
        assertEquals(View.VISIBLE, view.flipButton.getVisibility());
        touch(MotionEvent.ACTION_DOWN, f[0], f[1]);
        touch(MotionEvent.ACTION_UP, f[0], f[1]);
        // Draining the looper runs any work the click posted before the mirror is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(180f, view.stickerImage.getRotationY(), 0f);
        assertEquals(1, view.getClipArtEntity().flipped);
        touch(MotionEvent.ACTION_DOWN, f[0], f[1]);
        touch(MotionEvent.ACTION_UP, f[0], f[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, view.stickerImage.getRotationY(), 0f);
        assertEquals(0, view.getClipArtEntity().flipped);
        // Setting flipped on the entity and re-applying it shows that setClipArtEntity restores
        // the mirror from the entity alone.
        view.getClipArtEntity().flipped = 1;
        view.setClipArtEntity(view.getClipArtEntity());
        assertEquals(180f, view.stickerImage.getRotationY(), 0f);
        assertEquals(1, view.getClipArtEntity().flipped);
    }
}
