/*
 * Fits the edit screen's resizable canvas inside mainLayout and centres it. The canvas is either a
 * square as wide as mainLayout or scaled to the bitmap's aspect ratio. The runnable writes
 * previewWidth and previewHeight on the host and can draw the bitmap into the preview and the
 * original gesture view. It then rebuilds layoutHelper from the container size and the new canvas
 * size. Because it reads mainLayout's measured size, it must run after that layout has been laid
 * out; before then both sizes are zero.
 */
package app.activity.listener;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.example.face_live_camera.activity.EditActivity;

import app.clipart.model.CanvasScaler;

/**
 * Sizes the host's canvas layout, optionally draws and shows the bitmap, then recomputes the
 * host's layoutHelper.
 */
public class LayoutImageRunnable implements Runnable {
    public final EditActivity activity;
    public final boolean fullSize;
    public final Bitmap bitmap;
    public final boolean skipRender;
    public final boolean showImage;

    public LayoutImageRunnable(EditActivity activity, boolean fullSize, Bitmap bitmap, boolean skipRender, boolean showImage) {
        this.activity = activity;
        this.fullSize = fullSize;
        this.bitmap = bitmap;
        this.skipRender = skipRender;
        this.showImage = showImage;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layout_params;
        EditActivity host = this.activity;
        // fullSize takes mainLayout's width for both sides, giving a square canvas whatever the
        // container height or bitmap shape.
        if (this.fullSize) {
            host.previewWidth = host.mainLayout.getWidth();
            host.previewHeight = host.mainLayout.getWidth();
            layout_params = new RelativeLayout.LayoutParams(host.previewWidth, host.previewHeight);
        } else {
            // Without a bitmap there is no aspect ratio to fit, so the runnable returns and
            // changes nothing on the host.
            if (this.bitmap == null) {
                return;
            }
            // Compares aspect ratios: a container wider than the image fills its height, otherwise
            // it fills its width. For a 1080x1500 container (0.72) and a 1000x2000 bitmap (0.5),
            // height is 1500 and width is 1000*1500/2000 = 750. A 2000x1000 bitmap instead gives
            // width 1080 and height 1000*1080/2000 = 540. Integer division drops any remainder.
            if ((host.mainLayout.getWidth() * 1.0f) / host.mainLayout.getHeight() > (((float) this.bitmap.getWidth()) * 1.0f) / this.bitmap.getHeight()) {
                host.previewHeight = host.mainLayout.getHeight();
                host.previewWidth = (this.bitmap.getWidth() * host.previewHeight) / this.bitmap.getHeight();
            } else {
                host.previewWidth = host.mainLayout.getWidth();
                host.previewHeight = (this.bitmap.getHeight() * host.previewWidth) / this.bitmap.getWidth();
            }
            layout_params = new RelativeLayout.LayoutParams(host.previewWidth, host.previewHeight);
        }
        // Centring in the parent leaves equal gaps on both sides of the fitted canvas.
        layout_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        host.resizeLayout.setLayoutParams(layout_params);
        host.resizeLayout.invalidate();
        // skipRender and showImage are independent, so a caller can resize only, draw the preview,
        // set the original image, or do both.
        if (!this.skipRender) {
            host.showPreviewBitmap(this.bitmap);
        }
        if (this.showImage) {
            host.gestureViewOriginal.setImageBitmap(this.bitmap);
        }
        // The canvas size is taken from the params set above: getWidth and getHeight would still
        // give the size of the last layout pass.
        host.layoutHelper = CanvasScaler.scale(null, new int[]{host.mainLayout.getWidth(), host.mainLayout.getHeight()}, new int[]{layout_params.width, layout_params.height});
    }
}
