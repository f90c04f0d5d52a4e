// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel.common;

import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

/** The paths selected so far and the config of the open selection screen, shared by its parts. */
public class SelectionHolder {
    public static final List<String> selectedPaths = new ArrayList<>();
    public static ImgSelConfig config;
}
