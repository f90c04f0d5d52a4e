/*
 * Style 6: eight horizontal strips each thicken downward until they fill the view.
 */
package com.dalmenex.utils.anim;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * 入场动画样式 6（形状见 EnterAnimator.draw）。
 */
public class EnterAnimStyle6 extends EnterAnimator {
    public EnterAnimStyle6(EnterAnimLayout view) {
        super(view, 6);
    }
}
