/*
 * Turns two-finger events into vertical steps. The mean y of pointers 0 and 1 is compared with its
 * value at the previous event, and only moves report the change.
 */
package com.photoeditor.app.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger shove: reports how far the first two pointers moved up or down together (the mean of
 * their vertical moves) since the last event.
 */
public class TiltDetector {
    private final SimpleListener listener;
    private float lastY;

    public TiltDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return false;
        }
        // Fingers at y 100 and 200, then at 120 and 220, give means of 150 then 170, so dy is 20.
        float y = (event.getY(0) + event.getY(1)) / 2;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            listener.onTilt(this, y - lastY);
        }
        lastY = y;
        return true;
    }

    public static class SimpleListener {
        public void onTilt(TiltDetector detector, float dy) {
        }
    }
}
