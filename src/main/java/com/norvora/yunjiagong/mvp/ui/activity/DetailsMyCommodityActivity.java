/*
 * Shows one of the seller's own commodity listings and lets the seller act on it according to its
 * status. Each time the screen resumes, it reads a commodity id from the launching intent and asks
 * CommodityDataPresenter to load it. The presenter calls back with onCommodityData, which stores
 * the response and schedules render. render fills the banner, inline pictures, price section
 * (chosen by sale type), shipping and address fields, then initBottom shows the action buttons
 * that fit the status. Button clicks go to MyCommodityItemPresenter or to other screens, and a
 * successful action or a paid purchase returns RESULT_OK and finishes, so the caller can refresh.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.CommodityPostData;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.presenter.CommodityDataPresenter;
import com.dalmenex.mvp.presenter.MyCommodityItemPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayUtil;
import com.dalmenex.utils.DialogBuilder;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.DensityUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.PriceBeakListAdapter;
import com.norvora.yunjiagong.utils.ObservableScrollView2;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import app.contract.BannerMvp;
import app.contract.CommodityAuditContract;
import app.contract.CommodityDetailContract;
import app.contract.ShareRuleContract;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.ImageTrans;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters and as the adapter, delegate and page listener of the
 * banner. Several contract callbacks (share rules, audit, banner list) land here, so a presenter
 * may call any of these methods.
 */
public class DetailsMyCommodityActivity extends BaseActivity implements BGABanner.Adapter<ImageView, Banner>, CommodityDetailContract.View2, BGABanner.Delegate<ImageView, Banner>, ViewPager.OnPageChangeListener, ShareRuleContract.ShareRuleView, ObservableScrollView2.OnObservableScrollViewListener, View.OnClickListener, BannerMvp.BannerView, CommodityAuditContract.CommodityAuditView {

    /**
     * Both request codes are handled the same way in onActivityResult: a RESULT_OK from either
     * purchase screen finishes this screen with RESULT_OK.
     */
    private static final int REQUEST_CODE_SHOWTIME_PAY = 101;
    private static final int REQUEST_CODE_EXTEND_SHOWTIME_PAY = 102;

    /**
     * Total page count shown in the "current/total" banner counter. It is set in renderBanner and
     * read by onPageSelected.
     */
    int bannerSize;

    private CommodityDataPresenter commodityPresenter;
    private MyCommodityItemPresenter myCommodityItemPresenter;

    private BGABanner banner;
    private TextView tvBannerSize;
    private TextView tvTitleName;//商品标题名
    private TextView tvCreateTime;//发布时间
    private TextView tvEndShowTime;//商品有效时间
    private TextView tvCommodityIdentify;//商品标识
    private TextView tvIndustry;//所属行业
    private TextView tvCommodityType;//商品类别
    private TextView tvCommodityClass;//商品品类
    private TextView tvShortAddress;//商品发货地点
    private TextView tvCarrier;//承运人信息
    private TextView tvDescription;//详情
    private TextView tvQuantityInStock;//库存量
    private TextView tvQuantityStartSell;//起售量
    private TextView tvUnitPrice;//单价
    private TextView tvIsPriceNegotiable;//是否可议价
    private TextView tvShippingCost;//运费
    private TextView tvShippingCostPayOption;//运费支付选项
    private TextView tvShippingCostPayer;//运费支付方
    private TextView tvTotalValue;//商品总价值

    private TextView tvPostPay;//投送
    private TextView tvShangJia;//上架
    private TextView tvXiaJia;//下架
    private TextView tvRePost;//重新投送
    private TextView tvEdit;//编辑
    private TextView tvAuditFailReason;//审核失败原因
    private TextView tvExtendShowTime;//延长投送时间
    private TextView tvCancel;//取消
    private TextView tvRefund;//退款
    private TextView tvDelete;//删除

    /**
     * Starts as an empty CommodityResponse created in onInitView and is replaced by each
     * onCommodityData callback. render, initBottom, onClick and onShare all read whichever
     * instance is current.
     */
    private CommodityResponse commodityResponse;

    private RecyclerView rvPriceBreak;//价格破冰列表

    private ObservableScrollView2 sv_main_content;

    private LinearLayout ll_header_content;//头部根布局

