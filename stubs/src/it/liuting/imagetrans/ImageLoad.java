// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

import android.widget.ImageView;

/** Loads the picture at url into imageView for the viewer, e.g. with Glide, and reports to callback. */
public interface ImageLoad {
    void loadImage(String url, ImageView imageView, LoadCallback callback);

    interface LoadCallback {
        /** progress from 0 to 1 */
        void progress(float progress);

        void loadFinish();
    }
}
