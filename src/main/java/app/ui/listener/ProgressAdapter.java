/*
 * Creates a progress view of type T from a Context and later updates that view with float progress
 * values.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

public interface ProgressAdapter<T extends View> {
    T getProgress(Context context);

    void onProgressChange(T view,float progress);
}
