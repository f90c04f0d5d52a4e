package com.norvora.yunjiagong.utils.imageload;

import android.content.Context;
import android.widget.ProgressBar;

import app.ui.listener.ProgressAdapter;

/**
 * The round progress bar shown while a picture of the viewer loads.
 */
public class MyProgressBarGet implements ProgressAdapter<ProgressBar> {

    @Override
    public ProgressBar getProgress(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        return bar;
    }

    @Override
    public void onProgressChange(ProgressBar view, float progress) {
        view.setProgress((int) (progress * 100));
    }
}
