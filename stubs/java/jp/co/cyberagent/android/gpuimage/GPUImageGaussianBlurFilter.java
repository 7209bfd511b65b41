// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter): a
// Gaussian blur of sigma about 2 * blurSize pixels, approximated by three box blurs.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private final float blurSize;

    public GPUImageGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    void apply(int[] pixels, int w, int h) {
        for (int i = 0; i < 3; i++) {
            GPUImageBoxBlurFilter.blur(pixels, w, h, Math.round(2 * blurSize));
        }
    }
}
