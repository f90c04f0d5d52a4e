/*
 * Style 7: eight vertical strips each widen rightward until they fill the view.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 7（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle7 extends EnterAnimator {
    public EnterAnimStyle7(EnterAnimLayout view) {
        super(view, 7);
    }
}
