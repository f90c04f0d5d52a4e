/*
 * Style 0: the clip widens from the left edge until the whole view shows.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 0（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle0 extends EnterAnimator {
    public EnterAnimStyle0(EnterAnimLayout view) {
        super(view, 0);
    }
}
