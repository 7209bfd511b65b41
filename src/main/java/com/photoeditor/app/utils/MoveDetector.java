/*
 * Turns touch events into drag steps. Each event's pointer mean is compared with the previous
 * event's, and only ACTION_MOVE reports the difference.
 */
package com.photoeditor.app.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Drag gesture: reports how far the focus (the mean of all pointers) moved since the last event.
 */
public class MoveDetector {
    private final SimpleListener listener;
    private float lastX, lastY;

    public MoveDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is left out of the
        // mean.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        x /= n;
        y /= n;
        // A pointer going down or up shifts the mean without any movement: start again from it.
        if (action == MotionEvent.ACTION_MOVE) {
            // Pointers at (0,0) and (100,0), then at (10,0) and (110,0), give means of 50 then 60,
            // so dx is 10.
            listener.onMove(this, x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public static class SimpleListener {
        public void onMove(MoveDetector detector, float dx, float dy) {
        }
    }
}
