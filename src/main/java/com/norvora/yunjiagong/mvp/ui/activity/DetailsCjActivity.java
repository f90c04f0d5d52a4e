/*
 * Supplies the CjFragment that the shared details base adds for a positive id, once per empty
 * container.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.norvora.yunjiagong.mvp.ui.fragment.CjFragment;

/**
 * 承接信息详情：单独一页的 CjFragment，编号取 int 附加值 "index"。
 */
public class DetailsCjActivity extends DetailsFragmentActivity {

    @Override
    protected Fragment newFragment(long id) {
        return CjFragment.newInstance(id);
    }
}
