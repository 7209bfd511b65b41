// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup): applies its
// filters in order (groups may nest).
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters == null ? new ArrayList<GPUImageFilter>() : filters;
    }

    public void addFilter(GPUImageFilter filter) {
        // Adds null too, so apply throws; GPUImage's addFilter ignores a null filter.
        filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    @Override
    void apply(int[] pixels, int w, int h) {
        for (GPUImageFilter filter : filters) {
            filter.apply(pixels, w, h);
        }
    }
}
