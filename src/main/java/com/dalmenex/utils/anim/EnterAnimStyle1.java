/*
 * Style 1: the clip widens leftward from the right edge until everything shows.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 1（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle1 extends EnterAnimator {
    public EnterAnimStyle1(EnterAnimLayout view) {
        super(view, 1);
    }
}
