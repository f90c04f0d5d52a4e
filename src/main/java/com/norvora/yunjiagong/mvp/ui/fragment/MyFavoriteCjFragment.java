/*
 * Lists favourited work orders, 10 per page, with pull-to-refresh and load-more on an
 * XRecyclerView. Row actions arrive from FavoriteCjAdapter through onListener: type 1 removes the
 * favourite through UnCollectPresenter, type 2 opens details, and type 0 asks ContactPresenter for
 * the row owner's phone. Replies come back through onFavoriteWorkOrderList, unCollect and
 * onCallPhone. These work on the shared list and on the position and unCollectItem fields that
 * onListener sets.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import app.contract.ContactContract;
import app.contract.ReleaseWorkFavoriteMvp;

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
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.FavoriteCjAdapter;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteCjFragment extends BaseFragment implements
    XRecyclerView.LoadingListener, FragmentCallback, ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView, ContactContract.View2 {
  private FavoriteCjAdapter favoriteCjAdapter;
  /**
   * Final and shared with the adapter, so it is changed only in place.
   */
  private final List<WorkOrderSimpleResponse> list = new ArrayList<>();
  private ContactPresenter callPhonePresenter;
  private UnCollectPresenter myFavoritePresenter;
  private XRecyclerView xRecyclerView;
  /**
   * This is the row last acted on in onListener. onCallPhone uses it to find its row, so it must
   * be set before any request is sent.
   */
  private int position = 0;
  /**
   * Row chosen for removal; unCollect removes this object rather than an index, so the right row
   * goes even if the list shifted meanwhile.
   */
  private WorkOrderSimpleResponse unCollectItem;
  /**
   * True from a load-more until its list arrives; a load-more that got no list left PAGE raised.
   */
  private boolean loadingMore = false;

  @Override
  public void hideLoading() {
    // Ends both the refresh and load-more indicators along with the loading view.
    xRecyclerView.refreshComplete();
    xRecyclerView.loadMoreComplete();
    this.hideLoadingView();
  }

  public void initData() {
    final WorkInfoMarkedRequest workerMarkedRequest = new WorkInfoMarkedRequest();
    // Only page and size are set on the request.
    workerMarkedRequest.setPage(PAGE);
    workerMarkedRequest.setSize(SIZE);
    myFavoritePresenter.loadFavoriteWorkOrders(workerMarkedRequest);
  }

  @Override
  public void killMyself() {
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_view_recycler;
  }

  private void initViews(View view) {
    xRecyclerView = view.findViewById(R.id.xRecyclerView);
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void onCallPhone(final int type, final String mobile) {
    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
      // A type of -1 marks the row at the stored position as contacted, redraws the list and dials
      // the returned number; any other type calls jdbz.
      if (-1 == type) {
        list.get(position).setHasContacted(true);
        favoriteCjAdapter.notifyDataSetChanged();
        CommonUtils.callPhone(mContext, mobile);
      } else {
        jdbz();
      }
    });
  }

  @Override
  public void onError(String message) {
    showMessage(message);
  }



  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> list) {
    // Cleared as soon as a list arrives, before the delayed UI work, so the next load-more raises
    // PAGE again.
    loadingMore = false;
    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
      xRecyclerView.refreshComplete();
      // Fewer rows than SIZE ends paging, for example 4 rows when SIZE is 10.
      if (list.size() < SIZE) {
        xRecyclerView.loadMoreComplete();
        xRecyclerView.setNoMore(true);
      }
      // From page 2 on, rows whose getNo equals that of a shown row are dropped; with shown
      // numbers A and B and a reply of B and C, only C is appended.
      if (PAGE > 1) {
        List<WorkOrderSimpleResponse> list1 = new ArrayList<>();
        for (WorkOrderSimpleResponse bean1 : list) {
          for (WorkOrderSimpleResponse bean2 : MyFavoriteCjFragment.this.list) {
            if (bean1.getNo().equals(bean2.getNo())) {
              list1.add(bean1);
            }
          }
        }
        list.removeAll(list1);
      }
      // The field is named in full because the parameter list shadows it.
      MyFavoriteCjFragment.this.list.addAll(list);
      favoriteCjAdapter.notifyDataSetChanged();
    });
  }

  @Override
  public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> list) {
  }

  @Override
  public void onSuccess() {

  }

  @Override
  protected void onInitView() {
    myFavoritePresenter = new UnCollectPresenter(getContext(), this);
    callPhonePresenter = new ContactPresenter(getContext(), this);
    initViews(mRootView);
    favoriteCjAdapter = new FavoriteCjAdapter(getContext(), R.layout.item_cj_swipe, list);
    XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
    xRecyclerView.setAdapter(favoriteCjAdapter);
    // Here the recycler's own pull-to-refresh drives onRefresh.
    xRecyclerView.setPullRefreshEnabled(true);
    xRecyclerView.setLoadingMoreEnabled(true);
    xRecyclerView.setLoadingListener(this);
    // Row taps come back through onListener with the row index and an action type.
    favoriteCjAdapter.setItemListener(this);

    onRefresh();
  }


  @Override
  public void onListener(final int position, final Integer type) {
    // Fast repeat taps are dropped before position is stored.
    if (CommonUtils.isFastClick()) {
      return;
    }
    this.position = position;
    if (getActivity() == null) {
      return;
    }
    // Type 1 removes after confirmation, 2 opens details, and 0 offers a call unless noCallMy
    // returns true for the row's user id; other values do nothing.
    switch (type) {
      case 1:
        new AlertDialogBuilder(getActivity()).builder()
            .setTitle(getString(R.string.xiaoertishi))
            .setTitleColor(R.color.color_text_ff5100)
            .setMsg("是否确认删除这条收藏信息？")
            .setNegativeButton("取消",null)
            .setPositiveButton("删除", v -> {
              WorkInfoMarked workerMarked = new WorkInfoMarked();
              // Read only when the delete button is pressed, using the position captured by this
              // call.
              unCollectItem = list.get(position);
              workerMarked.setWorkInfoId(list.get(position).getId());
              myFavoritePresenter.unCollectWorkOrder(workerMarked);
            }).show();
        break;
      case 2:
        toDetailsCJ(list.get(position));
        break;
      case 0:
        if (!noCallMy(list.get(position).getUserId())) {
          AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity()).builder();
          dialog.setTitle(getString(R.string.xiaoertishi));
          dialog.setMsg(getString(R.string.call_title));
          // The request carries the order id; its answer arrives in onCallPhone, which finds the
          // row through the position field.
          dialog.setPositiveButton(getString(R.string.boda), view -> callPhonePresenter.requestPhoneByOrder(list.get(position).getId()));
          dialog.setNegativeButton(getString(R.string.quxiao),null);
          dialog.show();
        }
        break;
    }
  }


  @Override
  public void onLoadMore() {
    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
      // A load-more that got no list asks for its page again.
      if (!loadingMore) PAGE++;
      loadingMore = true;
      initData();
    });
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void onRefresh() {
    // Resetting loadingMore makes the next load-more ask for page 2.
    PAGE = 1;
    SIZE = 10;
    loadingMore = false;
    list.clear();
    favoriteCjAdapter.notifyDataSetChanged();
    xRecyclerView.setLoadingMoreEnabled(true);
    initData();
  }

  @Override
  public void showLoading() {
    this.showLoadingView();
  }

  @Override
  public void showMessage(String message) {
    ToastUtils.showToast(message);
  }


  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void unCollect() {
    // The row is removed and the list refreshed right away; the toast waits for refreshTime.
    list.remove(unCollectItem);
    favoriteCjAdapter.notifyDataSetChanged();
    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
      showMessage("取消成功");
    });
  }

  @Override
  public void isContacted(boolean contacted) {

  }

  @Override
  public void onCollect() {
  }
}
