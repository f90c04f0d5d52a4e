/*
 * Lets the user pick a top-placement coupon and hands the choice back to the caller as an activity
 * result. The caller passes the currently chosen coupon id as extra "index" and a long id as extra
 * "bean", which is narrowed to int and sent to the presenter's loadStickCoupons. Replies arrive in
 * onList and replace the adapter's list in place. Tapping a coupon returns it with RESULT_OK,
 * while tapping tvNo returns RESULT_CANCELED.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmenex.mvp.bean.Coupon;
import com.dalmenex.mvp.presenter.CouponListPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CouponAdapter;

import app.contract.CouponMvp;

import java.util.ArrayList;
import java.util.List;

//置顶选择优惠券
public class TopCouponActivity extends BaseActivity implements View.OnClickListener, CouponMvp.CouponView {

    /**
     * Id of the coupon the caller already chose, 0 when the extra is missing; the adapter receives
     * it so it can mark that coupon.
     */
    private int couponId;
    //优惠券
    private final List<Coupon> list = new ArrayList<>();
    private CouponAdapter couponAdapter;

    private TextView tvNo;
    private CheckBox cbBSY;
    private XRecyclerView xRecyclerView;


    @Override
    protected void onInitView() {
        CouponListPresenter couponListPresenter = new CouponListPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // A positive id unchecks cbBSY, while 0 or a missing extra leaves it checked.
        couponId = getIntent().getIntExtra("index",0);
        if(couponId>0){
            cbBSY.setChecked(false);
        }else{
            cbBSY.setChecked(true);
        }
        setTvTitle("使用置顶券");

        couponAdapter = new CouponAdapter(this, R.layout.item_coupon, list, couponId);
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        xRecyclerView.setAdapter(couponAdapter);
        // Pull-to-refresh and load-more are both off, so the list is filled by the single load
        // started at the end of onInitView.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Coupon>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Coupon bean, int position) {
                // The caller reads the chosen Coupon from extra "bean", and finishing at once ends
                // the screen with that result.
                setResult(Activity.RESULT_OK, new Intent().putExtra("bean", bean));
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Coupon bean, int position) {
                return false;
            }
        });
        tvNo.setOnClickListener(this);
        // getLongExtra defaults to 0, and the int cast keeps only the low 32 bits, so an id above
        // Integer.MAX_VALUE wraps to a different number.
        couponListPresenter.loadStickCoupons((int) getIntent().getLongExtra("bean",0));
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<Coupon> list) {
        if (null != list){
            // A null reply is ignored and the old list stays. Otherwise the update waits
            // refreshTime, and because the parameter shadows the field, this.list is the adapter's
            // backing list.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, ()->{
                    xRecyclerView.refreshComplete();
                    // Fewer than SIZE items marks the list as having no more pages, for example 3
                    // coupons when SIZE is 10.
                    if (list.size() < SIZE) {
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.setNoMore(true);
                    }
                    this.list.clear();
                    this.list.addAll(list);
                    couponAdapter.notifyDataSetChanged();
                });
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
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_top_coupon;
    }

    @Override
    public void onClick(View view) {
        // Only tvNo is registered with this listener, so any click here means no coupon was
        // chosen, and the caller gets RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    private void initViews(){
        tvNo= findViewById(R.id.tvNo);
        cbBSY= findViewById(R.id.cbBSY);
        xRecyclerView=findViewById(R.id.xRecyclerView);
    }
}
