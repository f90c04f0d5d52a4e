/*
 * Shows the fetched industries in a four-column grid and hands the tapped one back to the caller.
 * The adapter is bound to an empty list before the presenter loads, so onIndustryList fills that
 * same list in place after refreshTime. A tap puts the Industry under the "bean" extra with
 * RESULT_OK and closes.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.IndustryAdapter;

import app.contract.IndustrySortContract;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity implements IndustrySortContract.View2 {

    private RecyclerView recyclerView;
    /**
     * Backing list shared with adapter; after onInitView it is only cleared and refilled, never
     * reassigned.
     */
    List<Industry> list;

    private IndustryAdapter adapter;
    private IndustrySortPresenter industryPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_industry;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("选择行业");
        industryPresenter = new IndustrySortPresenter(this, this);
        list = new ArrayList<>();
        LinearLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new IndustryAdapter(this, R.layout.item_hy, list);
        recyclerView.setAdapter(adapter);
        // Requested after the adapter is attached, so the reply always has a bound list to fill.
        industryPresenter.loadIndustryList();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Industry>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Industry bean, int position) {
                Intent intent = new Intent();
                // Putting an object into an Intent extra requires Industry to be Serializable or
                // Parcelable; the result carries it under the key "bean".
                intent.putExtra("bean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Industry bean, int position) {
                return false;
            }
        });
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
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onIndustryList(List<Industry> list) {
        // After refreshTime the contents are replaced wholesale, so a repeated load shows only the
        // latest list, with no duplicates.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSortTypeList(List<SortType> list) {

    }
}
