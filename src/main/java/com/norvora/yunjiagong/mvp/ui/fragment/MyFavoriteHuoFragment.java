/*
 * Shows the user's favourited work postings in a paged, pull-to-refresh list, where each row can
 * be contacted, unfavourited or opened. onInitView sets up the two presenters and the adapter,
 * then calls onRefresh, which resets paging and asks for page 1. Each page arrives in
 * onFavoriteReleaseWorkList and is added to the shared list after a refreshTime delay. Row taps
 * come through onListener, which saves the tapped index in position. The later callbacks
 * isContacted, onCallPhone and unCollect all act on list.get(position), so they depend on position
 * still pointing at the row that started the request.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkInfoMarkedRequest;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.UnCollectPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.ScHuoAdapter;

import app.contract.ContactContract;
import app.contract.ReleaseWorkFavoriteMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description:   我收藏的活
 */
public class MyFavoriteHuoFragment extends BaseFragment implements ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView, XRecyclerView.LoadingListener, FragmentCallback, ContactContract.View2 {

    private UnCollectPresenter myFavoritePresenter;
    private ContactPresenter callPhonePresenter;
    /**
     * Rows on screen; the same reference is handed to ScHuoAdapter, and each change here is
     * followed by notifyDataSetChanged.
     */
    private final List<ReleaseWorkSimpleResponse> list = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private ScHuoAdapter scHuoAdapter;
    /**
     * Index of the row last tapped in onListener, read later by the delayed and presenter
     * callbacks.
     */
    private int position = 0;

    private void initViews(View parent) {
        xRecyclerView = parent.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * Asks for the current PAGE and SIZE; the answer comes back through onFavoriteReleaseWorkList
     * or onError.
     */
    public void initData() {
        WorkInfoMarkedRequest params = new WorkInfoMarkedRequest();
        params.setPage(PAGE);
        params.setSize(SIZE);
        myFavoritePresenter.loadFavoriteReleaseWorks(params);
    }

    /**
     * Answer to checkContacted. After refreshTime it shows a call prompt, and the prompt warns
     * about a bean charge only when the row was not contacted before.
     */
    @Override
    public void isContacted(final boolean isContacted) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // Rows for which noCallMy is true get no dialog.
            if (noCallMy(list.get(position).getUserId())) return;
            if (getActivity() == null) return;
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity()).builder();
            builder.setTitle(getString(R.string.xiaoertishi));
            String message;
            if (isContacted) {
                message = getString(R.string.call_title);
            } else {
                // The third argument is 1 when the user holds a valid bean card and 0 when the
                // flag is false or null; the null check stops a null Boolean from being unboxed.
                Integer beanSbu = CommonUtils.getBeanDeduction("发起联系外发信息", UserSessionManager.getInstance().getUser().getUserVerifyStatus(), UserSessionManager.getInstance().getUser().getWithValidBeanCard() != null && UserSessionManager.getInstance().getUser().getWithValidBeanCard() ? 1 : 0);
                // A null or zero deduction falls back to the standard prompt; a deduction of 5
                // gives the "will deduct 5 gold beans" message.
                if (beanSbu != null && beanSbu > 0) {
                    message = "拨打电话将扣除" + beanSbu + "颗金豆，继续拨打吗？";
                } else {
                    message = getString(R.string.call_title);
                }
            }
            builder.setMsg(message);
            // Confirming asks the server for the phone number behind this row's id, and the reply
            // goes to onCallPhone.
            builder.setPositiveButton(getString(R.string.boda), view -> callPhonePresenter.requestPhoneByRelease(list.get(position).getId()));
            builder.setNegativeButton(getString(R.string.quxiao), null);
            builder.show();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int code, String phone) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (-1 == code) {
                list.get(position).setHasContacted(true);
                scHuoAdapter.notifyDataSetChanged();
                CommonUtils.callPhone(mContext, phone);
            } else {
                jdbz();
            }
        });
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> releaseWorkSimpleResponses) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A page shorter than SIZE means the end has been reached; with SIZE 10, a page of 7
            // items stops load-more.
            if (releaseWorkSimpleResponses.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // On later pages, any incoming item whose getNo equals that of a row already shown is
            // dropped, so an item repeated across pages appears once.
            if (PAGE > 1) {
                List<ReleaseWork> sameList = new ArrayList<>();
                for (ReleaseWork item : releaseWorkSimpleResponses) {
                    for (ReleaseWork r : list) {
                        if (item.getNo().equals(r.getNo())) {
                            sameList.add(item);
                        }
                    }
                }
                releaseWorkSimpleResponses.removeAll(sameList);

            }
            list.addAll(releaseWorkSimpleResponses);
            scHuoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onInitView() {
        // The presenters and adapter must exist before onRefresh, because it notifies the adapter
        // and initData uses myFavoritePresenter.
        myFavoritePresenter = new UnCollectPresenter(getContext(), this);
        callPhonePresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        scHuoAdapter = new ScHuoAdapter(getContext(), R.layout.item_huo_swipe, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(scHuoAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        scHuoAdapter.setItemListener(this);
        onRefresh();
    }

    /**
     * Type 0 contacts the poster, 1 removes the favourite and 2 opens the details.
     */
    @Override
    public void onListener(int position, Integer type) {
        this.position = position;
        if (getContext() == null) return;
        switch (type) {
            case 0://联系
                if (getActivity() == null) return;
                if (noCallMy(list.get(position).getUserId())) return;
                AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity()).builder();
                // A row not yet contacted goes through checkContacted, whose answer reaches
                // isContacted. A row already contacted gets the plain prompt without the bean
                // check.
                if (!list.get(position).isHasContacted()) {
                    callPhonePresenter.checkContacted(list.get(position).getId());
                } else {
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMsg(getString(R.string.call_title));
                    dialog.setPositiveButton(getString(R.string.boda), view -> callPhonePresenter.requestPhoneByRelease(list.get(position).getId()));
                    dialog.setNegativeButton(getString(R.string.quxiao), null);
                    dialog.show();
                }
                break;
            case 1://取消
                // After confirmation the unfavourite request is sent, and its success reaches
                // unCollect, which removes the row at position.
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(mContext).builder();
                dialogBuilder.setTitle(getString(R.string.xiaoertishi)).setMessageColor(R.color.color_text_ff5100).
                        setMsg("是否确认删除这条收藏信息？").
                        setNegativeButton("取消", null).
                        setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WorkInfoMarked workInfoMarked = new WorkInfoMarked();
                                workInfoMarked.setWorkInfoId(list.get(position).getId());
                                myFavoritePresenter.unCollectWork(workInfoMarked);
                            }
                        }).show();
                break;
            case 2:
                toDetailsHuo(list.get(position));
                break;
        }

    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        PAGE = 1;
        SIZE = 10;
        list.clear();
        scHuoAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onCollect() {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void unCollect() {
        // The row is removed and the adapter told at once, while the toast waits for refreshTime.
        list.remove(position);
        scHuoAdapter.notifyDataSetChanged();
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            showMessage("取消成功");
        });
    }

    @Override
    public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> list) {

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
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    @Override
    public void killMyself() {

    }
}
