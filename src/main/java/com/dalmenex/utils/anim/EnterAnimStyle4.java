/*
 * Style 4: a rectangle grows from the view's centre out to its edges.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 4（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle4 extends EnterAnimator {
    public EnterAnimStyle4(EnterAnimLayout view) {
        super(view, 4);
    }
}
