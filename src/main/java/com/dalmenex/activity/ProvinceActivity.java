/*
 * Walks the user through a three-level region pick (province, then city, then district), filling
 * one TerritoryBean as it goes. The presenter loads each level and calls back onProvinceList,
 * onCityList or onAreaList. Each of these goes through show(), which rebuilds the shared items and
 * names lists and sets level. A tap is routed by level in onPick, which either asks the presenter
 * for the next level or finishes with the filled bean.
 */
package com.dalmenex.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalmenex.R;
import com.dalmenex.base.BaseActivity;
import com.dalmenex.mvp.bean.FactoryRequire;
import com.dalmenex.mvp.bean.TerritoryBean;
import com.dalmenex.mvp.presenter.TerritoryPresenter;
import com.dalmenex.utils.ToastUtils;

import app.contract.TerritoryContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：省 → 市（首项"本省"）→ 区（首项"本市"），以 RESULT_OK 和 "bean"（TerritoryBean）返回。
 */
public class ProvinceActivity extends BaseActivity implements TerritoryContract.View2 {
    private TerritoryPresenter presenter;
    private ListView listView;
    /**
     * Beans behind the rows, index-aligned with names; the row click reads items at the tapped
     * position, so show() must rebuild both lists together.
     */
    private final List<TerritoryBean> items = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Accumulates picks across levels; the same instance is returned, so fields set at earlier
     * levels stay set.
     */
    private final TerritoryBean result = new TerritoryBean();
    /** 0 省，1 市，2 区 */
    private int level;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_province;
    }

    @Override
    protected void onInitView() {
        initView();
        setTvTitle("选择省份");
        setStatusBarPaddingWithPrimaryColor();
        listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(items.get(position)));
        presenter = new TerritoryPresenter(this, this);
        presenter.getProvinceList();
    }

    /**
     * Example: tapping a province sets result.province and requests its cities by id. At the city
     * level, picking 本省 finishes with only province and city set. At the district level, any row,
     * including the 本市 placeholder in row 0, sets area and finishes.
     */
    private void onPick(TerritoryBean bean) {
        if (level == 0) {
            result.setProvince(bean.getProvince());
            setTvTitle("选择城市");
            presenter.getCityList(bean.getId());
        } else if (level == 1) {
            result.setCity(bean.getCity());
            if ("本省".equals(bean.getCity())) {
                finishWithResult();
            } else {
                setTvTitle("选择区县");
                presenter.getAreaList(bean.getId());
            }
        } else {
            result.setArea(bean.getArea());
            finishWithResult();
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra("bean", result));
        finish();
    }

    /**
     * Replaces the rows for a level. A non-null first becomes a placeholder bean in row 0, holding
     * that text as its city at level 1 or its area at level 2.
     */
    private void show(int level, List<TerritoryBean> list, String first) {
        this.level = level;
        items.clear();
        names.clear();
        if (first != null) {
            TerritoryBean all = new TerritoryBean();
            if (level == 1) {
                all.setCity(first);
            } else {
                all.setArea(first);
            }
            items.add(all);
        }
        items.addAll(list);
        // Each row shows the field matching the level, so the placeholder's text appears in the
        // same column as the real entries.
        for (TerritoryBean b : items) {
            names.add(level == 0 ? b.getProvince() : level == 1 ? b.getCity() : b.getArea());
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the top so each new level starts at its first row.
        listView.setSelection(0);
    }

    @Override
    public void onProvinceList(List<TerritoryBean> list) {
        show(0, list, null);
    }

    @Override
    public void onCityList(List<TerritoryBean> list) {
        show(1, list, "本省");
    }

    @Override
    public void onAreaList(List<TerritoryBean> list) {
        show(2, list, "本市");
    }

    /**
     * This screen has no use for factory lists, so the callback does nothing.
     */
    @Override
    public void onFactoryList(List<FactoryRequire> list) {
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
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onError(String message) {
        // Errors are shown as a toast, the same as plain messages.
        showMessage(message);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void killMyself() {
        finish();
    }
}
