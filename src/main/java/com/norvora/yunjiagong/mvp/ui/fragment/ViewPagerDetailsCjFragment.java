/*
 * Shows the details of one 承接 record inside a pager. It binds a HuoBean to the header banner, text
 * fields, picture list and publisher card, and fills up to three related items. refresh() starts
 * each cycle: it stores the bean, asks WorkOrderPresenter for related items by industry, then
 * calls render(). Presenter results come back through the view-contract callbacks
 * (onWorkOrderList, onBannerList, onShare). A scroll listener, registered only once the banner
 * height is measured, fades the top bar from transparent to colour. A share tip is shown or hidden
 * using timestamps kept in PreferenceUtil, and a delayed animation fades it out.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import app.contract.BannerMvp;
import app.contract.ReleaseWorkContract;
import app.contract.ShareRuleContract;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.InfoSharePresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.utils.AdaptiveImageView;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.RuleDialog;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.DensityUtils;
import com.dalmenex.utils.StatusBarUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.BannerTypeEnum;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CompanyInfoShowActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;
import com.norvora.yunjiagong.utils.NewContactsDialog;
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

import it.liuting.imagetrans.ScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for three presenters (work orders, share info, banners) and also as the
 * banner's adapter, delegate and page listener, so every one of those callbacks comes back to this
 * instance.
 */
public class ViewPagerDetailsCjFragment extends BaseFragment implements ObservableScrollView2.OnObservableScrollViewListener, ReleaseWorkContract.ReleaseWorkView, ViewPager.OnPageChangeListener, ShareRuleContract.ShareRuleView, View.OnClickListener, BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String>, BannerMvp.BannerView {

    /**
     * Stays null until refresh() receives a non-null bean, so click handlers check it before use.
     */
    private HuoBean bean;
    private ShareDetailsPop pop;
    private ImageView ivBanner;
    private BGABanner banner;
    private WorkOrderPresenter detailsPresenter;
    private InfoSharePresenter sharePresenter;
    /**
     * Total page count for the "n/total" counter. It is written by render() or onBannerList(),
     * whichever set the banner data last, and read by onPageSelected().
     */
    int bannerSize;
    private TextView tvCreateTime;
    private TextView tvSeeNum;
    private TextView tvContactNum;
    private TextView tvNo;
    private TextView tvTitleName;
    private TextView tvBannerSize;
    private TextView tvYLX;
    private TextView tvTime;
    private TextView tvHy;
    private TextView tvBZ;
    private TextView tvLX;
    private ImageView ivUserIcon;
    private ImageView ivCertificate;
    private TextView tvUserName;
    private TextView tvScore;
    private TextView tvCompanyShow;
    private TextView tvReputation;
    private TextView tvCDL;
    private TextView tvFDL;
    private ObservableScrollView2 sv_main_content;//滚动
    private LinearLayout ll_shareTips;
    private LinearLayout ll_header_content;//滚动时变化背景的顶部栏
    private LinearLayout llPicture;
    private ZQImageViewRoundOval ivCNXH1, ivCNXH2, ivCNXH3;
    /**
     * Stays 0 until getBarHeight()'s layout callback runs, and the scroll listener is registered
     * only after that.
     */
    private int mHeight;//banner高度减去顶部栏高度
    /**
     * render() sets this to false and onBannerList() sets it to true, so it follows the most
     * recent data source of the banner.
     */
    private boolean isGuangGao;//是否为广告图
    /**
     * Holds the last Share from onShare() so that shareListener can read its URL when sharing
     * starts.
     */
    private Share share;
    private BannerPresenter bannerPresenter;
    /**
     * Ad banners in the same order as the URLs given to the banner, so a page position indexes
     * this list directly.
     */
    private List<Banner> banners;

