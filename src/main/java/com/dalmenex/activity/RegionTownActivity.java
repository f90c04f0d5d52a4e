/*
 * Lists the towns of the area already stored in the incoming Region, the deepest picker shown in
 * the province, city, area, town chain. The Region comes in as the "bean" extra with its area set;
 * the presenter loads towns by that area id and answers through onRegionTownList, which binds the
 * list. Tapping a town at region level 4 or lower stores it in the Region and returns the Region
 * to the caller with RESULT_OK.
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

public class RegionTownActivity extends BaseActivity implements RegionContract.View2 {
    private RegionPresenter presenter;
    private Region region;
    private RegionTown selectedTown;

    @Override
    protected void onInitView() {
        initView();
        setStatusBarMode();
        setStatusBarPaddingWithPrimaryColor();

        // The incoming Region must already carry an area, since getRegionArea() supplies both the
        // title and the town query id.
        region = (Region) getIntent().getSerializableExtra("bean");
        // Empty placeholder so onSuccess never writes a null town into the Region.
        selectedTown = new RegionTown();
        setTvTitle(region.getRegionArea().getArea());
        presenter = new RegionPresenter(this, this);
        presenter.loadRegionTowns(region.getRegionArea().getId());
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
        // Stores the chosen town and sends the whole Region back under "bean" with RESULT_OK,
        // ending this screen.
        region.setRegionTown(selectedTown);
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
    public void onRegionTownList(final List<RegionTown> towns) {
        // Binds the list through DelayedRunner after a 100L delay rather than inside the callback.
        DelayedRunner.getInstance().postCallbackDelayed(100L, () -> showList(towns));
    }

    @Override
    public void onRegionProvinceList(List<RegionProvince> provinces) {

    }

    @Override
    public void onRegionCityList(List<RegionCity> cities) {

    }

    @Override
    public void onRegionAreaList(List<RegionArea> areas) {

    }

    private void showList(final List<RegionTown> towns) {
        RegionTownAdapter adapter = new RegionTownAdapter(towns);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The listener reads the adapter's own list, so position maps directly to the tapped
            // town.
            selectedTown = towns.get(position);
            CommonUtils.logInfo(selectedTown.toString());
            if (region.getRegionLevel() > 4) {
                region.setRegionTown(selectedTown);
            } else {
                // At level 4 the town is the final pick, so the Region returns with province,
                // city, area and town all set.
                onSuccess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same relay as the other picker screens: a RESULT_OK for request code 0 is passed
        // upward with the received Region.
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

    private class RegionTownAdapter extends BaseAdapter {

        /**
         * Backing list; each position doubles as the item id.
         */
        private final List<RegionTown> items;

        public RegionTownAdapter(List<RegionTown> items) {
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
            // Recycled rows reuse the TextView cached in their tag; only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(RegionTownActivity.this).inflate(R.layout.item_city_province, null);
                tvProvince = (TextView) convertView.findViewById(R.id.tvProvince);
                convertView.setTag(tvProvince);
            } else {
                tvProvince = (TextView) convertView.getTag();
            }

            final RegionTown city = items.get(position);
            // Each row shows the town name of the RegionTown at that position.
            tvProvince.setText(city.getTown());
            return convertView;
        }
    }
}
