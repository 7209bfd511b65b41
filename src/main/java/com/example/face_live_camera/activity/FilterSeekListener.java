package com.example.face_live_camera.activity;

import c.m.a.f_2;
import c.m.a.h_2;

import com.warkiz.widget.IndicatorSeekBar;

import f.a.a.a.a.a_2;
import f.a.a.a.a.b0;
import f.a.a.a.a.s;

/**
 * Seek bar listener for the edit screen. It turns the bar's progress into a contrast level and
 * rebuilds the current filter.
 */
public class FilterSeekListener implements f_2 {
    final EditActivity editActivity;

    @Override
    public void a(IndicatorSeekBar indicatorSeekBar) {
    }

    @Override
    public void b(IndicatorSeekBar indicatorSeekBar) {
        // seekFromUser comes from the last c() call. Changes not made by the user return here
        // without touching the filter or filterProgress.
        if (editActivity.seekFromUser) {
            editActivity.filterProgress = indicatorSeekBar.getProgress();
        } else {
            return;
        }


        s filterGroup;
        filterGroup = new s(null);

        b0 contrast;
        contrast = new b0();
        // Steps 1 to 6 map to 0.2, 0.4, 0.6, 0.8, 0.9 and 1.0, so step 5 moves only 0.1. Any other
        // value, including 0, leaves the group without contrast.
        switch (indicatorSeekBar.getProgress()) {
            case 1:
                contrast.n(0.2f);
                filterGroup.n(contrast);
                break;
            case 2:

                contrast.n(0.4f);
                filterGroup.n(contrast);
                break;
            case 3:
                contrast.n(0.6f);
                filterGroup.n(contrast);
                break;
            case 4:
                contrast.n(0.8f);
                filterGroup.n(contrast);
                break;
            case 5:
                contrast.n(0.9f);
                filterGroup.n(contrast);
                break;
            case 6:
                contrast.n(1.0f);
                filterGroup.n(contrast);
                break;
            default:
                break;
        }

        a_2 imageFilterBuilder = new a_2(null);
        editActivity.currentFilterGroup = filterGroup;
        imageFilterBuilder.c(editActivity.currentFilter);
        imageFilterBuilder.b(editActivity.currentFilterGroup);
        editActivity.currentFilter = imageFilterBuilder.a();


        // A new FilterTask starts on each change. Earlier tasks are not cancelled here.
        editActivity.new FilterTask(null).execute();
    }

    @Override
    public void c(h_2 seekParams) {
        editActivity.seekFromUser = seekParams.a;
    }

    public FilterSeekListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }
}
