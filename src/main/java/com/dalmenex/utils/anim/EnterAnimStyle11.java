/*
 * Style 11: the visible frame closes inward from the edges to the centre.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 11（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle11 extends EnterAnimator {
    public EnterAnimStyle11(EnterAnimLayout view) {
        super(view, 11);
    }
}
