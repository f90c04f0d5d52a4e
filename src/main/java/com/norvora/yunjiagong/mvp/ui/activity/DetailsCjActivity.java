package com.norvora.yunjiagong.mvp.ui.activity;

import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.CjFragment;

/**
 * 承接信息详情：单独一页的 CjFragment，编号取 int 附加值 "index"。
 */
public class DetailsCjActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onInitView() {
        // A missing or non-positive id is rejected with a toast and finish, as in
        // DetailsCommodityActivity.
        long id = getIntent().getIntExtra("index", 0);
        if (id > 0) {
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, CjFragment.newInstance(id)).commit();
        } else {
            ToastUtils.showToast("数据编号错误！");
            finish();
        }
    }
}
