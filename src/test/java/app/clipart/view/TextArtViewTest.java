/*
 * Tests of TextArtView built from ClipArtHelper text entities inside a square RelativeLayout whose
 * size each test picks. They cover alpha kept on a 0 to 80 scale, style names mapped to Typeface
 * styles, colour carried through the entity, zoom on turned text, and text that shrinks to fit but
 * not below 8 px. show gives CanvasScaler equal source and target sizes and lays the parent out at
 * exactly that size. Several views can therefore share one parent within a test.
 */
package app.clipart.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.clipart.model.CanvasScaler;
import app.clipart.model.ClipArtHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextArtViewTest {
    private Activity activity;
    private RelativeLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new RelativeLayout(activity);
        activity.setContentView(parent);
    }

    private TextArtView show(ClipArtHelper.TextArtEntity entity, int size) {
        TextArtView view = new TextArtView(activity, CanvasScaler.scale(null, new int[]{size, size}, new int[]{size, size}));
        view.setTextArtEntity(entity);
        parent.addView(view);
        parent.measure(exactly(size), exactly(size));
        parent.layout(0, 0, size, size);
        return view;
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private TextArtView show(String style) {
        // A default entity from createTextEntity with only its style replaced.
        ClipArtHelper.TextArtEntity entity = ClipArtHelper.createTextEntity(null);
        entity.style = style;
        return show(entity, 500);
    }

    @Test
    public void textAlphaIsKeptOnThe0To80Scale() {
        TextArtView view = show((String) null);
        // The float overload takes a fraction: 0.5 of 80 is stored as 40.
        view.setTextAlpha(0.5f);
        assertEquals(40, view.getTextArtEntity().alpha);
        assertEquals(40, view.getTextAlpha());
        // The int overload takes a value on the 0 to 80 scale: 20 is 0.25 of 80, which becomes the
        // view's alpha.
        view.setTextAlpha(20);
        assertEquals(0.25f, view.getAlpha(), 0.001f);
        assertEquals(20, view.getTextArtEntity().alpha);
    }

    @Test
    public void styleNamesMapToTypefaceStyles() {
        // Both a capitalised 'Bold' and lowercase names are matched, and an unknown name such as
        // 'heavy' falls back to normal.
        assertEquals(Typeface.BOLD, show("Bold").textView.getTypeface().getStyle());
        assertEquals(Typeface.ITALIC, show("italic").textView.getTypeface().getStyle());
        assertEquals(Typeface.BOLD_ITALIC, show("bold_italic").textView.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, show("heavy").textView.getTypeface().getStyle());
    }

    @Test
    public void textColourSurvivesTheEntityAsAString() {
        TextArtView view = show((String) null);
        view.setTextColor(0x80123456);
        // A second view built from the first one's entity shows the same ARGB value, the 0x80
        // alpha included, so nothing is lost on the way through the entity.
        assertEquals(0x80123456, show(view.getTextArtEntity(), 500).textView.getCurrentTextColor());
    }

    private void touch(int action, float[] at) {
        parent.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
    }

    @Test
    public void zoomOnTurnedTextGrowsTheSideAlongTheDrag() {
        TextArtView view = show(ClipArtHelper.createTextEntity(null), 200);
        view.rotateTo(90);
        int w = view.container.getWidth(), h = view.container.getHeight();
        float[] text = ClipArtViewTest.centre(view.textView);
        // Tapping the text selects it so that the zoom handle appears.
        touch(MotionEvent.ACTION_DOWN, text);
        touch(MotionEvent.ACTION_UP, text);
        float[] z = ClipArtViewTest.centre(view.zoomButton);
        // Turned a quarter, the text's height lies across the screen: a drag 40 left adds 80 to it
        touch(MotionEvent.ACTION_DOWN, z);
        touch(MotionEvent.ACTION_MOVE, new float[]{z[0] - 40, z[1]});
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.container.getLayoutParams();
        assertEquals(w, params.width);
        assertEquals(h + 80, params.height);
    }

    @Test
    public void textShrinksToFitItsBoxButNotBelowTheMinimum() {
        TextArtView view = show(ClipArtHelper.createTextEntity(null), 500);
        float size = view.textView.getTextSize();
        // forceLayout and an exact re-measure at the current size check that the fitted text still
        // fits after a fresh layout.
        view.textView.forceLayout();
        view.textView.measure(exactly(view.textView.getWidth()), exactly(view.textView.getHeight()));
        // On a 500 px canvas the fitted size falls strictly between 8 and 400 px, and the laid-out
        // text is no taller than the TextView.
        assertTrue(size < 400 && size > 8);
        assertTrue(view.textView.getLayout().getHeight() <= view.textView.getHeight());
        // At 60 px the box is too small for any size, so the text stops at the 8 px minimum.
        TextArtView tiny = show(ClipArtHelper.createTextEntity(null), 60);
        assertEquals(8f, tiny.textView.getTextSize(), 0f);
    }
}
