/*
 * Style 9: a vertical band opens left and right from the horizontal centre.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 9（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle9 extends EnterAnimator {
    public EnterAnimStyle9(EnterAnimLayout view) {
        super(view, 9);
    }
}
