/*
 * Shows the full details of one work posting (a HuoBean) in a scrolling page with an image banner,
 * a publisher card and up to three related postings. refresh or onHuoBean stores the bean and
 * schedules render after refreshTime. render fills the text fields, the sections for each posting
 * type, the banner and the publisher card. The presenters answer through the view callbacks:
 * related postings come through onReleaseWorkList and onList, ad banners through onBannerList,
 * share data through onShare, and a taken order through confirmSuccess. The shared fields bean,
 * banners, isGuangGao, bannerSize and offerBean link rendering to the banner clicks, the page
 * indicator and the quote button. A scroll listener fades the header bar in, and a share tip,
 * shown by rules on stored timestamps, slides and fades away after a delay.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import app.contract.BannerMvp;
import app.contract.ConfirmSignMvp;
import app.contract.ReleaseWorkContract;
import app.contract.ShareRuleContract;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.ConfirmPresenter;
import com.dalmenex.mvp.presenter.InfoSharePresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.OfferBean;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.AlertDialogHelper;
import com.dalmenex.utils.PreferenceUtils;
import com.dalmenex.utils.DensityUtils;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.StatusBarUtils;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.RuleListDialog;
import com.dalmenex.utils.AdaptiveImageView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.BannerTypeEnum;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CompanyInfoShowActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsQuoteActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.MyTransactionCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.QuoteActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;
import com.norvora.yunjiagong.utils.NewContactsDialog;
import com.norvora.yunjiagong.utils.ObservableScrollView2;
import com.norvora.yunjiagong.utils.ShareDetailsPop;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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
 * 详情-活信息详情
 */
public class ViewPagerDetailsFragment extends BaseFragment implements ObservableScrollView2.OnObservableScrollViewListener, ReleaseWorkContract.ReleaseWorkView, ViewPager.OnPageChangeListener, ShareRuleContract.ShareRuleView, View.OnClickListener, BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String>, BannerMvp.BannerView, ConfirmSignMvp.ConfirmSignView {
    /**
     * In this class it is used only as the source view that the full-screen image viewer opens
     * from.
     */
    private ImageView ivBanner;
    private BGABanner banner;
    private TextView tvTitleName;
    private TextView tvCreateTime;
    private TextView tvSeeNum;
    private TextView tvContactNum;
    private TextView tvNumber;
    private TextView tvMoney;
    private TextView tvTotalMoney;
    private TextView tvNo;
    private TextView tvTime;
    private TextView tvType;
    private TextView tvHy;
    private TextView tvGuaranteeDeposit;
    private TextView tvWorkMode;
    private TextView tvAddress;
    private TextView tvJHRQ;
    private TextView tvBannerSize;
    private TextView tvBZ;
    private TextView tvLX;
    private TextView tvQuote;
    private ImageView ivUserIcon;
    private ImageView ivCertificate;
    private TextView tvUserName;
    private ImageView ivGuaranteeDeposit;
    private TextView tvScore;
    private TextView tvCompanyShow;
    private TextView tvReputation;
    private TextView tvCDL;
    private TextView tvFDL;
    private ZQImageViewRoundOval ivCNXH1;
    private ZQImageViewRoundOval ivCNXH2;
    private ZQImageViewRoundOval ivCNXH3;
    private ObservableScrollView2 sv_main_content;
    private LinearLayout ll_header_content;
    private LinearLayout llYSQ;
    private LinearLayout llPicture;
    private LinearLayout llJHRQ;
    private TextView tvYLX;

    // 任务型
    private LinearLayout llTaskWork;
    private LinearLayout llBzj;
    private LinearLayout llSampleShippingCostTo;
    private TextView tvSample;                          // 供应商提供样品
    private TextView tvInspectNorm;                     // 抽样检验规范
    private TextView tvSettleWay;                       // 结算方式
    private TextView tvInspectWay;                      // 验收方式
    private TextView tvSampleShippingCostTo;            // 样品运费承担
    private TextView tvMassShippingCostTo;              // 大货运费承担
    private TextView tvCountPerContract;                // 每合同份数

    private LinearLayout ll_shareTips;


    /**
     * Scroll distance over which the header bar fades in: banner height minus header height. It is
     * measured after layout in getBarHeight and stays 0 until then.
     */
    private int mHeight;

    /**
     * Number of images now in the banner and the denominator of the "n/total" indicator. Every
     * setData call overwrites it, including the later switch to ad images.
     */
    int bannerSize;

    /**
     * Loads related postings from the same industry. The results come back through
     * onReleaseWorkList.
     */
    private WorkOrderPresenter p;
    /**
     * Requests share content, which comes back in onShare, and submits the share URL parameters
     * when sharing starts.
     */
    private InfoSharePresenter sp;

    /**
     * Posting being shown. It is null until refresh or onHuoBean runs, which is why most click
     * handlers check it first.
     */
    private HuoBean bean;

    /**
     * A new popup is built on each tap of the top-right button and kept so its item handlers can
     * dismiss it.
     */
    private ShareDetailsPop pop;
    /**
     * Used only when the posting has no images and default images are enabled. Its result replaces
     * the banner content in onBannerList.
     */
    private BannerPresenter bp;

