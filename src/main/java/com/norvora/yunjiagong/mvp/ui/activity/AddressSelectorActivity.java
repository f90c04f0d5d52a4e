/*
 * Lets the user pick one of their usable addresses and hands it back to the caller as the activity
 * result. Server Address objects are copied into AddressVo rows through a Gson round-trip, so each
 * row can carry a checked flag. Pages load through initData and arrive in onList, where the
 * default address, or the one passed in the "bean" extra, starts out checked. Row events from the
 * adapter come back through onListener: code 0 selects a row, and code 1 opens it in
 * AddressActivity, whose result onActivityResult folds back into the list. Confirm returns the
 * first checked row with RESULT_OK and finishes.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.contract.AddressMvp;

import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.AddressRequest;
import com.dalmenex.mvp.bean.AddressVo;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.StatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.AddressSelectorAdapter;

import callback.FragmentCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AddressSelectorActivity extends BaseActivity implements AddressMvp.AddressView, XRecyclerView.LoadingListener, FragmentCallback {

    /**
     * Rows together with their selection state. onListener keeps a single selection by clearing
     * every flag before checking one.
     */
    private final List<AddressVo> list = new ArrayList<>();

    private XRecyclerView recyclerView;
    private TextView tvAddAddress;
    private TextView tvConfirm;

    private AddressPresenter addressPresenter;
    private AddressSelectorAdapter adapter;

    /**
     * Index of the row opened for editing, read back in onActivityResult.
     */
    private int position;
    /**
     * Address passed in by the caller. When it has an id, loaded rows are checked by matching that
     * id.
     */
    private Address address;
    private static final int REQUEST_ADDRESS_ADD = 101;
    private static final int REQUEST_ADDRESS_COMPOSE = 102;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_selector;
    }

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
        tvAddAddress = findViewById(R.id.tvAddAddress);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS_ADD) {
            if (resultCode == RESULT_OK && data != null) {
                Address bean1 = (Address) data.getSerializableExtra("bean");
                // Serialising and parsing again copies the matching Address fields into an
                // AddressVo.
                AddressVo bean = gson.fromJson(gson.toJson(bean1), AddressVo.class);
                // The first address added to an empty list is checked at once, so Confirm has
                // something to return. Confirm is shown because the list is no longer empty.
                if (list.isEmpty()) bean.setChecked(true);
                list.add(0, bean);
                adapter.notifyDataSetChanged();
                tvConfirm.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ADDRESS_COMPOSE) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Address bean1 = (Address) data.getSerializableExtra("bean");
                        AddressVo bean = gson.fromJson(gson.toJson(bean1), AddressVo.class);
                        // The edited row keeps its earlier checked state.
                        bean.setChecked(list.get(position).isChecked());
                        list.set(position, bean);
                        adapter.notifyDataSetChanged();
                    }
                } else if (resultCode == 1) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
    }

    @Override
    protected void onInitView() {
        addressPresenter = new AddressPresenter(this, this);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("地址选择");

        XRecyclerHelper.getInstance().setupLinearLayout(this, recyclerView);
        adapter = new AddressSelectorAdapter(this, R.layout.item_address_selector, list);
        recyclerView.setAdapter(adapter);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        adapter.setItemListener(this);

        address = (Address) getIntent().getSerializableExtra("bean");

        tvAddAddress.setOnClickListener(v -> {
            // Taps that isFastClick judges too quick are ignored.
            if (CommonUtils.isFastClick()) {
                return;
            }
            intent2ActivityReturn(AddressActivity.class, REQUEST_ADDRESS_ADD);
        });
        tvConfirm.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (list.isEmpty()){
                showMessage("请添加地址！");
                return;
            }
            // An empty list and a list with nothing checked are rejected separately, each with its
            // own message.
            if (list.stream().noneMatch(AddressVo::isChecked)) {
                showMessage("请选择一个地址！");
                return;
            }

            Intent intent = new Intent();
            // The first checked row is returned, cast to Serializable for the extra.
            intent.putExtra("bean", (Serializable) list.stream().filter(AddressVo::isChecked).collect(Collectors.toList()).get(0));
            setResult(RESULT_OK, intent);
            finish();
        });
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
        // Same reset as a fresh start: page 1, empty list, and load-more re-enabled after any
        // earlier setNoMore.
        PAGE = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<Address> beanList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (beanList != null) {
                recyclerView.refreshComplete();
                if (beanList.size() < SIZE) {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
                // Each Address becomes an AddressVo, and rows with getIsDefaultAddress() == 1
                // start out checked.
                for (Address address1 : beanList) {
                    AddressVo bean = gson.fromJson(gson.toJson(address1), AddressVo.class);
                    if (address1.getIsDefaultAddress() == 1) bean.setChecked(true);
                    list.add(bean);
                }
                // An address passed in with an id overrides the default flags, but only for the
                // rows just appended. With 10 rows already shown and a page of 5, subList(10, 15)
                // covers the new ones.
                if (address != null && address.getId() != null) {
                    for (AddressVo bean : list.subList(list.size() - beanList.size(), list.size())) {
                        bean.setChecked(bean.getId().equals(address.getId()));
                    }
                }
                adapter.notifyDataSetChanged();
                // Confirm is hidden while there is nothing to choose.
                if (list.isEmpty()) {
                    tvConfirm.setVisibility(View.GONE);
                } else {
                    tvConfirm.setVisibility(View.VISIBLE);
                }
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
        // Asks for the next page. onList appends it without any id de-duplication.
        ++PAGE;
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onListener(int position, Integer code) {
        // Code 0 makes the tapped row the only selection. Code 1 remembers its index and opens the
        // row for editing. Other codes do nothing.
        if (code == 0) {
            for (AddressVo bean : list) {
                bean.setChecked(false);
            }
            list.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
        } else if (code == 1) {
            this.position = position;
            intent2ActivityReturn(AddressActivity.class, list.get(position), REQUEST_ADDRESS_COMPOSE);
        }
    }
}
