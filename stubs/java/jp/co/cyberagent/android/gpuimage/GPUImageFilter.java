// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilter): the identity
// filter, and the base of the CPU filters of this stand-in.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    /** Filters the w x h ARGB pixels in place; the identity filter leaves them. */
    void apply(int[] pixels, int w, int h) {
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
