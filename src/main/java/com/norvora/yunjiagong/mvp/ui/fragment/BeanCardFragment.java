/*
 * Lists the user's gold-bean cards and starts activation for a chosen card. Each onResume asks the
 * presenter for the full list. The result arrives in onUserBeanCardList, which after refreshTime
 * replaces the contents of the list shared with WorkCardAdapter and redraws. The adapter reports
 * activate taps to onListener, which opens BeanCardActivateActivity with that card and the last
 * value delivered through onLong. The pay button opens PayBeanActivity.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.presenter.BeanCardPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.BeanCardActivateActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayBeanActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.WorkCardAdapter;

import app.contract.BeanCardMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 金豆卡
 */
public class BeanCardFragment extends BaseFragment implements BeanCardMvp.BeanCardView, FragmentCallback {

    private BeanCardPresenter beanCardPresenter;
    private XRecyclerView xRecyclerView;
    private WorkCardAdapter workCardAdapter;
    /**
     * The same instance is handed to the adapter, so rows change only by mutating this list and
     * then notifying. It is final so that the shared reference cannot be replaced.
     */
    private final List<UserBeanCardResponse> list = new ArrayList<>();
    private TextView tvPay;
    /**
     * Stays null until onLong delivers a value, and is passed to the activation screen as is.
     */
    private Long time;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_vip_crad;
    }

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
        tvPay = view.findViewById(R.id.tvPay);
        tvPay.setOnClickListener(v -> intent2Activity(PayBeanActivity.class));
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
    public void killMyself() {

    }

    @Override
    protected void onInitView() {
        // The presenter is created here because onResume calls it on every resume.
        beanCardPresenter = new BeanCardPresenter(getContext(), this);
        initViews(mRootView);
        workCardAdapter = new WorkCardAdapter(getContext(), R.layout.item_vip_card, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(workCardAdapter);
        // Refresh and load-more are turned off because getBeanCardList fetches the whole list in
        // one call with no paging.
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        // Makes this fragment the adapter's callback, so activate taps land in onListener below.
        workCardAdapter.setItemListener(this);
    }

    @Override
    public void onListener(int position, Integer end) {
        Intent intent = new Intent(getContext(), BeanCardActivateActivity.class);
        intent.putExtra("bean", list.get(position));
        intent.putExtra("time", time);
        startActivity(intent);
    }

    @Override
    public void onPack(AndroidBeanGoodsPack pack) {

    }
    @Override
    public void onLong(Long time) {
        this.time = time;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume means that a card activated in the opened activity shows
        // its new state when the user comes back.
        beanCardPresenter.getBeanCardList();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUserBeanCardList(List<UserBeanCardResponse> resultList) {
        // Clearing before adding makes each result replace the previous one instead of adding to
        // it after repeated resumes.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            list.clear();
            list.addAll(resultList);
            workCardAdapter.notifyDataSetChanged();
        });
    }
    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {

    }
}
