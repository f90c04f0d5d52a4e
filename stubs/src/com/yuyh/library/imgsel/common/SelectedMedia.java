// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel.common;

import java.util.List;

/** The shared selected paths (SelectionHolder.selectedPaths) under the name its callers use. */
public class SelectedMedia {
    public static final List<String> paths = SelectionHolder.selectedPaths;
}