    /**
     * True once onBannerList has put ad images in the banner, and reset to false by each render.
     * onBannerItemClick uses it to choose between opening an ad page and opening the image viewer.
     */
    private boolean isGuangGao;

    /**
     * Ad entries in the same order as the banner's image list, so a banner position indexes
     * straight into this list.
     */
    private List<Banner> banners;

    /**
     * Sends the confirmation that takes a task-type order. Success comes back in confirmSuccess.
     */
    private ConfirmPresenter taskWorkPresenter;

    /**
     * Marks the QuoteActivity result so onActivityResult can pick the new offer out of the other
     * results.
     */
    private static final int REQUEST_CODE_QUOTE = 100;

    /**
     * The current user's own offer on this posting. render sets it when it finds one in the offer
     * list, the quote result also sets it, and the "报价详情" click passes it on.
     */
    private OfferBean offerBean;

    /**
     * Measures once the first layout pass is done, because the heights are 0 before then.
     * Attaching the scroll listener only after mHeight is known keeps the fade from dividing by a
     * zero height. Each render call registers a new one-shot listener.
     */
    private void getBarHeight() {
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself makes this a one-time measurement. Without it, every later
                // layout pass would measure again and attach the listener again.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 600px banner under a 150px header gives a fade distance of 450px.
                mHeight = (banner.getHeight() - ll_header_content.getHeight());
                sv_main_content.setOnObservableScrollViewListener(ViewPagerDetailsFragment.this);
            }
        });
    }

    /**
     * Binds every view, sets the rounded corners on the related-posting thumbnails, attaches the
     * click handlers and decides from stored preferences whether the share tip shows.
     */
    private void initViews(View view) {
        ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        banner = (BGABanner) view.findViewById(R.id.banner);
        tvBannerSize = (TextView) view.findViewById(R.id.tvBannerSize);
        tvTitleName = (TextView) view.findViewById(R.id.tvTitleName);
        tvYLX = (TextView) view.findViewById(R.id.tvYLX);
        tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
        tvSeeNum = (TextView) view.findViewById(R.id.tvSeeNum);
        tvContactNum = (TextView) view.findViewById(R.id.tvContactNum);
        tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        tvTotalMoney = (TextView) view.findViewById(R.id.tvTotalMoney);
        tvNo = (TextView) view.findViewById(R.id.tvNo);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        llYSQ = (LinearLayout) view.findViewById(R.id.llYSQ);
        llPicture = (LinearLayout) view.findViewById(R.id.llPicture);
        tvType = (TextView) view.findViewById(R.id.tvType);
        tvHy = (TextView) view.findViewById(R.id.tvHy);
        tvGuaranteeDeposit = (TextView) view.findViewById(R.id.tvGuaranteeDeposit);
        llBzj = (LinearLayout) view.findViewById(R.id.llBzj);
        tvWorkMode = (TextView) view.findViewById(R.id.tvWorkMode);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvJHRQ = (TextView) view.findViewById(R.id.tvJHRQ);
        llJHRQ = (LinearLayout) view.findViewById(R.id.llJHRQ);
        tvBZ = (TextView) view.findViewById(R.id.tvBZ);
        tvLX = (TextView) view.findViewById(R.id.tvLX);
        tvQuote = (TextView) view.findViewById(R.id.tvQuote);
        ivUserIcon = (ImageView) view.findViewById(R.id.ivUserIcon);
        ivCertificate = (ImageView) view.findViewById(R.id.ivCertificate);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        ivGuaranteeDeposit = (ImageView) view.findViewById(R.id.ivGuaranteeDeposit);
        tvScore = (TextView) view.findViewById(R.id.tvScore);
        tvCompanyShow = (TextView) view.findViewById(R.id.tvCompanyShow);
        tvReputation = (TextView) view.findViewById(R.id.tvReputation);
        tvCDL = (TextView) view.findViewById(R.id.tvCDL);
        tvFDL = (TextView) view.findViewById(R.id.tvFDL);
        ivCNXH1 = (ZQImageViewRoundOval) view.findViewById(R.id.ivCNXH1);
        ivCNXH2 = (ZQImageViewRoundOval) view.findViewById(R.id.ivCNXH2);
        ivCNXH3 = (ZQImageViewRoundOval) view.findViewById(R.id.ivCNXH3);
        sv_main_content = (ObservableScrollView2) view.findViewById(R.id.sv_main_content);
        ll_header_content = (LinearLayout) view.findViewById(R.id.bar);

        // 任务型
        llTaskWork = (LinearLayout) view.findViewById(R.id.llTaskWork);
        llBzj = (LinearLayout) view.findViewById(R.id.llBzj);
        llSampleShippingCostTo = (LinearLayout) view.findViewById(R.id.llSampleShippingCostTo);
        tvSample = (TextView) view.findViewById(R.id.tvSample);
        tvInspectNorm = (TextView) view.findViewById(R.id.tvInspectNorm);
        tvSettleWay = (TextView) view.findViewById(R.id.tvSettleWay);
        tvInspectWay = (TextView) view.findViewById(R.id.tvInspectWay);
        tvSampleShippingCostTo = (TextView) view.findViewById(R.id.tvSampleShippingCostTo);
        tvMassShippingCostTo = (TextView) view.findViewById(R.id.tvMassShippingCostTo);
        tvCountPerContract = (TextView) view.findViewById(R.id.tvCountPerContract);

        TextView tvTipShare = (TextView) view.findViewById(R.id.tvTipShare);
        TextView tvRule = (TextView) view.findViewById(R.id.tvRule);
        TextView tvRemove = (TextView) view.findViewById(R.id.tvRemove);
        ll_shareTips = (LinearLayout) view.findViewById(R.id.ll_shareTips);

        // Rounds the corners of the three thumbnails that onList fills.
        ivCNXH1.setRoundRadius(30);
        ivCNXH2.setRoundRadius(30);
        ivCNXH3.setRoundRadius(30);

        tvQuote.setOnClickListener(this);
        tvContactNum.setOnClickListener(this);
        tvSeeNum.setOnClickListener(this);

        // 分享提示：关闭后两天内不再显示，看过规则后三十天再显示
        if (PreferenceUtils.getString("info_share_i_have_shared") == null && PreferenceUtils.getString(Constants.INFO_SHARE_SWITCH) != null && PreferenceUtils.getString(Constants.INFO_SHARE_SWITCH).equals("1")) {
            if (PreferenceUtils.getString(Constants.INFO_SHARE_RULE_TIME) == null) {
                // 172800000 ms is 2 × 24 × 3600 × 1000, two days. Example: closed 10 hours ago,
                // the tip stays hidden; closed 3 days ago, it shows again.
                if (PreferenceUtils.getString(Constants.INFO_SHARE_TIP_CLOSE_TIME) != null &&
                        System.currentTimeMillis() - Long.parseLong(PreferenceUtils.getString(Constants.INFO_SHARE_TIP_CLOSE_TIME)) < 172800000L) {
                    ll_shareTips.setVisibility(View.GONE);
                } else {
                    ll_shareTips.setVisibility(View.VISIBLE);
                }
            } else if (System.currentTimeMillis() - Long.parseLong(PreferenceUtils.getString(Constants.INFO_SHARE_RULE_TIME)) > 2592000000L) {
                ll_shareTips.setVisibility(View.VISIBLE);
            }
        }

        // The tip buttons and the slide-out animation are wired only when the tip is visible, so a
        // hidden tip never starts its animation.
        if (ll_shareTips.getVisibility() == View.VISIBLE) {
            tvRemove.setOnClickListener(this);
            tvRule.setOnClickListener(this);
            tvTipShare.setOnClickListener(this);
            shareTipAnimation();
        }
    }


    /**
     * Runs after the refreshTime delay set in onHuoBean. getBarHeight is called before the null
     * check, so the header fade still gets set up when there is no data.
     */
    private void render() {
        hideLoading();
        getBarHeight();
        if (bean == null) return;
        // The banner goes back to showing posting images, so clicks open the image viewer until
        // onBannerList loads ads again.
        isGuangGao = false;
        if (bean.isHasContacted()) {
            tvYLX.setVisibility(View.VISIBLE);
        } else {
            tvYLX.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotEmpty(bean.getNo())) {
            tvNo.setText(bean.getNo());
        } else {
            tvNo.setText("");
        }

        if (CommonUtils.isNotEmpty(bean.getTitle())) {
            if (bean.isHasContacted()) {
                // The two prefix characters get a fully transparent color, so they are invisible
                // but still take up width. The visible title then starts two characters in while
                // the contacted label tvYLX is shown.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进" + bean.getTitle());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0x00000000);
                spannableStringBuilder.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitleName.setText(spannableStringBuilder);
            } else {
                tvTitleName.setText(bean.getTitle());
            }
        } else {
            tvTitleName.setText("");
        }

        if (CommonUtils.isNotEmpty(bean.getDesc())) {
            tvBZ.setText(bean.getDesc());
        } else {
            tvBZ.setText("");
        }

        String type = "";
        // Each posting type sets the action button and its sections. 撮合型 hides the button, the
        // deposit row and the task section. 报价型 shows "报价" and the deposit row. 任务型 shows "接单",
        // the deposit row and the task details. onClick compares these exact labels, so renaming
        // one changes which click branch runs. An unknown type leaves the visibility as it was and
        // the type label empty.
        if (ReleaseWorkTypeEnum.撮合型.getCode() == bean.getType()) {
            tvQuote.setVisibility(View.GONE);
            llBzj.setVisibility(View.GONE);
            llTaskWork.setVisibility(View.GONE);
            type = "撮合型";

        } else if (ReleaseWorkTypeEnum.报价型.getCode() == bean.getType()) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText("报价");
            llBzj.setVisibility(View.VISIBLE);
            llTaskWork.setVisibility(View.GONE);
            type = "报价型";

        } else if (ReleaseWorkTypeEnum.任务型.getCode() == bean.getType()) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText("接单");
            llBzj.setVisibility(View.VISIBLE);
            llTaskWork.setVisibility(View.VISIBLE);
            renderTaskWork(bean.getOfferBeanPre());
            type = "任务型";
        }
        tvType.setText(type);

        // 任务数量
        if (bean.getCount() == null || bean.getCount().isEmpty() ||
                !(Float.parseFloat(bean.getCount()) > 0) ||
                bean.getUnit() == null || bean.getUnit().isEmpty()) {
            tvNumber.setText("待议");
        } else {
            tvNumber.setText(CommonUtils.formatCount(Float.parseFloat(bean.getCount())) + bean.getUnit());
        }

        if (bean.getWorkingWay() != null && !bean.getWorkingWay().isEmpty()) {
            tvWorkMode.setText(bean.getWorkingWay());
        } else {
            tvWorkMode.setText("");
        }

        if (bean.getAddress() != null && !bean.getAddress().isEmpty()) {
            tvAddress.setText(bean.getAddress());
        } else {
            tvAddress.setText("");
        }

        if (CommonUtils.isNotEmpty(bean.getIndustry())) {
            tvHy.setText(bean.getIndustry());
        } else {
            tvHy.setText("");
        }

        // For the deposit, unit price and total price, zero or negative values mean not set and
        // show "待议".
        if (bean.getDepositRequire() > 0) {
            tvGuaranteeDeposit.setText(CommonUtils.formatPrice(bean.getDepositRequire()));
        } else {
            tvGuaranteeDeposit.setText("待议");
        }

        if (bean.getUnitPrice() > 0) {
            tvMoney.setText(CommonUtils.formatPrice(bean.getUnitPrice()));
        } else {
            tvMoney.setText("待议");
        }

        if (bean.getTotalPrice() > 0) {
            tvTotalMoney.setText(CommonUtils.formatPrice(bean.getTotalPrice()));
        } else {
            tvTotalMoney.setText("待议");
        }

        if (bean.getCreateTimeStamp() > 0) {
            tvCreateTime.setText("发布时间：" + CommonUtils.formatTime(bean.getCreateTimeStamp()));
        } else {
            tvCreateTime.setText("发布时间：");
        }

        // The validity row shows only when a validity timestamp exists.
        if (bean.getUsefulTimeStamp() > 0) {
            llYSQ.setVisibility(View.VISIBLE);
            tvTime.setText(CommonUtils.formatTime(bean.getUsefulTimeStamp()));
        } else {
            llYSQ.setVisibility(View.GONE);
        }

        // The delivery row is always visible. Without a delivery timestamp it shows the validity
        // time instead.
        llJHRQ.setVisibility(View.VISIBLE);
        if (bean.getDeliveryTimeStamp() > 0) {
            tvJHRQ.setText(CommonUtils.formatTime(bean.getDeliveryTimeStamp()));
        } else {
            tvJHRQ.setText(CommonUtils.formatTime(bean.getUsefulTimeStamp()));
        }

        // Shows each count as "(n)" with only the number in bold, built with SpanUtils.
        tvSeeNum.setText(new SpanUtils().append("(").append(CommonUtils.formatCnt(bean.getCheckedCnt())).setBold().append(")").create());
        tvContactNum.setText(new SpanUtils().append("(").append(CommonUtils.formatCnt(bean.getContactedCnt())).setBold().append(")").create());

        if (CommonUtils.isNotEmpty(bean.getPromptInfo())) {
            tvLX.setText(bean.getPromptInfo());
        } else {
            // Fallback contact prompt, used when the server sends no prompt text.
            tvLX.setText("联系我时，请说是在云加工APP上看到的。\n[提醒] 押金有风险，请谨慎处理！");
        }

        // Each posting image goes into llPicture as a full-width view with a 10dp top margin
        // (density × 10, so density 3 gives 30px). removeAllViews first keeps a re-render from
        // adding the images twice.
        if (CommonUtils.isImgNotEmpty(bean.getImg())) {
            List<String> imgs = CommonUtils.getImgList(bean.getImg());
            int ll_margin = (int) ((new DensityUtils(mContext).getDensity()) * 10);
            if (imgs != null) {
                llPicture.setVisibility(View.VISIBLE);
                llPicture.removeAllViews();
                for (String url : imgs) {
                    AdaptiveImageView ivContent = new AdaptiveImageView(mContext);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, ll_margin, 0, 0);
                    ivContent.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(url).error(R.drawable.default_error).placeholder(R.drawable.default_error).into(ivContent);
                    llPicture.addView(ivContent);
                }
            }

            if (imgs != null && imgs.size() > 0) {
                // Auto-play is turned off for a single image. The indicator restarts at "1/n"
                // because the banner goes back to page 0.
                banner.setAutoPlayAble(imgs.size() != 1);
                banner.setData(imgs, null);
                banner.setAdapter(this);
                banner.setDelegate(this);
                banner.setOnPageChangeListener(this);
                bannerSize = imgs.size();
                tvBannerSize.setText("1" + "/" + bannerSize);
            }
        } else {
            // With no posting images and default images enabled, the banner shows the default list
            // first, then ad banners are requested. The ads replace these images when onBannerList
            // arrives.
            if (CommonUtils.showDefaultImg()) {
                List<String> imgs = CommonUtils.getDefaultImgList("活信息详情banner图");
                if (imgs != null) {
                    banner.setAutoPlayAble(imgs.size() != 1);
                    banner.setData(imgs, null);
                    banner.setAdapter(this);
                    banner.setOnPageChangeListener(this);
                    bannerSize = imgs.size();
                    tvBannerSize.setText("1" + "/" + bannerSize);
                }
                bp.loadBanners(BannerTypeEnum.外发广告.getCode());
            }
        }

        // 报价
        if (bean.getOfferList() != null) {
            for (OfferBean offerBean : bean.getOfferList()) {
                if (UserManager.getInstance().getUser().getId() == offerBean.getUserId()) {
                    tvQuote.setText("报价详情");
                    this.offerBean = offerBean;
                }
            }
        }

        if (bean.getUser() != null) {
            if (bean.getUser().getRealName() != null && !bean.getUser().getRealName().isEmpty()) {
                tvUserName.setText(bean.getUser().getRealName());
            } else {
                tvUserName.setText("");
            }

            if (bean.getUser().getUserVerifyStatus() != null) {
                // Maps the publisher's verify status to a badge. Registered users get no badge;
                // personal and company verification each get their own icon.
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
                // Loads the local default avatar first. When default images are enabled, the
                // remote default avatar is then loaded into the same view and replaces it.
                ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.showDefaultImg()) {
                    ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getDefaultImg("用户头像图"), ivUserIcon);
                }
            }

            // The score is formatted to one decimal place. Fields that are null keep whatever text
            // they had before.
            if (bean.getUser().getUserAverageScoreAVG() != null) {
                tvScore.setText(String.format("评论分：%s", CommonUtils.formatDecimal(bean.getUser().getUserAverageScoreAVG().floatValue(), 1)));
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

            // The deposit icon is reset each time, so it shows only when the publisher's deposit
            // count is above zero.
            ivGuaranteeDeposit.setVisibility(View.GONE);
            if ((CommonUtils.isNotNull(bean.getUser().getDepositCount()) && bean.getUser().getDepositCount() > 0)) {
                ivGuaranteeDeposit.setVisibility(View.VISIBLE);
            }

            // Publishers with company info link to the company showcase; the others link to the
            // personal profile. Both pass the user id as an int.
            if (bean.getUser().getHasEnterpriseInfo()) {
                tvCompanyShow.setText("企业展台");
                tvCompanyShow.setOnClickListener(view -> intent2Activity(CompanyInfoShowActivity.class, bean.getUser().getId().intValue()));
            } else {
                tvCompanyShow.setText("个人资料");
                tvCompanyShow.setOnClickListener(view -> intent2Activity(UserDetailsActivity.class, bean.getUser().getId().intValue()));
            }
        }
    }

    /**
     * Fills the task-type section from the posting's preset offer. A null offer leaves the
     * previous texts in place.
     */
    private void renderTaskWork(OfferBean offerBean) {
        if (offerBean == null) return;
        tvSample.setText(offerBean.getSampleWay());
        tvSettleWay.setText(offerBean.getSettlementWay());
        tvInspectWay.setText(offerBean.getAcceptanceWay());
        tvSampleShippingCostTo.setText(offerBean.getSampleFreightWay());
        tvMassShippingCostTo.setText(offerBean.getGoodsFreightWay());
        // The count per contract reuses the posting's unit. Example: count 50 with unit 件 gives
        // "50 件".
        tvCountPerContract.setText(offerBean.getCount() + " " + bean.getUnit());

        // When no sample is needed, the sample freight row is hidden and the inspection norm is
        // the acceptance type alone.
        if (offerBean.getSampleWay().equals("无需样品")) {

            llSampleShippingCostTo.setVisibility(View.GONE);
            tvInspectNorm.setText(offerBean.getAcceptanceType());
        } else {
            llSampleShippingCostTo.setVisibility(View.VISIBLE);
            // For "按样品" the text reads like "按样品,合格率" followed by the details, for example
            // "按样品,合格率95%". Other types join the type and the details with a space.
            if (offerBean.getAcceptanceType().equals("按样品")) {
                tvInspectNorm.setText(offerBean.getAcceptanceType() + "," + "合格率" + offerBean.getAcceptanceDetails());
            } else {
                tvInspectNorm.setText(offerBean.getAcceptanceType() + " " + offerBean.getAcceptanceDetails());
            }

        }
        // Payment on account adds the period in days. Example: period 30 gives "账期 30天".
        if (offerBean.getSettlementWay().equals("账期")) {
            tvSettleWay.setText(offerBean.getSettlementWay() + " " + offerBean.getAccountPeriod() + "天");
        }
    }

    /**
     * The other callbacks only log. Work happens only when sharing starts, so an abandoned share
     * still submits the parameters and sets the shared flag.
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
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.log("share : onStart ");
            // Reads the share content that onShare stored. Each query pair becomes a map entry,
            // for example "?a=1&b=2" gives {a: "1", b: "2"}, and the map is submitted through the
            // share presenter.
            if (share != null && CommonUtils.isNotEmpty(share.getUrl())) {
                String[] urlArray = share.getUrl().split("[?]")[1].split("&");
                Map<String, Object> params = new HashMap<>();
                for (String nextItem : urlArray) {
                    String[] split = nextItem.split("=");
                    params.put(split[0], split[1]);
                }
                sp.submitParams(params);

                // Setting this flag makes initViews keep the share tip hidden from then on.
                PreferenceUtils.putString("info_share_i_have_shared", "1");
            }
        }
    };


    /**
     * The presenters are created before the views are bound, because render and the click handlers
     * use them. The base initView runs before initViews binds this layout's views.
     */
    @Override
    protected void onInitView() {
        p = new WorkOrderPresenter(getContext(), this);
        sp = new InfoSharePresenter(getContext(), this);
        bp = new BannerPresenter(getContext(), this);
        taskWorkPresenter = new ConfirmPresenter(getContext(), this);

        initView();
        initViews(mRootView);
        // Pads the header top by the status bar height, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ll_header_content.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        ivBtn.setImageResource(R.mipmap.ic_details_more);
        ivBtn.setPadding(CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 10));
        // The more button is blocked until a posting has loaded, and each tap builds a popup with
        // share and complaint items.
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    ToastUtils.show("正在加载，不可操作");
                    return;
                }
                // 下拉弹框分享
                pop = new ShareDetailsPop(mContext);
                pop.init(v);
                pop.getTvShare().setOnClickListener(view -> {
                    if (bean != null) {
                        // The share content comes back through onShare, which opens the share
                        // board.
                        sp.requestShare(bean.getId(), WorkInfoTypeEnum.外发.getCode());
                    }
                    pop.dismiss();
                });
                pop.getTvComplaint().setOnClickListener(view -> {
                    // Compares the ids with equals, and users cannot file a complaint against
                    // their own posting.
                    if (bean.getUser().getId().equals(UserManager.getInstance().getUser().getId())) {
                        ToastUtils.show("不能投诉自己哦");
                        return;
                    }
                    intent2Activity(ComplaintActivity.class, ComplaintTypeEnum.投诉信息.getCode().intValue(), bean);
                    pop.dismiss();
                });
            }
        });
    }

    /**
     * Slides the tip down by its own height while it fades from opaque to transparent, both over
     * 3000 ms and started together. The set starts only after a further 3000 ms delay.
     */
    private void shareTipAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(3000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(3000L);
        // fillAfter keeps the tip transparent after the fade, until the end callback hides it.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE after the fade frees the tip's space in the layout.
                ll_shareTips.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Passing false lets each animation keep its own interpolator instead of sharing one.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        DelayedRunner.getInstance().postDelayed(3000, () -> ll_shareTips.startAnimation(animationSet));
    }

    /**
     * Entry point for a new posting. Related postings are requested only when the industry is not
     * empty, and render is scheduled through onHuoBean. A null bean is stored but triggers nothing
     * else.
     */
    public void refresh(HuoBean bean) {
        this.bean = bean;
        if (bean != null) {
            if (CommonUtils.isNotEmpty(bean.getIndustry())) {
                p.loadReleaseWorkList(bean.getIndustry(), (long) bean.getId());
            }
            onHuoBean(bean);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_pager_details;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Converts the presenter's ReleaseWork rows into HuoBeans for onList.
     */
    @Override
    public void onReleaseWorkList(List<ReleaseWork> rows) {
        onList(HuoBean.listOf(rows));
    }

    @Override
    public void onWorkOrderList(List<WorkOrder> rows) {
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

    /**
     * Fills three fixed slots from the list. Any non-null list hides the empty view, even an empty
     * one. Example: a list of 2 fills slots 1 and 2, and slot 3 is set INVISIBLE so it keeps its
     * layout space.
     */
    public void onList(List<HuoBean> list) {
        if (list != null) {
            mRootView.findViewById(R.id.allEmpty).setVisibility(View.GONE);
            mRootView.findViewById(R.id.llCNXH).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                TextView tvContent = null;
                ZQImageViewRoundOval ivCNXH = null;
                LinearLayout llCNXH = null;
                HuoBean curBean = null;
                if (i < list.size()) curBean = list.get(i);
                switch (i) {
                    case 0:
                        tvContent = (TextView) mRootView.findViewById(R.id.tvCNXH1);
                        ivCNXH = ivCNXH1;
                        llCNXH = (LinearLayout) mRootView.findViewById(R.id.llCNXH1);
                        break;
                    case 1:
                        tvContent = (TextView) mRootView.findViewById(R.id.tvCNXH2);
                        ivCNXH = ivCNXH2;
                        llCNXH = (LinearLayout) mRootView.findViewById(R.id.llCNXH2);
                        break;
                    case 2:
                        tvContent = (TextView) mRootView.findViewById(R.id.tvCNXH3);
                        ivCNXH = ivCNXH3;
                        llCNXH = (LinearLayout) mRootView.findViewById(R.id.llCNXH3);
                        break;
                }
                if (curBean != null) {
                    if (tvContent != null) {
                        // An empty title leaves whatever the slot showed before.
                        if (CommonUtils.isNotEmpty(curBean.getTitle())) {
                            tvContent.setText(curBean.getTitle());
                        }
                    }
                    if (ivCNXH != null) {
                        if (CommonUtils.isImgNotEmpty(curBean.getImg())) {
                            ArrayList<String> imgs = CommonUtils.getImgList(curBean.getImg());
                            if (imgs != null && imgs.size() > 0) {
                                ImageLoader2.getInstance().loadUrlFitXY(mContext, imgs.get(0), ivCNXH);
                            }
                        } else {
                            if (CommonUtils.showDefaultImg()) {
                                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImg("活信息列表图"), ivCNXH);
                            } else {
                                ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, ivCNXH);
                            }
                        }
                    }
                    if (llCNXH != null) {
                        llCNXH.setVisibility(View.VISIBLE);
                        // The loop variable is assigned inside a condition, so it is copied into a
                        // final local before the click lambda captures it.
                        final HuoBean finalCurBean = curBean;
                        llCNXH.setOnClickListener(view -> intent2Activity(DetailsHuoActivity.class, finalCurBean.getId()));
                    }
                } else {
                    if (llCNXH != null) {
                        llCNXH.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Up to 10px scrolled, the header shows the overlay image and no title. Between 10px and
     * mHeight, the alpha of the orange grows with scroll: with mHeight 450, t 225 gives (int)(0.5
     * × 255) = 127. Past mHeight the solid bar drawable is used.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        if (t <= 10) {
            ll_header_content.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else if (t < mHeight) {
            ll_header_content.setBackgroundColor(Color.argb((int) ((float) t / mHeight * 255), 252, 83, 0));
            setTvTitle("活详情");

        } else {
            ll_header_content.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            setTvTitle("活详情");

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Positions start at 0, so the first page shows "1/n".
     */
    @Override
    public void onPageSelected(int position) {
        tvBannerSize.setText((position + 1) + "/" + bannerSize);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Rendering is always deferred by refreshTime through DelayedRunner. The quote result also
     * calls this method to re-render with the new offer.
     */
    public void onHuoBean(HuoBean bean) {
        this.bean = bean;
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> render());
    }

    @Override
    public void onSuccess() {

    }

    public void onError() {

    }

    /**
     * Replaces the banner images with the ads, in the same order as banners, so a clicked position
     * maps to its Banner entry. Auto-play is enabled only for more than one ad.
     */
    @Override
    public void onBannerList(List<Banner> banners) {
        this.banners = banners;
        List<String> imgs = new ArrayList<>();
        for (Banner banner : banners) {
            imgs.add(banner.getResourceUrl());
        }
        banner.setAutoPlayAble(imgs.size() > 1);
        banner.setData(imgs, null);
        banner.setAdapter(this);
        banner.setDelegate(this);
        banner.setOnPageChangeListener(this);
        bannerSize = imgs.size();
        tvBannerSize.setText("1" + "/" + bannerSize);
        // From here on banner clicks open ad pages until the next render resets this flag.
        isGuangGao = true;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onStop() {
        super.onStop();
        CommonUtils.log("onStop ");
        if (banner != null)
            banner.F();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null)
            banner.F();
    }

    /**
     * Single handler for the share-tip buttons, the action button and the two count labels. Each
     * case is chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRemove:
                ll_shareTips.setVisibility(View.GONE);
                // The stored close time drives the two-day hide rule in initViews.
                PreferenceUtils.putString(Constants.INFO_SHARE_TIP_CLOSE_TIME, "" + System.currentTimeMillis());
                break;
            case R.id.tvTipShare:
                if (bean != null) {
                    sp.requestShare(bean.getId(), WorkInfoTypeEnum.外发.getCode());
                }
                break;
            case R.id.tvRule:
                // Reads the rule list that is kept as JSON in preferences and parses it with gson.
                // The dialog opens only when that list is not empty.
                String json = PreferenceUtils.getString("info_share_rule_list");
                if (CommonUtils.isNotEmpty(json)) {
                    List<InfoShareRule> list = gson.fromJson(json, new TypeToken<List<InfoShareRule>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        new RuleListDialog(mContext).builder()
                                .setTitle("金豆奖励规则")
                                .setMsg("")
                                .setButton("我知道了", view -> PreferenceUtils.putString(Constants.INFO_SHARE_RULE_TIME, "" + System.currentTimeMillis()))
                                .setRuleList(list)
                                .show();
                    }
                }
                break;
            case R.id.tvQuote: // 报价
                // Chooses the branch from the button label set by render. "报价" and "接单" start
                // taking part; any other label, such as "报价详情", opens the user's offer.
                if (tvQuote.getText().toString().equals("报价") ||
                        tvQuote.getText().toString().equals("接单")) {
                    if (bean != null) {
                        // Refuses matchmaking-type postings and the user's own postings, using the
                        // current label in the message. When the publisher is missing nothing
                        // happens.
                        if (ReleaseWorkTypeEnum.撮合型.getCode().equals(bean.getType())) {
                            ToastUtils.show("抱歉，撮合型任务不能参与" + tvQuote.getText().toString());
                            return;
                        }
                        if (bean.getUser() != null) {
                            if (UserManager.getInstance().getUser().getId().equals(bean.getUser().getId())) {
                                ToastUtils.show("抱歉，不能参与自己发布信息的" + tvQuote.getText().toString());
                                return;
                            }
                            // Verified users either open the quote form for a result (for 报价型) or
                            // confirm taking the order. Unverified users go to userGr.
                            if (personVerified()) {
                                if (ReleaseWorkTypeEnum.报价型.getCode().equals(bean.getType())) {
                                    intent2ActivityReturn(QuoteActivity.class, bean, REQUEST_CODE_QUOTE);
                                } else {
                                    new AlertDialogHelper(mContext).builder()
                                            .setTitle(getString(R.string.xiaoertishi))
                                            .setMsg("确定要接单吗？")
                                            .setPositiveButton(getString(R.string.ok), view -> taskWorkPresenter.confirm((long) bean.getId()))
                                            .setNegativeButton(getString(R.string.cancel), null)
                                            .show();
                                }
                            } else {
                                userGr();
                            }
                        }
                    }
                } else { // 报价详情
                    if (getContext() != null && bean != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DetailsQuoteActivity.class);
                        // Passes the posting, the user's own offer and edit=1 to the details
                        // screen.
                        intent.putExtra("bean", bean);
                        intent.putExtra("offerBean", offerBean);
                        intent.putExtra("edit", 1);
                        startActivityForResult(intent, 1);
                    }
                }
                break;

            case R.id.tvContactNum: // 联系人

                if (bean != null) {
                    if (bean.getUser() != null) {
                        // Both count labels open the same contacts screen with the publisher and
                        // posting id. Only the last argument differs: 1 for contacts, 0 for
                        // viewers.
                        intent2Activity(NewContactsDialog.class, bean.getUser(), bean.getId(), 1);
                    }
                }
                break;
            case R.id.tvSeeNum: // 查看人
                if (bean != null) {
                    if (bean.getUser() != null)
                        intent2Activity(NewContactsDialog.class, bean.getUser(), bean.getId(), 0);
                }
                break;
        }
    }

    /**
     * 加载轮播图片
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // Loads each banner image center-cropped, with a fallback image on error.
        Glide.with(mContext)
                .load(model)
                .error(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(getContext(), ScaleType.CENTER_CROP))
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        CommonUtils.log("点击 " + position);
        // Ad mode opens the Banner at the clicked position. Otherwise the full-screen viewer opens
        // on the posting images at that index, using ivBanner as the source view for every index.
        if (isGuangGao) {
            CommonUtils.log("bb " + banners.get(position).toString());
            intent2Activity(Html2Activity.class, banners.get(position));
        } else {
            if (bean != null) {
                if (CommonUtils.isImgNotEmpty(bean.getImg())) {
                    List<String> imgs = CommonUtils.getImgList(bean.getImg());
                    if (imgs != null && imgs.size() > 0) {
                        it.liuting.imagetrans.ImageTrans.with(getContext())
                                .setImageList(imgs)
                                .setNowIndex(position)
                                .setSourceImageView(index -> ivBanner)
                                .setImageLoad(new MyImageLoad())
                                .setProgressBar(new MyProgressBarGet())
                                .setAdapter(new MyImageTransAdapter())
                                .show();
                    }
                }
            }
        }
    }


    @Override
    public void onShare(Share share) {
        // Stored so shareListener.onStart can read the URL parameters.
        this.share = share;
        //显示微信和朋友圈
        ShareAction shareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setShareboardclickCallback((snsPlatform, shareMedia) -> {
            UMImage image = new UMImage(getContext(), share.getIcon());
            UMWeb web = new UMWeb(share.getUrl());
            if (CommonUtils.isNotEmpty(share.getTitle()))
                web.setTitle(share.getTitle());
            if (CommonUtils.isNotEmpty(share.getDesc()))
                web.setDescription(share.getDesc());
            web.setThumb(image);

            new ShareAction(mContext).withMedia(web).setPlatform(shareMedia).setCallback(shareListener).share();
        });
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareAction.open(config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the share SDK first, before the quote-specific handling.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_QUOTE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // A successful quote adds the returned offer to the posting, creating the list if
                // needed, then re-renders. render then finds the user's offer and switches the
                // button to "报价详情".
                offerBean = (OfferBean) data.getSerializableExtra("bean");
                if (offerBean != null) {
                    if (bean.getOfferList() == null) {
                        bean.setOfferList(new ArrayList<>());
                    }
                    bean.getOfferList().add(offerBean);
                    onHuoBean(bean);
                }
            }
        }

    }

    /**
     * Set in onShare and read by shareListener.onStart.
     */
    private Share share;

    @Override
    public void confirmSuccess() {
        // After the refreshTime delay, asks whether to open the user's transaction list.
        // Cancelling just closes the dialog.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> new AlertDialogHelper(mContext).builder()
                .setMsg("恭喜您接单成功！现在去个人中心查看吗？")
                .setPositiveButton(getString(R.string.ok), view -> intent2Activity(MyTransactionCjActivity.class))
                .setNegativeButton(getString(R.string.cancel), null)
                .show());
    }
}
