/*
 * Shows the reviews one user has received: a header with that user's name, certification badge,
 * avatar, average score and four star ratings, and a filtered, paged list below it. The fragment
 * reads state and userId from its arguments. It wires the filter group, swipe refresh and
 * load-more into one reload path: onRefresh, then initData, then
 * EvaluatePresenter.loadEvaluateList. The presenter answers through onList for rows and onUserData
 * for the header, and both post their UI work after refreshTime through DelayedRunner. PAGE and
 * SIZE are inherited paging fields that onRefresh resets and onLoadMore advances, and
 * evaluationType is the filter sent with every request.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.EvaluateContract;

import com.dalmenex.mvp.bean.EvaluateBean;
import com.dalmenex.mvp.bean.EvaluateInfo;
import com.dalmenex.mvp.bean.EvaluateInfoResponse;
import com.dalmenex.mvp.presenter.EvaluatePresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.RatingBar;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.auto.AutoRadioGroup;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.MyEvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateFragment extends BaseFragment implements XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener,
    EvaluateContract.EvaluateView,
    RadioGroup.OnCheckedChangeListener {
  /**
   * The same list object is handed to the adapter in onInitView, so it is only cleared and
   * appended to, never replaced; onList's parameter of the same name shadows it.
   */
  private List<EvaluateInfoResponse> list;
  private MyEvaluateAdapter adapter;
  private EvaluatePresenter myEvaluatePresenter;
  private TextView tvScore, tvUserName;
  private TextView tv1, tv2, tv3, tv4;
  private RatingBar rb1, rb2, rb3, rb4;
  private ImageView ivCertificate, ivUserIcon;
  private SwipeRefreshLayout swipeRefresh;
  private XRecyclerView xRecyclerView;
  private RadioButton rbAll, rbGood, rbCha;
  private AutoRadioGroup rgs;
  private LinearLayout llUser;
  /**
   * A value of 1 selects the release-work labels and counts in onUserData, and any other value
   * selects the work-order ones; onInitView overwrites it from the arguments.
   */
  private int state = 1;
  private int userId;
  /**
   * Filter code sent with each request: 0 for all, 1 for good, 2 for bad, set by onCheckedChanged.
   */
  private int evaluationType = 0;

  @Override
  public void hideLoading() {
    hideLoadingView();
  }

  public void initData() {
    // Sends the current page, page size, shown user, filter and state; results come back through
    // onList and onUserData.
    myEvaluatePresenter.loadEvaluateList(PAGE, SIZE,userId,evaluationType,state);
  }

  @Override
  public void killMyself() {
  }



  /**
   * Passes state and the shown user's id through arguments so onInitView can read them back after
   * the fragment is recreated.
   */
  public MyEvaluateFragment newInstance(int state, int userId){
    MyEvaluateFragment myEvaluateFragment = new MyEvaluateFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("state",state);
    bundle.putInt("userId",userId);
    myEvaluateFragment.setArguments(bundle);
    return myEvaluateFragment;
  }


  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_my_evaluate;
  }

  private void initViews(View view) {
    llUser = view.findViewById(R.id.llUser);
    ivUserIcon = view.findViewById(R.id.ivUserIcon);
    ivCertificate = view.findViewById(R.id.ivCertificate);
    tvUserName = view.findViewById(R.id.tvUserName);
    tvScore = view.findViewById(R.id.tvScore);
    tv1 = view.findViewById(R.id.tv1);
    tv2 = view.findViewById(R.id.tv2);
    tv3 = view.findViewById(R.id.tv3);
    tv4 = view.findViewById(R.id.tv4);
    rb1 = view.findViewById(R.id.rb1);
    rb2 = view.findViewById(R.id.rb2);
    rb3 = view.findViewById(R.id.rb3);
    rb4 = view.findViewById(R.id.rb4);
    rbAll = view.findViewById(R.id.rbAll);
    rbGood = view.findViewById(R.id.rbGood);
    rbCha = view.findViewById(R.id.rbBad);
    rgs = view.findViewById(R.id.rgs);
    xRecyclerView = view.findViewById(R.id.xRecyclerView);
    swipeRefresh = view.findViewById(R.id.swipeRefresh);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // Any change of filter restarts from page 1 with an emptied list, so rows from the old filter
    // never mix with the new; ids other than the three buttons are ignored.
    switch (i){
      case R.id.rbAll:
        evaluationType = 0;
        onRefresh();
        break;
      case R.id.rbGood:
        evaluationType = 1;
        onRefresh();
        break;
      case R.id.rbBad:
        evaluationType = 2;
        onRefresh();
        break;
    }
  }

  @Override
  public void onSuccess() {

  }

  @Override
  public void onError(String msg) {
    showMessage(msg);
  }

  @Override
  protected void onInitView() {
    // The presenter and views are set up first because the list setup and the first load below use
    // both.
    myEvaluatePresenter = new EvaluatePresenter(getContext(), this);
    initViews(mRootView);

    // Arguments must already be set, as newInstance does, before the view is built; the field
    // defaults are overwritten here.
    state = getArguments().getInt("state");
    userId = getArguments().getInt("userId");

    list = new ArrayList<>();
    adapter = new MyEvaluateAdapter(getContext(), R.layout.item_my_evaluate, list);
    XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
    xRecyclerView.setAdapter(adapter);
    // Pull-to-refresh is left to the surrounding SwipeRefreshLayout, so the recycler only pages
    // forward.
    xRecyclerView.setPullRefreshEnabled(false);
    xRecyclerView.setLoadingMoreEnabled(true);
    xRecyclerView.setLoadingListener(this);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

    // The four rating bars only display the scores filled in by onUserData.
    rb1.setClickable(false);
    rb2.setClickable(false);
    rb3.setClickable(false);
    rb4.setClickable(false);

    rgs.setOnCheckedChangeListener(this);

    // The user header is hidden when the shown user is the logged-in user and shown for anyone
    // else.
    if (userId == UserSessionManager.getInstance().getUser().getId()){
      llUser.setVisibility(View.GONE);
    }else {
      llUser.setVisibility(View.VISIBLE);
    }
    // First load, which also sets PAGE to 1 and SIZE to 10.
    onRefresh();
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void onList(List<EvaluateInfoResponse> list) {
    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
      xRecyclerView.refreshComplete();
      // A short page ends paging: with SIZE 10, a reply of 7 rows sets no-more.
      if (list.size() < SIZE) {
        xRecyclerView.loadMoreComplete();
        xRecyclerView.setNoMore(true);
      }
      // From page 2 on, each incoming row whose id already appears in the shown list is dropped
      // before appending, comparing every new row with every shown one; with shown ids 1 to 10 and
      // a reply of 10 to 19, id 10 is dropped and 11 to 19 are added.
      if (PAGE > 1) {
        List<EvaluateInfo> list1 = new ArrayList<>();
        for (EvaluateInfo bean1 : list) {
          for (EvaluateInfo bean2 : MyEvaluateFragment.this.list) {
            if (bean1.getId() == bean2.getId()) {
              list1.add(bean1);
            }
          }
        }
        list.removeAll(list1);
      }
      // Inside the lambda, this is the fragment, so this.list is the field while list is the
      // reply.
      this.list.addAll(list);
      adapter.notifyDataSetChanged();
    });
  }


  @Override
  public void onLoadMore() {
    // PAGE is raised only after loadTime, then the next page is requested with the same user,
    // filter and state.
    DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
      PAGE++;
      initData();
    });
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void onRefresh() {
    // The swipe spinner is stopped at once rather than when the reply arrives.
    if (swipeRefresh.isRefreshing()) {
      swipeRefresh.setRefreshing(false);
    }
    PAGE = 1;
    SIZE = 10;
    // Rows are cleared and the adapter told before the request, so the reply to page 1 is appended
    // to an empty list.
    list.clear();
    adapter.notifyDataSetChanged();
    xRecyclerView.setLoadingMoreEnabled(true);
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    xRecyclerView.setFocusable(false);
  }

  @Override
  public void onUserData(EvaluateBean dataBean) {
    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
      // Without user details the header is left as it was.
      if (dataBean.getUserDetailsInfo()!=null){
              if (!TextUtils.isEmpty(dataBean.getUserDetailsInfo().getRealName())) {
                tvUserName.setText(dataBean.getUserDetailsInfo().getRealName());
              } else {
                // An empty name clears the text so no earlier name remains.
                tvUserName.setText("");
              }

              // A null verify status leaves the badge as it was; otherwise the enum value picks a
              // hidden badge, the personal badge or the company badge.
              if (dataBean.getUserDetailsInfo().getUserVerifyStatus() != null) {
                switch (UserVerifyStatusEnum.fromIndex(dataBean.getUserDetailsInfo().getUserVerifyStatus())) {
                  case 注册用户:
                    ivCertificate.setVisibility(View.GONE);
                    break;
                  case 个人认证:
                    ivCertificate.setVisibility(View.VISIBLE);
                    ivCertificate.setImageResource(R.mipmap.ic_rz_gr);
                    break;
                  case 企业认证:
                    ivCertificate.setVisibility(View.VISIBLE);
                    ivCertificate.setImageResource(R.mipmap.ic_rz_qy);
                    break;
                }
              }
              if (CommonUtils.isNotEmpty(dataBean.getUserDetailsInfo().getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(getContext(), dataBean.getUserDetailsInfo().getAvatar(), ivUserIcon);
              } else {
                // The placeholder is shown first. When the shown user is the logged-in one, it is
                // then replaced with the saved avatar.
                ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.isLoggedIn() && userId == UserSessionManager.getInstance().getUser().getId()) {
                  ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getSavedString("用户头像图"), ivUserIcon);
                }
              }
              tvScore.setText(String.format("评论分：%s", CommonUtils.formatNumber(dataBean.getAverageScore(), 1)));
              // state decides which pair of counts fills the filter buttons; the all button shows
              // good plus bad, so 8 good and 2 bad give 10.
              if (state == 1) {
                tv1.setText("结账速度");
                tv2.setText("难易程度");
                tv3.setText("态度友好");
                tv4.setText("价格合理");
                rbAll.setText("全部(" + (dataBean.getReleaseWorkGoodEvaluationCnt() + dataBean.getReleaseWorkBadEvaluationCnt()) + ")");
                rbGood.setText("好评(" + (dataBean.getReleaseWorkGoodEvaluationCnt()) + ")");
                rbCha.setText("差评(" + (dataBean.getReleaseWorkBadEvaluationCnt()) + ")");
              } else {
                tv1.setText("完成速度");
                tv2.setText("产品质量");
                tv3.setText("服务态度");
                tv4.setText("价格合理");
                rbAll.setText("全部(" + (dataBean.getWorkOrderGoodEvaluationCnt() + dataBean.getWorkOrderBadEvaluationCnt()) + ")");
                rbGood.setText("好评(" + (dataBean.getWorkOrderGoodEvaluationCnt()) + ")");
                rbCha.setText("差评(" + (dataBean.getWorkOrderBadEvaluationCnt()) + ")");
              }
              // Each of the four scores goes through CommonUtils.round with 1 and a float cast
              // before it sets its stars.
              rb1.setStar((float) CommonUtils.round(dataBean.getSpeedScore(), 1));
              rb2.setStar((float) CommonUtils.round(dataBean.getProductScore(), 1));
              rb3.setStar((float) CommonUtils.round(dataBean.getAttitudeScore(), 1));
              rb4.setStar((float) CommonUtils.round(dataBean.getPriceScore(), 1));
      }
    });
  }

  @Override
  public void showLoading() {
    this.showLoadingView();
  }

  @Override
  public void showMessage(String message) {
    ToastUtils.showToast(message);
  }
}
