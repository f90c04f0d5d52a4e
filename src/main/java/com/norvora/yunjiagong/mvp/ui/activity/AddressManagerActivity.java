/*
 * Shows the signed-in user's usable addresses as a paged, pull-to-refresh list and keeps that list
 * in step with the add/edit screen. onInitView builds the presenter, adapter and listeners, then
 * calls onRefresh, which resets to page 1 and sends the request through initData. Results arrive
 * in onList, which appends each page, and load-more raises PAGE and repeats the request. Tapping a
 * row remembers its index in position and opens AddressActivity for editing, while the add button
 * opens it empty. onActivityResult then patches the in-memory list with what comes back instead of
 * reloading it.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.contract.AddressMvp;

import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.AddressRequest;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.StatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements AddressMvp.AddressView, XRecyclerView.LoadingListener {

    private final List<Address> list = new ArrayList<>();

    private XRecyclerView recyclerView;
    private TextView tvAdd;

    private AddressPresenter addressPresenter;
    private AddressAdapter addressAdapter;

    /**
     * Index of the row last tapped. onActivityResult uses it to replace or remove that row, so it
     * only holds meaning between a tap and the matching result.
     */
    private int position;

    private static final int REQUEST_ADDRESS_ADD = 101;
    private static final int REQUEST_ADDRESS_UPDATE = 102;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_manager;
    }

    /**
     * Builds the query from the current PAGE and SIZE, filtered to the 可用 status and the logged-in
     * user's id. The response is handled in onList.
     */
    private void initData() {
        AddressRequest request = new AddressRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setStatus(StatusEnum.可用.getCode());
        request.setUserId(UserSessionManager.getInstance().getUser().getId());
        addressPresenter.loadAddressList(request);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        tvAdd = findViewById(R.id.tvAdd);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new address goes to the top of the list rather than causing a reload. A missing bean
        // leaves the list unchanged.
        if (REQUEST_ADDRESS_ADD == requestCode) {
            if (resultCode == RESULT_OK) {
                Address bean = (Address) data.getSerializableExtra("bean");
                if (bean != null) {
                    list.add(0, bean);
                    addressAdapter.notifyDataSetChanged();
                }
            }
        } else if (REQUEST_ADDRESS_UPDATE == requestCode) {
            if (resultCode == RESULT_OK) {
                Address bean = (Address) data.getSerializableExtra("bean");
                if (bean != null) {
                    list.set(position, bean);
                    addressAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == 1) {
                list.remove(position);
                addressAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onInitView() {
        addressPresenter = new AddressPresenter(this, this);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("地址管理");

        XRecyclerHelper.getInstance().setupLinearLayout(this, recyclerView);
        addressAdapter = new AddressAdapter(this, R.layout.item_address, list);
        recyclerView.setAdapter(addressAdapter);

        // Both gestures report back to this activity through onRefresh and onLoadMore.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        addressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Address>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Address bean, int position) {
                // Stores the tapped index on the outer field, not the parameter, so it can be read
                // when AddressActivity returns.
                AddressManagerActivity.this.position = position;
                intent2ActivityReturn(AddressActivity.class, bean, REQUEST_ADDRESS_UPDATE);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Address bean, int position) {
                return false;
            }
        });
        // Add opens AddressActivity with no bean, and its result is handled under
        // REQUEST_ADDRESS_ADD.
        tvAdd.setOnClickListener(v -> intent2ActivityReturn(AddressActivity.class, REQUEST_ADDRESS_ADD));
        // Loads the first page at once.
        onRefresh();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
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
    public void killMyself() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Starts over with page 1 and an empty list. Load-more is turned back on because an
        // earlier short page may have switched it off through setNoMore.
        PAGE = 1;
        list.clear();
        addressAdapter.notifyDataSetChanged();
        recyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<Address> beanList) {
        // The update is posted after refreshTime. A null list is ignored, so refreshComplete is
        // not called for it.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (beanList != null) {
                recyclerView.refreshComplete();
                // A page shorter than SIZE is taken as the last one. For example, with SIZE 10 and
                // 4 rows back, further load-more stops.
                if (beanList.size() < SIZE) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
                // Only later pages are checked, since a refresh empties the list before page 1
                // loads. With ids 1 to 10 shown, a page holding 10 and 11 appends only 11.
                if (PAGE > 1) {
                    // drop loaded entries whose id is already shown
                    List<Address> chList = new ArrayList<>();
                    for (Address bean1 : list) {
                        for (Address bean2 : beanList) {
                            if (bean1.getId().equals(bean2.getId())) {
                                chList.add(bean2);
                            }
                        }
                    }
                    beanList.removeAll(chList);
                }
                list.addAll(beanList);
                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDeleted(Address bean) {

    }

    @Override
    public void onCreateSuccess(Address bean) {

    }

    @Override
    public void onUpdateSuccess(Address bean) {

    }

    @Override
    public void onLoadMore() {
        // Asks for the next page, which onList then merges in.
        ++PAGE;
        initData();
    }
}
