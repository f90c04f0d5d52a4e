/*
 * Style 10: a diamond centred in the view grows until it covers every corner.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 10（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle10 extends EnterAnimator {
    public EnterAnimStyle10(EnterAnimLayout view) {
        super(view, 10);
    }
}
