/*
 * Shows one commodity's details: a photo banner with a page counter, the listing fields, a price
 * and shipping block chosen by sale type, and a seller card. Data arrives through onCommodityData
 * or refresh, which fill every view. When there are no photos and local config is on, they also
 * ask BannerPresenter for ad banners, which come back through onBannerList. The isAdv flag decides
 * whether a banner tap opens an ad page or a full-screen photo viewer. A scroll listener fades the
 * header bar in over the banner, and a header button opens a popup whose share item goes through
 * CommoditySharePresenter to onCommodityShare.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import app.contract.BannerMvp;
import app.contract.CommodityDetailContract;
import app.contract.CommodityShareContract;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.CommoditySharePresenter;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityShareContent;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DensityUtils;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.StatusBarUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.AdaptiveImageView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.BannerTypeEnum;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CommodityStoreActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.PriceBeakListAdapter;
import com.norvora.yunjiagong.utils.ObservableScrollView2;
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
import com.youth.banner.listener.OnBannerListener;

import it.liuting.imagetrans.ImageTrans;
import it.liuting.imagetrans.ScaleType;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDetailsCommodityFragment extends BaseFragment implements BGABanner.Delegate<ImageView, String>,
        ObservableScrollView2.OnObservableScrollViewListener, View.OnClickListener,
        OnBannerListener, ViewPager.OnPageChangeListener,CommodityDetailContract.View2, BGABanner.Adapter<ImageView, String>, CommodityShareContract.CommodityShareView, BannerMvp.BannerView {

    private ImageView ivBanner, ivCertificate, ivUserIcon;
    private BGABanner banner;
    private TextView tvBannerSize,tvTitleName, tvCreateTime, tvEndShowTime, tvIndustry, tvCommodityType, tvCommodityClass, tvCommodityIdentify,
            tvSaleType, tvQuantityInStock, tvQuantityStartSell, tvUnitPrice, tvIsPriceNegotiable, tvTotalValue,
            tvShippingCost, tvShippingCostPayOption, tvShippingCostPayer, tvShortAddress, tvCarrier, tvDescription, tvPromptInfo, tvUserName, tvScore, tvCompanyShow, tvReputation, tvCDL, tvFDL;

    private LinearLayout ll_single_price,ll_multi_price,ll_total_value,llPicture;
    private RecyclerView rvPriceBreak;
    /**
     * Number of pages currently in the banner, used as the total in the "n/total" counter; it is
     * rewritten whenever banner data is replaced.
     */
    private int bannerSize;

    /**
     * Popup opened by the header button, kept in a field so its own items and onDestroy can
     * dismiss it.
     */
    private ShareDetailsPop pop;
    private ObservableScrollView2 sv_main_content;
    private LinearLayout ll_header_content;

    /**
     * Scroll distance over which the header fades in: banner height minus header bar height,
     * computed in getBarHeight. It stays 0 until the first layout pass after data arrives.
     */
    private int mHeight;
    /**
     * True while the banner shows ads from onBannerList and false after onCommodityData;
     * onBannerItemClick uses it to choose between opening the ad page and opening the photo
     * viewer.
     */
    private boolean isAdv;
    private BannerPresenter bannerPresenter;

    private CommoditySharePresenter commoditySharePresenter;
    /**
     * Ads last delivered by onBannerList, looked up by banner position in onBannerItemClick, so
     * their order matches the URL list handed to the banner.
     */
    private List<Banner> banners;
    /**
     * Current commodity. onInitView creates a blank instance, so the click guards can test
     * getSellerId() for null before real data has arrived.
     */
    private CommodityResponse commodityResponse;

    /**
     * Defers measuring until the next global layout, because the banner and header heights read 0
     * before layout.
     */
    private void getBarHeight() {
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the body run once per registration; otherwise
                // every later layout pass would recompute mHeight and reattach the scroll
                // listener.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bannerHeight = banner.getHeight();
                int barHeight = ll_header_content.getHeight();
                // For example, a 600px banner under a 150px header bar gives mHeight 450, so the
                // header is fully opaque after 450px of scrolling.
                mHeight = bannerHeight - barHeight;
                // The scroll listener is attached only after mHeight is set, so the fade math
                // never runs with the unmeasured value.
                sv_main_content.setOnObservableScrollViewListener(ViewPagerDetailsCommodityFragment.this);

            }
        });
    }

    /**
     * Binds every view field from the inflated root. It must run before any data or scroll
     * callback, since those use the fields directly.
     */
    private void initViews(View mRootView) {
        ivBanner = (ImageView) mRootView.findViewById(R.id.ivBanner);
        banner = (BGABanner) mRootView.findViewById(R.id.banner);
        tvBannerSize = (TextView) mRootView.findViewById(R.id.tvBannerSize);
        tvTitleName = (TextView) mRootView.findViewById(R.id.tvTitleName);
        tvCreateTime = (TextView) mRootView.findViewById(R.id.tvCreateTime);
        tvEndShowTime = (TextView) mRootView.findViewById(R.id.tvEndShowTime);
        tvCommodityIdentify = (TextView) mRootView.findViewById(R.id.tvCommodityIdentify);
        tvIndustry = (TextView) mRootView.findViewById(R.id.tvIndustry);
        tvCommodityType = (TextView) mRootView.findViewById(R.id.tvCommodityType);
        tvCommodityClass = (TextView) mRootView.findViewById(R.id.tvCommodityClass);
        tvShortAddress = (TextView) mRootView.findViewById(R.id.tvShortAddress);
        tvCarrier = (TextView) mRootView.findViewById(R.id.tvCarrier);
        tvDescription = (TextView) mRootView.findViewById(R.id.tvDescription);
        tvPromptInfo = (TextView) mRootView.findViewById(R.id.tvPromptInfo);
        tvQuantityInStock = (TextView) mRootView.findViewById(R.id.tvQuantityInStock);
        tvQuantityStartSell = (TextView) mRootView.findViewById(R.id.tvQuantityStartSell);
        tvUnitPrice = (TextView) mRootView.findViewById(R.id.tvUnitPrice);
        tvIsPriceNegotiable = (TextView) mRootView.findViewById(R.id.tvIsPriceNegotiable);
        tvShippingCost = (TextView) mRootView.findViewById(R.id.tvShippingCost);
        tvShippingCostPayOption = (TextView) mRootView.findViewById(R.id.tvShippingCostPayOption);
        tvShippingCostPayer = (TextView) mRootView.findViewById(R.id.tvShippingCostPayer);
        tvTotalValue = (TextView) mRootView.findViewById(R.id.tvTotalValue);
        tvSaleType = (TextView) mRootView.findViewById(R.id.tvSaleType);
        ivCertificate = (ImageView) mRootView.findViewById(R.id.ivCertificate);
        ivUserIcon = (ImageView) mRootView.findViewById(R.id.ivUserIcon);
        tvUserName = (TextView) mRootView.findViewById(R.id.tvUserName);
        tvScore = (TextView) mRootView.findViewById(R.id.tvScore);
        tvCompanyShow = (TextView) mRootView.findViewById(R.id.tvCompanyShow);
        tvReputation = (TextView) mRootView.findViewById(R.id.tvReputation);
        tvCDL = (TextView) mRootView.findViewById(R.id.tvCDL);
        tvFDL = (TextView) mRootView.findViewById(R.id.tvFDL);
        sv_main_content = (ObservableScrollView2) mRootView.findViewById(R.id.sv_main_content);

        ll_header_content = (LinearLayout) mRootView.findViewById(R.id.bar);
        ll_single_price = (LinearLayout) mRootView.findViewById(R.id.ll_single_price);
        ll_multi_price = (LinearLayout) mRootView.findViewById(R.id.ll_multi_price);
        ll_total_value = (LinearLayout) mRootView.findViewById(R.id.ll_total_value);
        llPicture = (LinearLayout) mRootView.findViewById(R.id.llPicture);
        rvPriceBreak = (RecyclerView) mRootView.findViewById(R.id.rvPriceBreak);
        // Within this class only the avatar is given this fragment as click listener, so onClick
        // handles just that id.
        ivUserIcon.setOnClickListener(this);
    }

    /**
     * Opens the full-screen image viewer over the commodity photos, starting at the tapped
     * position. ivBanner is the source view for the transition whatever the index.
     */
    @Override
    public void OnBannerClick(int position) {
        if (CommonUtils.isListNotEmpty(commodityResponse.getPhotos())){
            List<String> list = CommonUtils.toList(commodityResponse.getPhotos());
            if (list != null && list.size() > 0) {
                ImageTrans.with(mContext).setImageList(list).setNowIndex(position).setSourceImageView(pos -> ivBanner)
                    .setImageLoad(new MyImageLoad()).setProgressBar(new MyProgressBarGet()).setAdapter(new MyImageTransAdapter()).show();
            }
        }
    }

    /**
     * Receives ad banners requested in onCommodityData and replaces whatever the banner showed
     * before. The Banner objects are kept so a tap can be mapped back to its ad.
     */
    @Override
    public void onBannerList(List<Banner> banners) {
        this.banners = banners;
        List<String> list = new ArrayList<>();
        for (Banner item : banners) {
            list.add(item.getResourceUrl());
        }

        // Auto-play only with two or more pages. An empty list turns auto-play off and shows a
        // "1/0" counter.
        banner.setAutoPlayAble(list.size() > 1);
        banner.setData(list, null);
        banner.setAdapter(this);
        banner.setDelegate(this);
        banner.setOnPageChangeListener(this);
        bannerSize = list.size();
        tvBannerSize.setText("1/" + bannerSize);
        // From here on banner taps open the ad pages instead of the photo viewer, until the next
        // onCommodityData resets the flag.
        isAdv = true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Errors from the presenters are routed here through onError and shown as a toast.
        ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Ignores taps until a commodity with a seller id has been shown, drops rapid repeats via
     * isFastClick, and stops when toLogin() returns true. Only after those checks does the avatar
     * open UserDetailsActivity with the seller id as an int.
     */
    @Override
    public void onClick(View view) {
        if (commodityResponse==null || commodityResponse.getSellerId()==null) {
            ToastUtils.show("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
            return;
        }

        if (CommonUtils.isFastClick()) {
            return;
        }

        if (toLogin()) {
            return;
        }

        switch (view.getId()){
            case R.id.ivUserIcon:
                intent2Activity(UserDetailsActivity.class,commodityResponse.getSellerId().intValue());
                break;
        }
    }

    /**
     * Main render step, reached directly from the presenter or through refresh. It re-arms the
     * header measurement, stores the data, fills the banner and picture list, then sets every
     * text, price, shipping and seller view. A null argument leaves the screen untouched.
     */
    @Override
    public void onCommodityData(CommodityResponse data) {
        if (data != null) {
            // Called on every data delivery so the fade height is measured against the banner as
            // laid out for this commodity.
            getBarHeight();
            commodityResponse = data;
            // Reset so banner taps open the photo viewer; it becomes true again only if
            // onBannerList later delivers ads.
            isAdv = false;
            if (CommonUtils.isListNotEmpty(commodityResponse.getPhotos())){
                List<String> list = CommonUtils.toList(commodityResponse.getPhotos());
                DensityUtils mDisplayUtils = new DensityUtils(mContext);
                // Ten density-independent pixels in physical pixels; at density 3.0 this gives a
                // 30px top and bottom margin for each picture.
                int margin = (int) (10 * mDisplayUtils.getDensity());
                if (list != null) {
                    llPicture.setVisibility(View.VISIBLE);
                    // Cleared first so a second call replaces the earlier pictures instead of
                    // appending to them.
                    llPicture.removeAllViews();
                    for (String item : list) {
                        AdaptiveImageView imageView = new AdaptiveImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, margin, 0, margin);
                        imageView.setLayoutParams(params);

                        Glide.with(this)
                                .load(item)
                                .error(R.drawable.default_error)
                                .placeholder(R.drawable.default_error)
                                .into(imageView);
                        llPicture.addView(imageView);
                    }
                }

                if (list != null && list.size() > 0) {
                    // A single photo gets a static banner; two or more auto-play.
                    banner.setAutoPlayAble(list.size() != 1);
                    banner.setData(list, null);
                    banner.setAdapter(this);
                    banner.setDelegate(this);
                    // This branch registers the page listener that keeps the "n/total"
                    // counter in step.
                    banner.setOnPageChangeListener(this);
                    bannerSize = list.size();
                    tvBannerSize.setText("1/" + bannerSize);

                }
            }else{
                // Without photos, the banner is filled from local config only when that config is
                // in use; otherwise it keeps its previous content.
                if (CommonUtils.isUseLocalConfig()) {
                    List<String> list = CommonUtils.getConfigList("\u6d3b\u4fe1\u606f\u8be6\u60c5banner\u56fe");
                    if (list != null) {
                        banner.setAutoPlayAble(list.size() != 1);
                        banner.setData(list, null);
                        banner.setAdapter(this);
                        banner.setOnPageChangeListener(this);
                        bannerSize = list.size();
                        tvBannerSize.setText("1/" + bannerSize);
                    }
                    // The ad request is sent even when the config list is null. Its result lands
                    // in onBannerList, which replaces these pages and switches isAdv to true.
                    bannerPresenter.loadBanners(BannerTypeEnum.商品广告.getCode());
                }
            }

            // Each field below is set to an empty value when missing, so a reused view keeps
            // nothing from an earlier commodity.
            if (CommonUtils.isStringNotEmpty(commodityResponse.getTitle())){
                tvTitleName.setText(commodityResponse.getTitle());
            }else{
                tvTitleName.setText("");
            }

            // Create time keeps its fixed label prefix even with no value, while the validity
            // field below is blanked entirely.
            if (CommonUtils.isLongNotEmpty(commodityResponse.getCreateTime())){
                tvCreateTime.setText("\u53d1\u5e03\u65f6\u95f4\uff1a" + CommonUtils.formatDate(commodityResponse.getCreateTime()));
            }else{
                tvCreateTime.setText("\u53d1\u5e03\u65f6\u95f4\uff1a");
            }

            if (CommonUtils.isLongNotEmpty(commodityResponse.getEndShowTime())){
                tvEndShowTime.setText("\u6709\u6548\u671f\uff1a" + CommonUtils.formatDate(commodityResponse.getEndShowTime()));
            }else{
                tvEndShowTime.setText("");
            }

            if (CommonUtils.isStringNotEmpty(commodityResponse.getIndustryName())){
                tvIndustry.setText(commodityResponse.getIndustryName());
            }else{
                tvIndustry.setText("");
            }

            if (CommonUtils.isStringNotEmpty(commodityResponse.getCommodityTypeName())){
                tvCommodityType.setText(commodityResponse.getCommodityTypeName());
            }else{
                tvCommodityType.setText("");
            }

            if (CommonUtils.isStringNotEmpty(commodityResponse.getCommodityClassName())){
                tvCommodityClass.setText(commodityResponse.getCommodityClassName());
            }else{
                tvCommodityClass.setText("");
            }

            if (CommonUtils.isStringNotEmpty(commodityResponse.getIdentifier())){
                tvCommodityIdentify.setText(commodityResponse.getIdentifier());
            }else{
                tvCommodityIdentify.setText("");
            }

            // The display text is the name of the enum constant returned by fromIndex for the sale
            // type.
            tvSaleType.setText(CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType()).name());

            // Defaults to an empty string so the unit suffixes below never print "null".
            String unit = "";
            if (commodityResponse.getUnit() != null && !commodityResponse.getUnit().isEmpty()) {
                unit = commodityResponse.getUnit();
            }

            // Stock is shown only when positive; a null or 0 stock leaves the field blank.
            if (commodityResponse.getQtyInStock() != null && commodityResponse.getQtyInStock() > 0){
                tvQuantityInStock.setText(CommonUtils.formatCount(commodityResponse.getQtyInStock()) + " " + unit);
            }else{
                tvQuantityInStock.setText("");
            }



            //单价体系
            List<PriceBean> priceBeanList = new ArrayList<>();
            // A non-empty breakdown string is parsed by gson as a JSON array of PriceBean tiers;
            // it is the only source of tiers when present.
            if (commodityResponse.getUnitPriceBreakdown() != null && !commodityResponse.getUnitPriceBreakdown().equals("")) {
                priceBeanList = gson.fromJson(commodityResponse.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
                }.getType());
            } else {
                // Without a breakdown, one tier is synthesised from 1 up to the whole stock at the
                // minimum price. For example, stock 500 and minimum price 2.5 give the single tier
                // n=1, m=500, p=2.5. If either value is null the list stays empty.
                if (commodityResponse.getUnitPriceMin() != null && commodityResponse.getQtyInStock() != null) {
                    PriceBean itme = new PriceBean();
                    itme.setN(1L);
                    itme.setM(commodityResponse.getQtyInStock());
                    itme.setP(commodityResponse.getUnitPriceMin());
                    priceBeanList.add(itme);
                }
            }

            // The sale type chooses the price layout: 批发 shows the tier list, 零售 shows the first
            // tier as a single price, and 整单 shows the minimum price with a total.
            switch (CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType())) {
                case 批发:
                    ll_multi_price.setVisibility(View.VISIBLE);
                    ll_single_price.setVisibility(View.GONE);
                    ll_total_value.setVisibility(View.GONE);
                    final LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rvPriceBreak.setLayoutManager(manager);
                    // The tiers are listed vertically; the adapter receives the raw unit from the
                    // response rather than the defaulted local one.
                    PriceBeakListAdapter priceBeakListAdapter = new PriceBeakListAdapter(getContext(), R.layout.item_price_break_simple_vertical, priceBeanList);
                    priceBeakListAdapter.setUnit(commodityResponse.getUnit());
                    rvPriceBreak.setAdapter(priceBeakListAdapter);
                    break;
                case 零售:
                    ll_total_value.setVisibility(View.GONE);
                    ll_multi_price.setVisibility(View.GONE);
                    ll_single_price.setVisibility(View.VISIBLE);
                    // 零售 reads only the first tier. A first tier with p=3.2 and unit "kg" shows
                    // the formatted price followed by a fixed currency text, a slash and "kg". A
                    // missing or non-positive price leaves the field blank.
                    if (!priceBeanList.isEmpty() && priceBeanList.get(0).getP() != null && priceBeanList.get(0).getP() > 0){
                        tvUnitPrice.setText(CommonUtils.formatMoney(priceBeanList.get(0).getP()) + " \u5143/" + unit);
                    }else{
                        tvUnitPrice.setText("");
                    }
                    // The starting quantity is the first tier's n, so the synthesised fallback
                    // tier shows 1.
                    tvQuantityStartSell.setText(priceBeanList.isEmpty() ? "" : CommonUtils.formatCount(priceBeanList.get(0).getN()) + " " + unit);

                    // The negotiable marker is visible only for an explicit TRUE; null hides it.
                    if (commodityResponse.getPriceNegotiable()!=null && commodityResponse.getPriceNegotiable()) {
                        tvIsPriceNegotiable.setVisibility(View.VISIBLE);
                    } else {
                        tvIsPriceNegotiable.setVisibility(View.GONE);
                    }
                    break;
                case 整单:
                    ll_multi_price.setVisibility(View.GONE);
                    ll_single_price.setVisibility(View.VISIBLE);

                    // 整单 ignores the tier list and shows the response's minimum unit price
                    // directly.
                    if (commodityResponse.getUnitPriceMin() != null && commodityResponse.getUnitPriceMin() > 0){
                        tvUnitPrice.setText(CommonUtils.formatMoney(commodityResponse.getUnitPriceMin()) + " \u5143/" + unit);
                    }else{
                        tvUnitPrice.setText("");
                    }
                    tvQuantityStartSell.setText(CommonUtils.formatCount(commodityResponse.getQtyInStock()) + " " + unit);

                    if (commodityResponse.getPriceNegotiable()!=null && commodityResponse.getPriceNegotiable()) {
                        tvIsPriceNegotiable.setVisibility(View.VISIBLE);
                    } else {
                        tvIsPriceNegotiable.setVisibility(View.GONE);
                    }

                    // The total is minimum price times stock. For example, 2.5 × 400 = 1000 is
                    // passed to formatMoney and suffixed with a fixed currency text.
                    if (commodityResponse.getUnitPriceMin() != null && commodityResponse.getQtyInStock() != null) {
                        tvTotalValue.setText(CommonUtils.formatMoney(commodityResponse.getUnitPriceMin()*(commodityResponse.getQtyInStock())) + " \u5143");
                    } else {
                        tvTotalValue.setText("");
                    }
                    break;
            }

            // Shipping fields for all three sale types: the cost, a pay-option text chosen by the
            // prepaid flag, and a payer text chosen by the included flag.
            switch (CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType())) {
                case 批发:
                case 整单:
                    // A missing or non-positive cost shows a fixed zero amount rather than a blank
                    // field.
                    if (commodityResponse.getShippingCost() != null && commodityResponse.getShippingCost() > 0){
                        tvShippingCost.setText(CommonUtils.formatMoney(commodityResponse.getShippingCost()) + " \u5143");
                    }else{
                        tvShippingCost.setText("0.00 \u5143");
                    }

                    if (commodityResponse.getPrepaidShippingCost()) {
                        tvShippingCostPayOption.setText("\u9884\u4ed8");
                    } else {
                        tvShippingCostPayOption.setText("\u5230\u4ed8");
                    }

                    if (commodityResponse.getShippingCostIncluded()) {
                        tvShippingCostPayer.setText("\u5356\u5bb6\u627f\u62c5");
                    } else {
                        tvShippingCostPayer.setText("\u4e70\u5bb6\u627f\u62c5");
                    }
                    break;
                case 零售:
                    tvShippingCostPayOption.setText("\u9884\u4ed8");
                    if (commodityResponse.getShippingCost() != null && commodityResponse.getShippingCost() > 0){
                        tvShippingCost.setText(CommonUtils.formatMoney(commodityResponse.getShippingCost()) + " \u5143");
                    }else{
                        tvShippingCost.setText("0.00 \u5143");
                    }

                    if (commodityResponse.getPrepaidShippingCost()) {
                        tvShippingCostPayOption.setText("\u9884\u4ed8");
                    } else {
                        tvShippingCostPayOption.setText("\u5230\u4ed8");
                    }

                    if (commodityResponse.getShippingCostIncluded()) {
                        tvShippingCostPayer.setText("\u5356\u5bb6\u627f\u62c5");
                    } else {
                        tvShippingCostPayer.setText("\u4e70\u5bb6\u627f\u62c5");
                    }
                    break;
            }

            if (CommonUtils.isStringNotEmpty(commodityResponse.getShortAddress())){
                // Commas in the stored address become spaces, so "A,B,C" is shown as "A B C".
                tvShortAddress.setText(commodityResponse.getShortAddress().replace(",", " "));
            }else{
                tvShortAddress.setText("");
            }

            if (CommonUtils.isStringNotEmpty(commodityResponse.getCarrierName())){
                tvCarrier.setText(commodityResponse.getCarrierName());
            }else{
                tvCarrier.setText("");
            }

            // Unlike the other fields, an empty description hides its view instead of setting
            // empty text.
            if (CommonUtils.isStringNotEmpty(commodityResponse.getDescription())){
                tvDescription.setText(commodityResponse.getDescription());
                tvDescription.setVisibility(View.VISIBLE);
            }else{
                tvDescription.setVisibility(View.GONE);
            }

            // Without prompt info a fixed default message is shown, so this view is never blank.
            if (CommonUtils.isStringNotEmpty(commodityResponse.getPromptInfo())){
                tvPromptInfo.setText(commodityResponse.getPromptInfo());
            }else{
                tvPromptInfo.setText("\u8054\u7cfb\u6211\u65f6\uff0c\u8bf7\u8bf4\u662f\u5728\u4e91\u52a0\u5de5APP\u4e0a\u770b\u5230\u7684\u3002\n[\u63d0\u9192] \u62bc\u91d1\u6709\u98ce\u9669\uff0c\u8bf7\u8c28\u614e\u5904\u7406\uff01");
            }

            // The seller card is filled only when seller details are present; otherwise its views
            // keep their previous content.
            if(commodityResponse.getUserDetailsInfo()!=null) {
                if (commodityResponse.getUserDetailsInfo().getRealName() != null && !commodityResponse.getUserDetailsInfo().getRealName().isEmpty()) {
                    tvUserName.setText(commodityResponse.getUserDetailsInfo().getRealName());
                } else {
                    tvUserName.setText("");
                }

                if (commodityResponse.getUserDetailsInfo().getUserVerifyStatus() != null) {
                    // Registered users hide the certificate icon; the two verified statuses show
                    // it with different icons.
                    switch (UserVerifyStatusEnum.fromIndex(commodityResponse.getUserDetailsInfo().getUserVerifyStatus())) {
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

                if (CommonUtils.isStringNotEmpty(commodityResponse.getUserDetailsInfo().getAvatar())) {
                    // A non-empty avatar URL is loaded directly; otherwise the default avatar
                    // resource is shown first.
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, commodityResponse.getUserDetailsInfo().getAvatar(), ivUserIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, ivUserIcon);
                    if (CommonUtils.isUseLocalConfig()) {
                        // When local config is in use, the configured avatar URL is loaded over
                        // the default that was just set.
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getConfigValue("\u7528\u6237\u5934\u50cf\u56fe"), ivUserIcon);
                    }
                }

                if (commodityResponse.getUserDetailsInfo().getUserAverageScoreAVG() != null) {
                    // The average score is formatted with one decimal place into a fixed label
                    // pattern; a null score leaves the previous text.
                    tvScore.setText(String.format("\u8bc4\u8bba\u5206\uff1a%s", CommonUtils.formatFloat(commodityResponse.getUserDetailsInfo().getUserAverageScoreAVG(), 1)));
                }

                if (commodityResponse.getUserDetailsInfo().getReputationScore() != null) {
                    tvReputation.setText(String.valueOf(commodityResponse.getUserDetailsInfo().getReputationScore()));
                }
                if (commodityResponse.getUserDetailsInfo().getOrderCnt() != null) {
                    tvCDL.setText(String.valueOf(commodityResponse.getUserDetailsInfo().getOrderCnt()));
                }
                if (commodityResponse.getUserDetailsInfo().getReleaseWorkCnt() != null) {
                    tvFDL.setText(String.valueOf(commodityResponse.getUserDetailsInfo().getReleaseWorkCnt()));
                }
                // The deposit badge is hidden first and shown only when the deposit count is
                // present and greater than zero, so a refresh with no deposits hides it again.
                mRootView.findViewById(R.id.ivGuaranteeDeposit).setVisibility(View.GONE);
                if(CommonUtils.isLongNotEmpty(commodityResponse.getUserDetailsInfo().getDepositCount())) {
                    if (commodityResponse.getUserDetailsInfo().getDepositCount()>0) {
                        mRootView.findViewById(R.id.ivGuaranteeDeposit).setVisibility(View.VISIBLE);
                    }
                }
                tvCompanyShow.setText("TA\u7684\u5e97\u94fa");
                // The store link reads commodityResponse when tapped, so it opens the store of
                // whichever commodity is current at that moment.
                tvCompanyShow.setOnClickListener(view -> {
                    intent2Activity(CommodityStoreActivity.class, commodityResponse.getSellerId().intValue());
                });
            }
        }
    }

    /**
     * Callback for the actual share request; only a successful result shows a toast, while start,
     * error and cancel are only logged.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.logDebug("share : onStart ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.logDebug("share : onResult ");
            showMessage("\u5206\u4eab\u6210\u529f");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.logDebug("share : onError ");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.logDebug("share : onCancel ");
        }
    };

    /**
     * Opens the share board with WeChat, WeChat Moments and QQ once the presenter returns share
     * content. The link is built only after a platform is picked, using the data captured here.
     */
    @Override
    public void onCommodityShare(CommodityShareContent data) {
        ShareAction shareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    UMImage umImage;
                    // The thumbnail is the first commodity photo when there are photos, falling
                    // back to the icon from the share content.
                    if (CommonUtils.isListNotEmpty(commodityResponse.getPhotos())){
                        List<String> list = CommonUtils.toList(commodityResponse.getPhotos());
                        umImage = null;
                        if (list != null && list.size() > 0) {
                            umImage = new UMImage(mContext, list.get(0));
                        }
                    }else {
                        umImage = new UMImage(mContext, data.getIcon());
                    }
                    UMWeb web = new UMWeb(data.getUrl());
                    if (data.getTitle() != null && !data.getTitle().isEmpty()){
                        web.setTitle(data.getTitle());//标题
                    }
                    if (data.getDesc() != null && !data.getDesc().isEmpty()) {
                        // The description is the commodity class name, or nothing, directly
                        // followed by the returned description text; it is set only when that text
                        // is non-empty.
                        web.setDescription((commodityResponse.getCommodityClassName() != null ? commodityResponse.getCommodityClassName() : "") + data.getDesc());
                    }
                    web.setThumb(umImage);
                    new ShareAction(mContext)
                            .withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                });
        ShareBoardConfig config = new ShareBoardConfig();
        // The board sits at the bottom of the screen with circular item backgrounds.
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareAction.open(config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps it from outliving the fragment's views.
        if (pop != null){
            pop.dismiss();
        }

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_pager_details_commodity;
    }

    /**
     * Creates both presenters, installs a blank commodity so the guards have something to test,
     * binds the views, and wires the header "more" button.
     */
    @Override
    protected void onInitView() {
        commoditySharePresenter = new CommoditySharePresenter(getContext(), this);
        bannerPresenter = new BannerPresenter(getContext(), this);
        commodityResponse = new CommodityResponse();
        initView();
        initViews(mRootView);
        //为状态栏留出顶部栏的内边距
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the header is pushed down by the status bar height, so its
            // content sits below the status bar.
            ll_header_content.setPadding(0,StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        }

        ivBtn.setImageResource(R.mipmap.ic_details_more);
        // The button does nothing beyond a toast until a commodity with a seller id is shown;
        // after that each tap builds a fresh popup.
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commodityResponse==null || commodityResponse.getSellerId()==null) {
                    ToastUtils.show("\u6b63\u5728\u52a0\u8f7d\uff0c\u4e0d\u53ef\u64cd\u4f5c");
                    return;
                }
                pop = new ShareDetailsPop(mContext);
                pop.init(v);
                // Share asks the presenter for share content by commodity id; the result arrives
                // in onCommodityShare.
                pop.getTvShare().setOnClickListener(v1 -> {
                    if (commodityResponse!=null)
                        commoditySharePresenter.loadCommodityShare(commodityResponse.getId());
                    pop.dismiss();
                });
                pop.getTvComplaint().setOnClickListener(v12 -> {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    if (toLogin()) {
                        return;
                    }
                    // Sellers cannot file a complaint about their own listing: the seller id is
                    // compared with the logged-in user's id.
                    if (commodityResponse.getSellerId().equals(UserManager.getInstance().getUserInfo().getId().longValue())) {
                        ToastUtils.show("\u4e0d\u80fd\u6295\u8bc9\u81ea\u5df1\u54e6");
                        return;
                    }
                    // The complaint screen receives the complaint-type code and the whole
                    // commodity response.
                    intent2Activity(ComplaintActivity.class, ComplaintTypeEnum.投诉商品.getCode().intValue(), commodityResponse);
                    pop.dismiss();
                });
            }
        });

    }

    /**
     * Loads each banner page through Glide, with a centre-crop transformation and the same
     * drawable as placeholder and error image.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        Glide.with(this)
                .load(model)
                .error(R.drawable.default_error)
                .placeholder(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP))
                .into(itemView);
    }

    /**
     * While ads are shown a tap opens the ad's page in Html2Activity; otherwise it opens the same
     * photo viewer as OnBannerClick.
     */
    @Override
    public void onBannerItemClick(BGABanner bgaBanner, ImageView itemView, @Nullable String model, int position) {
        CommonUtils.logDebug("\u70b9\u51fb " + position);
        //轮播图
        if (isAdv) {
            // Relies on banners holding the Banner at this position, which holds because
            // onBannerList built the URL list from it in the same order.
            CommonUtils.logDebug("bb " + banners.get(position).toString());
            intent2Activity(Html2Activity.class, banners.get(position));
        }else {
            if (CommonUtils.isListNotEmpty(commodityResponse.getPhotos())) {
                List<String> list = CommonUtils.toList(commodityResponse.getPhotos());
                if (list != null && list.size() > 0) {
                    ImageTrans.with(mContext).setImageList(list).setNowIndex(position).setSourceImageView(pos -> ivBanner)
                        .setImageLoad(new MyImageLoad()).setProgressBar(new MyProgressBarGet()).setAdapter(new MyImageTransAdapter()).show();
                }
            }
        }
    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Drives the header from the vertical scroll offset t: at 10px or less it shows a mask image
     * and no title, below mHeight it blends in a solid colour, and beyond that it switches to a
     * drawable background with the title.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        if (t<=10) {
            ll_header_content.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        }else if (t < mHeight) {
            // The alpha grows linearly with scroll. With mHeight 450 and t 225 it is (225/450)×255
            // = 127, roughly half opaque.
            int alpha = (int) (((float) t / (float) mHeight) * 255);
            int r = 252;
            int g = 83;
            int b = 0;
            ll_header_content.setBackgroundColor(Color.argb(alpha, r, g, b));
            setTvTitle("\u5546\u54c1\u8be6\u60c5");
        } else {
            ll_header_content.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            setTvTitle("\u5546\u54c1\u8be6\u60c5");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPager positions start at 0, so position 2 of 5 pages shows "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        tvBannerSize.setText((position + 1) + "/" + bannerSize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Public entry point for showing new data from outside the presenter; a null argument is
     * ignored. It arms getBarHeight here and onCommodityData arms it again, so the measurement
     * listener is registered twice.
     */
    public void refresh(CommodityResponse data) {
        if (data != null) {
            getBarHeight();
            commodityResponse = data;
            onCommodityData(data);
        }
    }

}