    @Override
    public void onPageSelected(int i) {
        // The index is zero-based. For example, with 5 images and the third page selected (i = 2),
        // the counter shows "3/5".
        tvBannerSize.setText(i + 1 + "/" + bannerSize);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_pager_details_cj;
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

    public void launchActivity(Intent intent) {

    }

    @Override
    protected void onInitView() {
        // The presenters are created before the views because later view setup and the callbacks
        // rely on them.
        detailsPresenter = new WorkOrderPresenter(getContext(), this);
        sharePresenter = new InfoSharePresenter(getContext(), this);
        bannerPresenter = new BannerPresenter(getContext(), this);

        // Runs the base class setup first, then binds this fragment's own views from mRootView.
        initView();
        initViews(mRootView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以下真心没法弄
            ll_header_content.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);//为状态栏留出顶部空间
        }


        ivBtn.setImageResource(R.mipmap.ic_details_more);
        ivBtn.setPadding(CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 10));
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the menu until refresh() has supplied data, because both menu actions
                // need bean.
                if (bean == null) {
                    ToastUtils.show("正在加载，不可操作");
                    return;
                }
                // Creates a new popup on each tap and anchors it to the tapped button.
                pop = new ShareDetailsPop(mContext);
                pop.init(v);
                pop.getTvShare().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean != null) {
                            // Only requests the share data here; the share board opens later, in
                            // onShare().
                            sharePresenter.requestShare(bean.getId(), WorkInfoTypeEnum.承接.getCode());
                        }
                        pop.dismiss();
                    }
                });
                pop.getTvComplaint().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the publisher's id with the logged-in user's id, so a user
                        // cannot file a complaint about their own post.
                        if (bean.getUser().getId().equals(UserManager.getInstance().getUser().getId())) {
                            ToastUtils.show("不能投诉自己哦");
                            return;
                        }
                        // Passes the complaint type code together with the whole bean to
                        // ComplaintActivity.
                        ViewPagerDetailsCjFragment.this.intent2Activity(ComplaintActivity.class, ComplaintTypeEnum.投诉信息.getCode().intValue(), bean);
                        pop.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is assigned only in initViews, which is why the null check is needed.
        if (banner != null) banner.F();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) banner.F();
    }

    /**
     * 填充 banner 条目图片
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @androidx.annotation.Nullable String model, int position) {
        // Loads each page URL with a center crop and falls back to default_error if loading fails.
        Glide.with(mContext)
                .load(model)
                .error(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(getContext(), ScaleType.CENTER_CROP))
                .into(itemView);
    }

    /**
     * 条目点击事件回调
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @androidx.annotation.Nullable String model, int position) {
        CommonUtils.log("点击 " + position);
        // isGuangGao becomes true only after ad banners are loaded. Until the next render, banner positions
        // index the banners list, which onBannerList built in the same order as the URLs.
        if (isGuangGao) {
            CommonUtils.log("bb " + banners.get(position).toString());
            // Opens the ad's page by passing the Banner object at the clicked position.
            intent2Activity(Html2Activity.class, banners.get(position));
        }else {
            if (bean != null && CommonUtils.hasImages(bean.getImg())) {
                List<String> landingImgs = CommonUtils.splitImages(bean.getImg());
                if (landingImgs != null && landingImgs.size() > 0) {
                    // Opens the full-screen image viewer at the clicked index, using ivBanner as
                    // the source view for every position.
                    it.liuting.imagetrans.ImageTrans.with(getContext()).setImageList(landingImgs).setNowIndex(position).setSourceImageView(pos -> ivBanner)
                            .setImageLoad(new MyImageLoad()).setProgressBar(new MyProgressBarGet()).setAdapter(new MyImageTransAdapter()).show();
                }
            }
        }
    }

    @Override
    public void onBannerList(List<Banner> banners) {
        // Kept so that onBannerItemClick can map a position back to its Banner.
        this.banners = banners;
        List<String> urls = new ArrayList<>();
        for (Banner item : banners) {
            urls.add(item.getResourceUrl());
        }
        // Autoplay is turned on only when there is more than one ad; a single ad stays still.
        banner.setAutoPlayAble(urls.size() > 1);
        banner.setData(urls, null);
        banner.setAdapter(this);
        banner.setDelegate(this);
        banner.setOnPageChangeListener(this);
        bannerSize = urls.size();
        // Resets the counter. Three ads give "1/3", and an empty list gives "1/0".
        tvBannerSize.setText("1/" + bannerSize);
        isGuangGao = true;
    }

    @Override
    public void onEmpty() {

    }

    public void onError() {

    }

    @Override
    public void onSuccess() {

    }

    public void onHuoBean(HuoBean huoBean) {

    }

    @Override
    public void onWorkOrderList(List<WorkOrder> rows) {
        // Converts the work orders into HuoBean items and passes them to onList to fill the
        // related-item slots.
        onList(HuoBean.listOf(rows));
    }

    @Override
    public void onReleaseWorkList(List<ReleaseWork> rows) {
    }

    @Override
    public void onReleaseWork(ReleaseWorkResponse data) {
    }

    @Override
    public void onWorkOrder(WorkOrderResponse data) {
    }

    @Override
    public void onInfoShareRuleList(List<InfoShareRule> rules) {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onList(List<HuoBean> beans) {
        // A null list leaves the related section unchanged, while an empty list still shows it
        // with all three slots invisible.
        if (beans != null) {
            mRootView.findViewById(R.id.allEmpty).setVisibility(View.GONE);
            mRootView.findViewById(R.id.llCNXH).setVisibility(View.VISIBLE);
            // There are always exactly three fixed slots. Item i fills slot i, so a list of 2
            // fills slots 1 and 2 and hides slot 3.
            for (int i = 0; i < 3; i++) {
                HuoBean huoBean = null;
                // Lists shorter than three leave huoBean null for the remaining slots.
                if (i < beans.size()) huoBean = beans.get(i);
                TextView tvCNXH = null;
                ZQImageViewRoundOval iv = null;
                LinearLayout ll = null;
                switch (i) {
                    case 0:
                        iv = ivCNXH1;
                        tvCNXH = mRootView.findViewById(R.id.tvCNXH1);
                        ll = mRootView.findViewById(R.id.llCNXH1);
                        break;
                    case 1:
                        iv = ivCNXH2;
                        tvCNXH = mRootView.findViewById(R.id.tvCNXH2);
                        ll = mRootView.findViewById(R.id.llCNXH2);
                        break;
                    case 2:
                        iv = ivCNXH3;
                        tvCNXH = mRootView.findViewById(R.id.tvCNXH3);
                        ll = mRootView.findViewById(R.id.llCNXH3);
                        break;
                }
                if (huoBean != null) {
                    if (tvCNXH != null && CommonUtils.isNotEmpty(huoBean.getTitle()))
                        tvCNXH.setText(huoBean.getTitle());
                    if (iv != null) {
                        if (CommonUtils.hasImages(huoBean.getImg())) {
                            List<String> landingImgs = CommonUtils.splitImages(huoBean.getImg());
                            if (landingImgs != null && landingImgs.size() > 0) {
                                ImageLoader2.getInstance().loadUrlFitXY(mContext, landingImgs.get(0), iv);
                            }
                        } else if (CommonUtils.isUseDefaultImage()) {
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImage("承接信息列表图"), iv);
                        } else {
                            ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, iv);
                        }
                    }
                    if (ll != null) {
                        ll.setVisibility(View.VISIBLE);
                        // The lambda needs an effectively final reference, so the current item is
                        // copied into one before the listener is created.
                        HuoBean clickBean = huoBean;
                        ll.setOnClickListener(v -> {
                            intent2Activity(DetailsCjActivity.class, clickBean.getId());
                        });
                    }
                } else {
                    if (ll != null) {
                        // INVISIBLE rather than GONE, so the filled slots keep their positions in
                        // the row.
                        ll.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // Near the top (10 px or less) the bar shows its overlay image and no title.
        if (t <= 10) {
            ll_header_content.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else if (t < mHeight) {
            // Alpha rises in proportion to the scroll offset. With mHeight = 400 and t = 200,
            // alpha is (200/400) * 255 = 127.
            ll_header_content.setBackgroundColor(Color.argb((int) (((float) t / mHeight) * 255), 252, 83, 0));
            setTvTitle("承接详情");
        } else {
            ll_header_content.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            setTvTitle("承接详情");
        }
    }

    /**
     * Shared by every share started from onShare(). Only onStart does real work: it reports the
     * share link's query parameters to the server.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.log("share : onStart ");
            if (share != null && CommonUtils.isNotEmpty(share.getUrl())) {
                // Takes the query after '?' and splits it into pairs. For example, "page?a=1&b=2"
                // becomes {a: "1", b: "2"}.
                String[] values = share.getUrl().split("[?]")[1].split("&");
                Map<String, Object> params = new HashMap<>();

                for (String s : values) {
                    String[] val = s.split("=");
                    params.put(val[0], val[1]);
                }
                sharePresenter.submitParams(params);
                // Sets the flag that initViews checks, so the share tip is not shown again once a
                // share has started.
                PreferenceUtil.putString("info_share_i_have_shared", "1");
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.log("share : onError ");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.log("share : onCancel ");
        }
    };

    @Override
    public void onShare(Share share) {//分享信息成功回调

        // Saved for shareListener, which runs later and reads this URL.
        this.share = share;

        // The board lists only the WeChat and WeChat Moments targets; nothing is sent until the
        // user picks one.
        ShareAction shareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)//显示的列表
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // Builds the web card when a target is picked: the share icon is the
                    // thumbnail, and title and description are set only if they are non-empty.
                    UMImage image = new UMImage(getContext(), share.getIcon());

                    UMWeb web = new UMWeb(share.getUrl());
                    if (CommonUtils.isNotEmpty(share.getTitle())) {
                        web.setTitle(share.getTitle());
                    }
                    if (CommonUtils.isNotEmpty(share.getDesc())) {
                        web.setDescription(share.getDesc());
                    }
                    web.setThumb(image);

                    // Sends to the chosen platform with shareListener attached, so onStart can
                    // report the parameters.
                    new ShareAction(mContext)
                            .withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)//回调监听器
                            .share();
                });
        //设置样式
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);// 显示在底部
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);// 背景圆角

        //显示
        shareAction.open(config);
    }


    /**
     * Measures how far the page must scroll before the top bar becomes fully opaque. render()
     * calls this each time, and each call adds one layout listener that removes itself after it
     * runs.
     */
    private void getBarHeight() {//获得要消失的距离
        ViewTreeObserver observer = banner.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removes itself first so that the measurement runs only once per call rather than
                // on every layout pass.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a 600 px banner under a 150 px bar gives mHeight = 450.
                mHeight = banner.getHeight() - ll_header_content.getHeight();
                // Scroll callbacks start only here, after mHeight is known.
                sv_main_content.setOnObservableScrollViewListener(ViewPagerDetailsCjFragment.this);

            }
        });
    }

    private void initViews(View view) {
        ivBanner = view.findViewById(R.id.ivBanner);
        //viewpager
        banner = view.findViewById(R.id.banner);
        //viewpager数量显示
        tvBannerSize = view.findViewById(R.id.tvBannerSize);
        //title名字
        tvTitleName = view.findViewById(R.id.tvTitleName);
        //已联系标记
        tvYLX = view.findViewById(R.id.tvYLX);
        //发布时间
        tvCreateTime = view.findViewById(R.id.tvCreateTime);
        tvSeeNum = view.findViewById(R.id.tvSeeNum);
        tvContactNum = view.findViewById(R.id.tvContactNum);

        //编号
        tvNo = view.findViewById(R.id.tvNo);
        //有效时间
        tvTime = view.findViewById(R.id.tvTime);
        //所需行业
        tvHy = view.findViewById(R.id.tvHy);
        //备注消息
        tvBZ = view.findViewById(R.id.tvBZ);
        //联系提示
        tvLX = view.findViewById(R.id.tvLX);
        //用户头像
        ivUserIcon = view.findViewById(R.id.ivUserIcon);
        //用户认证信息
        ivCertificate = view.findViewById(R.id.ivCertificate);
        //用户名称
        tvUserName = view.findViewById(R.id.tvUserName);
        //用户评论分
        tvScore = view.findViewById(R.id.tvScore);
        //个人资料或者企业资料
        tvCompanyShow = view.findViewById(R.id.tvCompanyShow);
        //信誉值
        tvReputation = view.findViewById(R.id.tvReputation);
        //接单量
        tvCDL = view.findViewById(R.id.tvCDL);
        //发布量
        tvFDL = view.findViewById(R.id.tvFDL);
        //猜你喜欢1 2 3
        ivCNXH1 = view.findViewById(R.id.ivCNXH1);
        ivCNXH2 = view.findViewById(R.id.ivCNXH2);
        ivCNXH3 = view.findViewById(R.id.ivCNXH3);
        //滚动
        sv_main_content = view.findViewById(R.id.sv_main_content);
        //toolbar
        ll_header_content = view.findViewById(R.id.bar);

        llPicture = view.findViewById(R.id.llPicture);

        TextView tvTipShare = view.findViewById(R.id.tvTipShare);
        TextView tvRule = view.findViewById(R.id.tvRule);
        TextView tvRemove = view.findViewById(R.id.tvRemove);
        ll_shareTips = view.findViewById(R.id.ll_shareTips);

        ivCNXH1.setRoundRadius(30);
        ivCNXH2.setRoundRadius(30);
        ivCNXH3.setRoundRadius(30);

        // Both counters open the same contacts dialog; onClick tells them apart by view id.
        tvContactNum.setOnClickListener(this);
        tvSeeNum.setOnClickListener(this);

        //分享提示：关闭后2天内不显示，查看规则后超过30天再显示
        if (PreferenceUtil.getString("info_share_i_have_shared") == null && PreferenceUtil.getString(Constants.SHARE_TIP_SWITCH) != null && PreferenceUtil.getString(Constants.SHARE_TIP_SWITCH).equals("1")) {
            // Reached only when no share has started and the tip switch is "1". A recorded
            // rule-read time takes precedence over the remove time.
            if (PreferenceUtil.getString(Constants.SHARE_RULE_READ_TIME) == null) {
                // Two days is 172,800,000 ms, which fits in an int. The tip stays hidden if it was
                // removed less than that long ago.
                if (PreferenceUtil.getString(Constants.SHARE_TIP_REMOVE_TIME) != null && System.currentTimeMillis() - Long.parseLong(PreferenceUtil.getString(Constants.SHARE_TIP_REMOVE_TIME)) < 1000 * 60 * 60 * 24 * 2) {
                    ll_shareTips.setVisibility(View.GONE);
                } else {
                    ll_shareTips.setVisibility(View.VISIBLE);
                }
            } else if (System.currentTimeMillis() - Long.parseLong(PreferenceUtil.getString(Constants.SHARE_RULE_READ_TIME)) > 1000L * 60 * 60 * 24 * 30) {
                // Thirty days is 2,592,000,000 ms, which is beyond the int range, so the 1000L
                // literal keeps the product in long. If less time has passed, visibility is left
                // as it was inflated.
                ll_shareTips.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached and the animation started only when the tip is actually visible.
        if (ll_shareTips.getVisibility() == View.VISIBLE) {
            tvRemove.setOnClickListener(this);
            tvRule.setOnClickListener(this);
            tvTipShare.setOnClickListener(this);

            // Schedules the automatic fade-out of the tip.
            shareTipAnimation();
        }

    }

    private void shareTipAnimation() {
        // Moves the tip down by its own height while keeping its x position unchanged.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        ta.setDuration(3000); // 3s
        ta.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }
        });


        AlphaAnimation ra = new AlphaAnimation(1.0f, 0.0f);//从上到下渐隐
        //隐藏时间
        ra.setDuration(3000);
        // Keeps the tip transparent after the fade ends, until onAnimationEnd sets it to GONE.
        ra.setFillAfter(true);

        ra.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                // GONE removes the tip from the layout so it no longer takes up space.
                ll_shareTips.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Passing false lets each child animation keep its own interpolator; both run together for
        // 3 s.
        AnimationSet as = new AnimationSet(false);//创建动画集
        as.addAnimation(ta); //添加 "下移"动画
        as.addAnimation(ra); //添加 "渐隐"动画

        // Waits 5 s before starting, so the tip stays readable first.
        DelayedRunner.getInstance().postDelayed(5000, () -> ll_shareTips.startAnimation(as));
    }


    private void render() {//数据绑定到UI
        // Clears the loading view even when bean is null.
        hideLoading();
        // Called before the null check, so the bar height is measured for any render.
        getBarHeight();
        if (bean == null) return;
        // Switches banner clicks to the image viewer until onBannerList marks the banner as ads.
        isGuangGao = false;

        // tvYLX, the 已联系 tag, appears only for records the user has already contacted.
        if (bean.isHasContacted()) {
            tvYLX.setVisibility(View.VISIBLE);
        } else {
            tvYLX.setVisibility(View.GONE);
        }

        if (bean.getNo() != null && !bean.getNo().isEmpty()) {
            tvNo.setText(bean.getNo());
        } else {
            tvNo.setText("");
        }

        if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
            if (bean.isHasContacted()) {
                // Adds two leading characters coloured transparent. When tvYLX is visible, the
                // visible title text is shifted right by about two characters.
                SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + bean.getTitle());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                builder.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitleName.setText(builder);
            } else {
                tvTitleName.setText(bean.getTitle());
            }
        } else {
            tvTitleName.setText("");
        }

        if (bean.getDesc() != null && !bean.getDesc().isEmpty()) {
            tvBZ.setText(bean.getDesc());
        } else {
            tvBZ.setText("");
        }

        if (bean.getIndustry() != null && !bean.getIndustry().isEmpty()) {
            tvHy.setText(bean.getIndustry());
        } else {
            tvHy.setText("");
        }

        // Zero or negative timestamps keep only the label, with no date.
        if (bean.getCreateTimeStamp() > 0) {
            tvCreateTime.setText("发布时间：" + CommonUtils.formatDate(bean.getCreateTimeStamp()));
        } else {
            tvCreateTime.setText("发布时间：");
        }

        // The validity row is shown only when a timestamp is set.
        if (bean.getUsefulTimeStamp() > 0) {
            mRootView.findViewById(R.id.llYSQ).setVisibility(View.VISIBLE);
            tvTime.setText(CommonUtils.formatDate(bean.getUsefulTimeStamp()));
        } else {
            mRootView.findViewById(R.id.llYSQ).setVisibility(View.GONE);
        }


        // Wraps each formatted count in parentheses, with the number in bold.
        tvSeeNum.setText(new SpanUtils().append("(").append(CommonUtils.formatCount(bean.getCheckedCnt())).setBold().append(")").create());
        tvContactNum.setText(new SpanUtils().append("(").append(CommonUtils.formatCount(bean.getContactedCnt())).setBold().append(")").create());

        // Uses the server's prompt text if there is one, otherwise a fixed default notice.
        if (CommonUtils.isNotEmpty(bean.getPromptInfo()))
            tvLX.setText(bean.getPromptInfo());
        else
            tvLX.setText("联系我时，请说是在云加工APP上看到的。\n[提醒] 押金有风险，请谨慎处理！");


        // With images, they fill both the picture list and the banner; without them, default
        // images and ads are used if enabled.
        if (CommonUtils.hasImages(bean.getImg())) {
            List<String> landingImgs = CommonUtils.splitImages(bean.getImg());
            // A 10 dp top margin converted to px. At density 3 this gives 30 px.
            int padding = (int) (new DensityUtils(mContext).getDensity() * 10);
            if (landingImgs != null) {
                llPicture.setVisibility(View.VISIBLE);
                // Clears earlier images so that a repeat render does not add them twice.
                llPicture.removeAllViews();
                for (String img : landingImgs) {
                    ImageView imageView = new AdaptiveImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, padding, 0, 0);
                    imageView.setLayoutParams(params);

                    Glide.with(mContext)
                            .load(img)
                            .error(R.drawable.default_error)
                            .placeholder(R.drawable.default_error)
                            .into(imageView);
                    llPicture.addView(imageView);
                }
            }


            // Autoplay is on only when there is more than one image.
            if (landingImgs != null && landingImgs.size() > 0) {
                if (landingImgs.size() == 1) {
                    banner.setAutoPlayAble(false);
                } else {
                    banner.setAutoPlayAble(true);
                }
                // The page listener set below keeps the counter in step; it starts at "1/n".
                banner.setData(landingImgs, null);
                banner.setAdapter(this);
                banner.setDelegate(this);
                // The page counter listener keeps the "n/total" counter in step.
                banner.setOnPageChangeListener(this);

                bannerSize = landingImgs.size();
                tvBannerSize.setText("1/" + landingImgs.size());
            }
        } else {
            if (CommonUtils.isUseDefaultImage()) {
                // Loads a configured default list first; it is replaced if ad banners arrive
                // later.
                List<String> landingImgs = CommonUtils.getDefaultImageList("承接信息详情banner图");
                if (landingImgs != null) {
                    if (landingImgs.size() == 1) {
                        banner.setAutoPlayAble(false);
                    } else {
                        banner.setAutoPlayAble(true);
                    }
                    banner.setData(landingImgs, null);
                    banner.setAdapter(this);
                    banner.setOnPageChangeListener(this);

                    bannerSize = landingImgs.size();
                    tvBannerSize.setText("1/" + bannerSize);
                }


                // Requests ad banners; the result comes back in onBannerList, which replaces the
                // banner data and sets isGuangGao.
                bannerPresenter.loadBanners(BannerTypeEnum.承接广告.getCode());
            }
        }



        // The whole publisher card is left unchanged when the bean has no user.
        if (bean.getUser() != null) {
            if (bean.getUser().getRealName() != null && !bean.getUser().getRealName().isEmpty()) {
                tvUserName.setText(bean.getUser().getRealName());
            } else {
                tvUserName.setText("");
            }

            if (bean.getUser().getUserVerifyStatus() != null) {
                // Maps the verify status to the badge: hidden for plain users, and a personal or
                // company icon for verified ones.
                switch (UserVerifyStatusEnum.fromIndex(bean.getUser().getUserVerifyStatus())) {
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
            if (CommonUtils.isNotEmpty(bean.getUser().getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(getContext(), bean.getUser().getAvatar(), ivUserIcon);
            } else {
                // Shows the local default avatar first, then replaces it with the configured
                // default image if one is in use.
                ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.isUseDefaultImage()) {
                    ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getDefaultImage("用户头像图"), ivUserIcon);
                }
            }
            if (bean.getUser().getUserAverageScoreAVG() != null) {
                tvScore.setText(String.format("评论分：%s", CommonUtils.formatNumber(bean.getUser().getUserAverageScoreAVG().floatValue(), 1)));
            }
            if (bean.getUser().getReputationScore() != null) {
                tvReputation.setText(String.valueOf(bean.getUser().getReputationScore()));
            }
            if (bean.getUser().getOrderCnt() != null) {
                tvCDL.setText(String.valueOf(bean.getUser().getOrderCnt()));
            }
            if (bean.getUser().getReleaseWorkCnt() != null) {
                tvFDL.setText(String.valueOf(bean.getUser().getReleaseWorkCnt()));
            }

            // Hidden first so the icon resets on each render, then shown only when the deposit
            // count is above 0.
            mRootView.findViewById(R.id.ivGuaranteeDeposit).setVisibility(View.GONE);
            if (CommonUtils.isNotNull(bean.getUser().getDepositCount())) {
                if (bean.getUser().getDepositCount() > 0) {
                    mRootView.findViewById(R.id.ivGuaranteeDeposit).setVisibility(View.VISIBLE);
                }
            }


            // Users with enterprise info open their company showcase; all other users open their
            // personal profile.
            if (bean.getUser().getHasEnterpriseInfo()) {
                tvCompanyShow.setText("企业展台");
                tvCompanyShow.setOnClickListener(v -> {
                    // Passes the user id narrowed to int.
                    intent2Activity(CompanyInfoShowActivity.class, bean.getUser().getId().intValue());
                });
            } else {
                tvCompanyShow.setText("个人资料");
                tvCompanyShow.setOnClickListener(v -> {
                    intent2Activity(UserDetailsActivity.class, bean.getUser().getId().intValue());
                });
            }
        }
    }

    public void refresh(HuoBean bean) {
        // The bean is stored even when it is null, so later clicks see the cleared value.
        this.bean = bean;
        if (this.bean != null) {
            if (CommonUtils.isNotEmpty(bean.getIndustry()))
                detailsPresenter.loadWorkOrderList(bean.getIndustry(), (long) bean.getId());
            // Runs right away, so the detail fields appear before the related list returns.
            render();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the counters, the share tip and its buttons.
        switch (v.getId()) {
            case R.id.tvSeeNum:
            case R.id.tvContactNum:
                if (bean != null && bean.getUser() != null) {
                    // Opens the contacts dialog with the publisher and record id, passing 3 for
                    // the contact count and 2 for the view count.
                    intent2Activity(NewContactsDialog.class, bean.getUser(), bean.getId(), v.getId() == R.id.tvContactNum ? 3 : 2);
                }
                break;
            case R.id.tvTipShare:
                if (bean != null) {
                    sharePresenter.requestShare(bean.getId(), WorkInfoTypeEnum.承接.getCode());
                }
                break;
            case R.id.tvRemove:
                ll_shareTips.setVisibility(View.GONE);
                // Stores the time of removal, which hides the tip for two days while the rules are
                // still unread.
                PreferenceUtil.putString(Constants.SHARE_TIP_REMOVE_TIME, "" + System.currentTimeMillis());
                break;
            case R.id.tvRule:
                String ruleStr = PreferenceUtil.getString("info_share_rule_list");
                if (CommonUtils.isNotEmpty(ruleStr)) {
                    // Reads the rule list that was cached as JSON in preferences and parses it
                    // with Gson; nothing is shown if it is empty.
                    List<InfoShareRule> list = gson.fromJson(ruleStr, new TypeToken<List<InfoShareRule>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        new RuleDialog(mContext).builder()
                                .setTitle("金豆奖励规则")
                                .setMessage("")
                                .setPositiveButton("我知道了", v1 -> {
                                    // Recording the read time means the tip will next appear only
                                    // after 30 days.
                                    PreferenceUtil.putString(Constants.SHARE_RULE_READ_TIME, "" + System.currentTimeMillis());
                                })
                                .setRuleList(list)
                                .show();
                    }
                }
                break;
        }
    }
}
