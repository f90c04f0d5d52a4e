/*
 * Shows one work order together with one offer made on it, both passed in as serializable extras,
 * and lets the user edit the offer or request a contact number. onInitView binds the views, reads
 * the extras, builds the horizontal sample-image list and then calls initData, which fills the
 * order section and, when an offer exists, the offer section. The edit button opens QuoteActivity
 * for a result, the returned offer replaces offerBean and initData runs again, and onBackPressed
 * hands the current offer back to the caller. The contact button opens a confirm dialog whose
 * positive choice asks ContactPresenter for a phone, which answers through the
 * ContactContract.View2 callbacks.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.ImageAdapter;

import app.contract.ContactContract;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：工单报价详情</p>
 */
public class DetailsQuoteActivity extends BaseActivity implements View.OnClickListener, ContactContract.View2 {
    /**
     * Work order read from the "bean" extra; initData renders nothing while it is null.
     */
    private ReleaseWorkResponse bean;
    private ImageAdapter adapter;
    /**
     * Backing list handed to the adapter in onInitView; initData refills this same instance and
     * notifies the adapter, so it must not be reassigned.
     */
    private List<String> list;
    /**
     * Offer read from the "offerBean" extra, replaced after an edit returns, and passed back to
     * the caller on back press.
     */
    private WorkInfoOffer offerBean;

    private ZQImageViewRoundOval ivIcon;
    private TextView tvTitleName, tvMoney, tvNumber, tvTotalMoney, tvType, tvNum,
            tvQuoteMoney, tvTime, tvWorkMode, tvBZJ, tvJS, tvYPYF,
            tvDHYF, tvYP, tvYSBZ, tvYSFS, tvBZ, tvDHLX, tvQuoteTitle;
    private LinearLayout llYPYF;
    private RecyclerView recyclerView;

