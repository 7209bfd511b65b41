package app.activity.listener;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.example.face_live_camera.activity.EditActivity;

import java.util.Objects;

import app.util.CanvasScaler;

/**
 * Sizes the host's canvas layout, optionally draws and shows the bitmap, then recomputes the
 * host's canvasScale.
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
        EditActivity editActivity = this.activity;
        Objects.requireNonNull(editActivity);
        EditActivity host = this.activity;
        // Full size gives a square canvas whose two sides are both taken from the container width.
        if (this.fullSize) {
            host.canvasWidth = host.previewContainer.getWidth();
            host.canvasHeight = host.previewContainer.getWidth();
            layout_params = new RelativeLayout.LayoutParams(host.canvasWidth, host.canvasHeight);
        } else {
            // Without a bitmap there is no aspect ratio to fit, so the layout is left untouched.
            if (this.bitmap == null) {
                return;
            }
            // Fits the bitmap inside the container while keeping its aspect ratio. With a
            // 1080x1200 container (0.9) and a 2000x1000 bitmap (2.0), the width is 1080 and the
            // height is 1000*1080/2000 = 540, truncated by integer division.
            if ((host.previewContainer.getWidth() * 1.0f) / host.previewContainer.getHeight() > (((float) this.bitmap.getWidth()) * 1.0f) / this.bitmap.getHeight()) {
                host.canvasHeight = host.previewContainer.getHeight();
                host.canvasWidth = (this.bitmap.getWidth() * host.canvasHeight) / this.bitmap.getHeight();
            } else {
                host.canvasWidth = host.previewContainer.getWidth();
                host.canvasHeight = (this.bitmap.getHeight() * host.canvasWidth) / this.bitmap.getWidth();
            }
            layout_params = new RelativeLayout.LayoutParams(host.canvasWidth, host.canvasHeight);
        }
        layout_params.addRule(13, -1);
        host.canvasLayout.setLayoutParams(layout_params);
        host.canvasLayout.invalidate();
        if (!this.skipRender) {
            host.showPreviewBitmap(this.bitmap);
        }
        if (this.showImage) {
            host.imagePreview.setImageBitmap(this.bitmap);
        }
        Objects.requireNonNull(host);
        // The sizes are read right after setLayoutParams, so they reflect the last completed
        // layout pass, which may not yet include the params set above.
        host.canvasScale = CanvasScaler.computeScale(null, new int[]{host.previewContainer.getWidth(), host.previewContainer.getHeight()}, new int[]{host.canvasLayout.getWidth(), host.canvasLayout.getHeight()});
    }
}
