// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter): multiplies
// each pixel's alpha by the opacity (the result clamped to 0..1, as a shader's output is).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOpacityFilter extends GPUImageFilter {
    private float opacity;

    public GPUImageOpacityFilter(float opacity) {
        this.opacity = opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    void apply(int[] pixels, int w, int h) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = clamp((pixels[i] >>> 24) * opacity) << 24 | (pixels[i] & 0xffffff);
        }
    }
}
