/*
 * Lets the user pick a province and starts the province, city, area, town chain of picker screens.
 * The Region from the "bean" extra is filled in step by step: the presenter loads all provinces,
 * onRegionProvinceList binds them, and a tap either returns the Region at once or opens
 * RegionCityActivity when the region level is above 1. Each deeper screen returns its Region with
 * RESULT_OK, and this screen forwards that result to its own caller and finishes.
 */
package com.dalmenex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenex.R;
import com.dalmenex.base.BaseActivity;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RegionArea;
import com.dalmenex.mvp.bean.RegionCity;
import com.dalmenex.mvp.bean.RegionProvince;
import com.dalmenex.mvp.bean.RegionTown;
import com.dalmenex.mvp.presenter.RegionPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;

import app.contract.RegionContract;

import java.util.List;

public class RegionProvinceActivity extends BaseActivity implements RegionContract.View2 {
    private RegionPresenter presenter;
    private Region region;
    private RegionProvince selectedProvince;

    @Override
    protected void onInitView() {
        // Read before initView, unlike the deeper screens; only a non-null Region is needed here
        // since provinces load without an id.
        region = (Region) getIntent().getSerializableExtra("bean");
        // Placeholder so onSuccess never writes a null province into the Region.
        selectedProvince = new RegionProvince();
        initView();
        // A fixed title, since no parent name exists yet at this first step.
        setTvTitle("选择省份");
        setStatusBarMode();
        setStatusBarPaddingWithPrimaryColor();
        presenter = new RegionPresenter(this, this);
        // No parent id is passed, so the full province list is requested.
        presenter.loadRegionProvinces();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_province;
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
        // Saves the chosen province into the Region and returns it under "bean" with RESULT_OK.
        region.setRegionProvince(selectedProvince);
        Intent intent = new Intent();
        intent.putExtra("bean", region);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRegionProvinceList(final List<RegionProvince> provinces) {
        // List binding goes through DelayedRunner with a 100L delay rather than happening inside
        // the callback.
        DelayedRunner.getInstance().postCallbackDelayed(100L, () -> showList(provinces));
    }

    @Override
    public void onRegionCityList(List<RegionCity> cities) {

    }

    @Override
    public void onRegionAreaList(List<RegionArea> areas) {

    }

    @Override
    public void onRegionTownList(List<RegionTown> towns) {

    }

    private void showList(final List<RegionProvince> provinces) {
        RegionProvinceAdapter adapter = new RegionProvinceAdapter(provinces);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Adapter and listener share this list, so position indexes the tapped province
            // directly.
            selectedProvince = provinces.get(position);
            CommonUtils.logInfo(selectedProvince.toString());
            // Levels above 1 need deeper picks; for example, level 3 runs province, then city,
            // then area, and the area screen returns all three, while level 1 ends here with just
            // the province.
            if (region.getRegionLevel() > 1) {
                // Set before starting the city screen, which reads the province's id and name from
                // this Region.
                region.setRegionProvince(selectedProvince);
                Intent intent = new Intent();
                intent.setClass(RegionProvinceActivity.this, RegionCityActivity.class);
                intent.putExtra("bean", region);
                startActivityForResult(intent, 0);
            } else {
                onSuccess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the completed Region from the city screen up to this screen's caller only on
        // RESULT_OK for request code 0; otherwise this list stays open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("bean", (Region) data.getSerializableExtra("bean"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRegionResult(Region region) {

    }

    @Override
    public void killMyself() {

    }

    private class RegionProvinceAdapter extends BaseAdapter {

        /**
         * Backing list; row position is both its index and its item id.
         */
        private final List<RegionProvince> items;

        public RegionProvinceAdapter(List<RegionProvince> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvProvince;
            // The TextView is stored in the row's tag on first inflate so recycled rows can reuse
            // it.
            if (convertView == null) {
                convertView = LayoutInflater.from(RegionProvinceActivity.this).inflate(R.layout.item_city_province, null);
                tvProvince = (TextView) convertView.findViewById(R.id.tvProvince);
                convertView.setTag(tvProvince);
            } else {
                tvProvince = (TextView) convertView.getTag();
            }

            final RegionProvince province = items.get(position);
            // Each row shows the province name of the item at that position.
            tvProvince.setText(province.getProvince());
            return convertView;
        }
    }
}