    /**
     * Renders in two stages: order fields first, then offer fields. When offerBean is null it
     * returns after the order stage, so the offer views keep their layout content. Runs from
     * onInitView and again after an edited offer comes back.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        if (bean == null) return;
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvTitleName.setText(bean.getTitle());
        } else {
            tvTitleName.setText("");
        }
        // Type codes 1, 2 and 3 map to the three labels; any other code leaves only "类型：".
        String leixing = "";
        if (1 == bean.getType()) leixing = "撮合型";
        else if (2 == bean.getType()) leixing = "报价型";
        else if (3 == bean.getType()) leixing = "任务型";
        tvType.setText("类型：" + leixing);

        // Count is a string parsed as a float; for example count "12.5" with a unit shows the
        // formatted number followed by the unit, while an empty count, a zero count or an empty
        // unit shows 待议.
        if (!TextUtils.isEmpty(bean.getCount()) && Float.parseFloat(bean.getCount()) > 0 && !TextUtils.isEmpty(bean.getUnit())) {
            tvNumber.setText("数量：" + CommonUtils.formatNumber(Float.parseFloat(bean.getCount())) + bean.getUnit());
        } else {
            tvNumber.setText("数量：待议");
        }

        // A unit price of zero or less is shown as 待议 rather than a formatted amount.
        if (bean.getUnitPrice() > 0) {
            tvMoney.setText("单价：" + CommonUtils.formatMoney(bean.getUnitPrice()) + "/" + bean.getUnit());
        } else {
            tvMoney.setText("单价：待议");
        }

        if (bean.getTotalPrice() > 0) {
            tvTotalMoney.setText(CommonUtils.formatMoney(bean.getTotalPrice()));
        } else {
            tvTotalMoney.setText("待议");
        }

        // Local list, separate from the field of the same name; only its first image is used as
        // the header picture.
        ArrayList<String> list = null;
        if (CommonUtils.isStringNotEmpty(bean.getImg())) {
            list = CommonUtils.splitImages(bean.getImg());
        }
        if (list != null && !list.isEmpty()) {
            ImageLoader2.getInstance().loadUrlFitXY(this, list.get(0), ivIcon);
        } else {
            // Without order images, the default image URL is loaded when online and the bundled
            // drawable otherwise.
            if (CommonUtils.isNetworkAvailable()) {
                ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getDefaultImageUrl("活信息列表图"), ivIcon);
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
            }
        }

        if (offerBean == null) return;
        // The offer's count is shown with the order's unit, since the offer carries no unit of its
        // own.
        tvNum.setText(offerBean.getCount() + bean.getUnit());
        // Price type 1 means a per-unit price and gets "/unit" appended; every other value is
        // shown as a total.
        if (offerBean.getPriceType() == 1) {
            tvQuoteTitle.setText("单价：");
            tvQuoteMoney.setText(CommonUtils.formatMoney(offerBean.getPrice()) + "/" + bean.getUnit());
        } else {
            tvQuoteTitle.setText("总价：");
            tvQuoteMoney.setText(CommonUtils.formatMoney(offerBean.getPrice()));
        }
        tvTime.setText(CommonUtils.formatTime(offerBean.getDeliveryTime()));
        tvWorkMode.setText(offerBean.getWorkingWay());
        tvBZJ.setText(CommonUtils.formatMoney(offerBean.getDepositRequire()));
        // Days are appended only for 账期 with a positive period, e.g. period 30 shows "账期 30天"; a
        // null or zero period shows the way alone.
        if ("账期".equals(offerBean.getSettlementWay())) {
            if (offerBean.getAccountPeriod() != null && offerBean.getAccountPeriod() > 0) {
                tvJS.setText(offerBean.getSettlementWay() + " " + offerBean.getAccountPeriod() + "天");
            } else {
                tvJS.setText(offerBean.getSettlementWay());
            }
        } else {
            tvJS.setText(offerBean.getSettlementWay());
        }
        tvYP.setText(offerBean.getSampleWay());
        // When the sample way matches the wuxuyangpin string, the sample freight row is hidden and
        // acceptance details are shown without the acceptance type; otherwise both rows are made
        // visible and the type prefixes the details.
        if (getString(R.string.wuxuyangpin).equals(offerBean.getSampleWay())) {
            tvYSBZ.setText(offerBean.getAcceptanceDetails());
            tvYSFS.setText(offerBean.getAcceptanceWay());
            llYPYF.setVisibility(View.GONE);
        } else {
            findViewById(R.id.llYSFS).setVisibility(View.VISIBLE);
            llYPYF.setVisibility(View.VISIBLE);
            tvYSBZ.setText(offerBean.getAcceptanceType() + " " + offerBean.getAcceptanceDetails());
            tvYSFS.setText(offerBean.getAcceptanceWay());
            tvYPYF.setText(offerBean.getSampleFreightWay());
        }
        tvDHYF.setText(offerBean.getGoodsFreightWay());

        if (CommonUtils.isStringNotEmpty(offerBean.getOfferDesc())) {
            tvBZ.setText(offerBean.getOfferDesc());
        } else {
            tvBZ.setText("无内容");
        }

        // The image list is replaced only when sample images exist; without them, whatever the
        // list already holds stays on screen after a re-render.
        if (CommonUtils.hasSampleImages(offerBean.getSampleImg())) {
            this.list.clear();
            this.list.addAll(CommonUtils.splitImages(offerBean.getSampleImg()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds every view used by initData, so it must run before initData; only tvDHLX gets a click
     * listener.
     */
    private void initViews() {
        ivIcon = findViewById(R.id.ivIcon);
        tvTitleName = findViewById(R.id.tvTitleName);
        tvMoney = findViewById(R.id.tvMoney);
        tvNumber = findViewById(R.id.tvNumber);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvType = findViewById(R.id.tvType);
        tvNum = findViewById(R.id.tvNum);
        llYPYF = findViewById(R.id.llYPYF);
        tvQuoteMoney = findViewById(R.id.tvQuoteMoney);
        tvTime = findViewById(R.id.tvTime);
        tvWorkMode = findViewById(R.id.tvWorkMode);
        tvBZJ = findViewById(R.id.tvBZJ);
        tvJS = findViewById(R.id.tvJS);
        tvYPYF = findViewById(R.id.tvYPYF);
        tvDHYF = findViewById(R.id.tvDHYF);
        tvYP = findViewById(R.id.tvYP);
        tvYSBZ = findViewById(R.id.tvYSBZ);
        tvYSFS = findViewById(R.id.tvYSFS);
        tvBZ = findViewById(R.id.tvBZ);
        recyclerView = findViewById(R.id.recyclerView);
        tvDHLX = findViewById(R.id.tvDHLX);
        tvQuoteTitle = findViewById(R.id.tvQuoteTitle);
        tvDHLX.setOnClickListener(this);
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
        ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
    }

