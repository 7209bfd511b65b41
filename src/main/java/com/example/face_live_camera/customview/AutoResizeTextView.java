/*
 * Fits the text size to the box with a binary search over whole pixel sizes. At each size it tests
 * that every word fits the width and that the wrapped text fits the height. The search reruns when
 * the limits, the view's size or the text change. A cache keyed on text, box, typeface and limits
 * lets a repeat skip the search. setTextSize only moves the upper limit.
 */
package com.example.face_live_camera.customview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.HashMap;

/**
 * Editable text whose size shrinks until the text fits the view's box: the largest size up to
 * the one set with setTextSize, never below setMinTextSize (pixels).
 */
public class AutoResizeTextView extends EditText {
    public interface OnResizeListener {
    }

    private float maxTextSize;
    private float minTextSize;
    private boolean enableSizeCache = true;
    /** Fitted sizes by text, box and typeface. */
    private final HashMap<String, Float> sizeCache = new HashMap<>();

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size given in the layout becomes the first upper limit.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        adjustTextSize();
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
        adjustTextSize();
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    public void adjustTextSize() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the view has a size there is nothing to fit, and onSizeChanged calls back once it
        // has one.
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = getText().toString();
        String key = text + "|" + width + "x" + height + "|" + getTypeface() + "|" + minTextSize + "-" + maxTextSize;
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            // Binary search for the largest whole pixel size that fits
            int low = (int) Math.ceil(minTextSize), high = (int) maxTextSize;
            while (low < high) {
                // Rounding mid up keeps the range shrinking: with limits 10 and 40, if 25 fits
                // then low = 25, and if 33 fails then high = 32, and so on until the two meet.
                int mid = (low + high + 1) / 2;
                if (fits(text, mid, width, height)) {
                    low = mid;
                } else {
                    high = mid - 1;
                }
            }
            // low itself is never tested, so when nothing above it fits, low stays at
            // ceil(minTextSize) and that size is used.
            size = (float) Math.max(low, minTextSize);
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        // Calls the inherited setter so that this class's override doesn't overwrite maxTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fits(String text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // Checking each word first rejects sizes at which StaticLayout would break a word across
        // lines.
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        adjustTextSize();
    }
}
