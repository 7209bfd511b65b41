/*
 * Wraps one RelativeLayout.LayoutParams behind a getter and setter, holding whatever was last set,
 * or null before anything is set.
 */
package app.clipart.model;

import android.widget.RelativeLayout;

/** The layout params last applied to a sticker or text view, kept in its entity. */
public class TextArtParams {
    public RelativeLayout.LayoutParams layoutParams;

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        layoutParams = params;
    }
}
