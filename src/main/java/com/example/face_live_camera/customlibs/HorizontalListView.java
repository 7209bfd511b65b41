/*
 * Lays out every adapter item side by side from x = 0 and scrolls over them by moving the view's
 * scroll offset within 0..maxScroll(). Touches reach the children first and then a
 * GestureDetector, whose callbacks handle drag, fling and tap. A fling runs in the Scroller, and
 * flingStep applies it once per animation frame. A change in the adapter's data, heard by
 * observer, leads to a new onLayout that rebuilds all children.
 */
package com.example.face_live_camera.customlibs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A horizontal list: lays out its adapter's views side by side at the list's height, scrolls by
 * drag and fling, and reports a tap to its OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestures;
    /**
     * Moves to the Scroller's current x, clamped, and posts itself for the next frame until the
     * fling ends.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(clamp(scroller.getCurrX()), 0);
                postOnAnimation(this);
            }
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, and returning true makes the detector follow
                // the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the previous finger x minus the new one, so dragging left raises scrollX
                // and brings later items into view.
                scrollTo(clamp(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated for the same reason, and the range 0..maxScroll() bounds
                // where the fling may stop.
                scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                postOnAnimation(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Turns the tap's view x into content x: a tap at 50 with scrollX 300 hits the
                // child spanning 300..400.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because onLayout adds one
                        // child per position in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Drops the old adapter's views so that none is handed to the new adapter as a
        // convertView.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first and the detector sees it too; true from either marks it
        // handled.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestures.onTouchEvent(ev) || handled;
    }

    private int maxScroll() {
        int count = getChildCount();
        // Five 100-pixel items in a 300-pixel list give 500 - 300 = 200, and content narrower than
        // the list gives 0.
        return count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each position gets back the view it had, so the adapter can rebind it.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int height = b - t;
        int left = 0;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // An unspecified width lets each item take its own width, while the height is forced
            // to the list's.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, 0, left + child.getMeasuredWidth(), height);
            left += child.getMeasuredWidth();
        }
        // The content may have shrunk, so the old scroll offset is brought back into the new
        // range.
        scrollTo(clamp(getScrollX()), 0);
    }
}
