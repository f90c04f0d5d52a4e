/*
 * Lets the user pick a processing-plant requirement and returns the choice to the calling screen.
 * TerritoryPresenter loads the requirement list, and onFactoryList appends a 选择地区 row and
 * refreshes the adapter. A tap either returns the row's text with RESULT_OK or opens the region
 * picker. A region answer comes back as a TerritoryBean with result code 1, so callers can tell
 * the two outcomes apart by code and by extra type.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dalmenex.activity.RegionProvinceActivity;
import com.dalmenex.mvp.bean.FactoryRequire;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.TerritoryBean;
import com.dalmenex.mvp.presenter.TerritoryPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.FactoryRequiresAdapter;

import app.contract.TerritoryContract;

import java.util.ArrayList;
import java.util.List;

public class FactoryRequiresActivity extends BaseActivity implements TerritoryContract.View2 {

    private TerritoryPresenter cityPresenter;
    private ListView listView;
    /**
     * The adapter holds this same list, so it stays final and is refilled in place, followed by
     * notifyDataSetChanged.
     */
    private final List<FactoryRequire> list = new ArrayList<>();
    private FactoryRequiresAdapter factoryRequiresAdapter;
    private final static int REQUEST_PROVINCE_CODE = 1001;


    private void initViews() {
        listView = findViewById(R.id.listView);
    }


    @Override
    protected void onInitView() {
        cityPresenter = new TerritoryPresenter(this, this);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("加工厂要求");

        factoryRequiresAdapter = new FactoryRequiresAdapter(this, R.layout.item_city_province, list);
        listView.setAdapter(factoryRequiresAdapter);

        cityPresenter.getFactoryList();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows are told apart by their text. A row reading 选择地区 opens RegionProvinceActivity
            // for a result, and any other row's text is returned as a String.
            if ("选择地区".equals(list.get(position).getFactoryrequire())) {
                Region region = new Region();
                region.setRegionLevel(3);
                intent2ActivityReturn(RegionProvinceActivity.class, region, REQUEST_PROVINCE_CODE);
            } else {
                setResult(RESULT_OK, new Intent()
                        .putExtra("bean", list.get(position).getFactoryrequire()));
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_factory_requires;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request is handled. The province, city and area names
        // are copied from the returned Region into a TerritoryBean.
        if ((REQUEST_PROVINCE_CODE == requestCode) && (RESULT_OK == resultCode)) {
            Region region = (Region) data.getSerializableExtra("bean");
            TerritoryBean bean = new TerritoryBean();
            bean.setProvince(region.getRegionProvince().getProvince());
            bean.setCity(region.getRegionCity().getCity());
            bean.setArea(region.getRegionArea().getArea());
            // Result code 1 rather than RESULT_OK (-1) marks the region answer.
            setResult(1, new Intent().putExtra("bean", bean));
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onFactoryList(List<FactoryRequire> requireList) {
        // This is posted through DelayedRunner with refreshTime. An empty list only shows an error
        // toast and keeps the current rows.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (!requireList.isEmpty()) {
                onSuccess();
                list.clear();
                FactoryRequire factoryRequire = new FactoryRequire();
                factoryRequire.setFactoryrequire("选择地区");
                // The 选择地区 entry is added to the passed-in list itself, so after addAll it is
                // always the last row.
                requireList.add(factoryRequire);
                list.addAll(requireList);
                factoryRequiresAdapter.notifyDataSetChanged();
            } else {
                showMessage("接口数据返回错误！");
            }
        });
    }

    @Override
    public void onProvinceList(List<TerritoryBean> list) {

    }

    @Override
    public void onCityList(List<TerritoryBean> list) {

    }

    @Override
    public void onAreaList(List<TerritoryBean> list) {

    }


}
