/*
 * Supplies the ImageView for a given int position.
 */
package app.ui.listener;

import android.widget.ImageView;

public interface ImageViewProvider {
    ImageView getImageView(int position);
}
