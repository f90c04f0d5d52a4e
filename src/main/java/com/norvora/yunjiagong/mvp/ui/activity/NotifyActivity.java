/*
 * Shows the user's push notifications in a list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped entry. PushListPresenter fetches one page at a time, using the
 * inherited PAGE and SIZE. Its replies arrive in onList, which appends them to the list field the
 * adapter draws, and hideLoading ends both list indicators. onRefresh resets to page 1 and empties
 * the list, while onLoadMore advances PAGE after the loadTime delay and asks again. onInitView
 * must build the adapter before its closing onRefresh, because onRefresh notifies that adapter.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.PushBean;
import com.dalmenex.mvp.presenter.PushListPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.NotifyAdapter;

import app.contract.PushMessageMvp;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends BaseActivity implements XRecyclerView.LoadingListener, PushMessageMvp.PushMessageView {

    private XRecyclerView xRecyclerView;
    private NotifyAdapter adapter;
    private PushListPresenter notifyPresenter;
    /**
     * Backs the adapter directly. onRefresh clears it and onList appends to it, and the field
     * itself is never replaced.
     */
    private final List<PushBean> list = new ArrayList<>();
    /**
     * True from a load-more until its list arrives; a load-more that got no list left PAGE raised.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

    /**
     * Asks for whatever page PAGE and SIZE name at call time; onRefresh and onLoadMore both set
     * PAGE before calling here.
     */
    private void initData(){
        notifyPresenter.getPushList(PAGE,SIZE);
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        // Every answer and every failure of the list request ends here, so both indicators end.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onInitView() {
        // The presenter must exist before the onRefresh at the end of this method, which requests
        // through it.
        notifyPresenter = new PushListPresenter(this,this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("通知");
        XRecyclerHelper.getInstance().setupLinearLayout(this,xRecyclerView);
        // The adapter holds the same list field that onList and onRefresh change, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new NotifyAdapter(this,R.layout.item_notify,list);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PushBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, PushBean bean, int position) {
                // code 201 opens the related item's detail page, chosen by the id prefix
                if (bean.getNotifyCode().equals("201")){
                    Intent intent;
                    // Only the "00" prefix picks DetailsHuoActivity; any other relation id picks
                    // DetailsCjActivity, with the same extras.
                    if (bean.getRelationId().startsWith("00")){
                        intent = new Intent(NotifyActivity.this,DetailsHuoActivity.class);
                    } else {
                        intent = new Intent(NotifyActivity.this,DetailsCjActivity.class);
                    }
                    intent.putExtra("index",-1);
                    intent.putExtra("no",bean.getRelationId());
                    NotifyActivity.this.startActivity(intent);

                }else {
                    // Any notify code other than "201" opens DetailsNotifyActivity with the whole
                    // bean.
                    intent2Activity(DetailsNotifyActivity.class,bean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, PushBean bean, int position) {
                return false;
            }
        });
        // Loads the first page once the list is wired; it runs last because it clears and notifies
        // the adapter created above.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<PushBean> list) {
        // Cleared at once, before the delayed update, so a load-more whose delay ends after this
        // point advances to a new page.
        loadingMore = false;
        // The shown list changes only after the refreshTime delay; the parameter list shadows the
        // field, which is reached as this.list.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()->{
            xRecyclerView.refreshComplete();
            // A short page ends paging: with SIZE 10, a reply of 7 items sets no-more, while a
            // full 10 keeps load-more active.
            if (list.size() < SIZE){
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }

            if (PAGE > 1) {//下一页去重
                // Collects new items whose id equals one already shown, then drops them from the
                // reply; page 2 with 10 items, 2 of them already on page 1, appends 8.
                List<PushBean> list1 = new ArrayList<>();
                for (PushBean item : list){
                    for (PushBean existing : this.list){
                        if (item.getId() == existing.getId()){
                            list1.add(item);
                        }
                    }
                }
                // removeAll changes the reply list passed in, not the shown list.
                list.removeAll(list1);
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime,()->{
            // PAGE is advanced only once the loadTime delay has elapsed, right before the request
            // for that page, and not after a load-more that got no list, whose page is asked again.
            if (!loadingMore) PAGE ++;
            loadingMore = true;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Paging restarts at page 1 with 10 items per page, and loadingMore is cleared so the next
        // load-more advances the page.
        PAGE = 1;
        SIZE = 10;
        loadingMore = false;
        // The shown list is emptied before the request, so the screen stays blank until onList
        // fills it after its delay.
        list.clear();
        adapter.notifyDataSetChanged();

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

}
