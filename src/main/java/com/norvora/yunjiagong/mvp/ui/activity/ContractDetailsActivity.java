/*
 * Shows a work contract carried in the intent extra "bean", filling the listing half of the screen
 * from its nested ReleaseWorkSimpleResponse and the contract half from the offer fields. When the
 * intent extra "type" is 1, an edit button opens ContractSignActivity for a result and a post row
 * leads through queren, which may show a risk warning, to qianyue, which sends the contract to
 * ContractPresenter. An OK result from the editor replaces offerBean, redraws through initData and
 * hides both controls. initViews must bind every view, and onInitView must create list and
 * adapter, before initData runs.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.ContractConfirmRequest;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.ImageAdapter;

import app.contract.WorkInfoContractMvp;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情
 */
public class ContractDetailsActivity extends BaseActivity implements WorkInfoContractMvp.WorkInfoContractView
{
    private ZQImageViewRoundOval ivIcon;
    private TextView tvItemTitle, tvMoney, tvNumber, tvH1, tvTotalMoney, tvType;
    private TextView tvFHFName, tvFHFPhone, tvFHFIdCard, tvJHFName, tvJHFPhone, tvJHFIdCard;
    private TextView tvContractNumber, tvQuoteMoney, tvWorkMode, tvJHRQ, tvFHFBZJ, tvJHFBZJ;
    private TextView tvContractNo, tvNo;
    private TextView tvContent;
    private TextView tvYPYF;
    private TextView tvPost;
    private TextView tvYP, tvQuoteYSBZ, tvQuoteHGL, tvYPJB, tvYSFS, tvJS, tvZQTS, tvDHYF;
    private LinearLayout llYSBZ, llHGL, llZLJB, YPYF, llZQTS;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private List<String> list;
    private ReleaseWorkSimpleResponse bean;
    private WorkInfoContractResponse offerBean;
    private ContractPresenter contractPresenter;
    
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_contract_details;
    }
    
    @Override
    protected void onInitView()
    {
        contractPresenter = new ContractPresenter(this, this);
        // The base initView runs before this class's initViews, and both run before initData,
        // because initData writes straight into the fields bound there.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("合同");
        // May be null; the block at the end of this method is then skipped and every view keeps
        // its layout defaults.
        offerBean = (WorkInfoContractResponse)getIntent().getSerializableExtra("bean");
        // A missing "type" extra reads as 0, so the edit button and the post row only appear when
        // the caller passes 1.
        if (1 == getIntent().getIntExtra("type", 0))
        {
            ivBtn.setVisibility(View.VISIBLE);
            ivBtn.setImageResource(R.mipmap.lookfor_edit);
            ivBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.setClass(ContractDetailsActivity.this, ContractSignActivity.class);
                    // bean is read at click time, so it is the value set from offerBean further
                    // down, not the null it holds at this point.
                    intent.putExtra("bean", bean);
                    intent.putExtra("offerBean", offerBean);
                    intent.putExtra("index", offerBean.getId());
                    intent.putExtra("edit", 1);
                    // Request code 1 is the value onActivityResult checks before taking the edited
                    // contract back.
                    startActivityForResult(intent, 1);
                }
            });
            findViewById(R.id.llPost).setVisibility(View.VISIBLE);
            tvPost.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    queren();
                }
            });
        }
        if (offerBean != null)
        {
            // The listing shown at the top is taken from inside the contract rather than passed
            // separately.
            bean = offerBean.getReleaseWorkResponse();
            // The adapter keeps this same list object; initData later clears and refills it in
            // place and then notifies the adapter, so the list must not be replaced with a new
            // one.
            list = new ArrayList<>();
            adapter = new ImageAdapter(this, R.layout.item_image_quote, list);
            XRecyclerHelper.getInstance().setupHorizontalLinear(this, recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.recyclerView = recyclerView;
            initData();
        }
    }
    
    /**
     * Fills the views first from bean, then from offerBean, and runs again after an edit. A value
     * that is missing or not positive either shows "待议" or leaves the view's existing text, so a
     * redraw can keep text from the earlier pass where the new data has no value.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initData()
    {
        if (bean != null)
        {
            if (!TextUtils.isEmpty(bean.getTitle()))
            {
                tvItemTitle.setText(bean.getTitle());
            }
            else
            {
                tvItemTitle.setText("");
            }
            String type = "";
            // Types 1, 2 and 3 each map to one label. Any other value leaves only the "类型："
            // prefix.
            if (1 == bean.getType())
            {
                type = "撮合型";
            } else if (2 == bean.getType())
            {
                type = "报价型";
            } else if (3 == bean.getType())
            {
                type = "任务型";
            }
            tvType.setText("类型：" + type);
            // Count is a string parsed as a float. For example, "12.50" with unit "件" passes all
            // three checks and is shown as the formatted count followed by the unit. An empty
            // count, a count of 0 or an empty unit all show "待议".
            if (!TextUtils.isEmpty(bean.getCount()) && Float.parseFloat(bean.getCount()) > 0 && !TextUtils.isEmpty(bean.getUnit()))
            {
                tvNumber.setText("数量：" + CommonUtils.formatFloat(Float.parseFloat(bean.getCount())) + bean.getUnit());
            }
            else
            {
                tvNumber.setText("数量：待议");
            }
            if (bean.getUnitPrice() > 0)
            {
                tvMoney.setText("单价：" + CommonUtils.formatMoney(bean.getUnitPrice()) + " /" + bean.getUnit());
            }
            else
            {
                tvMoney.setText("单价：待议");
            }
            if (bean.getTotalPrice() > 0)
            {
                tvTotalMoney.setText(CommonUtils.formatMoney(bean.getTotalPrice()));
            }
            else
            {
                tvTotalMoney.setText("待议");
            }
            
            // 解析图片URL字符串并加载到图片视图
            java.util.ArrayList<String> imageUrlList = null;
            // Only the first URL from the split list is drawn into ivIcon. With no usable URL it
            // tries CommonUtils' fallback image, and if there is none it uses the local
            // default_error drawable.
            if (CommonUtils.hasText(bean.getImg()))
            {
                imageUrlList = CommonUtils.splitImages(bean.getImg());
            }
            
            // 如果没有图片，使用默认图片URL
            if (imageUrlList == null || imageUrlList.isEmpty())
            {
                if (CommonUtils.hasFallbackImage())
                {
                    String fallbackUrl = CommonUtils.getImageUrl("活信息列表图");
                    ImageLoader2.getInstance().loadUrlFitXY(this, fallbackUrl, ivIcon);
                }
                else
                {
                    // 最终兜底，使用本地占位图
                    ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
                }
            }
            else
            {
                // 加载第一张图片到图片视图
                ImageLoader2.getInstance().loadUrlFitXY(this, imageUrlList.get(0), ivIcon);
            }
            if (bean.getDeliveryTimeStamp() > 0)
            {
                // Copies the listing's delivery time into offerBean. The check on offerBean's
                // delivery time below then shows this same value, and qianyue later serialises it
                // into the confirm request.
                offerBean.setDeliveryTime(bean.getDeliveryTimeStamp());
                tvJHRQ.setText(CommonUtils.formatDate(bean.getDeliveryTimeStamp()));
            }
            if (offerBean != null)
            {
                tvContractNo.setText(offerBean.getContractNo());
                tvNo.setText(offerBean.getWorkInfoNo());
                tvFHFName.setText(offerBean.getFirstPartUserName());
                tvFHFPhone.setText(offerBean.getFirstPartUserMobile());
                tvFHFIdCard.setText(CommonUtils.maskCardNo(offerBean.getFirstPartUserCardNo()));
                // A null deposit leaves the view as it is. Otherwise the value is divided by
                // 1000.0 and shown through String.valueOf(double), so 50000 becomes "50.0 元".
                if (offerBean.getFirstPartDepositRequire() != null)
                    tvFHFBZJ.setText(String.valueOf(offerBean.getFirstPartDepositRequire() / 1000.0) + " 元");
                tvJHFName.setText(offerBean.getSecondPartUserName());
                tvJHFPhone.setText(offerBean.getSecondPartUserMobile());
                tvJHFIdCard.setText(CommonUtils.maskCardNo(offerBean.getSecondPartUserCardNo()));
                if (offerBean.getSecondPartDepositRequire() != null)
                    tvJHFBZJ.setText(String.valueOf(offerBean.getSecondPartDepositRequire() / 1000.0) + " 元");
                tvContractNumber.setText(offerBean.getCount() + " " + bean.getUnit());
                // Price type 1 gets the "单价" prefix and 2 gets "总价". Any other type leaves
                // tvQuoteMoney unchanged. Example: price 12500 with type 2 shows "总价 12.5 元".
                if (1 == offerBean.getPriceType())
                {
                    tvQuoteMoney.setText("单价 " + String.valueOf(offerBean.getPrice() / 1000.0) + " 元");
                }
                else if (2 == offerBean.getPriceType())
                {
                    tvQuoteMoney.setText("总价 " + String.valueOf(offerBean.getPrice() / 1000.0) + " 元");
                }
                if (offerBean.getDeliveryTime() > 0)
                    tvJHRQ.setText(CommonUtils.formatDate(offerBean.getDeliveryTime()));
                if (CommonUtils.hasText(offerBean.getWorkingWay()))
                    tvWorkMode.setText(offerBean.getWorkingWay());
                if (CommonUtils.hasText(offerBean.getOfferDesc()))
                    tvContent.setText(offerBean.getOfferDesc());
                
                if (CommonUtils.hasText(offerBean.getSampleWay()))
                    tvYP.setText(offerBean.getSampleWay());
                if (CommonUtils.hasText(offerBean.getAcceptanceType()))
                    tvQuoteYSBZ.setText(offerBean.getAcceptanceType());
                // Compared against string resources, so the stored sample and acceptance values
                // must match the resource text exactly. When the sample way equals wuxuyangpin,
                // all three sample-related rows are hidden.
                if (getString(R.string.wuxuyangpin).equals(offerBean.getSampleWay()))
                {
                    llHGL.setVisibility(View.GONE);
                    llZLJB.setVisibility(View.GONE);
                    YPYF.setVisibility(View.GONE);
                }
                else
                {
                    // With anyangpin, llHGL is shown only when details have text. Otherwise both
                    // rows keep whatever visibility they already had.
                    if (getString(R.string.anyangpin).equals(offerBean.getAcceptanceType()))
                    {
                        if (CommonUtils.hasText(offerBean.getAcceptanceDetails()))
                        {
                            llHGL.setVisibility(View.VISIBLE);
                            llZLJB.setVisibility(View.GONE);
                            tvQuoteHGL.setText(offerBean.getAcceptanceDetails());
                        }
                    }
                    else if (getString(R.string.anaqlbiaozhun).equals(offerBean.getAcceptanceType()))
                    {
                        llZLJB.setVisibility(View.VISIBLE);
                        llHGL.setVisibility(View.GONE);
                        tvYPJB.setText(offerBean.getAcceptanceDetails());
                    }
                    YPYF.setVisibility(View.VISIBLE);
                    tvYPYF.setText(offerBean.getSampleFreightWay());
                }
                
                tvYSFS.setText(offerBean.getAcceptanceWay());
                tvJS.setText(offerBean.getSettlementWay());
                // The llZQTS row is shown only for the zhangqi settlement. Inside it, the days
                // text is set only for a non-null, positive period, e.g. 30 becomes "30 天".
                if (getString(R.string.zhangqi).equals(offerBean.getSettlementWay()))
                {
                    llZQTS.setVisibility(View.VISIBLE);
                    if (offerBean.getAccountPeriod() != null && offerBean.getAccountPeriod() > 0)
                        tvZQTS.setText(offerBean.getAccountPeriod() + " 天");
                }
                else
                {
                    llZQTS.setVisibility(View.GONE);
                }
                tvDHYF.setText(offerBean.getGoodsFreightWay());
                // Without sample images the list is left as it was, so on a redraw any images from
                // the earlier contract stay on screen.
                if (CommonUtils.hasImages(offerBean.getSampleImg()))
                {
                    list.clear();
                    list.addAll(CommonUtils.splitImages(offerBean.getSampleImg()));
                    adapter.notifyDataSetChanged();
                }
                // Set last, after all the text is filled, so the contract number view ends up
                // holding focus.
                tvContractNo.setFocusable(true);
                tvContractNo.setFocusableInTouchMode(true);
                tvContractNo.requestFocus();
            }
        }
    }
    
    /**
     * Binds every view field by id. Any field used in initData must be bound here first, or
     * initData will dereference null.
     */
    private void initViews()
    {
        tvContractNo = findViewById(R.id.tvContractNo);
        tvNo = findViewById(R.id.tvNo);
        ivIcon = findViewById(R.id.ivIcon);
        tvItemTitle = findViewById(R.id.tvItemTitle);
        tvMoney = findViewById(R.id.tvMoney);
        tvNumber = findViewById(R.id.tvNumber);
        tvH1 = findViewById(R.id.tvH1);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvType = findViewById(R.id.tvType);
        tvFHFName = findViewById(R.id.tvFHFName);
        tvFHFPhone = findViewById(R.id.tvFHFPhone);
        tvFHFIdCard = findViewById(R.id.tvFHFIdCard);
        tvJHFName = findViewById(R.id.tvJHFName);
        tvJHFPhone = findViewById(R.id.tvJHFPhone);
        tvJHFIdCard = findViewById(R.id.tvJHFIdCard);
        tvContractNumber = findViewById(R.id.tvContractNumber);
        tvQuoteMoney = findViewById(R.id.tvQuoteMoney);
        tvWorkMode = findViewById(R.id.tvWorkMode);
        tvJHRQ = findViewById(R.id.tvJHRQ);
        tvFHFBZJ = findViewById(R.id.tvFHFBZJ);
        tvJHFBZJ = findViewById(R.id.tvJHFBZJ);
        tvYP = findViewById(R.id.tvYP);
        tvQuoteYSBZ = findViewById(R.id.tvQuoteYSBZ);
        llYSBZ = findViewById(R.id.llYSBZ);
        tvQuoteHGL = findViewById(R.id.tvQuoteHGL);
        llHGL = findViewById(R.id.llHGL);
        tvYPJB = findViewById(R.id.tvYPJB);
        llZLJB = findViewById(R.id.llZLJB);
        tvYSFS = findViewById(R.id.tvYSFS);
        tvJS = findViewById(R.id.tvJS);
        tvZQTS = findViewById(R.id.tvZQTS);
        llZQTS = findViewById(R.id.llZQTS);
        tvYPYF = findViewById(R.id.tvYPYF);
        YPYF = findViewById(R.id.YPYF);
        tvDHYF = findViewById(R.id.tvDHYF);
        tvContent = findViewById(R.id.tvContent);
        tvPost = findViewById(R.id.tvPost);
        recyclerView = findViewById(R.id.recyclerView);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's OK result is handled. The returned "bean" replaces offerBean, but the
        // bean field keeps the listing from the first load. The post row and edit button are then
        // hidden, so the edited contract cannot be confirmed or edited again from this screen.
        if (1 == requestCode && resultCode == Activity.RESULT_OK)
        {
            offerBean = (WorkInfoContractResponse)data.getSerializableExtra("bean");
            initData();
            findViewById(R.id.llPost).setVisibility(View.GONE);
            ivBtn.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void showLoading()
    {
        showLoadingView();
    }
    
    @Override
    public void hideLoading()
    {
        hideLoadingView();
    }
    
    @Override
    public void showMessage(String message)
    {
        ToastUtils.showToast(message);
    }
    
    @Override
    public void onError(String errMsg)
    {
        showMessage(errMsg);
    }
    
    @Override
    public void killMyself()
    {
        finish();
    }
    
    @Override
    public void onSuccess()
    {
    }
    
    @Override
    public void onWorkInfoContract(WorkInfoContract bean)
    {
        
    }
    
    /**
     * Asks for confirmation, then copies offerBean into a ContractConfirmRequest by a JSON round
     * trip, so only fields whose JSON names match carry over. It marks the request as not a change
     * and hands it to the presenter, which reports back through the view callbacks above.
     */
    private void qianyue()
    {
        new AlertDialogBuilder(this).setup()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMessage("是否确认签约合同?")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.queren), view -> {
                    ContractConfirmRequest request = gson.fromJson(gson.toJson(offerBean), ContractConfirmRequest.class);
                    request.setChange(false);
                    contractPresenter.confirmContract(request);
                })
                .show();
    }
    
    /**
     * Decides whether a risk warning comes before qianyue. This happens only when the acceptance
     * way equals huodaoyanshou: the first party sees it for the kuandaofahuo settlement, and
     * anyone else sees it for any other settlement. "继续" opens the confirmation dialog, so the
     * user confirms twice. In every other case qianyue runs directly.
     */
    private void queren()
    {
        String text = "";
        if (getString(R.string.huodaoyanshou).equals(offerBean.getAcceptanceWay()))
        {
            // 货到验收
            if (offerBean.getFirstPartUserId() == UserSessionManager.getInstance().getUser().getId().intValue())
            {
                // 甲方
                if (getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay()))
                {
                    // 款到发货
                    text = "选择到货验收、款到发货的交易方式存在钱财与货物损失风险，是否继续？";
                }
            }
            else
            {
                // 乙方
                if (!getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay()))
                {
                    text = "选择到货验收、货到付款/账期的交易方式存在钱财与货物损失风险，是否继续？";
                }
            }
            if (CommonUtils.hasText(text))
            {
                new AlertDialogBuilder(this).setup()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage(text)
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton("继续", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                qianyue();
                            }
                        })
                        .show();
                // Returns so that the unconditional qianyue call below does not open a second
                // dialog over the warning.
                return;
            }
        }
        qianyue();
    }
}
