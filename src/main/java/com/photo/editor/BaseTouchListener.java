/*
 * Moves the view so it follows the finger, keeping the offsets recorded at touch down.
 */
package com.photo.editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with the finger.
 */
public class BaseTouchListener implements View.OnTouchListener {
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-relative ones; the offset keeps the view from jumping under the finger.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                break;
        }
        return true;
    }
}
