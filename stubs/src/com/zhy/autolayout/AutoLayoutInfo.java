// Stand-in for AutoLayout (com.zhy:autolayout), which the registry does not serve.
// This stand-in does no screen scaling: views keep the sizes their layouts give them.
package com.zhy.autolayout;

import android.view.View;

/** The auto-layout attributes of one child; the stand-in records none, so filling changes nothing. */
public class AutoLayoutInfo {
    public void fillAttrs(View view) {
    }
}
