// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

/** How a picture fits its view; START_CROP and END_CROP crop from the top-left and bottom-right. */
public enum ScaleType {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_START, FIT_END, FIT_XY, START_CROP, END_CROP
}
