// Stand-in for the Banner library 1.4 (com.youth.banner), which the registry does not serve.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Fills one page: the app shows path (a url or other model) in imageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }
}
