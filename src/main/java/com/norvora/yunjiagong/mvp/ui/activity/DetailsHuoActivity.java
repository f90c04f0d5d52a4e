/*
 * Supplies the HuoFragment that the shared details base adds for a positive id, once per empty
 * container.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.norvora.yunjiagong.mvp.ui.fragment.HuoFragment;

/**
 * 外发信息详情：单独一页的 HuoFragment，编号取 int 附加值 "index"。
 */
public class DetailsHuoActivity extends DetailsFragmentActivity {

    @Override
    protected Fragment newFragment(long id) {
        return HuoFragment.newInstance(id);
    }
}
