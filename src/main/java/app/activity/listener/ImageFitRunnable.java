/*
 * Sizes the crop preview after the root layout has been measured. It fits the bitmap inside
 * rootLayout without distortion, resizes resizeLayout to match and centers it. It then shows the
 * scaled image in cropView and brings cropperLayout to the front. Because it reads rootLayout's
 * width and height, it has to run after layout, when those values are non-zero.
 */
package app.activity.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.face_live_camera.activity.CropActivityV2;

public class ImageFitRunnable implements Runnable{
    public final CropActivityV2 activity;
    public final Bitmap bitmap;

    public ImageFitRunnable(CropActivityV2 activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // fit the bitmap into the root layout, keeping its aspect ratio
        float scaleX = 1.0f * activity.rootLayout.getWidth() / activity.rootLayout.getHeight();
        float scaleY = 1.0f * bitmap.getWidth() / bitmap.getHeight();

        int scaleWidth ;
        int scaleHeight;

        // When the layout is relatively wider than the image, height is the limit: a 1080x1920
        // layout (0.5625) and a 400x800 bitmap (0.5) give height 1920 and width 1920*400/800 =
        // 960.
        if (scaleX > scaleY) {
            scaleHeight = activity.rootLayout.getHeight();
            if (scaleHeight == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                activity.finish();
            }
            scaleWidth = (scaleHeight * bitmap.getWidth()) / bitmap.getHeight();
        } else {
            scaleWidth = activity.rootLayout.getWidth();
            if (scaleWidth == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                activity.finish();
            }
            scaleHeight = (scaleWidth * bitmap.getHeight()) / bitmap.getWidth();
        }
        Bitmap exBitmap = bitmap;
        if (scaleWidth > 0 && scaleHeight > 0) {
            exBitmap = Bitmap.createScaledBitmap(exBitmap, scaleWidth, scaleHeight, false);
        } else {
            activity.finish();
        }
        // The layout params use the computed size, so resizeLayout matches the scaled bitmap
        // exactly and is centered in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleWidth, scaleHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        activity.resizeLayout.setLayoutParams(layoutParams);
        activity.cropView.setImageBitmap(exBitmap);
        activity.cropperLayout.setVisibility(View.VISIBLE);
        activity.cropperLayout.bringToFront();
    }
}
