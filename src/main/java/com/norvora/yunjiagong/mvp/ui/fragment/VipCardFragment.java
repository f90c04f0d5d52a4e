/*
 * Lists the user's work cards and leads either to activating a card or to buying more. On every
 * resume it shows the loading view and asks BeanCardPresenter for the cards; onUserBeanCardList
 * then replaces the shown rows. onError falls back to the empty view only when nothing is loaded.
 * Tapping a card opens the activation screen with that card and the last time value received
 * through onLong.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contract.BeanCardMvp;

import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.mvp.presenter.BeanCardPresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.PayVipCard2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.WorkCardActivateActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.WorkCardAdapter;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class VipCardFragment extends BaseFragment implements BeanCardMvp.BeanCardView, FragmentCallback {
    WorkCardAdapter adapter;
    List<UserBeanCardResponse> list;
    private BeanCardPresenter presenter;
    private ProgressActivity progressActivity;
    private XRecyclerView xRecyclerView;
    private TextView tvPay;
    /**
     * Last value received through onLong; it stays null until that call and is sent unchanged with
     * the tapped card.
     */
    private Long time;

    private void initViews(View rootView) {
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        tvPay = rootView.findViewById(R.id.tvPay);
        progressActivity = rootView.findViewById(R.id.progressActivity);
        // The pay button opens the card purchase screen.
        tvPay.setOnClickListener(v -> intent2Activity(PayVipCard2Activity.class));
    }

    @Override
    public void hideLoading() {

    }

    public void onEmpty() {
        // Skipped once the fragment is detached, because loading the drawable needs a context.
        if (getContext() != null){
            progressActivity.showEmpty(ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing), Constants.EMPTY_TEXT, Constants.EMPTY_SUB_TEXT);
            progressActivity.hideEmptyButton();
            progressActivity.setTitle("抱歉，暂无相关信息");
        }
    }

    @Override
    protected void onInitView() {
        presenter = new BeanCardPresenter(getContext(), this);
        initViews(mRootView);
        list = new ArrayList<>();
        adapter = new WorkCardAdapter(getContext(), R.layout.item_vip_card, list);
        XRecyclerHelper.getInstance().init(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // The list does not scroll on its own, refresh or page; all cards arrive in one call.
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        adapter.setItemListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUserBeanCardList(List<UserBeanCardResponse> list) {
        // A null result leaves the screen as it is; a non-null result, even an empty one, replaces
        // all rows and shows the content view.
        if (list != null) {
            progressActivity.showContent();

            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void onList2(List<WorkCard> obj) {

    }

    @Override
    public void onListener(int position, Integer type) {
        Intent intent = new Intent(getContext(), WorkCardActivateActivity.class);
        // position indexes the current rows, which are replaced on each reload.
        intent.putExtra("bean", list.get(position));
        intent.putExtra("time", time);
        startActivity(intent);
    }

    @Override
    public void onLong(Long time) {
        this.time = time;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onInitView reloads the cards every time the fragment returns
        // to view, for example when another screen closes.
        progressActivity.showLoading();
        presenter.getBeanCardList();
    }

    @Override
    public void onPack(AndroidBeanGoodsPack pack) {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
        // A failed reload keeps the cards already shown; only an empty list falls back to the
        // empty view.
        if (list.isEmpty()) {
            onEmpty();
        } else {
            progressActivity.showContent();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_vip_crad;
    }
}
