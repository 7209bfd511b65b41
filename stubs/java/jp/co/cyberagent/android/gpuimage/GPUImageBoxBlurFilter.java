// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter): a box blur
// whose radius is 4 * blurSize pixels (the shader's reach), horizontal then vertical, edges clamped.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private final float blurSize;

    /**
     * No no-argument constructor or setBlurSize here, unlike the library's filter, which defaults
     * blurSize to 1.
     */
    public GPUImageBoxBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    void apply(int[] pixels, int w, int h) {
        blur(pixels, w, h, Math.round(4 * blurSize));
    }

    /** Box blur of the given radius, in place. */
    static void blur(int[] pixels, int w, int h, int radius) {
        if (radius < 1) {
            return;
        }
        int[] rows = new int[pixels.length];
        pass(pixels, rows, w, h, 1, w, radius);
        pass(rows, pixels, h, w, w, 1, radius);
    }

    // Averages each of `lines` lines of `len` pixels (`step` apart; lines `stride` apart) with a
    // running sum per channel.
    private static void pass(int[] src, int[] dst, int len, int lines, int step, int stride, int r) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, src[base + Math.max(0, Math.min(len - 1, i)) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = sum[3] / div << 24 | sum[2] / div << 16 | sum[1] / div << 8 | sum[0] / div;
                add(sum, src[base + Math.max(0, i - r) * step], -1);
                add(sum, src[base + Math.min(len - 1, i + r + 1) * step], 1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((color >>> (8 * c)) & 255);
        }
    }
}