    /**
     * Scroll distance over which the header fades in. It equals the banner height minus the header
     * height and stays 0 until the first layout pass in getBarHeight.
     */
    private int mHeight;
    private LinearLayout llPicture;
    private LinearLayout ll_single_price;
    private LinearLayout ll_multi_price;
    private LinearLayout ll_total_value;
    /**
     * Shared banner model list. render clears and rebuilds it, onBannerList appends to it, and
     * renderBanner and onBannerItemClick read it.
     */
    private final List<Banner> banners = new ArrayList<>();

    /**
     * 返回并刷新数据
     */
    private void backAndRefresh() {
        // An empty intent with RESULT_OK tells the calling screen that the commodity changed and
        // its list should be reloaded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void getBarHeight() {
        // View heights are 0 until layout, so the measurement waits for a global layout pass.
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it a one-shot. render runs on every reload and
                // registers a new one each time.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: banner 600px tall and header 150px tall gives mHeight 450.
                mHeight = banner.getHeight() - ll_header_content.getHeight();
                // The scroll listener is attached only after mHeight is known, so
                // onObservableScrollViewListener never uses the unmeasured value.
                sv_main_content.setOnObservableScrollViewListener(DetailsMyCommodityActivity.this);
            }
        });
    }

    /**
     * Every action button is hidden first, so buttons from an earlier render cannot stay visible
     * after the status changes. The status switch then reveals only the allowed ones.
     */
    private void initBottom() {
        tvPostPay.setVisibility(View.GONE);
        tvShangJia.setVisibility(View.GONE);
        tvXiaJia.setVisibility(View.GONE);
        tvRePost.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        tvAuditFailReason.setVisibility(View.GONE);
        tvExtendShowTime.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvRefund.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        // Status codes mapped here: 13 auto-delisted, 0 under review, 1 awaiting payment, 2 on
        // sale, 3 audit failed, 4 delisted, 5 expired, 6 deleted, 7 invalid, 8 awaiting refund.
        // Any other value keeps every button hidden and leaves the title unchanged.
        switch (commodityResponse.getStatus()) {
            case 13:
                setTvTitle("商品详情[自动下架]");
                tvRePost.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case 0:
                setTvTitle("商品详情[审核中]");
                tvEdit.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                setTvTitle("商品详情[待付款]");
                tvPostPay.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
                break;
            case 2:
                setTvTitle("商品详情[销售中]");
                tvXiaJia.setVisibility(View.VISIBLE);
                tvExtendShowTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                setTvTitle("商品详情[审核失败]");
                tvEdit.setVisibility(View.VISIBLE);
                tvAuditFailReason.setVisibility(View.VISIBLE);
                tvRefund.setVisibility(View.VISIBLE);
                break;
            case 4:
                setTvTitle("商品详情[已下架]");
                tvShangJia.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
                break;
            case 5:
                setTvTitle("商品详情[已过期]");
                tvDelete.setVisibility(View.VISIBLE);
                tvRePost.setVisibility(View.VISIBLE);
                break;
            case 6:
                setTvTitle("商品详情[已删除]");
                break;
            case 7:
                setTvTitle("商品详情[已失效]");
                tvDelete.setVisibility(View.VISIBLE);
                tvRePost.setVisibility(View.VISIBLE);
                break;
            case 8:
                setTvTitle("商品详情[待退款]");
                break;
        }

        // Listeners are attached to all ten buttons, visible or not. Hidden views receive no taps,
        // so visibility alone decides which actions are reachable.
        tvPostPay.setOnClickListener(this);
        tvShangJia.setOnClickListener(this);
        tvXiaJia.setOnClickListener(this);
        tvRePost.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvAuditFailReason.setOnClickListener(this);
        tvExtendShowTime.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvRefund.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    private void initData() {
        // The caller must put the commodity id under the key "bean" as a Long. The cast unboxes
        // it, so the extra has to be present.
        long id = (long) getIntent().getSerializableExtra("bean");
        // The result arrives asynchronously through onCommodityData.
        commodityPresenter.loadCommodity(id);
    }

    private void initViews() {
        banner = findViewById(R.id.banner);
        tvBannerSize = findViewById(R.id.tvBannerSize);
        tvTitleName = findViewById(R.id.tvTitleName);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvEndShowTime = findViewById(R.id.tvEndShowTime);
        tvCommodityIdentify = findViewById(R.id.tvCommodityIdentify);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvCommodityType = findViewById(R.id.tvCommodityType);
        tvCommodityClass = findViewById(R.id.tvCommodityClass);
        tvShortAddress = findViewById(R.id.tvShortAddress);
        tvCarrier = findViewById(R.id.tvCarrier);
        tvDescription = findViewById(R.id.tvDescription);
        tvQuantityInStock = findViewById(R.id.tvQuantityInStock);
        tvQuantityStartSell = findViewById(R.id.tvQuantityStartSell);
        tvUnitPrice = findViewById(R.id.tvUnitPrice);
        tvIsPriceNegotiable = findViewById(R.id.tvIsPriceNegotiable);
        tvShippingCost = findViewById(R.id.tvShippingCost);
        tvShippingCostPayOption = findViewById(R.id.tvShippingCostPayOption);
        tvShippingCostPayer = findViewById(R.id.tvShippingCostPayer);
        tvTotalValue = findViewById(R.id.tvTotalValue);
        tvPostPay = findViewById(R.id.tvPostPay);
        tvShangJia = findViewById(R.id.tvShangJia);
        tvXiaJia = findViewById(R.id.tvXiaJia);
        tvRePost = findViewById(R.id.tvRePost);
        tvEdit = findViewById(R.id.tvEdit);
        tvAuditFailReason = findViewById(R.id.tvAuditFailReason);
        tvExtendShowTime = findViewById(R.id.tvExtendShowTime);
        tvCancel = findViewById(R.id.tvCancel);
        tvRefund = findViewById(R.id.tvRefund);
        tvDelete = findViewById(R.id.tvDelete);

        rvPriceBreak = findViewById(R.id.rvPriceBreak);
        sv_main_content = findViewById(R.id.sv_main_content);
        // The header bar used for the scroll fade is the view with id bar.
        ll_header_content = findViewById(R.id.bar);

        llPicture = findViewById(R.id.llPicture);
        ll_single_price = findViewById(R.id.ll_single_price);
        ll_multi_price = findViewById(R.id.ll_multi_price);
        ll_total_value = findViewById(R.id.ll_total_value);
    }

    /**
     * Rebuilds the whole screen from commodityResponse. Each text field is written in both
     * branches, so a reload never leaves text from the previous response behind.
     */
    private void render() {
        getBarHeight();

        List<String> list = new ArrayList<>();
        // Image source priority: the commodity's own photos, then the default image list under the
        // given key, otherwise an empty list. An empty list leaves the banner untouched because
        // renderBanner returns early.
        if (CommonUtils.hasPhotos(commodityResponse.getPhotos())) {
            list = CommonUtils.splitImages(commodityResponse.getPhotos());
        } else if (CommonUtils.hasDefaultImages()) {
            List<String> defList = CommonUtils.getDefaultImageList("活信息详情banner图");
            list = defList;
        }

        // Clearing first keeps repeated renders from duplicating banners, since onResume reloads
        // the data each time.
        banners.clear();
        for (String item : list) {
            Banner banner = new Banner();
            banner.setResourceUrl(item);
            banners.add(banner);
        }
        renderBanner();

        if (!TextUtils.isEmpty(commodityResponse.getTitle())) {
            tvTitleName.setText(commodityResponse.getTitle());
        } else {
            tvTitleName.setText("");
        }
        if (commodityResponse.getCreateTime() != null) {
            tvCreateTime.setText("发布时间：" + CommonUtils.formatDateTime(commodityResponse.getCreateTime()));
        } else {
            tvCreateTime.setText("发布时间：");
        }
        if (commodityResponse.getEndShowTime() != null) {
            tvEndShowTime.setText("有效期：" + CommonUtils.formatDateTime(commodityResponse.getEndShowTime()));
        } else {
            tvEndShowTime.setText("");
        }
        if (!TextUtils.isEmpty(commodityResponse.getIndustryName())) {
            tvIndustry.setText(commodityResponse.getIndustryName());
        } else {
            tvIndustry.setText("");
        }
        if (!TextUtils.isEmpty(commodityResponse.getCommodityTypeName())) {
            tvCommodityType.setText(commodityResponse.getCommodityTypeName());
        } else {
            tvCommodityType.setText("");
        }
        if (!TextUtils.isEmpty(commodityResponse.getCommodityClassName())) {
            tvCommodityClass.setText(commodityResponse.getCommodityClassName());
        } else {
            tvCommodityClass.setText("");
        }
        if (!TextUtils.isEmpty(commodityResponse.getIdentifier())) {
            tvCommodityIdentify.setText(commodityResponse.getIdentifier());
        } else {
            tvCommodityIdentify.setText("");
        }
        String unit = "";
        if (!TextUtils.isEmpty(commodityResponse.getUnit())) {
            unit = commodityResponse.getUnit();
        }
        // Stock is shown only when positive. A null or zero value clears the field instead of
        // showing "0".
        if (commodityResponse.getQtyInStock() != null && commodityResponse.getQtyInStock() > 0) {
            tvQuantityInStock.setText(CommonUtils.formatCount(commodityResponse.getQtyInStock()) + " " + unit);
        } else {
            tvQuantityInStock.setText("");
        }

        // The price breakdown is a JSON array of PriceBean tiers. Retail reads only the first
        // tier, and wholesale passes the whole list to the adapter.
        String price = commodityResponse.getUnitPriceBreakdown();
        Gson gson = new Gson();
        List<PriceBean> list1 = gson.fromJson(price, new TypeToken<List<PriceBean>>() {
        }.getType());
        // Sale type selects which price block is visible: single price for retail and whole-order,
        // the tier list for wholesale.
        switch (CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType())) {
            case 零售:
                ll_total_value.setVisibility(View.GONE);
                ll_multi_price.setVisibility(View.GONE);
                ll_single_price.setVisibility(View.VISIBLE);
                // Retail price and minimum order both come from tier 0: getP is the unit price and
                // getN the starting quantity.
                if (list1.get(0).getP() != null && list1.get(0).getP() > 0) {
                    tvUnitPrice.setText(CommonUtils.formatMoney(list1.get(0).getP()) + " 元/" + unit);
                } else {
                    tvUnitPrice.setText("");
                }
                tvQuantityStartSell.setText(CommonUtils.formatCount(list1.get(0).getN()) + " " + unit);
                if (commodityResponse.getPriceNegotiable() != null && commodityResponse.getPriceNegotiable()) {
                    tvIsPriceNegotiable.setVisibility(View.VISIBLE);
                } else {
                    tvIsPriceNegotiable.setVisibility(View.GONE);
                }

                break;
            case 批发:
                ll_multi_price.setVisibility(View.VISIBLE);
                ll_single_price.setVisibility(View.GONE);
                ll_total_value.setVisibility(View.GONE);

                // Wholesale tiers are listed vertically, each row formatted by the adapter with
                // the commodity unit.
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(ToastUtils.getContext());
                linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                rvPriceBreak.setLayoutManager(linearLayoutManager1);
                PriceBeakListAdapter breakListAdapter = new PriceBeakListAdapter
                        (ToastUtils.getContext(), R.layout.item_price_break_simple_vertical, list1);
                breakListAdapter.setUnit(commodityResponse.getUnit());
                rvPriceBreak.setAdapter(breakListAdapter);
                break;
            // Whole-order sale uses the minimum unit price and treats the entire stock as the
            // starting quantity.
            case 整单:
                ll_multi_price.setVisibility(View.GONE);
                ll_single_price.setVisibility(View.VISIBLE);

                if (commodityResponse.getUnitPriceMin() != null && commodityResponse.getUnitPriceMin() > 0) {
                    tvUnitPrice.setText(CommonUtils.formatMoney(commodityResponse.getUnitPriceMin()) + " 元/" + unit);
                } else {
                    tvUnitPrice.setText("");
                }
                tvQuantityStartSell.setText(CommonUtils.formatCount(commodityResponse.getQtyInStock()) + " " + unit);
                if (commodityResponse.getPriceNegotiable() != null && commodityResponse.getPriceNegotiable()) {
                    tvIsPriceNegotiable.setVisibility(View.VISIBLE);
                } else {
                    tvIsPriceNegotiable.setVisibility(View.GONE);
                }
                // Total value is unit price times stock, e.g. 2.5 × 400 = 1000.0, passed to
                // formatMoney. It is shown only when both values are non-null.
                if (commodityResponse.getUnitPriceMin() != null && commodityResponse.getQtyInStock() != null) {
                    tvTotalValue.setText(CommonUtils.formatMoney(commodityResponse.getUnitPriceMin() * commodityResponse.getQtyInStock()) + " 元");
                } else {
                    tvTotalValue.setText("");
                }
                break;
        }


        // Shipping fields follow the same rules for all three sale types. Retail sets the pay
        // option once before the prepaid check overwrites it.
        switch (CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType())) {
            case 零售:
                tvShippingCostPayOption.setText("预付");
                // A null or non-positive shipping cost is shown as "0.00 元".
                if (commodityResponse.getShippingCost() != null && commodityResponse.getShippingCost() > 0) {
                    tvShippingCost.setText(CommonUtils.formatMoney(commodityResponse.getShippingCost()) + " 元");
                } else {
                    tvShippingCost.setText("0.00 元");
                }

                // Prepaid shows "预付" (prepaid), otherwise "到付" (pay on delivery). Included
                // shipping shows that the seller bears it, otherwise the buyer.
                if (commodityResponse.getPrepaidShippingCost()) {
                    tvShippingCostPayOption.setText("预付");
                } else {
                    tvShippingCostPayOption.setText("到付");
                }
                if (commodityResponse.getShippingCostIncluded()) {
                    tvShippingCostPayer.setText("卖家承担");
                } else {
                    tvShippingCostPayer.setText("买家承担");
                }
                break;
            case 批发:
            case 整单:
                if (commodityResponse.getShippingCost() != null && commodityResponse.getShippingCost() > 0) {
                    tvShippingCost.setText(CommonUtils.formatMoney(commodityResponse.getShippingCost()) + " 元");
                } else {
                    tvShippingCost.setText("0.00 元");
                }

                if (commodityResponse.getPrepaidShippingCost()) {
                    tvShippingCostPayOption.setText("预付");
                } else {
                    tvShippingCostPayOption.setText("到付");
                }
                if (commodityResponse.getShippingCostIncluded()) {
                    tvShippingCostPayer.setText("卖家承担");
                } else {
                    tvShippingCostPayer.setText("买家承担");
                }
                break;
        }

        if (!TextUtils.isEmpty(commodityResponse.getShortAddress())) {
            // Address parts arrive comma-separated and are shown space-separated, e.g. "A,B,C"
            // becomes "A B C".
            tvShortAddress.setText(commodityResponse.getShortAddress().replace(",", " "));
        } else {
            tvShortAddress.setText("");
        }
        if (!TextUtils.isEmpty(commodityResponse.getCarrierName())) {
            tvCarrier.setText(commodityResponse.getCarrierName());
        } else {
            tvCarrier.setText("");
        }
        if (!TextUtils.isEmpty(commodityResponse.getDescription())) {
            tvDescription.setText(commodityResponse.getDescription());
            // The description view is hidden entirely when there is no text, rather than left
            // blank.
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        // Runs last, after all fields are filled, because it also sets the status-based title.
        initBottom();
    }

    /**
     * Fills two things from banners: the inline vertical picture list and the swipeable banner. It
     * does nothing when banners is empty.
     */
    private void renderBanner() {
        if (!banners.isEmpty()) {
            //圖片显示部分
            DensityUtils helper = new DensityUtils(this);
            // Converts 10dp to pixels for the gap between pictures, e.g. density 3.0 gives a 30px
            // top margin.
            int dp_10 = (int) (10 * helper.getDensity());
            llPicture.setVisibility(View.VISIBLE);
            // Old pictures are removed so a second render, e.g. after onBannerList, does not stack
            // a second copy.
            llPicture.removeAllViews();
            for (Banner banner : banners) {
                // Placeholder images, whose URL contains "default_resource", are kept out of the
                // inline list but still appear in the banner.
                if (!TextUtils.isEmpty(banner.getResourceUrl()) && !banner.getResourceUrl().contains("default_resource")) {
                    ImageView imageView = new ImageView(this);
                    imageView.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, dp_10, 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader2.getInstance().loadUrlFitXY(this, banner.getResourceUrl(), imageView);
                    llPicture.addView(imageView);
                }
            }

            // A single image does not auto-play, so the banner does not cycle to itself.
            banner.setAutoPlayAble(banners.size() != 1);
            banner.setData(banners, null);
            banner.setAdapter(DetailsMyCommodityActivity.this);
            banner.setDelegate(DetailsMyCommodityActivity.this);
            banner.setOnPageChangeListener(DetailsMyCommodityActivity.this);
            bannerSize = banners.size();
            // The counter starts at page 1. onPageSelected updates it as the user swipes.
            tvBannerSize.setText("1/" + bannerSize);
        }

    }

    /**
     * Contract callback used by the presenters to dismiss the loading view.
     */
    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from one of the two purchase screens closes this screen.
        // Cancelled purchases leave it open.
        if ((requestCode == REQUEST_CODE_SHOWTIME_PAY || requestCode == REQUEST_CODE_EXTEND_SHOWTIME_PAY) &&
                resultCode == Activity.RESULT_OK) {
            backAndRefresh();
        }
    }

    /**
     * Appends to the current list without clearing, then re-renders after the refreshTime delay.
     * renderBanner rebuilds the picture list, so earlier pictures are not doubled.
     */
    @Override
    public void onBannerList(List<Banner> bannerList) {
        banners.addAll(bannerList);
        new DelayUtil().postDelayed(refreshTime, () -> renderBanner());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // No action runs without loaded data, since every branch reads the commodity id or fields.
        if (this.commodityResponse == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvPostPay://投送
                // Opens the show-time purchase screen. A RESULT_OK from it finishes this screen
                // through onActivityResult.
                intent2ActivityReturn(CommodityShowTimePurchaseActivity.class, commodityResponse, REQUEST_CODE_SHOWTIME_PAY);
                break;
            case R.id.tvShangJia:
                showLoadingView();
                // Puts the item back on the shelf (status argument 1) immediately, with no
                // confirmation dialog.
                myCommodityItemPresenter.setShelfStatus(commodityResponse.getId(), 1);
                break;
            case R.id.tvXiaJia:
                // Taking the item off the shelf (status argument 0) needs confirmation. The
                // loading view appears only after the user confirms.
                new DialogBuilder(this).create().setTitle(getString(R.string.xiaoertishi))
                        .setMessage("确定要把此商品下架吗？")
                        .setPositiveButton(getString(R.string.confirm), view -> {
                            showLoadingView();
                            myCommodityItemPresenter.setShelfStatus(commodityResponse.getId(), 0);
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.tvRePost:
                // The identifier is cleared before copying, so the repost form gets no identifier.
                // This also changes the response shown on this screen.
                commodityResponse.setIdentifier("");
                // The JSON round trip converts the response into CommodityPostData by matching
                // field names. Fields without a match in CommodityPostData are dropped.
                intent2Activity(PostCommodityStepOneActivity.class,
                        new Gson().fromJson(new Gson().toJson(this.commodityResponse), CommodityPostData.class));
                break;
            case R.id.tvEdit:
                intent2Activity(PostCommodityStepOneActivity.class,
                        new Gson().fromJson(new Gson().toJson(this.commodityResponse), CommodityPostData.class));
                break;
            case R.id.tvAuditFailReason:
                showLoadingView();
                // The reason comes back through onCommodityAuditReason, which shows it in a
                // dialog.
                myCommodityItemPresenter.getAuditReason(commodityResponse.getId());
                break;
            case R.id.tvExtendShowTime:
                // Opens the extension purchase screen with its own request code. onActivityResult
                // handles it like the first purchase.
                intent2ActivityReturn(CommodityExtendShowTimePurchaseActivity.class, commodityResponse, REQUEST_CODE_EXTEND_SHOWTIME_PAY);
                break;
            case R.id.tvCancel:
                new DialogBuilder(this).create().setTitle(getString(R.string.xiaoertishi))
                        .setMessage("确定要取消此商品吗？")
                        .setPositiveButton(getString(R.string.confirm), view -> {
                            showLoadingView();
                            myCommodityItemPresenter.cancelAudit(commodityResponse.getId());
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.tvRefund:
                showLoadingView();
                // The refund button calls submitForAudit on the presenter for this commodity.
                myCommodityItemPresenter.submitForAudit(commodityResponse.getId());
                break;
            case R.id.tvDelete:
                // Deleting asks for confirmation with a highlighted title. The request is sent
                // only from the positive button.
                new DialogBuilder(this).create().setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage("删除后，将不会在列表显示，确认删除该商品吗？")
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm), view -> {
                            showLoadingView();
                            myCommodityItemPresenter.deleteCommodity(commodityResponse.getId());
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onCommodityAuditReason(String reason) {
        // The dialog is shown after the refreshTime delay. The reason text is displayed as
        // received, with a single dismiss button.
        DelayUtil.getInstance().postDelayed(refreshTime, () ->
                new DialogBuilder(this).create()
                        .setTitle("商品审核失败原因")
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage(reason)
                        .setPositiveButton("我知道了", null)
                        .show()
        );
    }

    @Override
    public void onCommodityData(CommodityResponse bean) {
        // The response is stored at once, so onClick works with the new data even before the
        // delayed render updates the views.
        this.commodityResponse = bean;
        DelayUtil.getInstance().postDelayed(refreshTime, () -> render());
    }

    @Override
    public void onCommodityItemSuccess(String message) {
        showMessage(message);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onCommodityListRefresh() {
        // Reloads the same commodity id from the intent after the refreshTime delay.
        DelayUtil.getInstance().postDelayed(refreshTime, this::initData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        // Presenters are created before any view binding, because onResume calls initData right
        // after this setup.
        commodityPresenter = new CommodityDataPresenter(this, this);
        myCommodityItemPresenter = new MyCommodityItemPresenter(this, this);
        // A placeholder response keeps commodityResponse non-null until the first load completes.
        commodityResponse = new CommodityResponse();
        initView();
        // Binds every view field. All later methods assume these references are set.
        initViews();
        setStatusBarPaddingWithPrimaryColor();
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        if (t <= 10) {
            ll_header_content.setBackgroundResource(R.mipmap.ic_head_mengban);
            tvTitle.setVisibility(View.INVISIBLE);
        } else if (t < mHeight) {
            // The middle branch runs only when 10 < t < mHeight, so mHeight is positive here.
            // Example: t = 225, mHeight = 450 gives alpha 127, a half-transparent orange.
            int alpha = (int) (((float) t / mHeight) * 255);//透明
            //进行bar背景颜色的改变
            ll_header_content.setBackgroundColor(Color.argb(alpha, 252, 83, 0));
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            ll_header_content.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the second page of five shows "2/5".
        tvBannerSize.setText((position + 1) + "/" + bannerSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the details after returning from the edit or repost
        // screen, as well as on first start.
        initData();
    }

    @Override
    public void onShare(Share share) {
        ShareAction shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.QQ)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // The shared item is a web link with the share icon as its thumbnail. Title
                    // and description are set only when non-empty.
                    UMImage image = new UMImage(DetailsMyCommodityActivity.this, share.getIcon());
                    UMWeb web = new UMWeb(share.getUrl());
                    if (!TextUtils.isEmpty(share.getTitle())) {
                        web.setTitle(share.getTitle());
                    }
                    if (!TextUtils.isEmpty(share.getDesc())) {
                        web.setDescription(share.getDesc());
                    }
                    // Extras attach the commodity identifier and a fixed type of 1 to the shared
                    // link.
                    web.setmExtra("identify", commodityResponse.getIdentifier());
                    web.setmExtra("type", 1);
                    web.setThumb(image);
                    new ShareAction(DetailsMyCommodityActivity.this)
                            .withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                });
        //分享面板配置
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);//设置分享面板的位置
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);//分享按钮背景样式
        shareAction.open(config);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }


    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        // The error drawable also serves as the placeholder, so a slow or failed load shows the
        // same image. Images are center-cropped to fill the page.
        Glide.with(this)
                .load(model.getResourceUrl())
                .error(R.drawable.default_error)
                .placeholder(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(this, ScaleType.CENTER_CROP))
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        // A banner with a link opens the HTML screen instead of the image viewer.
        if (!TextUtils.isEmpty(model.getLink())) {
            intent2Activity(Html2Activity.class, model);
            return;
        }

        // Placeholder images do not open the viewer.
        if (model.getResourceUrl().contains("default_resource")) {
            return;
        }

        // The viewer receives every banner URL and starts at the tapped position, so the user can
        // swipe through all images.
        List<String> list = new ArrayList<>();
        for (Banner item : banners) {
            list.add(item.getResourceUrl());
        }
        ImageTrans.with(ToastUtils.getContext())
                .setImageList(list)
                .setNowIndex(position)
                .setSourceImageView(i -> itemView)
                .setImageLoad(new MyImageLoad())
                .setProgressBar(new MyProgressBarGet())
                .setAdapter(new MyImageTransAdapter())
                .show();
    }

    @Override
    protected int getLayoutResource() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_my_details_commodity;
    }

    @Override
    public void onInfoShareRuleList(List<InfoShareRule> ruleList) {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * Share results are only logged, except success, which also shows a toast. Cancel and error
     * give the user no message.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.logInfo("share : onCancel ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.logInfo("share : onError ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.logInfo("share : onResult ");
            showMessage("分享成功");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.logInfo("share : onStart ");
        }
    };
}
