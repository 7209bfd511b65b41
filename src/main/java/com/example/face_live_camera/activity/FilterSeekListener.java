/*
 * Seek bar listener that turns a released position into a contrast filter on EditActivity's
 * working bitmap. onSeeking records whether the change came from the user, and onStopTrackingTouch
 * acts only on that flag. It then saves the position, builds a filter group, replaces
 * filteredBitmap with the filtered result and starts an ApplyEffectTask. All state lives on the
 * EditActivity passed to the constructor.
 */
package com.example.face_live_camera.activity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class FilterSeekListener implements OnSeekChangeListener {
    final EditActivity editActivity;

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // isSeeking comes from the last onSeeking() call. Changes not made by the user return here
        // without touching the filter or lightStrength.
        if (editActivity.isSeeking) {
            editActivity.lightStrength = indicatorSeekBar.getProgress();
        } else {
            return;
        }


        GPUImageFilterGroup filterGroup;
        filterGroup = new GPUImageFilterGroup(null);

        GPUImageContrastFilter contrast;
        contrast = new GPUImageContrastFilter();
        // Positions 1 to 6 map to contrast 0.2, 0.4, 0.6, 0.8, 0.9 and 1.0, and any other position
        // leaves the group empty. For example, releasing at 3 adds a contrast filter of 0.6.
        switch (indicatorSeekBar.getProgress()) {
            case 1:
                contrast.setContrast(0.2f);
                filterGroup.addFilter(contrast);
                break;
            case 2:

                contrast.setContrast(0.4f);
                filterGroup.addFilter(contrast);
                break;
            case 3:
                contrast.setContrast(0.6f);
                filterGroup.addFilter(contrast);
                break;
            case 4:
                contrast.setContrast(0.8f);
                filterGroup.addFilter(contrast);
                break;
            case 5:
                contrast.setContrast(0.9f);
                filterGroup.addFilter(contrast);
                break;
            case 6:
                contrast.setContrast(1.0f);
                filterGroup.addFilter(contrast);
                break;
            default:
                break;
        }

        GPUImage imageFilterBuilder = new GPUImage(null);
        // Stored on EditActivity before it is applied, so filterChain always holds the group just
        // built.
        editActivity.filterChain = filterGroup;
        // The input is the current filteredBitmap and the output replaces it, so releases
        // compound: releasing at 3 twice applies 0.6 contrast twice.
        imageFilterBuilder.setImage(editActivity.filteredBitmap);
        imageFilterBuilder.setFilter(editActivity.filterChain);
        editActivity.filteredBitmap = imageFilterBuilder.getBitmapWithFilterApplied();


        // A new ApplyEffectTask starts on each change. Earlier tasks are not cancelled here.
        editActivity.new ApplyEffectTask().execute();
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Updated on every move, so the value left by the last move before release decides whether
        // onStopTrackingTouch acts.
        editActivity.isSeeking = seekParams.fromUser;
    }

    public FilterSeekListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }
}
