/*
 * Shows one gift's details and lets the user pick a quantity and add it to the cart. The gift
 * index comes from the launching intent, and the gift is fetched again through the presenter on
 * every resume. onGift stores the result and schedules render, which fills the banner, the detail
 * images appended to llMain, and the price, stock and description text. The plus and minus buttons
 * change quantity and recompute the total from the stored gift. After a successful cart add, onAdd
 * opens the cart screen. Scrolling fades the header bar over a distance measured once the banner
 * is laid out.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalmenex.mvp.bean.GiftResponse;
import com.dalmenex.mvp.presenter.GiftPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.ObservableScrollView2;

import app.contract.GiftMvp;

import it.liuting.imagetrans.ScaleType;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailActivity extends BaseActivity implements View.OnClickListener, GiftMvp.GiftView
        , BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String>
        , ObservableScrollView2.OnObservableScrollViewListener, ViewPager.OnPageChangeListener {
    /**
     * Last gift delivered by onGift; while it is null, onClick ignores every button.
     */
    private GiftResponse gift;
    private GiftPresenter giftPresenter;
    //请求的数据下标
    private int index;
    private TextView tvQuantity;
    private TextView tvSumPrice;
    private TextView tvPrice;
    private TextView tvSalesVolume;
    private TextView tvStock;
    private TextView tvDescription;
    private TextView tvTitleName;

    private BGABanner banner;
    private TextView tvBannerSize;
    /**
     * Number of banner images, used as the denominator of the "n/N" counter that onPageSelected
     * updates.
     */
    private int bannerSize;
    /**
     * Chosen amount, starting at 1 and never taken below 1 by the minus button; used both for the
     * displayed total and for the cart request.
     */
    private int quantity = 1;
    private LinearLayout ll_header_content;
    private ObservableScrollView2 sv_main_content;
    /**
     * Scroll distance over which the header fades in: banner height minus header bar height, set
     * only after layout.
     */
    private int mHeight;
    private LinearLayout llMain;
    /**
     * Image views this activity appended to llMain, kept so the next render can remove exactly
     * these before adding the new set.
     */
    private final List<View> detailImages = new ArrayList<>();

    /**
     * Waits for a global layout pass so the heights are real, then removes its own listener so it
     * runs once per call. For example, a 600 px banner and a 120 px header give mHeight 480. The
     * scroll listener is attached only after that, so scroll callbacks never see an unmeasured
     * mHeight.
     */
    private void getBarHeight() {
        ViewTreeObserver observer = banner.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = banner.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                mHeight = banner.getHeight() - ll_header_content.getHeight();
                sv_main_content.setOnObservableScrollViewListener(GiftDetailActivity.this);
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void onInitView() {
        giftPresenter = new GiftPresenter(this, this);
        //获取请求的数据下标
        index = getIntent().getIntExtra("index", 0);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("礼品详情");
    }

    private void initViews() {
        TextView tvAdd = findViewById(R.id.tvAdd);
        TextView tvDeduct = findViewById(R.id.tvDeduct);
        TextView tvCart = findViewById(R.id.tvCart);
        ImageView ivCartAdd = findViewById(R.id.ivCartAdd);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvSumPrice = findViewById(R.id.tvSumPrice);
        tvPrice = findViewById(R.id.tvPrice);
        tvTitleName = findViewById(R.id.tvTitleName);
        tvSalesVolume = findViewById(R.id.tvSalesVolume);
        tvStock = findViewById(R.id.tvStock);
        tvDescription = findViewById(R.id.tvDescription);
        banner = findViewById(R.id.banner);
        tvBannerSize = findViewById(R.id.tvBannerSize);
        ll_header_content = findViewById(R.id.bar);
        sv_main_content = findViewById(R.id.sv_main_content);
        llMain = findViewById(R.id.llMain);

        tvAdd.setOnClickListener(this);
        tvDeduct.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        ivCartAdd.setOnClickListener(this);
    }

    /**
     * Called from onResume, so the gift is reloaded each time the screen comes back; an index of 0
     * leaves the screen unfilled.
     */
    private void initData() {
        if (index != 0) {
            //获取礼品详情
            giftPresenter.getGift(index);
        }
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        // Filters rapid repeated taps before any state changes.
        if (CommonUtils.isFastClick()) return;
        if (gift == null) return;

        switch (v.getId()) {
            case R.id.tvAdd:
                //增加数量
                quantity ++;
                tvQuantity.setText("" + quantity);
                // The total is quantity times unit price, e.g. 3 × 20 shows "60"; it is empty when
                // the price is null.
                tvSumPrice.setText(gift.getUnitPriceGoldBean() == null ? "" : ("" + quantity*gift.getUnitPriceGoldBean()));
                break;
            case R.id.tvDeduct:
                //减少数量
                quantity --;
                // Clamps at 1, so pressing minus at 1 leaves the quantity unchanged.
                if (quantity < 1) quantity = 1;
                tvQuantity.setText("" + quantity);
                tvSumPrice.setText(gift.getUnitPriceGoldBean() == null ? "" : ("" + quantity*gift.getUnitPriceGoldBean()));
                break;
            case R.id.tvCart:
            case R.id.ivCartAdd:
                //加入购物车
                if (toLogin()) return;
                giftPresenter.addGiftToCart(gift.getId(), quantity, UserSessionManager.getInstance().getUser().getId());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();//重新请求礼品数据
    }

    private void render() {
        if (gift != null) {
            // Re-measured on every render, since render runs after each reload.
            getBarHeight();

            //banner图和详情图
            if (CommonUtils.isJsonArray(gift.getImages())) {
                List<String> listUrls = CommonUtils.jsonToList(gift.getImages());
                if (listUrls != null) {
                    // render runs after every reload from onResume, so the previous detail images
                    // are removed first to avoid duplicates.
                    for (View old : detailImages) {
                        llMain.removeView(old);
                    }
                    detailImages.clear();
                    for (String item : listUrls) {
                        ImageView imageView = new ImageView(this);
                        ImageLoader2.getInstance().loadBitmapFromUrl(this, item,imageView);
                        llMain.addView(imageView);
                        detailImages.add(imageView);
                    }
                }
                if (listUrls != null && !listUrls.isEmpty()) {
                    // Auto-play is turned on only when there is more than one image.
                    banner.setAutoPlayAble(listUrls.size() != 1);
                    banner.setData(listUrls, null);
                    banner.setAdapter(this);
                    banner.setDelegate(this);
                    banner.setOnPageChangeListener(this);

                    bannerSize = listUrls.size();
                    // Resets the counter to the first page for the new data.
                    tvBannerSize.setText("1/" + bannerSize);
                }
            }

            tvTitleName.setText(gift.getName() == null ? "" : gift.getName());
            tvPrice.setText(gift.getUnitPriceGoldBean() == null ? "" : ("金豆 " + gift.getUnitPriceGoldBean() + " 颗 / " + gift.getUnit()));
            // The exchanged count is shown only when it is positive; otherwise the field is blank.
            if (gift.getSalesVolume() > 0) {
                tvSalesVolume.setText(gift.getSalesVolume() + " " + gift.getUnit() + "已兑换");
            } else {
                tvSalesVolume.setText("");
            }
            if (gift.getStock() > 0) {
                tvStock.setText("可兑换数量 " + gift.getStock() + " " + gift.getUnit());
            } else {
                tvStock.setText("暂不可兑换");
            }
            if (CommonUtils.isNotEmpty(gift.getDescription())) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(gift.getDescription());
            } else {
                tvDescription.setVisibility(View.GONE);
            }

            // Recomputed with the current quantity, so a reload keeps the amount the user already
            // chose.
            tvSumPrice.setText(gift.getUnitPriceGoldBean() == null ? "" : ("" + quantity*gift.getUnitPriceGoldBean()));
        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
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
    public void killMyself() {
    }

    @Override
    public void onAdd() {
        // Called after the cart add succeeds; opens the cart and closes this detail screen.
        intent2Activity(GiftCartActivity.class);
        finish();
    }

    @Override
    public void onSuccess() {
        
    }

    @Override
    public void onGift(GiftResponse gift) {
        this.gift = gift;
        // render is posted through DelayedRunner with refreshTime instead of being run directly in
        // the callback.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::render);
    }


    @Override
    public void onGiftList(List<GiftResponse> giftList) {
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        ((RequestBuilder<?>) Glide.with(this).load(model).error(R.drawable.default_error).placeholder(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(this, ScaleType.CENTER_CROP))).into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {

    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int old_l, int old_t) {
        // Three bands by scroll offset t. Up to 10 px the header uses the image background and no
        // title. Below mHeight, alpha grows linearly, e.g. t 240 with mHeight 480 gives (int)(0.5
        // × 255) = 127. At mHeight or beyond, the header uses the bar drawable.
        if (t <= 10) {
            ll_header_content.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else if (t < mHeight) {
            ll_header_content.setBackgroundColor(Color.argb((int) ((float) t / mHeight * 255), 0XFC, 0X53, 0X00));
            setTvTitle("商品详情");
        } else {
            ll_header_content.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            setTvTitle("商品详情");
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Converts the zero-based page index to one-based, e.g. page 0 of 4 shows "1/4".
        tvBannerSize.setText((i+1) + "/" + bannerSize);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
