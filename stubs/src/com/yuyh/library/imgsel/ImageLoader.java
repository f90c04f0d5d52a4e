// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/** Shows the picture at path (a local file) in imageView; the app supplies it, e.g. with Glide. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
