/*
 * Shows one product's detail screen: it fetches the product by id on every resume, then fills the
 * image carousel, a stacked picture list, the price, shipping and seller blocks, and the bottom
 * action bar. Each presenter is given this fragment as its view, and every data callback posts its
 * work through renderRunner after refreshTime. onInitView must run first, because it reads the id
 * back from the arguments, builds the presenters and binds the views that render later writes to.
 * Clicks for favourite, call, purchase, share and complaint all pass through a fast-click guard
 * and a login guard. The top bar fades in while the page scrolls, but only once the banner has
 * been measured.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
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
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityShareContent;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.CommodityDataPresenter;
import com.dalmenex.mvp.presenter.CommodityMarkedPresenter;
import com.dalmenex.mvp.presenter.CommoditySharePresenter;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.mvp.presenter.UserBindPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.DensityUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.norvora.yunjiagong.utils.StatusBarUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.BannerTypeEnum;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CommodityPurchaseActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CommodityStoreActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.PayTailCardActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.PriceBeakListAdapter;
import com.norvora.yunjiagong.utils.ObservableScrollView2;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.norvora.yunjiagong.utils.ShareDetailsPop;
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
import app.contract.CommitContract;
import app.contract.CommodityDetailContract;
import app.contract.CommodityMarkContract;
import app.contract.CommodityShareContract;
import app.contract.PrivilegeContract;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.ImageTrans;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/***
 * 商品详情
 */
