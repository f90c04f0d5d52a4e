// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel.common;

import java.io.File;

/** What the list fragment reports to its activity. */
public interface Callback {
    void onSingleImageSelected(String path);

    void onImageSelected(String path);

    void onImageUnselected(String path);

    void onCameraShot(File imageFile);

    void onPreviewChanged(int select, int sum, boolean isPreview);
}
