// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImage). OpenGL ES is missing
// under Robolectric, so the filter is applied to a copy of the image's pixels on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is ignored here, while the library's constructor checks for OpenGL ES 2.0
     * support and throws IllegalStateException without it.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap: the image set by setImage with the filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        filter.apply(pixels, w, h);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
