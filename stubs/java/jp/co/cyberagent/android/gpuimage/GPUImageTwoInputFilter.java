// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter): a filter
// that combines each pixel with the same pixel of a second bitmap, scaled to the image's size.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        // Stores even a recycled bitmap, whereas GPUImage's setBitmap ignores a recycled one.
        this.bitmap = bitmap;
    }

    /** The pixel that results from image pixel {@code base} and second-bitmap pixel {@code second}. */
    abstract int blend(int base, int second);

    @Override
    void apply(int[] pixels, int w, int h) {
        Bitmap second = bitmap.getWidth() == w && bitmap.getHeight() == h
                ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] secondPixels = new int[w * h];
        second.getPixels(secondPixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blend(pixels[i], secondPixels[i]);
        }
    }
}
