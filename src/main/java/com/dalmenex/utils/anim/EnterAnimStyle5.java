/*
 * Style 5: a circle grows from the centre until it reaches the corners.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 5（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle5 extends EnterAnimator {
    public EnterAnimStyle5(EnterAnimLayout view) {
        super(view, 5);
    }
}
