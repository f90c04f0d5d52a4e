/*
 * Style 8: a horizontal band opens up and down from the vertical centre.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 8（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle8 extends EnterAnimator {
    public EnterAnimStyle8(EnterAnimLayout view) {
        super(view, 8);
    }
}
