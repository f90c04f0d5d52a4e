/*
 * Style 2: the clip grows downward from the top edge until everything shows.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 2（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle2 extends EnterAnimator {
    public EnterAnimStyle2(EnterAnimLayout view) {
        super(view, 2);
    }
}
