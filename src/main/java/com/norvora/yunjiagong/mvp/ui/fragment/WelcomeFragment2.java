/*
 * Supplies the fragment_welcome_2 layout to BaseFragment and needs no further view setup after
 * inflation.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;

public class WelcomeFragment2 extends BaseFragment {

    @Override
    protected void onInitView() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_welcome_2;
    }
}
