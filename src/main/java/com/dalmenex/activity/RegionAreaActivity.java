/*
 * Lists the areas of the city already stored in the incoming Region and records the user's pick in
 * that same Region. The Region arrives as the "bean" Serializable extra, and the presenter loads
 * areas by the city id and calls back onRegionAreaList, which binds the list. A tap either returns
 * the Region through onSuccess or, when the region level is above 3, sends it on to
 * RegionTownActivity for a result. When that child returns RESULT_OK, its Region is passed back up
 * and this screen finishes as well, so the chain of pickers closes together.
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

public class RegionAreaActivity extends BaseActivity implements RegionContract.View2 {
    private RegionPresenter presenter;
    private Region region;
    private RegionArea selectedArea;

    @Override
    protected void onInitView() {
        initView();
        setStatusBarMode();
        setStatusBarPaddingWithPrimaryColor();

        // The caller must have put a Region with its city already set under "bean"; the title and
        // the load call below both dereference getRegionCity().
        region = (Region) getIntent().getSerializableExtra("bean");
        // Starts as an empty RegionArea so onSuccess stores a non-null area even if it runs before
        // any row is tapped.
        selectedArea = new RegionArea();
        setTvTitle(region.getRegionCity().getCity());
        presenter = new RegionPresenter(this, this);
        presenter.loadRegionAreas(region.getRegionCity().getId());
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
        // Writes the chosen area into the Region, then returns the whole Region to the caller as
        // the "bean" extra with RESULT_OK.
        region.setRegionArea(selectedArea);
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
    public void onRegionAreaList(final List<RegionArea> areas) {
        // Builds the list through DelayedRunner after a 100L delay rather than directly inside the
        // presenter callback.
        DelayedRunner.getInstance().postCallbackDelayed(100L, () -> showList(areas));
    }

    private void showList(final List<RegionArea> areas) {
        RegionAreaAdapter adapter = new RegionAreaAdapter(areas);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The listener and the adapter hold the same list, so the clicked position indexes
            // straight into it.
            selectedArea = areas.get(position);
            CommonUtils.logInfo(selectedArea.toString());
            // A level above 3 means a town is still to be chosen: level 4 opens
            // RegionTownActivity, while level 3 stops here and returns province, city and area.
            if (region.getRegionLevel() > 3) {
                region.setRegionArea(selectedArea);
                Intent intent = new Intent();
                intent.setClass(RegionAreaActivity.this, RegionTownActivity.class);
                intent.putExtra("bean", region);
                startActivityForResult(intent, 0);
            } else {
                onSuccess();
            }
        });
    }

    @Override
    public void onRegionProvinceList(List<RegionProvince> provinces) {

    }

    @Override
    public void onRegionCityList(List<RegionCity> cities) {

    }

    @Override
    public void onRegionTownList(List<RegionTown> towns) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 0 is forwarded, carrying the child's Region; otherwise
        // this screen stays open so another area can be picked.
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

    private class RegionAreaAdapter extends BaseAdapter {

        /**
         * The same list the click listener reads; its order fixes row positions and the ids from
         * getItemId.
         */
        private final List<RegionArea> items;

        public RegionAreaAdapter(List<RegionArea> items) {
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
            // Row recycling: on first inflate the TextView is cached in the view's tag, so reused
            // rows skip findViewById.
            if (convertView == null) {
                // Inflated with a null parent, which is what the InflateParams lint suppression
                // above covers.
                convertView = LayoutInflater.from(RegionAreaActivity.this).inflate(R.layout.item_city_province, null);
                tvProvince = (TextView) convertView.findViewById(R.id.tvProvince);
                convertView.setTag(tvProvince);
            } else {
                tvProvince = (TextView) convertView.getTag();
            }

            final RegionArea city = items.get(position);
            tvProvince.setText(city.getArea());
            return convertView;
        }
    }
}
