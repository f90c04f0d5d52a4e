package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

/**
 * 信息详情：单独一页的详情 Fragment（newFragment 生成），编号取 int 附加值 "index"。
 */
public abstract class DetailsFragmentActivity extends BaseActivity {

    protected abstract Fragment newFragment(long id);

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
            if (getSupportFragmentManager().findFragmentById(R.id.llFragmentContainer) == null)
                getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, newFragment(id)).commit();
        } else {
            ToastUtils.showToast("数据编号错误！");
            finish();
        }
    }
}
