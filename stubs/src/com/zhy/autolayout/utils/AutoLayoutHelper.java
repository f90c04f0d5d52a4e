// Stand-in for AutoLayout (com.zhy:autolayout), which the registry does not serve.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

/** Applies each child's AutoLayoutInfo to it before the host measures (not in editor preview). */
public class AutoLayoutHelper {
    private final ViewGroup host;

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        if (host.isInEditMode()) {
            return;
        }
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child);
                }
            }
        }
    }

    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        return new AutoLayoutInfo();
    }
}
