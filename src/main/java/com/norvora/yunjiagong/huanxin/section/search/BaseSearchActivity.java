/*
 * Base search screen whose onCreate fixes the order subclasses rely on: initIntent reads the
 * intent before super.onCreate, initSearchView wires the search box, cancel and list after it, and
 * then initData loads the starting data. A search-key press passes the trimmed text to onSearch,
 * and row clicks reach onItemClick through the adapter from createAdapter. parseResource sends a
 * result to a callback's success or error branch.
 */
package com.norvora.yunjiagong.huanxin.section.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.im.common.net.OnResourceParseCallback;
import com.norvora.yunjiagong.im.common.net.Resource;

/**
 * 搜索页：搜索框（键盘上的搜索键发起搜索）、取消、结果列表；子类给出列表的适配器、搜索和点击
 */
public abstract class BaseSearchActivity extends BaseActivity {

    protected BaseSearchActivity mContext;
    protected EditText searchView;
    protected EaseBaseRecyclerViewAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.demo_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, so initIntent and every later hook can use it.
        mContext = this;
        // Runs before super.onCreate; initSearchView, which looks up views, waits until after it.
        initIntent(getIntent());
        super.onCreate(savedInstanceState);
        initSearchView(savedInstanceState);
        initData();
    }

    @Override
    protected void onInitView() {
    }

    protected void initIntent(Intent intent) {
    }

    protected void initSearchView(Bundle savedInstanceState) {
        searchView = findViewById(R.id.et_search);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Surrounding spaces are trimmed, and an empty keyword is still passed on.
                onSearch(searchView.getText().toString().trim());
                // Returning true consumes the search action; other actions return false and get
                // the default handling.
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // createAdapter runs inside onCreate, so any subclass fields it needs must already be set
        // by initIntent or field initialisers.
        adapter = createAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        list.setAdapter(adapter);
    }

    protected void initData() {
    }

    protected <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        // Success hands over the data; any other state hands over the message instead.
        if (response.isSuccess()) {
            callback.onSuccess(response.data);
        } else {
            callback.onError(response.message);
        }
    }

    protected abstract EaseBaseRecyclerViewAdapter createAdapter();

    protected abstract void onItemClick(View view, int position);

    public abstract void onSearch(String keyword);
}
