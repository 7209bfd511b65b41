// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter): each
// colour channel c (0..1) becomes (c - 0.5) * contrast + 0.5, as the library's shader does.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter() {
        this(1.2f);
    }

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void apply(int[] pixels, int w, int h) {
        for (int i = 0; i < pixels.length; i++) {
            int out = pixels[i] & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                out |= clamp((((pixels[i] >> shift) & 255) - 127.5f) * contrast + 127.5f) << shift;
            }
            pixels[i] = out;
        }
    }
}
