/*
 * Manages the user's subscription keywords in a list that can load more pages and delete entries.
 * Loading builds a paged request from the base class's PAGE and SIZE, and the presenter answers in
 * onList, which appends results after a delay. The add button opens SubscriptionDialog, blocks
 * names already in the list and calls createSubscribe; onCreateSuccess puts the new entry first. A
 * delete starts from the adapter's item callback, which stores the row in position for
 * onDeleteSuccess. Every change edits the one list shared with SubscriptionAdapter and then
 * refreshes the whole adapter.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.Subscribe;
import com.dalmenex.mvp.presenter.SubscribePresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.SubscriptionAdapter;
import com.norvora.yunjiagong.utils.dialog.SubscriptionDialog;

import app.contract.SubscribeMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseActivity implements
        SubscribeMvp.SubscribeView,
        XRecyclerView.LoadingListener,
        FragmentCallback,
        View.OnClickListener {

    private SubscribePresenter subscribePresenter;
    private XRecyclerView recyclerView;
    private TextView tvPost;
    private SubscriptionAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changing it here and calling
     * notifyDataSetChanged is how rows update.
     */
    private final List<Subscribe> list = new ArrayList<>();
    /**
     * Set by onListener before a delete and read back in onDeleteSuccess to find which row to
     * remove.
     */
    private int position = 0;

    private void initData() {
        RequestBean data = new RequestBean();
        data.setPage(PAGE);
        data.setSize(SIZE);
        // The request is tied to the logged-in user's id, so a user session must exist.
        data.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
        subscribePresenter.listSubscribes(data);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        tvPost = findViewById(R.id.tvPost);

        tvPost.setOnClickListener(this);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }


    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastClick()) return;
        SubscriptionDialog dialog = new SubscriptionDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOneOnClickListener((dialogInterface, i) -> dialog.dismiss());
        // A null name does nothing and leaves the dialog open. A name equal to an existing
        // subscribeName also keeps the dialog open, but shows a toast and shakes it.
        dialog.setTwoOnClickListener((dialogInterface, i) -> {
            if(dialog.getName()!= null){
                for (Subscribe data : list) {
                    if (dialog.getName().equals(data.getSubscribeName())){
                        ToastUtils.show("关键词重复！");
                        AnimatorSet set = new AnimatorSet();//组合动画
                        // The dialog view swings between ±10, ±6 and ±3 degrees and ends at 0, a
                        // shake that dies out over the 1000 ms set below.
                        ObjectAnimator temp = ObjectAnimator.ofFloat(dialog.getInflate(), "rotation", 0F, 10, -10, 6, -6, 3, -3, 0);
                        set.playTogether(
                                temp
                        );
                        set.setDuration(1000);
                        set.start();
                        return;
                    }
                }

                dialog.dismiss();
                hideSoftKeyboard();
                subscribePresenter.createSubscribe(UserSessionManager.getInstance().getUser().getMobile(),dialog.getName());
            }
        });
        dialog.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreateSuccess(Subscribe data) {
        // A null result adds nothing. Otherwise the new entry goes to index 0, after the
        // refreshTime delay.
        if (data != null)
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()-> {
                list.add(0,data);
                adapter.notifyDataSetChanged();
            });

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDeleteSuccess() {
        Subscribe data1 = new Subscribe();
        // The match is by id against the entry at the stored position. If none is found, the fresh
        // placeholder is passed to remove.
        for (Subscribe data : list){
            if (data.getId().equals(list.get(position).getId())){
                data1 = data;
            }
        }
        list.remove(data1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    protected void onInitView() {
        subscribePresenter = new SubscribePresenter(this, this);
        initView();
        initViews();
        // SIZE is set to 100 here and again in onRefresh, so one page asks for up to 100 keywords.
        SIZE = 100;

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("订阅订单机会");
        XRecyclerHelper.getInstance().setupLinearLayout(this, recyclerView);
        adapter = new SubscriptionAdapter(this, R.layout.item_subscription, list);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so onRefresh runs only from this method and never from a pull
        // gesture.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        adapter.setItemListener(this);
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<Subscribe> mList) {
        if (mList != null)
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()-> {

            recyclerView.refreshComplete();
            // A short page ends paging: for example, 40 results against a SIZE of 100 marks the
            // list as having no more.
            if (mList.size() < SIZE) {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }

            // 此处数据去重
            if (PAGE > 1) {
                List<Subscribe> tempList = new ArrayList<>();
                for (Subscribe data : mList) {
                    for (Subscribe data1 : list) {
                        if (data.getId().equals(data1.getId())){
                            tempList.add(data);
                        }
                    }
                }
                mList.removeAll(tempList);
            }
            list.addAll(mList);
            adapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onListener(int position, Integer what) {
        // The row index is stored for onDeleteSuccess; the confirm button reads the id from that
        // same index.
        MySubscribeActivity.this.position = position;
        new AlertDialogBuilder(MySubscribeActivity.this)
                .builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMsg("删除该订阅关键词之后，将无法收到该关键词的相关推送！仍要删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", view1 -> {
                    // 删除订阅
                    subscribePresenter.deleteSubscribe(list.get(position).getId());
                }).show();
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()->{
            // PAGE goes up inside the delayed callback, so initData sends the next page number.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets paging and clears the list, then turns load-more back on, since an earlier short
        // page may have set no-more.
        PAGE = 1;
        SIZE = 100;
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_subscription_manager;
    }
}