    /**
     * onSuccess and isContacted do nothing here; only onCallPhone and onError react to presenter
     * results.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void isContacted(boolean flag) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_details_quote;
    }

    private ContactPresenter callPhonePresenter;

    @Override
    protected void onInitView() {
        // The presenter is created first so it is ready before the contact button can be tapped.
        callPhonePresenter = new ContactPresenter(this, this);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("报价详情");

        bean = (ReleaseWorkResponse) getIntent().getSerializableExtra("bean");
        offerBean = (WorkInfoOffer) getIntent().getSerializableExtra("offerBean");

        // Only an "edit" extra of 1 shows the edit button; it opens QuoteActivity with request
        // code 1 and edit set to 1, passing both the order and the current offer.
        if (1 == getIntent().getIntExtra("edit", 0)) {
            ivBtn.setVisibility(View.VISIBLE);
            ivBtn.setImageResource(R.mipmap.lookfor_edit);
            ivBtn.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(this, QuoteActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("offerBean", offerBean);
                intent.putExtra("edit", 1);
                startActivityForResult(intent, 1);
            });
        } else {
            ivBtn.setVisibility(View.GONE);
        }

        // The list and adapter are set up before initData, which writes sample images into this
        // list and notifies the adapter.
        list = new ArrayList<>();
        adapter = new ImageAdapter(this, R.layout.item_image_quote, list);
        XRecyclerHelper.getInstance().setupHorizontalLinear(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.recyclerView = recyclerView;

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume so the horizontal image list does not take focus when the screen
        // returns.
        recyclerView.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the edit launch; the result's "bean" extra holds the updated
        // offer, not the order, so only offerBean changes before re-rendering.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                offerBean = (WorkInfoOffer) data.getSerializableExtra("bean");
                initData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        CommonUtils.logDebug("onBackPressed");
        // Returns the current offer under "bean", including any edit made on this screen, before
        // the activity finishes.
        setResult(RESULT_OK, new Intent().putExtra("bean", offerBean));
        super.onBackPressed();
    }

    /**
     * Waits refreshTime before acting: type 0 calls jdbz, type -1 shows the mobile string as a
     * toast, and other types do nothing.
     */
    @Override
    public void onCallPhone(int type, String mobile) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (type == 0) {
                jdbz();
            } else if (type == -1) {
                CommonUtils.showToast(this, mobile);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDHLX:
                if (bean == null) break;
                // Compares the logged-in user's id with the order owner's id; when they match the
                // phone is requested by offer id, otherwise by order id.
                if (UserSessionManager.getInstance().getUser().getId().equals(bean.getUserId().intValue())) {
                    new AlertDialogBuilder(this).create()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMessage(getString(R.string.call_title))
                            .setPositiveButton(getString(R.string.boda), view -> {
                                callPhonePresenter.requestPhoneByWorkInfo(offerBean.getId());
                            }).setNegativeButton(getString(R.string.quxiao), null)
                            .show();

                } else {
                    new AlertDialogBuilder(this).create()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMessage(getString(R.string.call_title))
                            .setPositiveButton(getString(R.string.boda), view -> {
                                callPhonePresenter.requestPhoneByRelease(bean.getId());
                            }).setNegativeButton(getString(R.string.quxiao), null)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

}
