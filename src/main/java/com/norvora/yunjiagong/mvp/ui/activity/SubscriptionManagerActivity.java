/*
 * Lists the signed-in user's subscription keywords and lets the user add or delete them. initData
 * asks the presenter for up to 1000 subscriptions in one request, and onList replaces the list and
 * picks the content or empty state. Adding goes through a dialog that refuses a keyword already
 * listed. Deleting goes through a confirm dialog, and after the presenter reports success the row
 * is removed locally and the list is reloaded. Create success also reloads, while errors switch
 * the view state based on the current list.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.SubscribeMvp;

import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.Subscribe;
import com.dalmenex.mvp.presenter.SubscribePresenter;
import com.dalmenex.utils.ConfirmDialogBuilder;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ProgressConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.SubscriptionAdapter;
import com.norvora.yunjiagong.utils.dialog.SubscriptionDialog;
import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订阅
 */

public class SubscriptionManagerActivity extends BaseActivity implements SubscribeMvp.SubscribeView, FragmentCallback, View.OnClickListener {

    private SubscribePresenter subscriptionPresenter;

    private RecyclerView recyclerView;
    private TextView tvPost;
    private ProgressActivity progressActivity;

    private List<Subscribe> list;
    private SubscriptionAdapter adapter;
    /**
     * Index of the row awaiting deletion, set by onListener.
     */
    private int position = 0;
    /**
     * Row confirmed for deletion; killMyself removes it after the presenter reports the delete.
     */
    private Subscribe deleting;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_subscription_manager;
    }

    /**
     * Shows loading first; the view leaves the loading state only when onList, showMessage or
     * onEmpty runs.
     */
    private void initData() {
        progressActivity.showLoading();
        RequestBean request = new RequestBean();
        request.setPage(PAGE);
        // A page size of 1000 lets one page hold the whole list.
        request.setSize(1000);
        request.setUserId(UserManager.getInstance().getUser().getId().longValue());
        subscriptionPresenter.listSubscribes(request);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        tvPost = findViewById(R.id.tvPost);
        progressActivity = findViewById(R.id.progressActivity);

        tvPost.setOnClickListener(this);
    }

    /**
     * Rows after the removed one are rebound so their positions stay right. Example: with 5 rows,
     * removing index 1 leaves 4 and rebinds rows 1 to 3; removing the last row rebinds nothing.
     */
    private void removeItem(int position) {
        list.remove(position);
        adapter.notifyItemRemoved(position);
        if (position != list.size()) {
            adapter.notifyItemRangeChanged(position, list.size() - position);
        }
    }

    @Override
    protected void onInitView() {
        subscriptionPresenter = new SubscribePresenter(this, this);

        // Both view setup methods run before the title is set and the recycler is configured.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("订阅订单机会");
        list = new ArrayList<>();
        XRecyclerHelper.getInstance().setupRecyclerView(this, recyclerView);
        adapter = new SubscriptionAdapter(this, R.layout.item_subscription, list);
        recyclerView.setAdapter(adapter);
        // This activity receives the adapter's delete requests through onListener.
        adapter.setItemListener(this);
        // The empty state is set first; initData then switches to loading, and onList shows
        // content only for a non-empty result.
        onEmpty();
        initData();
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
        // After the toast, the view shows the empty state or the list, depending on whether any
        // rows are loaded.
        ToastUtils.show(message);
        if (list.isEmpty()) {
            onEmpty();
        } else {
            progressActivity.showContent();
        }
    }

    public void launchActivity(Intent intent) {
        onEmpty();
    }

    @Override
    public void killMyself() {
        // Looks up the confirmed row with indexOf rather than the stored position, so it is
        // removed only if it is still in the list; the whole list then reloads.
        int index = list.indexOf(deleting);
        if (index >= 0) {
            removeItem(index);
        }
        initData();
    }

    @Override
    public void onClick(View view) {
        // Only tvPost uses this listener.
        if (DensityUtil.isFastClick()) {
            return;
        }
        SubscriptionDialog dialog = new SubscriptionDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOneOnClickListener((dialogInterface, i) -> dialog.dismiss());
        // Confirm rejects a name equal to any listed keyword: it shows a toast, shakes the dialog
        // view for one second and keeps the dialog open. A null name does nothing.
        dialog.setTwoOnClickListener((dialogInterface, i) -> {
            String name = dialog.getName();
            if (name != null) {
                for (Subscribe bean : list) {
                    if (name.equals(bean.getSubscribeName())) {
                        ToastUtils.show("已有关键词：" + name + "，不可重复订阅");
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(ObjectAnimator.ofFloat(dialog.getInflate(), "rotation", 0F, 10F, -10F, 6F, -6F, 3F, -3F, 0F));
                        set.setDuration(1000);
                        set.start();
                        return;
                    }
                }
                dialog.dismiss();
                hideSoftKeyboard();
                // The new keyword is created with the user's mobile number; onCreateSuccess then
                // reloads the list.
                subscriptionPresenter.createSubscribe(UserManager.getInstance().getUser().getMobile(), name);
            }
        });
        dialog.show();
    }

    /**
     * 空数据
     */
    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing), ProgressConstants.EMPTY_TITLE, ProgressConstants.EMPTY_CONTENT);
        // The title set by showEmpty is replaced with the prompt to add a keyword.
        progressActivity.setTitle("添加关键词，随时接收精准接单机会推送！");
        progressActivity.showEmptyView();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<Subscribe> orderList) {
        // A null result leaves the list and view state unchanged.
        if (orderList != null) {
            if (orderList.isEmpty()) {
                onEmpty();
            } else {
                progressActivity.showContent();
            }
            this.list.clear();
            this.list.addAll(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListener(int position, Integer id) {
        // Index of the row the confirm dialog refers to.
        this.position = position;
        new ConfirmDialogBuilder(this)
                .createDialog()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMessage("删除该订阅关键词之后，将无法收到该关键词的相关推送！仍要删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", view -> {
                    // Uses the position passed to onListener; that row's id is sent for deletion,
                    // and the row is kept in deleting for killMyself.
                    deleting = list.get(position);
                    subscriptionPresenter.deleteSubscribe(deleting.getId());
                })
                .show();
    }

    @Override
    public void onSuccess() {
        // Any success reloads the list through the presenter.
        initData();
    }

    @Override
    public void onCreateSuccess(Subscribe subscribe) {
        onSuccess();
    }

    @Override
    public void onDeleteSuccess() {
        // A confirmed delete removes the row locally and then reloads.
        killMyself();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
