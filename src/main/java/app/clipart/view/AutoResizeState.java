/*
 * Groups an AutoResizeTextView with the given TextPaint and a new empty RectF. All three are final
 * fields set once in the constructor, and the class is typed as that view's resize listener.
 */
package app.clipart.view;

import android.graphics.RectF;
import android.text.TextPaint;

import com.example.face_live_camera.customview.AutoResizeTextView;

public class AutoResizeState implements AutoResizeTextView.OnResizeListener
{
    public final AutoResizeTextView view;
    public final TextPaint paint;
    public final RectF bounds;

    public AutoResizeState(AutoResizeTextView named, TextPaint textPaint)
    {
        view = named;
        paint = textPaint;
        bounds = new RectF();
    }
}
