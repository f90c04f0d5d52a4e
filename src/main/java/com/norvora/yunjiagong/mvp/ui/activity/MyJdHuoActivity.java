/*
 * Shows contacted release-work entries as HuoBean rows in an XRecyclerView inside a
 * SwipeRefreshLayout, with refresh, load-more, call and delete handling wired to
 * WorkInfoOfferPresenter and ContactPresenter. Rows enter through onList, which skips numbers
 * already shown. onListener stores the tapped index in position. A phone request's answer arrives
 * in onCallPhone, and a successful delete arrives in onDeleteSuccess, which removes the row at the
 * stored index.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.WorkInfoOfferContract;

import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkInfoOfferPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DialogBuilder;
import com.dalmenex.utils.ProgressConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyJdHuoAdapter;

import java.util.ArrayList;
import java.util.List;

import com.dalmenex.utils.listener.ItemListener;

public class MyJdHuoActivity extends BaseActivity implements WorkInfoOfferContract.WorkInfoOfferView, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {

    private WorkInfoOfferPresenter listPresenter;
    private ContactPresenter contactPresenter;

    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;

    private List<HuoBean> list;
    private MyJdHuoAdapter adapter;

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh = findViewById(R.id.swipeRefresh);
    }

    private void initData() {

    }

    @Override
    protected void onInitView() {
        // Presenters are created before the views so that every later callback can use them.
        listPresenter = new WorkInfoOfferPresenter(this, this);
        contactPresenter = new ContactPresenter(this, this);

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("已联系外发");
        list = new ArrayList<>();
        adapter = new MyJdHuoAdapter(this, R.layout.item_jd_huo, list);

        XRecyclerHelper.getInstance().setup(this, xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // The recycler's pull-to-refresh is off because the SwipeRefreshLayout drives onRefresh.
        // The recycler only triggers onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setItemListener(this);

        initData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    /**
     * Removes the row at the stored position after a delete succeeds, and shows the empty view
     * when none remain; the intent is not read. position must still name the deleted row when this
     * runs.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void launchActivity(Intent intent) {
        list.remove(position);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) onEmpty();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void isContacted(boolean isContacted) {

    }

    public void onSeeUp() {

    }

    /**
     * Appends beans whose getNo matches no row already shown. The parameter shadows the field, and
     * the passed list is trimmed in place. Example: with A and B shown, a page of B and C adds
     * only C.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<HuoBean> list) {
        if (list != null) {
            List<HuoBean> delList = new ArrayList<>();
            for (HuoBean bean : list) {
                for (HuoBean bean1 : this.list) {
                    if (bean.getNo().equals(bean1.getNo())) {
                        delList.add(bean);
                    }
                }
            }
            list.removeAll(delList);
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private int position;

    @Override
    public void onListener(int position, Integer viewType) {
        // position is overwritten on every tap, and launchActivity later removes whatever row it
        // names.
        this.position = position;
        switch (viewType) {
            case 2: {
                // The call dialog is skipped when noCallMy returns true for the row's user id.
                // Otherwise, confirming requests the phone by the row's id, and the answer comes
                // back in onCallPhone.
                if (!noCallMy(list.get(position).getUser().getId().longValue())) {
                    new DialogBuilder(this).create()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMessage(getString(R.string.call_title))
                            .setPositiveButton(getString(R.string.boda), v -> {
                                contactPresenter.requestPhoneByRelease((long) list.get(position).getId());
                            }).setNegativeButton(getString(R.string.quxiao), null).show();
                }
                break;
            }
            case 1: {
                new DialogBuilder(this).create()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage("确认删除这条撮合型接单信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", v -> {
                            // The loading view is shown before the delete request. The row later
                            // removed is the one at the position field, not at the index captured
                            // by this lambda.
                            showLoadingView();
                            ContactReleaseWorkRequest request = new ContactReleaseWorkRequest();
                            request.setWorkId((long) list.get(position).getId());
                            listPresenter.deleteContactReleaseWork(request);
                        }).show();
                break;
            }
            case 0: {
                toDetailsHuo(list.get(position));
                break;
            }
        }
    }

    /**
     * Resets paging to page 1 with 10 rows. It stops the swipe spinner at once in favour of the
     * progress view's loading state, empties the list and enables load-more again.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // PAGE is advanced only when the delayed task runs, after loadTime.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                ProgressConstants.EMPTY_TITLE, ProgressConstants.EMPTY_CONTENT);
    }

    @Override
    public void onError(String message) {
        // The error view's button reruns onRefresh from page 1.
        progressActivity.showError(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                ProgressConstants.ERROR_TITLE, ProgressConstants.ERROR_CONTENT, ProgressConstants.ERROR_BUTTON, v -> onRefresh());
    }

    @Override
    public void onCallPhone(int code, String data) {
        if (code == -1) DensityUtil.callPhone(this, data); else
        jdbz();
    }

    @Override
    public void onContactWorkInfoOfferList(List<WorkInfoOfferResponse> dataList) {

    }

    @Override
    public void onContactReleaseWorkList(List<ContactReleaseWorkResponse> dataList) {

    }

    @Override
    public void onCheckReleaseWorkList(List<CheckReleaseWorkResponse> dataList) {

    }

    @Override
    public void onCancelWorkInfoOfferSuccess(WorkInfoOfferResponse data) {

    }

    /**
     * Called when deleteContactReleaseWork succeeds; the row is dropped locally rather than
     * reloading the list.
     */
    @Override
    public void onDeleteSuccess() {
        launchActivity(null);
    }
}
