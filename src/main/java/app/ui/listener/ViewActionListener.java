/*
 * A click callback returning a boolean, plus progress, start and finish notifications.
 */
package app.ui.listener;

import android.view.View;

public interface ViewActionListener {
    boolean onClick(View v);

    void onProgress(float progress);

    void onStart();

    void onFinish();
}
