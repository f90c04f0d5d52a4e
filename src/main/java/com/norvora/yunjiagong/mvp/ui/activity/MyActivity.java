package com.norvora.yunjiagong.mvp.ui.activity;

import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyHelpDetailsFragment;

/**
 * 旧版“我的”页面容器：按 int 附加值 "index" 显示一页 Fragment。调用方只用到 27（帮助详情，
 * 附加值 "title"、"html" 由该 Fragment 从本页的 intent 读取）。
 */
public class MyActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onInitView() {
        if (getIntent().getIntExtra("index", 0) == 27) {
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, new MyHelpDetailsFragment()).commit();
        } else {
            finish();
        }
    }
}
