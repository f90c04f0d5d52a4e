/*
 * Shows one of three paged lists of work records for the signed-in user, picked by the "state"
 * argument: 1 loads checked release work, 2 contact records for release work, and 3 work info
 * offers. onInitView wires the views, the adapter and two presenters, then calls onRefresh, which
 * resets paging and calls initData to send the request for the current state. The presenter
 * answers through one of the list callbacks, which waits for a delay, drops rows already shown and
 * appends the rest to the list the adapter shares. Row actions come back through onListener, which
 * also stores the position that onDeleteSuccess later removes.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenex.mvp.bean.CheckReleaseWork;
import com.dalmenex.mvp.bean.CheckReleaseWorkRequest;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactReleaseWork;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.bean.WorkInfoOfferRequest;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.mvp.presenter.WorkInfoOfferPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.WorkInfoOfferStatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.MyActionOnHuoAdapter;

import app.contract.ContactContract;
import app.contract.WorkInfoOfferContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * T stands for whichever response bean the chosen state loads, and elements are cast back to that
 * concrete type, so the list must hold only the kind that matches state.
 */
public class MyActionOnHuoFragment<T> extends BaseFragment implements WorkInfoOfferContract.WorkInfoOfferView, ContactContract.View2,
        XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, FragmentCallback {
    private SwipeRefreshLayout swipeRefresh;
    private XRecyclerView xRecyclerView;
    private MyActionOnHuoAdapter<T> myActionOnHuoAdapter;
    /**
     * The adapter is given this same instance in onInitView, so every change here must be followed
     * by notifyDataSetChanged to keep the rows in step.
     */
    private final List<T> list = new ArrayList<>();
    private WorkInfoOfferPresenter myActionOnHuoPresenter;
    private ContactPresenter callPhonePresenter;
    /**
     * Read from the "state" argument; the default 0 matches no branch in initData, so no request
     * is sent and the list stays empty.
     */
    private int state = 0;
    /**
     * Index of the last row the user acted on, set in onListener and read when a delete succeeds.
     */
    private int position;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_recycler;
    }

    /**
     * Pulls the nested release-work record out of whichever of the three response types sits at
     * the index; an element of any other type yields a freshly built empty ReleaseWorkResponse,
     * not null.
     */
    private ReleaseWorkResponse getReleaseWorkResponse(int position) {
        ReleaseWorkResponse releaseWorkResponse = new ReleaseWorkResponse();
        if (list.get(position) instanceof ContactReleaseWorkResponse) {
            releaseWorkResponse = ((ContactReleaseWorkResponse) list.get(position)).getReleaseWorkResponse();
        } else if (list.get(position) instanceof  CheckReleaseWorkResponse) {
            releaseWorkResponse = ((CheckReleaseWorkResponse) list.get(position)).getReleaseWorkResponse();
        } else if (list.get(position) instanceof  WorkInfoOfferResponse) {
            releaseWorkResponse = ((WorkInfoOfferResponse) list.get(position)).getReleaseWorkResponse();
        }
        return releaseWorkResponse;
    }

    /**
     * Builds the request for the current state from the inherited PAGE and SIZE (for example page
     * 2 of size 10) and the current user's id. The reply arrives later through
     * onContactReleaseWorkList, onCheckReleaseWorkList or onContactWorkInfoOfferList.
     */
    private void initData() {
        if (state == 2) {
            ContactReleaseWorkRequest contactReleaseWorkRequest = new ContactReleaseWorkRequest();
            contactReleaseWorkRequest.setPage(PAGE);
            contactReleaseWorkRequest.setSize(SIZE);
            contactReleaseWorkRequest.setDeleteFlag(false);
            contactReleaseWorkRequest.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
            myActionOnHuoPresenter.loadContactReleaseWork(contactReleaseWorkRequest);
        } else if (state == 1) {
            CheckReleaseWorkRequest checkReleaseWorkRequest = new CheckReleaseWorkRequest();
            checkReleaseWorkRequest.setPage(PAGE);
            checkReleaseWorkRequest.setSize(SIZE);
            checkReleaseWorkRequest.setUserId(UserSessionManager.getInstance().getUser().getId());
            myActionOnHuoPresenter.checkReleaseWork(checkReleaseWorkRequest);
        } else if (state == 3) {
            WorkInfoOfferRequest workInfoOfferRequest = new WorkInfoOfferRequest();
            workInfoOfferRequest.setPage(PAGE);
            workInfoOfferRequest.setSize(SIZE);
            // Only offers whose status code is one of the two listed enum values, 已报价 or 已接受, are
            // requested.
            workInfoOfferRequest.setStatusList(Arrays.asList(
                    WorkInfoOfferStatusEnum.已报价.getCode(),
                    WorkInfoOfferStatusEnum.已接受.getCode()
            ));
            workInfoOfferRequest.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
            myActionOnHuoPresenter.loadWorkInfoOffers(workInfoOfferRequest);
        }
    }

    private void initViews(View mRootView) {
        xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
        swipeRefresh = mRootView.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * An instance method that builds a separate fragment and leaves this one unchanged; the state
     * travels in the arguments bundle under "state", which onInitView reads back.
     */
    public MyActionOnHuoFragment<T> newInstance(int state) {
        MyActionOnHuoFragment<T> tMyActionOnHuoFragment = new MyActionOnHuoFragment<>();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        tMyActionOnHuoFragment.setArguments(bundle);
        return tMyActionOnHuoFragment;
    }

    @Override
    public void onCallPhone(int type, String mobile) {
        // Type 0 runs jdbz after refreshTime, and type -1 dials the given mobile number after the
        // same delay; any other type does nothing.
        if (type == 0) {
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () ->
                    jdbz());
        } else if (type == -1) {
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () ->
                    CommonUtils.callPhone(mContext, mobile));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCancelWorkInfoOfferSuccess(WorkInfoOfferResponse workInfoOfferResponse) {
        // Removes the first row whose id equals the cancelled offer's id. Every element is cast to
        // WorkInfoOfferResponse, so this relies on the list being the state 3 list.
        if (workInfoOfferResponse != null) {
            for (T itemTab : list) {
                WorkInfoOfferResponse tabItemBeanTemp = (WorkInfoOfferResponse) itemTab;
                if (tabItemBeanTemp.getId().equals(workInfoOfferResponse.getId())) {
                    list.remove(tabItemBeanTemp);
                    // Leaving the loop right after the removal stops the for-each iterator from
                    // advancing over a modified list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            myActionOnHuoAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCheckReleaseWorkList(List<CheckReleaseWorkResponse> checkReleaseWorkResponsesList) {
        // Everything runs after refreshTime: the refresh indicator ends, a short page stops
        // paging, duplicates are dropped and the rest are appended.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page means there is nothing further: with SIZE 10, a reply of 7 items sets
            // no-more so load-more stops firing.
            if (checkReleaseWorkResponsesList.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // On later pages, an incoming record whose id is already in the list is dropped; if id
            // 42 was shown on page 1 and comes back on page 2, it is not added twice. Page 1 skips
            // this because onRefresh has just cleared the list.
            if (PAGE > 1) {
                List<CheckReleaseWork> deleteVOList = new ArrayList<>();
                for (CheckReleaseWork checkRelease : checkReleaseWorkResponsesList) {
                    for (T r : list) {
                        CheckReleaseWorkResponse releaseWorkResponse = (CheckReleaseWorkResponse) r;
                        if (checkRelease.getId().equals(releaseWorkResponse.getId())) {
                            deleteVOList.add(checkRelease);
                        }
                    }
                }
                // Removes the collected objects from the reply list itself, so the presenter's
                // list is changed in place.
                checkReleaseWorkResponsesList.removeAll(deleteVOList);
            }

            // The unchecked cast to T lets the typed replies go into the generic list the adapter
            // renders.
            List<T> contactReleaseWorkResponseListTemp = new ArrayList<>();
            for (CheckReleaseWorkResponse checkReleaseResponse: checkReleaseWorkResponsesList) {
                contactReleaseWorkResponseListTemp.add((T)checkReleaseResponse);
            }
            list.addAll(contactReleaseWorkResponseListTemp);
            myActionOnHuoAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onContactReleaseWorkList(List<ContactReleaseWorkResponse> contactReleaseWorkResponseList) {
        // Same flow as onCheckReleaseWorkList, applied to the state 2 contact records.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            if (contactReleaseWorkResponseList.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                List<ContactReleaseWork> deleteVOList = new ArrayList<>();
                for (ContactReleaseWork contactRelease : contactReleaseWorkResponseList) {
                    for (T r : list) {
                        ContactReleaseWorkResponse contactReleaseWorkResponse = (ContactReleaseWorkResponse) r;
                        if (contactRelease.getId().equals(contactReleaseWorkResponse.getId())) {
                            deleteVOList.add(contactRelease);
                        }
                    }
                }
                contactReleaseWorkResponseList.removeAll(deleteVOList);
            }

            List<T> contactReleaseWorkResponseListTemp = new ArrayList<>();
            for (ContactReleaseWorkResponse contactReleaseWorkResponse: contactReleaseWorkResponseList) {
                contactReleaseWorkResponseListTemp.add((T)contactReleaseWorkResponse);
            }
            list.addAll(contactReleaseWorkResponseListTemp);
            myActionOnHuoAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onContactWorkInfoOfferList(List<WorkInfoOfferResponse> workInfoOfferResponseList) {
        // Same flow as onCheckReleaseWorkList, applied to the state 3 offers.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            if (workInfoOfferResponseList.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                List<WorkInfoOffer> deleteVOList = new ArrayList<>();
                for (WorkInfoOffer workInfoOfferVO : workInfoOfferResponseList) {
                    for (T r : list) {
                        WorkInfoOfferResponse workInfoOfferResponse = (WorkInfoOfferResponse) r;
                        if (workInfoOfferVO.getId().equals(workInfoOfferResponse.getId())) {
                            deleteVOList.add(workInfoOfferVO);
                        }
                    }
                }
                workInfoOfferResponseList.removeAll(deleteVOList);
            }

            List<T> workInfoOfferResponseListTemp = new ArrayList<>();
            for (WorkInfoOfferResponse workInfoOfferResponse: workInfoOfferResponseList) {
                workInfoOfferResponseListTemp.add((T)workInfoOfferResponse);
            }
            list.addAll(workInfoOfferResponseListTemp);
            myActionOnHuoAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDeleteSuccess() {
        // Removes the row at the position stored by the last onListener call, so it relies on that
        // index still pointing at the deleted row when the delayed task runs.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            list.remove(position);
            myActionOnHuoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        // Both presenters report back to this fragment, which implements both view contracts.
        myActionOnHuoPresenter = new WorkInfoOfferPresenter(getContext(), this);
        callPhonePresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        // Without arguments, for example when the fragment is not created through newInstance,
        // state stays 0.
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        myActionOnHuoAdapter = new MyActionOnHuoAdapter<T>(getContext(), R.layout.item_huo_swipe, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(myActionOnHuoAdapter);
        // The list's own pull-to-refresh is off, because the outer SwipeRefreshLayout handles that
        // gesture and also calls onRefresh here.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        myActionOnHuoAdapter.setItemListener(this);
        // Loads the first page as soon as the view is set up.
        onRefresh();
    }

    @Override
    public void onListener(int position, Integer menuIndex) {
        // The position is stored before the switch so that onDeleteSuccess can find the row.
        // menuIndex 0 opens the details, 1 asks to delete and 2 offers a call.
        this.position = position;
        switch (menuIndex) {
            case 0://条目
                toDetailsHuo(getReleaseWorkResponse(position));
                break;
            case 1:// 删除
                if (getActivity() != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity())
                            .builder().setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100);
                    // The default prompt is for offers; state 2 rows are contact records and get
                    // their own wording.
                    String title = "确认删除报价吗";
                    if (state == 2) {
                        title = "确认删除这条外发信息联系记录吗？";
                    }
                    builder.setMsg(title).setNegativeButton("取消", null)
                            .setPositiveButton("删除", view -> {
                                // State 2 deletes the contact record by id. State 3 cancels the
                                // offer instead, and the result comes back through
                                // onCancelWorkInfoOfferSuccess.
                                if (state == 2) {
                                    ContactReleaseWorkRequest contactReleaseWorkRequest = new ContactReleaseWorkRequest();
                                    contactReleaseWorkRequest.setId(((ContactReleaseWorkResponse)list.get(position)).getId());
                                    myActionOnHuoPresenter.deleteContactReleaseWork(contactReleaseWorkRequest);
                                }else if (state == 3) {
                                    WorkInfoOffer workInfoOfferRequest = new WorkInfoOffer();
                                    workInfoOfferRequest.setId(((WorkInfoOfferResponse)list.get(position)).getId());
                                    myActionOnHuoPresenter.cancelWorkInfoOffer(workInfoOfferRequest);
                                }
                            }).show();
                }
                break;
            case 2://拨打电话
                ReleaseWorkResponse releaseWorkResponse = getReleaseWorkResponse(position);
                // The dialog is not shown when noCallMy returns true for the publisher's user id.
                if (getActivity() != null && !noCallMy(releaseWorkResponse.getUserId())) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity())
                            .builder().setTitle(getString(R.string.xiaoertishi))
                            .setMsg(getString(R.string.call_title))
                            .setPositiveButton(getString(R.string.boda), view -> {
                                // The phone request is made with the nested release record's id,
                                // not the list row's id.
                                callPhonePresenter.requestPhoneByRelease(releaseWorkResponse.getId());
                            }).setNegativeButton(getString(R.string.quxiao), null);
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // After loadTime, advances PAGE and requests that page; rows already shown are filtered
        // out in the list callbacks.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once without waiting for the reply.
        if(swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Resets paging and empties the list before sending the request, so the reply is handled
        // as page 1 and no duplicate filtering runs.
        PAGE = 1;
        SIZE = 10;
        list.clear();
        myActionOnHuoAdapter.notifyDataSetChanged();
        // Re-enables load-more for the fresh list.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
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
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void isContacted(boolean isContacted) {

    }
}
