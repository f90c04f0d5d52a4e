/*
 * Hosts a CommodityFragment for the commodity whose id comes in the int extra "index". A missing
 * or non-positive id defaults to 0, shows an error toast and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.CommodityFragment;

public class DetailsCommodityActivity extends BaseActivity {

    private final CommodityResponse bean = new CommodityResponse();

    private CommodityFragment commodityFragment;

    private void initViews() {
        // A fragment already in the container, as after the activity is recreated, is reused so a
        // second one is not added on top.
        commodityFragment = (CommodityFragment) getSupportFragmentManager().findFragmentById(R.id.llFragmentContainer);
        if (commodityFragment == null) {
            commodityFragment = CommodityFragment.newInstance(bean.getId());
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, commodityFragment).commit();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onInitView() {
        // The int extra is widened to long for the bean's id.
        bean.setId((long) getIntent().getIntExtra("index", 0));
        if (bean.getId() > 0) {
            initViews();
        } else {
            ToastUtils.showToast("数据编号错误！");
            finish();
        }

    }

}
