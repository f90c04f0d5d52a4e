// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/** What a DropDownMenu shows, under the short names its implementers use. */
public interface b_2 {
    /** The filter view of column position; parentView holds the views made so far, one per column. */
    View a(int position, FrameLayout parentView);

    /** The title of column position. */
    String b(int position);

    /** The number of columns. */
    int c();

    /** The height (px) left free below the open filter view of column position. */
    int d(int position);
}
