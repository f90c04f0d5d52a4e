/*
 * Style 13, drawn by draw's default branch: a triangle sweeps out from the top-left corner.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 13（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle13 extends EnterAnimator {
    public EnterAnimStyle13(EnterAnimLayout view) {
        super(view, 13);
    }
}