public class CommodityFragment extends BaseFragment implements ObservableScrollView2.OnObservableScrollViewListener, View.OnClickListener, ViewPager.OnPageChangeListener,
        CommodityDetailContract.View2, PrivilegeContract.View2, BGABanner.Delegate<ImageView, Banner>, BGABanner.Adapter<ImageView, Banner>,
        CommodityShareContract.CommodityShareView, BannerMvp.BannerView, CommitContract.View2, CommodityMarkContract.CommodityMarkView {

    /**
     * Current product, read by render and by every click handler; it starts empty with only its id
     * set and is replaced whole by onCommodityData.
     */
    private CommodityResponse bean = new CommodityResponse();
    private ImageView ivFavor;
    private TextView tvCompanyShow;
    private TextView tvFavor;
    private TextView tvBannerSize;
    private TextView tvTitleName;
    private TextView tvCreateTime;
    private TextView tvEndShowTime;
    private TextView tvIndustry;
    private TextView tvCommodityType;
    private TextView tvCommodityClass;
    private TextView tvCommodityIdentify;
    private TextView tvQuantityInStock, tvQuantityStartSell;
    private TextView tvUnitPrice;
    private TextView tvIsPriceNegotiable;
    private TextView tvShippingCost;
    private TextView tvShippingCostPayOption;
    private TextView tvShippingCostPayer;
    private TextView tvTotalValue;
    private TextView tvSaleType;
    private TextView tvShortAddress;
    private TextView tvDescription;
    private TextView tvPromptInfo;
    private TextView tvCarrier;
    private LinearLayout llPicture;
    private LinearLayout ll_single_price;
    private LinearLayout ll_multi_price;
    private LinearLayout ll_total_value;
    private RecyclerView rvPriceBreak;
    private TextView tvCDL;
    private TextView tvFDL;
    private TextView tvScore;
    private TextView tvReputation;
    private TextView tvUserName;
    private ImageView ivCertificate;
    private ImageView ivUserIcon;
    private ImageView ivGuaranteeDeposit;
    private LinearLayout layout_details_bottom_commodity;

    /**
     * Each presenter below is built in onInitView with this fragment as its view, so its results
     * come back through the matching callback methods further down.
     */
    private CommodityDataPresenter commodityPresenter;
    /**
     * Runs the delayed renders only while the fragment is still added, since a load can land
     * after the user has left the screen.
     */
    private final DelayedRunner renderRunner = DelayedRunner.whileAlive(() -> isAdded());
    private PrivilegePresenter privilegePresenter;
    private CommoditySharePresenter commoditySharePresenter;
    private BannerPresenter bannerPresenter;
    private UserBindPresenter commodityCallPresenter;
    private CommodityMarkedPresenter commodityMarkPresenter;
    /**
     * Kept in a field so onDestroy can dismiss a popup that is still showing; each tap on the
     * right-hand button replaces it with a new one.
     */
    private ShareDetailsPop pop;
    private ObservableScrollView2 sv_main_content;
    private LinearLayout bar;
    private BGABanner banner;

    /**
     * One list feeds both the carousel and the stacked picture list: render clears it and refills
     * it from the product photos, and onBannerList then appends the ad banners, so the full-screen
     * preview indexes match the carousel positions.
     */
    private final List<Banner> banners = new ArrayList<>();
    /**
     * Total shown after the slash in the page indicator, captured at the last renderBanner.
     */
    private int bannerSize;

    /**
     * Used when the system recreates the fragment; the id comes back from its arguments.
     */
    public CommodityFragment() {
    }

    /**
     * Stores the id both on the bean and in the arguments under "id", so a recreated fragment
     * built through the empty constructor still finds it in onInitView.
     */
    public CommodityFragment(Long id) {
        this.bean.setId(id);
        Bundle args = new Bundle();
        args.putLong("id", id);
        setArguments(args);
    }

    /**
     * Scroll distance over which the top bar fades in, equal to the banner height minus the bar
     * height; it stays 0 until the first layout pass has measured both views.
     */
    private int mHeight;

    /**
     * Heights read before layout are 0, so the measurement is deferred to the next global layout;
     * render calls this on each redraw, and each call adds one fresh one-shot listener.
     */
    private void getBarHeight() {
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself makes the listener run once, so later layout passes do not
                // reattach the scroll listener again and again.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a banner 900px tall under a bar 150px tall gives mHeight 750, so the
                // bar is fully opaque after 750px of scroll.
                mHeight = banner.getHeight() - bar.getHeight();
                // The scroll listener is attached only here, so the fade arithmetic in
                // onObservableScrollViewListener never runs before mHeight is known.
                sv_main_content.setOnObservableScrollViewListener(CommodityFragment.this);
            }
        });
    }

    /**
     * Called from onResume, so the product reloads every time the screen becomes visible again,
     * for example after returning from purchase or login.
     */
    private void initData() {
        // Uses the id that onInitView restored from the arguments; the response arrives in
        // onCommodityData.
        commodityPresenter.loadCommodity(this.bean.getId());
        // When this check passes, privileges for the signed-in user's id are requested;
        // onPrivilegeData then stores them for the PrivilegeUtil checks that the call and purchase
        // buttons make.
        if (!CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.KEY_TOKEN)) && AppPreferences.isLoginSuccess()) {
            privilegePresenter.loadPrivilege(UserSessionManager.getInstance().getUser().getId().longValue());
        }
    }

    /**
     * Binds every view that render and the callbacks write to; it has to run before the first
     * render is posted, or those fields would still be null.
     */
    private void initViews(View view) {
        ivFavor = view.findViewById(R.id.ivFavor);
        tvFavor = view.findViewById(R.id.tvFavor);
        // Call and buy buttons are kept local because they only need a click listener, and onClick
        // tells them apart by id.
        TextView tvCall = view.findViewById(R.id.tvCall);
        TextView tvCart = view.findViewById(R.id.tvCart);
        banner = view.findViewById(R.id.banner);
        tvBannerSize = view.findViewById(R.id.tvBannerSize);
        tvTitleName = view.findViewById(R.id.tvTitleName);
        tvCreateTime = view.findViewById(R.id.tvCreateTime);
        tvEndShowTime = view.findViewById(R.id.tvEndShowTime);
        tvCommodityIdentify = view.findViewById(R.id.tvCommodityIdentify);
        tvIndustry = view.findViewById(R.id.tvIndustry);
        tvCommodityType = view.findViewById(R.id.tvCommodityType);
        tvCommodityClass = view.findViewById(R.id.tvCommodityClass);
        tvShortAddress = view.findViewById(R.id.tvShortAddress);
        tvCarrier = view.findViewById(R.id.tvCarrier);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvPromptInfo = view.findViewById(R.id.tvPromptInfo);
        tvQuantityInStock = view.findViewById(R.id.tvQuantityInStock);
        tvQuantityStartSell = view.findViewById(R.id.tvQuantityStartSell);
        tvUnitPrice = view.findViewById(R.id.tvUnitPrice);
        tvIsPriceNegotiable = view.findViewById(R.id.tvIsPriceNegotiable);
        tvShippingCost = view.findViewById(R.id.tvShippingCost);
        tvShippingCostPayOption = view.findViewById(R.id.tvShippingCostPayOption);
        tvShippingCostPayer = view.findViewById(R.id.tvShippingCostPayer);
        tvTotalValue = view.findViewById(R.id.tvTotalValue);
        tvSaleType = view.findViewById(R.id.tvSaleType);
        ivCertificate = view.findViewById(R.id.ivCertificate);
        ivUserIcon = view.findViewById(R.id.ivUserIcon);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvScore = view.findViewById(R.id.tvScore);
        tvCompanyShow = view.findViewById(R.id.tvCompanyShow);
        tvReputation = view.findViewById(R.id.tvReputation);
        tvCDL = view.findViewById(R.id.tvCDL);
        tvFDL = view.findViewById(R.id.tvFDL);
        sv_main_content = view.findViewById(R.id.sv_main_content);
        bar = view.findViewById(R.id.bar);
        ll_single_price = view.findViewById(R.id.ll_single_price);
        ll_multi_price = view.findViewById(R.id.ll_multi_price);
        ll_total_value = view.findViewById(R.id.ll_total_value);
        layout_details_bottom_commodity = view.findViewById(R.id.layout_details_bottom_commodity);
        // The favourite area is bound from R.id.llCollect, and onClick handles it under that id.
        LinearLayout llCart = view.findViewById(R.id.llCollect);
        ivGuaranteeDeposit = view.findViewById(R.id.ivGuaranteeDeposit);
        rvPriceBreak = view.findViewById(R.id.rvPriceBreak);
        llPicture = view.findViewById(R.id.llPicture);

        //添加监听
        tvCall.setOnClickListener(this);
        // All four listeners route to this fragment's onClick, which switches on the view id; the
        // right-hand top button gets its listener in onInitView.
        tvCart.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        llCart.setOnClickListener(this);

    }

    /**
     * Same as the one-argument constructor; the id lands both on the bean and in the arguments.
     */
    public static CommodityFragment newInstance(Long id) {
        return new CommodityFragment(id);
    }

    /**
     * Redraws the whole page from bean and runs only through renderRunner after onCommodityData.
     * Fields whose value is missing are mostly set to empty text, so a redraw does not keep stale
     * values from a previous product.
     */
    private void render() {
        // The banner height can change with new images, so the fade distance is measured again on
        // each render.
        getBarHeight();
        // The viewer's own product hides the bottom call, buy and favourite bar; when nobody is
        // signed in, the bar stays visible.
        if (UserSessionManager.getInstance().getUser() != null && bean.getSellerId().equals(UserSessionManager.getInstance().getUser().getId().longValue())) {
            layout_details_bottom_commodity.setVisibility(View.GONE);
        } else {
            layout_details_bottom_commodity.setVisibility(View.VISIBLE);
        }
        // Photos come from the product's photo string; debug builds fall back to sample images
        // when there are none, and release builds then get an empty list.
        List<String> photos = new ArrayList<>();
        if (CommonUtils.hasPhotos(bean.getPhotos())) {
            photos = CommonUtils.splitPhotos(bean.getPhotos());
        } else {
            if (CommonUtils.isDebugBuild()) {
                photos = CommonUtils.getDebugImages("承接信息详情banner图");
            }
        }

        // Clearing first stops repeated renders from stacking duplicates; product photos go in
        // now, and the ad banners requested just below are appended later by onBannerList, which
        // draws again.
        banners.clear();
        for (String img : photos) {
            Banner banner = new Banner();
            banner.setResourceUrl(img);
            banners.add(banner);
        }
        renderBanner();
        bannerPresenter.loadBanners(BannerTypeEnum.商品广告.getCode());

        // Marked 1 shows the filled icon with orange text, while null or 0 shows the plain icon
        // with grey text; the label text is also what onClick reads to decide which favourite call
        // to make.
        if (this.bean.getMarked() != null && this.bean.getMarked().equals(1)) {
            tvFavor.setText("已收藏");
            CommonUtils.setTextColorRes(mContext, tvFavor, R.color.color_text_ff5100);
            ivFavor.setImageResource(R.mipmap.btn_sc2);
        } else if (this.bean.getMarked() == null || this.bean.getMarked().equals(0)) {
            tvFavor.setText("收藏");
            CommonUtils.setTextColorRes(mContext, tvFavor, R.color.color_text_666666);
            ivFavor.setImageResource(R.mipmap.btn_sc);
        }

        if (CommonUtils.isNotEmpty(bean.getTitle())) {
            tvTitleName.setText(bean.getTitle());
        } else {
            tvTitleName.setText("");
        }
        // Dates are formatted only for valid timestamps; otherwise the publish time keeps its
        // label with no value and the end time is cleared completely.
        if (CommonUtils.isValidTimestamp(bean.getCreateTime())) {
            tvCreateTime.setText("发布时间：" + CommonUtils.formatDate(bean.getCreateTime()));
        } else {
            tvCreateTime.setText("发布时间：");
        }
        if (CommonUtils.isValidTimestamp(bean.getEndShowTime())) {
            tvEndShowTime.setText("有效期：" + CommonUtils.formatDate(bean.getEndShowTime()));
        } else {
            tvEndShowTime.setText("");
        }
        if (CommonUtils.isNotEmpty(bean.getIndustryName())) {
            tvIndustry.setText(bean.getIndustryName());
        } else {
            tvIndustry.setText("");
        }
        if (CommonUtils.isNotEmpty(bean.getCommodityTypeName())) {
            tvCommodityType.setText(bean.getCommodityTypeName());
        } else {
            tvCommodityType.setText("");
        }
        if (CommonUtils.isNotEmpty(bean.getCommodityClassName())) {
            tvCommodityClass.setText(bean.getCommodityClassName());
        } else {
            tvCommodityClass.setText("");
        }
        if (CommonUtils.isNotEmpty(bean.getIdentifier())) {
            tvCommodityIdentify.setText(bean.getIdentifier());
        } else {
            tvCommodityIdentify.setText("");
        }

        // The sale-type text is the enum constant's own name, so renaming a constant changes what
        // users see.
        tvSaleType.setText(CommoditySaleTypeEnum.fromIndex(bean.getSaleType()).name());

        // Defaulting the unit to "" keeps the text "null" out of the price and quantity strings
        // below.
        String unit = "";
        if (!TextUtils.isEmpty(bean.getUnit())) {
            unit = bean.getUnit();
        }
        // Stock is shown only when it is positive; zero or null clears the field.
        if (bean.getQtyInStock() != null && bean.getQtyInStock() > 0) {
            tvQuantityInStock.setText(CommonUtils.formatNumber(bean.getQtyInStock()) + " " + unit);
        } else {
            tvQuantityInStock.setText("");
        }

        //分批
        List<PriceBean> priceBeans = new ArrayList<>();
        // Gson needs the TypeToken to keep the List<PriceBean> element type, which erasure would
        // otherwise lose. Every tier in the breakdown JSON is parsed here.
        if (bean.getUnitPriceBreakdown() != null && !bean.getUnitPriceBreakdown().isEmpty()) {
            Type type = new TypeToken<List<PriceBean>>() {
            }.getType();
            priceBeans = gson.fromJson(bean.getUnitPriceBreakdown(), type);
        } else {
            // With no breakdown, a single tier is built from the minimum price and the stock.
            // Example: stock 500 and minimum price 2.5 give one tier with N 1, M 500 and P 2.5;
            // with either value null, the list stays empty.
            if (bean.getUnitPriceMin() != null && bean.getQtyInStock() != null) {
                // //最小起售数量
                PriceBean priceBean = new PriceBean();
                priceBean.setN(1L);
                priceBean.setM(bean.getQtyInStock());
                priceBean.setP(bean.getUnitPriceMin());
                priceBeans.add(priceBean);
            }
        }
        // Picks which price block is visible: retail shows the single-price row, whole-lot shows
        // the single-price row plus a total, and wholesale shows the tier list.
        switch (CommoditySaleTypeEnum.fromIndex(bean.getSaleType())) {
            case 零售:
                ll_total_value.setVisibility(View.GONE);
                ll_multi_price.setVisibility(View.GONE);
                ll_single_price.setVisibility(View.VISIBLE);
                //零售
                if (!priceBeans.isEmpty() && priceBeans.get(0).getP() != null && priceBeans.get(0).getP() > 0) {
                    tvUnitPrice.setText(CommonUtils.formatPrice(priceBeans.get(0).getP()) + " 元/" + unit);
                } else {
                    tvUnitPrice.setText("");
                }
                // //最小起售数量
                tvQuantityStartSell.setText(priceBeans.isEmpty() ? "" : CommonUtils.formatNumber(priceBeans.get(0).getN()) + " " + unit);
                //价格可协商
                if (bean.getPriceNegotiable() != null && bean.getPriceNegotiable()) {
                    // The negotiable badge shows only for an explicit true; null counts as not
                    // negotiable.
                    tvIsPriceNegotiable.setVisibility(View.VISIBLE);
                } else {
                    tvIsPriceNegotiable.setVisibility(View.GONE);
                }
                break;
            // Whole-lot ignores the tiers: the price is unitPriceMin, the starting quantity is the
            // whole stock, and the total is price times stock. Example: 2.5 × 400 gives 1000
            // before formatting.
            case 整单:
                //整单
                ll_multi_price.setVisibility(View.GONE);
                ll_single_price.setVisibility(View.VISIBLE);
                //价格
                if (bean.getUnitPriceMin() != null && bean.getUnitPriceMin() > 0) {
                    tvUnitPrice.setText(CommonUtils.formatPrice(bean.getUnitPriceMin()) + " 元/" + unit);
                } else {
                    tvUnitPrice.setText("");
                }
                tvQuantityStartSell.setText(CommonUtils.formatNumber(bean.getQtyInStock()) + " " + unit);
                if (bean.getPriceNegotiable() != null && bean.getPriceNegotiable()) {
                    tvIsPriceNegotiable.setVisibility(View.VISIBLE);
                } else {
                    tvIsPriceNegotiable.setVisibility(View.GONE);
                }
                //总价
                tvTotalValue.setText(CommonUtils.formatPrice(bean.getUnitPriceMin() * bean.getQtyInStock()) + " 元");
                break;
            // Wholesale lists every tier through a new vertical layout manager and adapter, both
            // rebuilt on each render.
            case 批发:
                ll_multi_price.setVisibility(View.VISIBLE);
                ll_single_price.setVisibility(View.GONE);
                ll_total_value.setVisibility(View.GONE);
                //批发
                LinearLayoutManager managerBatch = new LinearLayoutManager(getContext());
                managerBatch.setOrientation(LinearLayoutManager.VERTICAL);
                rvPriceBreak.setLayoutManager(managerBatch);
                PriceBeakListAdapter listAdapter = new PriceBeakListAdapter(getContext(), R.layout.item_price_break_simple_vertical, priceBeans);
                // The adapter receives the product's raw unit, not the local unit that was
                // defaulted to "".
                listAdapter.setUnit(bean.getUnit());
                rvPriceBreak.setAdapter(listAdapter);
                break;
        }
        // The shipping rows are filled the same way for all three sale types: a null or
        // non-positive cost shows as "0.00 元", and the two flags choose prepaid or on-delivery and
        // who pays the cost.
        switch (CommoditySaleTypeEnum.fromIndex(bean.getSaleType())) {
            case 零售:
                //零售
                tvShippingCostPayOption.setText("预付");
                //物流费
                if (bean.getShippingCost() != null && bean.getShippingCost() > 0) {
                    tvShippingCost.setText(CommonUtils.formatPrice(bean.getShippingCost()) + " 元");
                } else {
                    tvShippingCost.setText("0.00 元");
                }
                if (bean.getPrepaidShippingCost()) {
                    tvShippingCostPayOption.setText("预付");
                } else {
                    tvShippingCostPayOption.setText("到付");
                }
                if (bean.getShippingCostIncluded()) {
                    tvShippingCostPayer.setText("卖家承担");
                } else {
                    tvShippingCostPayer.setText("买家承担");
                }
                break;
            case 批发:
            case 整单:
                //整单/批发
                //物流费
                if (bean.getShippingCost() != null && bean.getShippingCost() > 0) {
                    tvShippingCost.setText(CommonUtils.formatPrice(bean.getShippingCost()) + " 元");
                } else {
                    tvShippingCost.setText("0.00 元");
                }
                if (bean.getPrepaidShippingCost()) {
                    tvShippingCostPayOption.setText("预付");
                } else {
                    tvShippingCostPayOption.setText("到付");
                }
                if (bean.getShippingCostIncluded()) {
                    tvShippingCostPayer.setText("卖家承担");
                } else {
                    tvShippingCostPayer.setText("买家承担");
                }
                break;
        }

        if (CommonUtils.isNotEmpty(bean.getShortAddress())) {
            // Commas in the stored address become spaces, so "A,B,C" is shown as "A B C".
            tvShortAddress.setText(bean.getShortAddress().replace(",", " "));
        } else {
            tvShortAddress.setText("");
        }
        if (CommonUtils.isNotEmpty(bean.getCarrierName())) {
            tvCarrier.setText(bean.getCarrierName());
        } else {
            tvCarrier.setText("");
        }

        if (CommonUtils.isNotEmpty(bean.getDescription())) {
            tvDescription.setText(bean.getDescription());
        } else {
            // An empty description hides the view instead of leaving a blank row.
            tvDescription.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotEmpty(bean.getPromptInfo())) {
            tvPromptInfo.setText(bean.getPromptInfo());
        } else {
            // A fixed default prompt is shown when the server sends none.
            tvPromptInfo.setText("联系我时，请说是在云加工APP上看到的。\n[提醒] 押金有风险，请谨慎处理！");
        }
        // The seller block is filled only when user details came back; without them, these views
        // keep whatever they already showed.
        if (bean.getUserDetailsInfo() != null) {
            if (!TextUtils.isEmpty(this.bean.getUserDetailsInfo().getRealName())) {
                tvUserName.setText(this.bean.getUserDetailsInfo().getRealName());
            } else {
                tvUserName.setText("");
            }
            if (this.bean.getUserDetailsInfo().getUserVerifyStatus() != null) {
                // The verification badge follows the status: a personal or company icon, or hidden
                // for a plain registered user; a null status leaves the badge untouched.
                switch (UserVerifyStatusEnum.fromIndex(this.bean.getUserDetailsInfo().getUserVerifyStatus())) {
                    case 个人认证:
                        //个人认证
                        ivCertificate.setVisibility(View.VISIBLE);
                        ivCertificate.setImageResource(R.mipmap.ic_rz_gr);
                        break;
                    case 企业认证:
                        ivCertificate.setVisibility(View.VISIBLE);
                        ivCertificate.setImageResource(R.mipmap.ic_rz_qy);
                        break;
                    case 注册用户:
                        //注册用户
                        ivCertificate.setVisibility(View.GONE);
                        break;
                }
            }

            // A non-empty avatar URL loads as the avatar; otherwise a round default icon loads,
            // and debug builds then load a sample avatar over it.
            if (CommonUtils.isNotEmpty(bean.getUserDetailsInfo().getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUserDetailsInfo().getAvatar(), ivUserIcon);
            } else {
                ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.isDebugBuild()) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDebugImage("用户头像图"), ivUserIcon);
                }
            }
            // Score, reputation and the two counters are written only when non-null, so a missing
            // value keeps the previous text.
            if (bean.getUserDetailsInfo().getUserAverageScoreAVG() != null) {
                tvScore.setText(String.format("评论分：%s", CommonUtils.formatDecimal(bean.getUserDetailsInfo().getUserAverageScoreAVG(), 1)));
            }
            if (this.bean.getUserDetailsInfo().getReputationScore() != null) {
                tvReputation.setText(String.valueOf(this.bean.getUserDetailsInfo().getReputationScore()));
            }
            if (bean.getUserDetailsInfo().getOrderCnt() != null) {
                tvCDL.setText(String.valueOf(bean.getUserDetailsInfo().getOrderCnt()));
            }
            if (bean.getUserDetailsInfo().getReleaseWorkCnt() != null) {
                tvFDL.setText(String.valueOf(bean.getUserDetailsInfo().getReleaseWorkCnt()));
            }
            // The deposit badge is reset to hidden first and shown again only for a positive
            // count, so it cannot stay visible from an earlier render.
            ivGuaranteeDeposit.setVisibility(View.GONE);
            if (bean.getUserDetailsInfo().getDepositCount() != null && bean.getUserDetailsInfo().getDepositCount() > 0L) {
                ivGuaranteeDeposit.setVisibility(View.VISIBLE);
            }
            tvCompanyShow.setText("TA的店铺");
            // The store link passes the seller id narrowed to int.
            tvCompanyShow.setOnClickListener(v -> intent2Activity(CommodityStoreActivity.class, bean.getSellerId().intValue()));
        }
    }

    /**
     * With no banners, this does nothing and leaves the previous pictures in place. Otherwise it
     * rebuilds the stacked picture list with a 10dp top gap; for example, a density of 3.0 gives
     * 30px. URLs that are empty or contain "default_resource" are left out of that list, but the
     * carousel still receives every banner.
     */
    private void renderBanner() {
        if (!banners.isEmpty()) {
            int dp10 = (int) (new DensityUtils(mContext).getDensity() * 10);
            llPicture.setVisibility(View.VISIBLE);
            llPicture.removeAllViews();
            for (Banner banner : banners) {
                if (!TextUtils.isEmpty(banner.getResourceUrl()) && !banner.getResourceUrl().contains("default_resource")) {
                    ImageView item_pic = new ImageView(mContext);
                    item_pic.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 设置layoutParams
                    layoutParams.setMargins(0, dp10, 0, 0);
                    item_pic.setLayoutParams(layoutParams);
                    ImageLoader2.getInstance().loadBitmapFromUrl(mContext, banner.getResourceUrl(), item_pic);
                    llPicture.addView(item_pic);
                }
            }
            // Autoplay is off for exactly one image, since there is nothing to cycle through.
            banner.setAutoPlayAble(!(banners.size() == 1));
            banner.setData(banners, null);
            // This fragment is the adapter, the delegate and the page listener, so fillBannerItem,
            // onBannerItemClick and onPageSelected all act on this carousel.
            banner.setAdapter(this);
            banner.setDelegate(this);
            banner.setOnPageChangeListener(this);
            bannerSize = banners.size();
            // The indicator resets to the first page, because setData shows the carousel from its
            // start.
            tvBannerSize.setText("1/" + bannerSize);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        // Finishes the host activity, not only this fragment.
        requireActivity().finish();
    }

    @Override
    public void onBannerList(List<Banner> beans) {
        // Ads go after the product photos, so the preview indexes stay aligned with the carousel;
        // 3 photos plus 2 ads show "1/5".
        banners.addAll(beans);
        renderRunner.postCallbackDelayed(refreshTime, this::renderBanner);
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The fast-click guard and the login guard come before every branch; when either returns
        // true, the tap is dropped.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (toLogin()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivUserIcon:
                // Opens the seller's profile using the seller id narrowed to int.
                intent2Activity(UserDetailsActivity.class, bean.getSellerId().intValue());
                break;
            // The right-hand top button opens a popup: Share asks the presenter for share content,
            // which arrives in onCommodityShare, and Complaint opens the complaint screen with the
            // complaint type code and the bean unless the viewer is the seller.
            case R.id.ll_right_btn_box:
                if (bean == null) {
                    ToastUtils.show("正在加载，不可操作");
                } else {
                    pop = new ShareDetailsPop(mContext);
                    pop.init(v);
                    pop.getTvShare().setOnClickListener(v1 -> {
                        if (bean != null) {
                            commoditySharePresenter.loadCommodityShare(bean.getId());
                        }
                        pop.dismiss();
                    });
                    pop.getTvComplaint().setOnClickListener(v12 -> {
                        if (bean.getSellerId().equals(UserSessionManager.getInstance().getUser().getId().longValue())) {
                            ToastUtils.show("不能投诉自己哦");
                            return;
                        }
                        intent2Activity(ComplaintActivity.class, ComplaintTypeEnum.投诉商品.getCode().intValue(), bean);
                        pop.dismiss();
                    });
                }
                break;
            // When the label equals R.string.collect, updateMarkedCommodity is sent; otherwise
            // queryMarkedCommodity is sent. Both answer through onCommodityMarked, which sets the
            // label again.
            case R.id.llCollect:
                if (UserSessionManager.getInstance().getUser().getId().equals(bean.getSellerId().intValue())) {
                    showMessage(getString(R.string.not_collect_my_commodity));
                    return;
                }
                if (getString(R.string.collect).equals(tvFavor.getText().toString())) {
                    CommodityMarked marked = new CommodityMarked();
                    marked.setCommodityId(bean.getId());
                    commodityMarkPresenter.updateMarkedCommodity(marked);
                } else {
                    CommodityMarked marked = new CommodityMarked();
                    marked.setCommodityId(bean.getId());
                    commodityMarkPresenter.queryMarkedCommodity(marked);
                }
                break;
            case R.id.tvCall:
                // Calling your own product is refused. With the phone privilege, the caller is
                // bound to the product and the dialer opens right away, without waiting for the
                // bind to finish; without it, a dialog offers PayTailCardActivity.
                if (noCallMy(bean.getUserDetailsInfo().getId())) {
                    showMessage("这个是您自己发布的商品！不能给自己打电话哦！");
                } else {
                    if (PrivilegeUtil.withPrivilege(PrivilegeEnum.电话.getCode())) {
                        commodityCallPresenter.bindUser(bean.getId(), UserSessionManager.getInstance().getUser().getId().longValue());
                        CommonUtils.callPhone(mContext, bean.getPhone());
                    } else {
                        AlertDialogBuilder builder = new AlertDialogBuilder(mContext).init();
                        builder.setTitle(getString(R.string.xiaoertishi));
                        builder.setMessage("你还没有尾货通卡，不能和对方打电话哦！\n现在要去购买吗？");
                        builder.setPositiveButton(getString(R.string.buy), v13 -> intent2Activity(PayTailCardActivity.class));
                        builder.setNegativeButton(getString(R.string.quxiao), null);
                        builder.show();
                    }
                }
                break;
            case R.id.tvCart:
                //购买
                if (bean.getSellerId().equals(UserSessionManager.getInstance().getUser().getId().longValue())) {
                    ToastUtils.show("不能自己购买自己发布的商品！");
                } else {
                    if (PrivilegeUtil.havePrivilegeToPurchase(bean.getSaleType())) {
                        intent2Activity(CommodityPurchaseActivity.class, bean);
                    } else {
                        AlertDialogBuilder builder = new AlertDialogBuilder(mContext).init();
                        builder.setTitle(getString(R.string.xiaoertishi));
                        builder.setMessage("权限不足，不能购买此商品！解除此限制请购买尾货通卡！\n现在要去购买吗？");
                        builder.setPositiveButton(getString(R.string.buy), v14 -> intent2Activity(PayTailCardActivity.class));
                        builder.setNegativeButton(getString(R.string.cancel), null);
                        builder.show();
                    }
                }
                break;
        }
    }

    /**
     * render reads this field when it finally runs, so a second response that arrives within the
     * delay replaces the data the first posted render draws.
     */
    @Override
    public void onCommodityData(CommodityResponse bean) {
        this.bean = bean;
        // The new data is stored at once. Drawing is deferred by refreshTime on renderRunner.
        renderRunner.postCallbackDelayed(refreshTime, this::render);
    }

    @Override
    public void onCommodityMarked(CommodityMarked commodityMarked) {
        // The status is stored on the bean at once, so a later full render draws the same
        // favourite state.
        bean.setMarked(commodityMarked.getStatus());
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            // Only statuses 1 and 0 change the label and icon and show a toast; any other value is
            // stored without changing the screen.
            if (commodityMarked.getStatus().equals(1)) {
                showMessage("收藏成功");
                tvFavor.setText("已收藏");
                CommonUtils.setTextColorRes(mContext, tvFavor, R.color.color_text_ff5100);
                ivFavor.setImageResource(R.mipmap.btn_sc2);
            }
            if (commodityMarked.getStatus().equals(0)) {
                showMessage("取消收藏成功");
                tvFavor.setText("收藏");
                CommonUtils.setTextColorRes(mContext, tvFavor, R.color.color_text_666666);
                ivFavor.setImageResource(R.mipmap.btn_sc);
            }
        });
    }

    @Override
    public void onCommodityShare(final CommodityShareContent commodityShareContent) {
        // Opens a share board at the bottom with circular icons for three targets; the link to
        // share is built only after the user picks a target.
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            ShareAction shareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setShareboardclickCallback((snsPlatform, share_media) -> {
                UMWeb web;

                UMImage thumb = null;
                // The thumbnail is the first product photo when there are photos, and otherwise
                // the share content's icon.
                if (CommonUtils.hasPhotos(bean.getPhotos())) {
                    List<String> photos = CommonUtils.splitPhotos(bean.getPhotos());
                    if (photos != null && photos.size() > 0) {
                        thumb = new UMImage(mContext, photos.get(0));
                    }
                } else {
                    thumb = new UMImage(mContext, commodityShareContent.getIcon());
                }
                web = new UMWeb(commodityShareContent.getUrl());
                if (!TextUtils.isEmpty(commodityShareContent.getTitle())) {
                    web.setTitle(commodityShareContent.getTitle());//标题
                }
                if (!TextUtils.isEmpty(commodityShareContent.getDesc())) {
                    // The class name is prefixed with no separator, so class "X" and description
                    // "Y" give "XY".
                    web.setDescription(bean.getCommodityClassName() + commodityShareContent.getDesc());//描述
                }
                web.setThumb(thumb);  //缩略图
                new ShareAction(mContext).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(shareListener).share();
            });
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareAction.open(config);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a popup that is still open from outliving the fragment's window.
        if (pop != null) {
            pop.dismiss();
        }
        if (banner != null) {
            banner.E();
        }
    }

    /**
     * Each share stage is logged; only onResult tells the user anything.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.log("share : onCancel ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.log("share : onError ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.log("share : onResult ");
            showMessage("分享成功");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.log("share : onStart ");
        }
    };


    @Override
    public void onError(String msg) {
        // Error text from any presenter is shown as a toast.
        showMessage(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_commodity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onMyMarkedCommodityList(List<CommodityResponse> commodityResponseList) {

    }


    @Override
    protected void onInitView() {
        // Reading the id back here covers a fragment rebuilt through the empty constructor, which
        // never saw the id.
        bean.setId(requireArguments().getLong("id"));
        commoditySharePresenter = new CommoditySharePresenter(mContext, this);
        bannerPresenter = new BannerPresenter(mContext, this);
        commodityPresenter = new CommodityDataPresenter(mContext, this);
        privilegePresenter = new PrivilegePresenter(mContext, this);
        commodityCallPresenter = new UserBindPresenter(mContext, this);
        commodityMarkPresenter = new CommodityMarkedPresenter(mContext, this);


        // The base setup runs before the views are bound, and the presenters already exist by
        // then, so no callback can reach null presenters.
        initView();

        initViews(mRootView);
        // Padding the bar by the status-bar height keeps its contents below the status bar it is
        // drawn under.
        bar.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        ivBtn.setImageResource(R.mipmap.ic_details_more);
        ll_right_btn_box.setOnClickListener(this);
    }

    /**
     * Up to 10px of scroll shows the mask background with no title; between 10px and mHeight, an
     * orange colour fades in with alpha proportional to scroll; beyond that, the final bar
     * drawable is shown. Example: mHeight 750 and t 375 give alpha 127.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int old_l, int old_t) {
        if (t <= 10) {
            bar.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else {
            if (t < mHeight) {
                bar.setBackgroundColor(Color.argb((int) (255 * ((float) t / mHeight)), 252, 83, 0));
                setTvTitle("商品详情");
            } else {
                bar.setBackgroundResource(R.drawable.sp_jb_bar_bg);
                setTvTitle("商品详情");
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, and position + 1 is added before the string is joined, so
        // position 2 of 5 shows "3/5".
        tvBannerSize.setText(position + 1 + "/" + bannerSize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPrivilegeData(Privilege privilege) {
        // Stores privileges for the PrivilegeUtil checks that gate calling and purchasing in
        // onClick.
        PrivilegeUtil.savePrivilege(privilege);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the favourite state and the privileges current after
        // visiting other screens.
        initData();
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
        // Loads each carousel page center-cropped, with the error drawable used as both
        // placeholder and fallback.
        Glide.with(mContext)
                .load(model.getResourceUrl())
                .error(R.drawable.default_error)
                .placeholder(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP))
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        // A banner with a link opens the web page screen with that banner; a "default_resource"
        // image does nothing; any other tap opens the full-screen viewer over every banner URL,
        // starting at the tapped position.
        if (!TextUtils.isEmpty(model.getLink())) {
            intent2Activity(Html2Activity.class, model);
        } else {
            if (model.getResourceUrl().contains("default_resource")) {
                return;
            }
            List<String> temp = new ArrayList<>();
            for (Banner banner1 : banners) {
                temp.add(banner1.getResourceUrl());
            }
            // The tapped view is returned as the source for every index, so the open and close
            // animation always anchors on the current page.
            ImageTrans.with(getContext())
                    .setImageList(temp)
                    .setNowIndex(position)
                    .setSourceImageView(index -> itemView)
                    .setImageLoad(new MyImageLoad())
                    .setProgressBar(new MyProgressBarGet())
                    .setAdapter(new MyImageTransAdapter())
                    .show();
        }
    }
}
