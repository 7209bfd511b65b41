// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter):
// 1-(1-a)(1-b) per colour channel, weighted by the second bitmap's alpha.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    int blend(int base, int second) {
        float weight = (second >>> 24) / 255f;
        // Keeps base alpha; GPUImage's screen shader screens alpha too, unweighted.
        int out = base & 0xff000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (base >> shift) & 255, b = (second >> shift) & 255;
            float screen = 255 - (255 - a) * (255 - b) / 255f;
            out |= clamp(a + (screen - a) * weight) << shift;
        }
        return out;
    }
}
