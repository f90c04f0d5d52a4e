// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Optional decoration of the viewer; subclasses override what they need. */
public abstract class ImageTransAdapter {
    /** A view laid over the pager (e.g. a page counter), or null for none. */
    protected View onCreateView(View parent, ViewPager viewPager, DialogInterface dialogInterface) {
        return null;
    }

    /** Called when the viewer shows page position. */
    protected void onPageSelected(int position) {
    }
}
