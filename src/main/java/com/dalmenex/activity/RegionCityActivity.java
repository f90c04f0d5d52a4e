/*
 * Lists the cities of the province already stored in the incoming Region and saves the chosen city
 * into that Region. The "bean" extra supplies the Region, and the presenter is asked for cities by
 * province id and answers through onRegionCityList. A tap either ends the pick here through
 * onSuccess or, for region levels above 2, forwards the Region to RegionAreaActivity for a result.
 * A RESULT_OK coming back is relayed unchanged to this screen's own caller before finishing, so
 * each picker in the chain hands the final Region upward.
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

public class RegionCityActivity extends BaseActivity implements RegionContract.View2 {
    private RegionPresenter presenter;
    private Region region;
    private RegionCity selectedCity;

    @Override
    protected void onInitView() {
        initView();
        setStatusBarMode();
        setStatusBarPaddingWithPrimaryColor();

        // Requires a Region whose province is set; getRegionProvince() is dereferenced for both
        // the title and the city query.
        region = (Region) getIntent().getSerializableExtra("bean");
        // An empty placeholder, so onSuccess never writes a null city into the Region.
        selectedCity = new RegionCity();
        setTvTitle(region.getRegionProvince().getProvince());
        presenter = new RegionPresenter(this, this);
        presenter.loadRegionCities(region.getRegionProvince().getId());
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
        // Stores the selected city and hands the Region back under "bean" with RESULT_OK before
        // closing.
        region.setRegionCity(selectedCity);
        Intent intent = new Intent();
        intent.putExtra("bean", region);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRegionCityList(final List<RegionCity> cities) {
        // Posts the list binding to DelayedRunner with a 100L delay instead of binding inside the
        // callback.
        DelayedRunner.getInstance().postCallbackDelayed(100L, () -> showList(cities));
    }

    @Override
    public void onRegionProvinceList(List<RegionProvince> provinces) {

    }

    @Override
    public void onRegionAreaList(List<RegionArea> areas) {

    }

    @Override
    public void onRegionTownList(List<RegionTown> towns) {

    }

    private void showList(final List<RegionCity> cities) {
        RegionCityAdapter adapter = new RegionCityAdapter(cities);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Same list as the adapter's, so position maps directly to the tapped city.
            selectedCity = cities.get(position);
            CommonUtils.logInfo(selectedCity.toString());
            // Levels above 2 still need an area: level 3 continues to RegionAreaActivity, level 2
            // returns here with province and city filled.
            if (region.getRegionLevel() > 2) {
                // Set before starting the child, because the area screen reads the city's id and
                // name from this Region.
                region.setRegionCity(selectedCity);
                Intent intent = new Intent();
                intent.setClass(RegionCityActivity.this, RegionAreaActivity.class);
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
        // Relays the child's Region upward only on RESULT_OK for request code 0; any other outcome
        // leaves this list on screen.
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

    private class RegionCityAdapter extends BaseAdapter {

        /**
         * Backing list whose indexes serve as both row positions and item ids.
         */
        private final List<RegionCity> items;

        public RegionCityAdapter(List<RegionCity> items) {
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
            // Holder pattern: the TextView is kept in the row's tag so recycled rows reuse it
            // without another lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(RegionCityActivity.this).inflate(R.layout.item_city_province, null);
                tvProvince = (TextView) convertView.findViewById(R.id.tvProvince);
                convertView.setTag(tvProvince);
            } else {
                tvProvince = (TextView) convertView.getTag();
            }

            final RegionCity city = items.get(position);
            // Each row shows only the city name from the RegionCity at that position.
            tvProvince.setText(city.getCity());
            return convertView;
        }
    }
}
