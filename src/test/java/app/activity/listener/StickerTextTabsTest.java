/*
 * Robolectric tests that drive the editor's sticker and text tabs with touch events dispatched to
 * the window at a fixed 360x640 dp size. The helpers open EditActivity on a blank 400x300 crop and
 * wait for its layoutHelper. They build finger gestures from a view's on-screen centre, pick
 * colours from the wheel dialog and check that a dragged item follows the finger. Each idle sleeps
 * real time and advances the main looper by the same amount, so work timed on either clock gets to
 * run. One test adds, drags, tints, raises and deletes stickers; the other adds, drags, edits and
 * styles text, then deselects it.
 */
package app.activity.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.BaseActivity;
import com.example.face_live_camera.activity.EditActivity;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.clipart.view.ClipArtView;
import app.clipart.view.TextArtView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StickerTextTabsTest {

    /**
     * Waits up to 200 rounds of 20 ms because layoutHelper is still null when setup returns; the
     * loop stops as soon as it is set.
     */
    static EditActivity openEditor() throws Exception {
        BaseActivity.croppedBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EditActivity a = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && a.layoutHelper == null; i++) {
            idle(20);
        }
        return a;
    }

    static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Bounds in window coordinates, the same frame in which the root view's dispatchTouchEvent
     * locates its target.
     */
    static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * A finger on the view's window: down at the view's centre, through the moves (pairs of dx, dy
     * from there), up where it stopped.
     */
    static void finger(View view, float... moves) {
        // dx and dy keep the last move, so ACTION_UP lands where the finger stopped. With no moves
        // this is a plain tap at the centre.
        float x = box(view).exactCenterX(), y = box(view).exactCenterY(), dx = 0, dy = 0;
        send(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < moves.length; i += 2) {
            // Each pair is an offset from the down point, not from the previous move: finger(h,
            // -30, 5, -60, 10) ends 60 left and 10 down.
            send(view, MotionEvent.ACTION_MOVE, x + (dx = moves[i]), y + (dy = moves[i + 1]));
        }
        send(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static void send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event goes to the root view so that normal dispatch picks the target by position.
        // After each event the looper advances 50 ms, so tap and long-press timers see time pass
        // between events.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Touches the wheel of the latest colour dialog, presses ok and returns the picked colour. */
    static int pickColour() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) shadowOf(dialog).getView();
        // A 30 px drag from the wheel's centre selects a colour; the assertion below fails if the
        // selection is still white.
        finger(wheel, 30, 5);
        finger(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotEquals(Color.WHITE, wheel.getSelectedColor());
        return wheel.getSelectedColor();
    }

    /** Drags the view twice; it follows the finger and keeps its size, inside the canvas. */
    static void dragTwice(EditActivity a, View view, View handle) {
        Rect start = box(view);
        assertTrue(box(a.resizeLayout).contains(start));
        // The first gesture ends 60 left and 10 down, the second 50 left and 0 down. The view
        // should end 110 left and 10 lower than it started.
        finger(handle, -30, 5, -60, 10);
        finger(handle, -50, 0);
        Rect end = box(view);
        assertEquals(start.left - 110, end.left);
        assertEquals(start.top + 10, end.top);
        assertEquals(start.width(), end.width());
        assertEquals(start.height(), end.height());
    }

    static ClipArtView addSticker(EditActivity a, int category, int sticker) throws Exception {
        // The category index chooses a sticker pack, and its grid must be showing before a sticker
        // can be picked from it.
        a.stickerCategoryList.performItemClick(null, category, 0);
        assertEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        a.stickerGrid.performItemClick(null, sticker, 0);
        // A new sticker is appended as the last child of stickerLayer, so it is read from there.
        ClipArtView v = (ClipArtView) a.stickerLayer.getChildAt(a.stickerLayer.getChildCount() - 1);
        // The sticker's image arrives later than the click, so this polls up to 100 rounds of 50
        // ms until its drawable is set.
        for (int i = 0; i < 100 && v.stickerImage.getDrawable() == null; i++) {
            idle(50);
        }
        return v;
    }

    @Test
    public void stickersTabAddsDragsTintsRaisesAndClosesStickers() throws Exception {
        EditActivity a = openEditor();
        finger(a.stickersTab);
        // Category 2, sticker 0 must map to the first name in stickerPack3 under the sticker_3
        // assets folder, and picking it hides the grid.
        ClipArtView first = addSticker(a, 2, 0);
        assertEquals("assets://sticker_3/" + a.stickerPack3[0], first.getClipArtEntity().imageUrl);
        assertNotEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        assertNotNull(first.stickerImage.getDrawable());
        assertTrue(first.getWidth() > a.stickerLayer.getWidth() / 4);
        assertEquals(first.getWidth(), first.getHeight());
        // Category row 13 must also have its thumbnail loaded.
        assertNotNull(((ImageView) a.stickerCategoryList.getChildAt(13).findViewById(R.id.iv_back_item)).getDrawable());
        dragTwice(a, first, first.stickerImage);

        finger(first.editButton);
        // The chosen colour is stored as the sticker image's tag, so it is compared there.
        assertEquals(pickColour(), first.stickerImage.getTag());

        ClipArtView second = addSticker(a, 0, 1);
        assertSame(second, a.stickerLayer.getChildAt(a.stickerLayer.getChildCount() - 1));
        // Touching the first sticker puts it back on top of the second, shows its close button and
        // hides the second's.
        finger(first.stickerImage);
        assertSame(first, a.stickerLayer.getChildAt(a.stickerLayer.getChildCount() - 1));
        assertEquals(View.VISIBLE, first.closeButton.getVisibility());
        assertEquals(View.INVISIBLE, second.closeButton.getVisibility());
        finger(first.closeButton);
        assertNull(first.getParent());
    }

    @Test
    public void textTabAddsTextToDragAndEditThenFontsColoursAndAlignmentApplyToIt() throws Exception {
        EditActivity a = openEditor();
        finger(a.textTab);
        idle(1000);
        // The new text is located through selectedTextId, the id the editor keeps for the
        // currently selected text.
        TextArtView text = (TextArtView) a.findViewById(a.selectedTextId);
        assertEquals(a.fontFiles[0], text.getTextArtEntity().font);
        assertTrue(text.getWidth() > a.stickerLayer.getWidth() / 2);
        dragTwice(a, text, text.textView);
        // Two taps in a row are needed before the text counts as being edited.
        finger(text.textView);
        finger(text.textView);
        // Editing: the text takes the keyboard's focus and no longer moves under the finger
        assertTrue(text.textView.isFocused());
        int left = box(text).left;
        finger(text.textView, 30, 0);
        assertEquals(left, box(text).left);

        // While a text is selected, choosing font 1 changes that text's font instead of adding a
        // new text.
        a.fontList.performItemClick(null, 1, 0);
        assertEquals(a.fontFiles[1], text.getTextArtEntity().font);
        finger(a.textColorButton);
        assertEquals(pickColour(), text.textView.getCurrentTextColor());
        // The one-second idles between steps let the closed dialog and any running animations
        // finish before the next touch.
        idle(1000);
        finger(a.textBgColorButton);
        assertEquals(pickColour(), ((ColorDrawable) text.backgroundView.getBackground()).getColor());
        idle(1000);
        finger(a.textAlignButton);
        assertEquals(View.VISIBLE, a.alignmentPanel.getVisibility());
        idle(1000);
        finger(a.alignLeftButton);
        // Alignment changes only the horizontal gravity; vertical centring is kept.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, text.getTextGravity());
        idle(1000);
        finger(a.alignRightButton);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text.getTextGravity());

        // A touch on the canvas deselects: the buttons now only warn, a font adds a new text
        Rect canvas = box(a.resizeLayout);
        // Down and up at the same point, with no move between them, make a tap 5 px inside the
        // canvas's top-left corner.
        send(a.resizeLayout, MotionEvent.ACTION_DOWN, canvas.left + 5, canvas.top + 5);
        send(a.resizeLayout, MotionEvent.ACTION_UP, canvas.left + 5, canvas.top + 5);
        idle(1000);
        finger(a.textColorButton);
        idle(10);
        // The warning is a toast with a custom view, so its text is read from the texttoast
        // TextView.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals(a.getString(R.string.textvalidation), toast.getText().toString());
        int count = a.stickerLayer.getChildCount();
        // With nothing selected, choosing a font adds one more child to stickerLayer, and that new
        // text becomes the selected one with font 1.
        a.fontList.performItemClick(null, 1, 0);
        assertEquals(count + 1, a.stickerLayer.getChildCount());
        assertEquals(a.fontFiles[1], ((TextArtView) a.findViewById(a.selectedTextId)).getTextArtEntity().font);
    }
}
