/*
 * Builds a GPUImage filter group from a text asset, one filter per line in file order, so the
 * image passes through the filters from top to bottom. load reads the asset afresh on each call
 * and returns a new group.
 */
package com.photo.editor.util.filter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;

/**
 * Reads a filter config asset: one filter a line, its name and its value ("contrast 1.5",
 * "boxblur 1.0", "gaussianblur 2.0", "opacity 0.6"), applied in that order.
 */
public class FilterConfigLoader {
    private final Context context;
    private final String path;

    public FilterConfigLoader(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public GPUImageFilterGroup load() {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Trimming first stops leading spaces from producing an empty first token, so "
                // contrast 1.5" gives ["contrast", "1.5"].
                String[] parts = line.trim().split("\\s+");
                // The value is parsed on every line, before the name is checked.
                float value = Float.parseFloat(parts[1]);
                // A name that matches no case adds nothing, and the line is skipped.
                switch (parts[0]) {
                    case "contrast":
                        group.addFilter(new GPUImageContrastFilter(value));
                        break;
                    case "boxblur":
                        group.addFilter(new GPUImageBoxBlurFilter(value));
                        break;
                    case "gaussianblur":
                        group.addFilter(new GPUImageGaussianBlurFilter(value));
                        break;
                    case "opacity":
                        group.addFilter(new GPUImageOpacityFilter(value));
                        break;
                }
            }
        } catch (IOException e) {
            // On a read error the group keeps the filters added so far and is still returned.
            e.printStackTrace();
        }
        return group;
    }
}
