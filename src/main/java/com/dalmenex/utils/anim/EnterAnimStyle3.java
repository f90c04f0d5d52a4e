/*
 * Style 3: the clip grows upward from the bottom edge until everything shows.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 3（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle3 extends EnterAnimator {
    public EnterAnimStyle3(EnterAnimLayout view) {
        super(view, 3);
    }
}
