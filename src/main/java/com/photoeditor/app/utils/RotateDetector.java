/*
 * Turns two-finger events into rotation steps by comparing the atan2 angle from pointer 0 to
 * pointer 1 with the angle at the previous event. Only moves report a change.
 */
package com.photoeditor.app.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger turn: reports the change, in degrees, of the angle of the line between the first two
 * pointers since the last event.
 */
public class RotateDetector {
    private final SimpleListener listener;
    private float lastAngle;

    public RotateDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            // With fewer than two pointers nothing is reported, and lastAngle keeps its old value.
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Crossing the +-180 line is a small turn, not almost a whole one.
            float delta = (angle - lastAngle + 540) % 360 - 180;
            listener.onRotate(this, delta);
        }
        lastAngle = angle;
        return true;
    }

    public static class SimpleListener {
        public void onRotate(RotateDetector detector, float degrees) {
        }
    }
}
