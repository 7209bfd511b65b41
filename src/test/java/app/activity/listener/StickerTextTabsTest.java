package app.activity.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.clipart.view.ClipArtView;
import app.clipart.view.TextArtView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTabsTest {

    static EditActivity openEditor() throws Exception {
        BaseActivity.croppedBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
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

    /** Touches the wheel of the latest colour dialog, presses ok and returns the picked colour. */
    static int pickColour() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) shadowOf(dialog).getView();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f + 30, wheel.getHeight() / 2f + 5, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Color.WHITE, wheel.getSelectedColor());
        return wheel.getSelectedColor();
    }

    static ClipArtView addSticker(EditActivity a, int category, int sticker) throws Exception {
        a.stickerCategoryList.performItemClick(null, category, 0);
        assertEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        a.stickerGrid.performItemClick(null, sticker, 0);
        ClipArtView v = (ClipArtView) a.stickerLayer.getChildAt(a.stickerLayer.getChildCount() - 1);
        for (int i = 0; i < 100 && v.stickerImage.getDrawable() == null; i++) {
            idle(50);
        }
        return v;
    }

    @Test
    public void stickersTabAddsTintsRaisesAndClosesStickers() throws Exception {
        EditActivity a = openEditor();
        a.stickersTab.performClick();
        ClipArtView first = addSticker(a, 2, 0);
        assertEquals("assets://sticker_3/" + a.stickerPack3[0], first.getClipArtEntity().imageUrl);
        assertNotEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        assertNotNull(first.stickerImage.getDrawable());
        assertTrue(first.getWidth() > a.stickerLayer.getWidth() / 4);
        assertNotNull(((ImageView) a.stickerCategoryList.getChildAt(13).findViewById(R.id.iv_back_item)).getDrawable());

        first.editButton.performClick();
        assertEquals(pickColour(), first.stickerImage.getTag());

        ClipArtView second = addSticker(a, 0, 1);
        assertSame(second, a.stickerLayer.getChildAt(a.stickerLayer.getChildCount() - 1));
        first.stickerImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertSame(first, a.stickerLayer.getChildAt(a.stickerLayer.getChildCount() - 1));
        assertEquals(View.VISIBLE, first.closeButton.getVisibility());
        assertEquals(View.INVISIBLE, second.closeButton.getVisibility());
        first.closeButton.performClick();
        assertNull(first.getParent());
    }

    @Test
    public void textTabAddsTextThenFontsColoursAndAlignmentApplyToIt() throws Exception {
        EditActivity a = openEditor();
        a.textTab.performClick();
        idle(1000);
        TextArtView text = (TextArtView) a.findViewById(a.selectedTextId);
        assertEquals(a.fontFiles[0], text.getTextArtEntity().font);
        assertTrue(text.getWidth() > a.stickerLayer.getWidth() / 2);

        a.fontList.performItemClick(null, 1, 0);
        assertEquals(a.fontFiles[1], text.getTextArtEntity().font);
        a.textColorButton.performClick();
        assertEquals(pickColour(), text.textView.getCurrentTextColor());
        idle(1000);
        a.textBgColorButton.performClick();
        assertEquals(pickColour(), ((ColorDrawable) text.backgroundView.getBackground()).getColor());
        idle(1000);
        a.textAlignButton.performClick();
        assertEquals(View.VISIBLE, a.alignmentPanel.getVisibility());
        idle(1000);
        a.alignLeftButton.performClick();
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, text.getTextGravity());
        idle(1000);
        a.alignRightButton.performClick();
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text.getTextGravity());

        // A touch on the canvas deselects: the buttons now only warn, a font adds a new text
        a.resizeLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1000);
        a.textColorButton.performClick();
        idle(10);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals(a.getString(R.string.textvalidation), toast.getText().toString());
        int count = a.stickerLayer.getChildCount();
        a.fontList.performItemClick(null, 1, 0);
        assertEquals(count + 1, a.stickerLayer.getChildCount());
        assertEquals(a.fontFiles[1], ((TextArtView) a.findViewById(a.selectedTextId)).getTextArtEntity().font);
    }
}
