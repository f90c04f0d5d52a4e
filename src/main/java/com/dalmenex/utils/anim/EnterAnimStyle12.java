/*
 * Style 12: the visible area grows inward as a central circular hole shrinks away.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 12（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle12 extends EnterAnimator {
    public EnterAnimStyle12(EnterAnimLayout view) {
        super(view, 12);
    }
}
