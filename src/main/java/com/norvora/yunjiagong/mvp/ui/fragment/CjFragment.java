/*
 * Shows the full detail page for one listing, identified by the id the fragment was created with.
 * onResume asks WorkOrderPresenter for the listing, and onWorkOrder stores it in the shared bean
 * field. render then fills the header, publisher card and picture area, and starts three follow-up
 * loads: the ad banners, the "guess you like" list, and, on the first layout, the bar height. Each
 * presenter reply comes back through one of the view callbacks and is posted through renderRunner,
 * so no UI work runs once the fragment is detached. Collecting, calling, sharing, complaints and
 * the share-tip banner all act on the same bean and are dispatched from a single onClick with a
 * fast-click guard.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.InfoSharePresenter;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.UnCollectPresenter;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.DensityUtils;
import com.norvora.yunjiagong.utils.StatusBarUtils;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.RuleDialogBuilder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.BannerTypeEnum;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.UserEventTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CompanyInfoShowActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.LoginActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivity;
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

import app.contract.ReleaseWorkFavoriteMvp;
import app.contract.BannerMvp;
import app.contract.ContactContract;
import app.contract.ShareRuleContract;
import app.contract.ReleaseWorkContract;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.ImageTrans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 承接详情
 */
public class CjFragment extends BaseFragment implements ObservableScrollView2.OnObservableScrollViewListener, ReleaseWorkContract.ReleaseWorkView, ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView,
        ViewPager.OnPageChangeListener, View.OnClickListener, ContactContract.View2, ShareRuleContract.ShareRuleView, BGABanner.Delegate<ImageView, Banner>, BGABanner.Adapter<ImageView, Banner>,
        BannerMvp.BannerView {

    /**
     * Starts as an empty response that carries only the id. onWorkOrder replaces it with the
     * loaded listing, and every render step and click handler reads from this field afterwards.
     */
    private WorkOrderResponse bean = new WorkOrderResponse();

    /**
     * banner
     */
    private BGABanner banner;
    /**
     * Denominator of the "current/total" page indicator. renderBanner sets it and onPageSelected
     * reads it.
     */
    private int bannerSize;
    private TextView tvBannerSize;
    private BannerPresenter bannerPresenter;

    /**
     * Its scroll listener is attached only after getBarHeight has measured mHeight, so the fade in
     * onObservableScrollViewListener never runs with an unmeasured height.
     */
    private ObservableScrollView2 sv_main_content;
    private LinearLayout bar;

    private TextView tvTitleName;
    private TextView tvNo;
    private TextView tvBZ;
    private TextView tvHy;
    private TextView tvCreateTime;

    private TextView tvTime;
    private LinearLayout llPicture;
    private LinearLayout llYSQ;

    private TextView tvSeeNum, tvCapSeeNum;
    private TextView tvContactNum, tvCapContactNum;

    private ImageView ivUserIcon;
    /**
     * 认证
     */
    private ImageView ivCertificate;
    private TextView tvUserName;
    private TextView tvScore;
    private TextView tvCompanyShow;

    /**
     * Serves both the main listing load and the "guess you like" list for the same industry.
     */
    private WorkOrderPresenter workInfoPresenter;
    /**
     * Runs the delayed renders only while the fragment is still added, since a load can land
     * after the user has left the screen.
     */
    private final DelayedRunner renderRunner = DelayedRunner.whileAlive(() -> isAdded());
    /**
     * 猜你喜欢
     */
    private final List<WorkOrder> guessULikeList = new ArrayList<>();
    /**
     * The three fixed "guess you like" slots. renderGuessYouLike maps list indexes 0, 1 and 2 to
     * the image, title and container with the matching suffix.
     */
    private ZQImageViewRoundOval ivCNXH1;
    private ZQImageViewRoundOval ivCNXH2;
    private ZQImageViewRoundOval ivCNXH3;
    private TextView tvCNXH1;
    private TextView tvCNXH2;
    private TextView tvCNXH3;
    private LinearLayout llCNXH;
    private LinearLayout llCNXH1;
    private LinearLayout llCNXH2;
    private LinearLayout llCNXH3;

    /**
     * Holds the "guess you like" section. render hides it when the current user owns the listing.
     */
    private LinearLayout blockCNXY;

    private TextView tvLX;
    private TextView tvReputation;
    private TextView tvCDL;
    private TextView tvFDL;

    /**
     * 标记我的承接
     */
    private boolean myCj = false;
    /**
     * Scroll distance, in pixels, over which the title bar fades from clear to opaque. It is the
     * banner height minus the bar height, and stays 0 until the first layout pass measures it.
     */
    private int mHeight;

    /**
     * Share-reward tip strip. initViews decides its visibility from stored preferences, and the
     * tvRemove click or the end of its fade animation hides it.
     */
    private LinearLayout ll_shareTips;
    private LinearLayout llCollect;
    /**
     * Sends collect and uncollect requests. Replies arrive in onCollect and unCollect.
     */
    private UnCollectPresenter myFavoritePresenter;
    private ImageView ivCollect;
    private TextView tvCollect;
    private LinearLayout layout_details_bottom;
    private TextView tvYLX;
    /**
     * Kept in a field so onDestroy can dismiss a popup that is still showing.
     */
    private ShareDetailsPop pop;
    private TextView tvDHLX;
    private ImageView ivGuaranteeDeposit;
    /**
     * Fetches the publisher's phone number. The reply arrives in onCallPhone.
     */
    private ContactPresenter callPhonePresenter;
    /**
     * Requests share content (reply in onShare) and reports share starts from shareListener.
     */
    private InfoSharePresenter sharePresenter;

    /**
     * Writes the id both into bean and into the arguments bundle. When the system recreates the
     * fragment through the no-argument constructor, onInitView can still recover the id from the
     * arguments.
     */
    public CjFragment(Long id) {
        this.bean.setId(id);
        Bundle args = new Bundle();
        args.putLong("id", id);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the id comes back from its arguments.
     */
    public CjFragment() {
    }

    /**
     * Same as the id constructor; kept as a factory for callers.
     */
    public static CjFragment newInstance(Long id) {
        return new CjFragment(id);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cj;
    }

    /**
     * Recovers the id, builds the five presenters with this fragment as their view, binds the
     * views, then pads the title bar and configures the base class's right-hand button.
     */
    @Override
    protected void onInitView() {
        // Restores the id here rather than trusting the constructor, because a recreated instance
        // only has its arguments. getLong yields 0 when the key is absent.
        bean.setId(requireArguments().getLong("id"));
        workInfoPresenter = new WorkOrderPresenter(mContext, this);
        myFavoritePresenter = new UnCollectPresenter(mContext, this);
        callPhonePresenter = new ContactPresenter(mContext, this);
        sharePresenter = new InfoSharePresenter(mContext, this);
        bannerPresenter = new BannerPresenter(mContext, this);

        initView();

        // Has to run before the padding line below, because bar is only assigned inside initViews.
        initViews(mRootView);

        //标题栏下移状态栏的高度
        bar.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);

        // The base-class right button opens the share/complaint popup through the ll_right_btn_box
        // case in onClick.
        ivBtn.setImageResource(R.mipmap.ic_details_more);
        ll_right_btn_box.setOnClickListener(this);
    }

    /**
     * Looks up every view, registers click listeners, keeps the bottom action bar hidden until
     * render has checked ownership, and decides whether the share tip strip shows.
     */
    private void initViews(View mRootView) {
        ivCollect = mRootView.findViewById(R.id.ivCollect);
        tvCollect = mRootView.findViewById(R.id.tvCollect);
        llCollect = mRootView.findViewById(R.id.llCollect);
        layout_details_bottom = mRootView.findViewById(R.id.layout_details_bottom);
        tvDHLX = mRootView.findViewById(R.id.tvDHLX);

        banner = mRootView.findViewById(R.id.banner);
        tvBannerSize = mRootView.findViewById(R.id.tvBannerSize);

        tvTitleName = mRootView.findViewById(R.id.tvTitleName);
        tvYLX = mRootView.findViewById(R.id.tvYLX);
        tvTime = mRootView.findViewById(R.id.tvTime);
        tvCreateTime = mRootView.findViewById(R.id.tvCreateTime);
        tvSeeNum = mRootView.findViewById(R.id.tvSeeNum);
        tvContactNum = mRootView.findViewById(R.id.tvContactNum);
        tvCapSeeNum = mRootView.findViewById(R.id.tvCapSeeNum);
        tvCapContactNum = mRootView.findViewById(R.id.tvCapContactNum);
        tvNo = mRootView.findViewById(R.id.tvNo);
        tvHy = mRootView.findViewById(R.id.tvHy);
        tvBZ = mRootView.findViewById(R.id.tvBZ);

        tvLX = mRootView.findViewById(R.id.tvLX);

        ivUserIcon = mRootView.findViewById(R.id.ivUserIcon);
        ivCertificate = mRootView.findViewById(R.id.ivCertificate);
        tvUserName = mRootView.findViewById(R.id.tvUserName);
        tvScore = mRootView.findViewById(R.id.tvScore);
        tvCompanyShow = mRootView.findViewById(R.id.tvCompanyShow);

        tvReputation = mRootView.findViewById(R.id.tvReputation);
        tvCDL = mRootView.findViewById(R.id.tvCDL);
        tvFDL = mRootView.findViewById(R.id.tvFDL);

        llCNXH = mRootView.findViewById(R.id.llCNXH);
        llCNXH1 = mRootView.findViewById(R.id.llCNXH1);
        llCNXH2 = mRootView.findViewById(R.id.llCNXH2);
        llCNXH3 = mRootView.findViewById(R.id.llCNXH3);
        ivCNXH1 = mRootView.findViewById(R.id.ivCNXH1);
        tvCNXH1 = mRootView.findViewById(R.id.tvCNXH1);
        ivCNXH2 = mRootView.findViewById(R.id.ivCNXH2);
        tvCNXH2 = mRootView.findViewById(R.id.tvCNXH2);
        ivCNXH3 = mRootView.findViewById(R.id.ivCNXH3);
        tvCNXH3 = mRootView.findViewById(R.id.tvCNXH3);

        sv_main_content = mRootView.findViewById(R.id.sv_main_content);
        bar = mRootView.findViewById(R.id.bar);
        blockCNXY = mRootView.findViewById(R.id.blockCNXY);
        llPicture = mRootView.findViewById(R.id.llPicture);

        TextView tvTipShare = mRootView.findViewById(R.id.tvTipShare);
        TextView tvRule = mRootView.findViewById(R.id.tvRule);
        TextView tvRemove = mRootView.findViewById(R.id.tvRemove);
        ll_shareTips = mRootView.findViewById(R.id.ll_shareTips);
        llYSQ = mRootView.findViewById(R.id.llYSQ);
        ivGuaranteeDeposit = mRootView.findViewById(R.id.ivGuaranteeDeposit);

        // Gives the three "guess you like" thumbnails rounded corners of radius 30.
        ivCNXH1.setRoundRadius(30);
        ivCNXH2.setRoundRadius(30);
        ivCNXH3.setRoundRadius(30);

        llCollect.setOnClickListener(this);
        tvDHLX.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        tvSeeNum.setOnClickListener(this);
        tvCapSeeNum.setOnClickListener(this);
        tvContactNum.setOnClickListener(this);
        tvCapContactNum.setOnClickListener(this);

        // Stays hidden until render confirms the listing belongs to someone else. Own listings
        // never show the contact and collect bar.
        layout_details_bottom.setVisibility(View.GONE);

        // The tip only appears for users who have never shared and only when the enable flag is
        // exactly "1". Among those, someone who never confirmed the rule dialog sees it unless
        // they dismissed it within the last two days. Someone who did confirm it sees it again
        // only after thirty days. In every other case the layout's own visibility stands.
        if (null == AppPreferences.getString2("info_share_i_have_shared")) {
            if (null != AppPreferences.getString2(AppConstants.KEY_SHARE_TIPS_ENABLED) && AppPreferences.getString2(AppConstants.KEY_SHARE_TIPS_ENABLED).equals("1")) {
                if (null == AppPreferences.getString2(AppConstants.KEY_SHARE_TIPS_LAST_CLICK)) {
                    if (null == AppPreferences.getString2(AppConstants.KEY_SHARE_TIPS_REMOVED)) {
                        ll_shareTips.setVisibility(View.VISIBLE);
                    } else {
                        // The stored value is the millisecond timestamp written by the tvRemove
                        // case. For example, a dismissal one day ago gives 86,400,000, which is
                        // under 172,800,000, so the tip stays hidden.
                        long delay = System.currentTimeMillis() - Long.parseLong(AppPreferences.getString2(AppConstants.KEY_SHARE_TIPS_REMOVED));
                        //2天
                        if (delay < 172800000L) {
                            ll_shareTips.setVisibility(View.GONE);
                        } else {
                            ll_shareTips.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Timestamp written when the rule dialog's confirm button is pressed. If 30
                    // days or less have passed, visibility is left as it is.
                    long delay = System.currentTimeMillis() - Long.parseLong(AppPreferences.getString2(AppConstants.KEY_SHARE_TIPS_LAST_CLICK));
                    //30天
                    if (delay > 2592000000L) {
                        ll_shareTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Listeners and the fade-out animation are wired only for a visible strip, so a hidden
        // strip never schedules its animation.
        if (ll_shareTips.getVisibility() == View.VISIBLE) {
            tvRemove.setOnClickListener(this);
            tvRule.setOnClickListener(this);
            tvTipShare.setOnClickListener(this);
            shareTipAnimation();
        }
    }

    /**
     * Reloads the listing on every resume, so returning from another screen refreshes counts, the
     * contacted state and the collect state. Each reload also leads to another full render.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Measures mHeight once the banner has been laid out. The listener removes itself on the first
     * callback, so each call to getBarHeight measures only one time.
     */
    private void getBarHeight() {
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 600 px banner under a 150 px bar gives mHeight = 450, the distance
                // over which the bar colour fades in.
                mHeight = banner.getHeight() - bar.getHeight();
                //observableScrollView滚动变色
                sv_main_content.setOnObservableScrollViewListener(CjFragment.this);
            }
        });
    }

    private void initData() {
        // Result arrives asynchronously in onWorkOrder, or an error in onError.
        workInfoPresenter.loadWorkOrder(bean.getId());
    }

    /**
     * Requests similar listings 20 ms later, and only when the listing has an industry and the
     * list is still empty. Once onWorkOrderList has filled guessULikeList, later renders on resume
     * do not request it again.
     */
    private void getDataGuessULike() {
        renderRunner.postCallbackDelayed(20L,
                () -> {
                    if (!TextUtils.isEmpty(bean.getIndustry()) && guessULikeList.isEmpty()) {
                        workInfoPresenter.loadWorkOrderList(bean.getIndustry(), bean.getId());
                    }
                }
        );
    }

    private void render() {
        // Hides the loading view first, so the spinner goes away even if a later step in this
        // method fails.
        hideLoading();

        getBarHeight();

        if (bean != null) {
            // Ownership decides the layout. An own listing sets myCj, hides the recommendations
            // and leaves the bottom bar hidden. A listing owned by someone else shows both.
            if (UserSessionManager.getInstance().getUser().getId().longValue() == bean.getUserId()) {
                myCj = true;
                //自己的信息不显示该模块
                blockCNXY.setVisibility(View.GONE);
            } else {
                blockCNXY.setVisibility(View.VISIBLE);
                layout_details_bottom.setVisibility(View.VISIBLE);
            }

            //收藏
            if (bean.isHasMarked()) {
                // onClick decides between collect and uncollect by comparing this label with the
                // R.string.collect resource, so the literal "收藏" used below and that resource must
                // stay identical.
                tvCollect.setText("已收藏");
                CommonUtils.setTextColorRes(mContext, tvCollect, R.color.color_text_ff5100);
                ivCollect.setImageResource(R.mipmap.btn_sc2);
            } else {
                tvCollect.setText("收藏");
                ivCollect.setImageResource(R.mipmap.btn_sc);
            }

            // tvYLX marks listings the current user has already contacted. The title indent below
            // is applied under the same condition.
            if (bean.isHasContacted()) {
                tvYLX.setVisibility(View.VISIBLE);
            } else {
                tvYLX.setVisibility(View.GONE);
            }

            //编号
            if (!TextUtils.isEmpty(bean.getNo())) {
                tvNo.setText(bean.getNo());
            } else {
                tvNo.setText("");
            }

            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.isHasContacted()) {
                    //前两个字透明，用作缩进
                    SpannableStringBuilder ssb = new SpannableStringBuilder("缩进" + bean.getTitle());
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);
                    ssb.setSpan(fcs, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTitleName.setText(ssb);
                } else {
                    tvTitleName.setText(bean.getTitle());
                }
            } else {
                tvTitleName.setText("");
            }

            //标注
            if (!TextUtils.isEmpty(bean.getDesc())) {
                tvBZ.setText(bean.getDesc());
            } else {
                tvBZ.setText("");
            }

            //行业
            if (!TextUtils.isEmpty(bean.getIndustry())) {
                tvHy.setText(bean.getIndustry());
            } else {
                tvHy.setText("");
            }

            //创建时间戳
            if (bean.getCreateTimeStamp() > 0L) {
                // A timestamp of 0 or less leaves only the label with no time.
                tvCreateTime.setText("发布时间：" + CommonUtils.formatTime(bean.getCreateTimeStamp()));
            } else {
                tvCreateTime.setText("发布时间：");
            }

            //有效期限
            if (bean.getUsefulTimeStamp() > 0L) {
                // The validity row shows only when a positive validity timestamp exists. Otherwise
                // the whole row is gone.
                llYSQ.setVisibility(View.VISIBLE);
                tvTime.setText(CommonUtils.formatTime(bean.getUsefulTimeStamp()));
            } else {
                llYSQ.setVisibility(View.GONE);
            }

            //浏览
            tvSeeNum.setText(new SpanUtils().append("(").append(CommonUtils.formatCount(bean.getCheckedCnt())).setBold().append(")").create());
            // Both counts render as the formatted number in bold inside plain parentheses.
            tvContactNum.setText(new SpanUtils().append("(").append(CommonUtils.formatCount(bean.getContactedCnt())).setBold().append(")").create());

            if (!TextUtils.isEmpty(bean.getPromptInfo())) {
                tvLX.setText(bean.getPromptInfo());
            } else {
                tvLX.setText("联系我时，请说是在云加工APP上看到的。\n[提醒] 押金有风险，请谨慎处理！");
            }

            List<String> listImages = new ArrayList<>();

            // Listing images come from the img field. In debug mode a placeholder list stands in
            // when there are none, and otherwise the list stays empty and renderBanner returns
            // without touching the views.
            if (CommonUtils.hasImages(bean.getImg())) {
                listImages = CommonUtils.splitImages(bean.getImg());
            } else if (CommonUtils.isDebugMode()) {
                listImages = CommonUtils.getDebugImageList("承接信息详情banner图");
            }
            // Cleared before refilling so repeated renders do not pile up copies of the listing's
            // own images. Ad banners are appended later by onBannerList.
            banners.clear();
            for (String url : listImages) {
                Banner banner = new Banner();
                banner.setResourceUrl(url);
                banners.add(banner);
            }
            renderBanner();

            // The reply lands in onBannerList, which appends the ads after the listing images and
            // renders again.
            bannerPresenter.loadBanners(BannerTypeEnum.承接广告.getCode());

            // The whole publisher card is skipped when the listing carries no publisher details,
            // and its views keep their previous contents.
            if (bean.getUserDetailsInfo() != null) {
                //实名认证
                if (!TextUtils.isEmpty(bean.getUserDetailsInfo().getRealName())) {
                    tvUserName.setText(bean.getUserDetailsInfo().getRealName());
                } else {
                    tvUserName.setText("");
                }

                //认证状态
                if (bean.getUserDetailsInfo().getUserVerifyStatus() != null) {
                    // Maps the numeric status to the enum. A plain registered user gets no badge,
                    // while personal and company verification each get their own icon.
                    switch (UserVerifyStatusEnum.fromIndex(bean.getUserDetailsInfo().getUserVerifyStatus())) {
                        case 注册用户: {
                            ivCertificate.setVisibility(View.GONE);
                            break;
                        }
                        case 个人认证: {
                            ivCertificate.setVisibility(View.VISIBLE);
                            ivCertificate.setImageResource(R.mipmap.ic_rz_gr);
                            break;
                        }
                        case 企业认证: {
                            ivCertificate.setVisibility(View.VISIBLE);
                            ivCertificate.setImageResource(R.mipmap.ic_rz_qy);
                            break;
                        }
                    }
                }

                //头像
                if (!TextUtils.isEmpty(bean.getUserDetailsInfo().getAvatar())) {
                    // The default avatar is loaded first. In debug mode a sample image is then
                    // loaded into the same view on top of it.
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUserDetailsInfo().getAvatar(), ivUserIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, ivUserIcon);
                    if (CommonUtils.isDebugMode()) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDebugImageUrl("用户头像图"), ivUserIcon);
                    }
                }

                //评论分
                if (bean.getUserDetailsInfo().getUserAverageScoreAVG() != null) {
                    tvScore.setText(String.format("评论分：%s", CommonUtils.formatDecimal(bean.getUserDetailsInfo().getUserAverageScoreAVG(), 1)));
                }

                //信誉值
                if (bean.getUserDetailsInfo().getReputationScore() != null) {
                    tvReputation.setText(String.valueOf(bean.getUserDetailsInfo().getReputationScore()));
                }

                //承单量
                if (bean.getUserDetailsInfo().getOrderCnt() != null) {
                    tvCDL.setText(String.valueOf(bean.getUserDetailsInfo().getOrderCnt()));
                }

                //发单量
                if (bean.getUserDetailsInfo().getReleaseWorkCnt() != null) {
                    tvFDL.setText(String.valueOf(bean.getUserDetailsInfo().getReleaseWorkCnt()));
                }

                // Reset to hidden on every render and shown only for a deposit count above zero,
                // so a stale badge from an earlier render cannot remain.
                ivGuaranteeDeposit.setVisibility(View.GONE);
                if (bean.getUserDetailsInfo().getDepositCount() != null && bean.getUserDetailsInfo().getDepositCount() > 0) {
                    ivGuaranteeDeposit.setVisibility(View.VISIBLE);
                }

                //企业展台
                if (bean.getUserDetailsInfo().getHasEnterpriseInfo()) {
                    // Publishers with company info open the company page; others open the personal
                    // profile. The personal path does its own fast-click check because it bypasses
                    // onClick.
                    tvCompanyShow.setText("企业展台");
                    tvCompanyShow.setOnClickListener(v -> intent2Activity(CompanyInfoShowActivity.class, bean.getUserDetailsInfo().getId().intValue()));
                } else {
                    tvCompanyShow.setText("个人资料");
                    tvCompanyShow.setOnClickListener(v -> {
                        //快速点击处理
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        intent2Activity(UserDetailsActivity.class, bean.getUserDetailsInfo().getId().intValue());
                    });
                }
            }

            //猜你喜欢
            if (!myCj) {
                // Recommendations are only requested for listings owned by someone else. myCj is
                // only ever set to true, so once set it stays that way for this fragment instance.
                getDataGuessULike();
            }
        }
    }

    /**
     * Shared source for both the stacked images in llPicture and the swipeable BGABanner. It holds
     * the listing images first, then any ads appended by onBannerList.
     */
    private final List<Banner> banners = new ArrayList<>();

    /**
     * Redraws both picture areas from banners, and does nothing when banners is empty. The stacked
     * list skips blank and default-resource URLs, while the carousel receives every entry, so page
     * positions match indexes in banners.
     */
    private void renderBanner() {
        if (banners.isEmpty()) {
            return;
        }

        // Converts a 10 dp top margin to pixels. For example, density 3.0 gives 30 px between
        // stacked images.
        int marginTop = (int) (10 * new DensityUtils(mContext).getDensity());

        llPicture.setVisibility(View.VISIBLE);
        // Clears earlier images first, since this runs again after ad banners arrive and on every
        // resume.
        llPicture.removeAllViews();
        for (Banner banner : banners) {
            //过滤默认的资源图
            if (TextUtils.isEmpty(banner.getResourceUrl()) || banner.getResourceUrl().contains("default_resource")) {
                // Skipped entries still count toward bannerSize and still appear in the carousel.
                continue;
            }

            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, marginTop, 0, 0);
            imageView.setLayoutParams(lp);
            ImageLoader2.getInstance().loadBitmapFromUrl(mContext, banner.getResourceUrl(), imageView);
            llPicture.addView(imageView);
        }

        // Auto-play is off for a single page and on for two or more.
        banner.setAutoPlayAble(banners.size() != 1);
        banner.setData(banners, null);
        banner.setAdapter(this);
        banner.setDelegate(this);
        banner.setOnPageChangeListener(this);

        //Banner滑动备注1/1
        bannerSize = banners.size();
        // Resets the indicator to the first page, for example "1/4" for four entries.
        tvBannerSize.setText("1/" + bannerSize);
    }

    /**
     * Banner滑动备注
     * fill 填充UI
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        // Loads each carousel page with Glide, shows default_error when the load fails, and
        // centre-crops through ScaleTypeTransformation.
        Glide.with(mContext).load(model.getResourceUrl()).error(R.drawable.default_error).transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP)).into(itemView);
    }

    /**
     * Banner 点击事件
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        // Banners with a link open a web page with the Banner itself. Otherwise default-resource
        // images are ignored, and any other image opens the full-screen viewer.
        if (!TextUtils.isEmpty(model.getLink())) {
            intent2Activity(Html2Activity.class, model);
        } else {
            //过滤默认的资源图
            if (model.getResourceUrl().contains("default_resource")) {
                return;
            }
            // The viewer gets every URL in banners, in order, so the clicked position selects the
            // same image there. The clicked view is the source of the open transition.
            List<String> urlListX = new ArrayList<>();
            for (Banner banner1 : banners) {
                urlListX.add(banner1.getResourceUrl());
            }
            ImageTrans
                    .with(getContext())
                    .setImageList(urlListX)
                    .setNowIndex(position)
                    .setSourceImageView(data -> itemView)
                    .setImageLoad(new MyImageLoad())
                    .setProgressBar(new MyProgressBarGet())
                    .setAdapter(new MyImageTransAdapter())
                    .show();
        }
    }

    /**
     * 页面滚动过程中不断回调
     * position:当前页面
     * positionOffset:当前页面偏移的百分比
     * positionOffsetPixels:当前页面偏移的像素位置
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 滚动状态改变时回调
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 页面被选择
     */
    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position to one-based. For example, position 2 out of 5 shows
        // "3/5".
        tvBannerSize.setText((position + 1) + "/" + bannerSize);
    }

    /**
     * Also reached from onCallPhone to re-render with the contacted flag set. The render is posted
     * after the base class's refreshTime through renderRunner, so it is dropped if the fragment is
     * no longer added.
     */
    @Override
    public void onWorkOrder(WorkOrderResponse bean) {
        this.bean = bean;
        renderRunner.postCallbackDelayed(refreshTime,
                this::render
        );
    }

    /**
     * Copies into guessULikeList first so getDataGuessULike stops requesting, then posts the
     * render of the received list.
     */
    @Override
    public void onWorkOrderList(final List<WorkOrder> list) {
        guessULikeList.clear();
        guessULikeList.addAll(list);
        renderRunner.postCallbackDelayed(refreshTime,
                () -> renderGuessYouLike(list)
        );
    }

    /**
     * Always walks exactly three slots. A slot with no list entry becomes INVISIBLE, which keeps
     * the row spacing. For example, a two-item list fills slots 1 and 2 and blanks slot 3. A blank
     * title leaves the slot's previous text in place.
     */
    private void renderGuessYouLike(List<WorkOrder> list) {
        if (list != null) {
            llCNXH.setVisibility(View.VISIBLE);
            for (int index = 0; index < 3; index++) {
                WorkOrder bean = null;
                if (index < list.size()) {
                    bean = list.get(index);
                }
                ZQImageViewRoundOval iv = null;
                TextView tvName = null;
                LinearLayout vg = null;
                switch (index) {
                    case 0: {
                        iv = ivCNXH1;
                        tvName = tvCNXH1;
                        vg = llCNXH1;
                        break;
                    }
                    case 1: {
                        iv = ivCNXH2;
                        tvName = tvCNXH2;
                        vg = llCNXH2;
                        break;
                    }
                    case 2: {
                        iv = ivCNXH3;
                        tvName = tvCNXH3;
                        vg = llCNXH3;
                        break;
                    }
                }

                if (bean != null) {
                    if (tvName != null && CommonUtils.hasText(bean.getTitle())) {
                        tvName.setText(bean.getTitle());
                    }

                    if (iv != null) {
                        //显示图片，适用于格式化的图片，单张
                        if (CommonUtils.hasImages(bean.getImg())) {
                            // Only the first image of a multi-image value is used as the
                            // thumbnail. When there are no images, debug mode shows a sample and
                            // release shows default_error.
                            ArrayList<String> arrayList1 = CommonUtils.splitImages(bean.getImg());
                            if (arrayList1 != null && !arrayList1.isEmpty()) {
                                ImageLoader2.getInstance().loadUrlFitXY(mContext, arrayList1.get(0), iv);
                            }
                        } else if (CommonUtils.isDebugMode()) {
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDebugImageUrl("承接信息列表图"), iv);
                        } else {
                            ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, iv);
                        }
                    }

                    if (vg != null) {
                        vg.setVisibility(View.VISIBLE);
                        // Copied into a separate local because bean is assigned twice in this loop
                        // and so cannot be captured by the lambda.
                        WorkOrder finalBean = bean;
                        vg.setOnClickListener(v -> intent2Activity(DetailsCjActivity.class, finalBean.getId()));
                    }
                } else {
                    if (vg != null) {
                        vg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Hides the whole recommendation section when the list request returns nothing.
     */
    @Override
    public void onEmpty() {
        llCNXH.setVisibility(View.GONE);
    }

    /**
     * Required by the implemented contracts. These release-work and favourite-list callbacks have
     * no use on this page.
     */
    @Override
    public void onReleaseWorkList(List<ReleaseWork> list) {

    }

    @Override
    public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> list) {

    }

    @Override
    public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> list) {

    }

    @Override
    public void onReleaseWork(ReleaseWorkResponse bean) {

    }

    /**
     * Loading, message and error callbacks all map to the base-class loading view and a toast.
     */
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
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    /**
     * Closes the host activity rather than just this fragment.
     */
    @Override
    public void killMyself() {
        requireActivity().finish();
    }

    @Override
    public void isContacted(boolean isContacted) {

    }

    /**
     * Runs on the UI after refreshTime while the fragment is still added. Type 0 calls the base
     * class's jdbz. Type -1 marks the listing as contacted, re-renders it and dials the number.
     * Any other type does nothing.
     */
    @Override
    public void onCallPhone(int type, String phone) {
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            if (type == 0) {
                jdbz();
            } else if (-1 == type) {
                // Sets the flag on the in-memory listing so the contacted badge and title indent
                // appear right away, before the next reload on resume.
                bean.setHasContacted(true);
                onWorkOrder(bean);
                CommonUtils.callPhone(mContext, phone);
            }
        });
    }

    /**
     * 滚动改变
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // Three bands. Within 10 px of the top the bar uses its overlay image and has no title. Up
        // to mHeight it gets a partly transparent colour. Beyond mHeight it uses the solid
        // background drawable.
        if (t <= 10) {
            bar.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else if (t < mHeight) {
            //计算透明度，让透明跟着数值走
            float scale = (float) t / mHeight;
            // Alpha grows linearly with scroll. For example, t = 100 with mHeight = 400 gives
            // scale 0.25 and alpha 63.75, which becomes 63 after the int cast.
            float alpha = 255 * scale;
            bar.setBackgroundColor(Color.argb((int) alpha, 252, 83, 0));
            setTvTitle("承接详情");
        } else {
            bar.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            setTvTitle("承接详情");
        }

    }

    /**
     * Every click handled here first passes the shared fast-click guard, so a double tap cannot
     * open two screens or send two requests.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        /**
         * 防止快速点击打开多个页面
         */
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivUserIcon: {
                intent2Activity(UserDetailsActivity.class, bean.getUserId().intValue());
                break;
            }
            case R.id.llCollect: {
                // Not logged in: opens the login screen, shows a hint and stops.
                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    intent2Activity(LoginActivity.class);
                    showMessage(getString(R.string.no_login_login_is_collect));
                    return;
                }
                // A user cannot collect their own listing.
                if (UserSessionManager.getInstance().getUser().getId().equals(bean.getUserId().intValue())) {
                    showMessage(getString(R.string.not_collect_my_cj_info));
                    return;
                }
                // The label set by render, onCollect or unCollect decides the direction. Only the
                // exact collect label sends a collect request; any other text sends an uncollect.
                if (getString(R.string.collect).equals(tvCollect.getText().toString())) {
                    WorkInfoMarked param = new WorkInfoMarked();
                    param.setWorkInfoId(bean.getId());
                    myFavoritePresenter.collectWorkOrder(param);
                } else {
                    WorkInfoMarked param = new WorkInfoMarked();
                    param.setWorkInfoId(bean.getId());
                    myFavoritePresenter.unCollectWorkOrder(param);
                }
                break;
            }
            // Builds a new popup on each click and stores it in pop for onDestroy. Its share item
            // requests share content, and its complaint item opens the complaint screen unless the
            // current user owns the listing.
            case R.id.ll_right_btn_box: {
                if (bean == null) {
                    ToastUtils.showToast("正在加载，不可操作");
                    return;
                }

                pop = new ShareDetailsPop(mContext);
                pop.init(v);
                pop.getTvShare().setOnClickListener(view -> {
                    if (bean != null) {
                        sharePresenter.requestShare(bean.getId().intValue(), WorkInfoTypeEnum.承接.getCode());
                    }
                    pop.dismiss();
                });
                pop.getTvComplaint().setOnClickListener(view -> {
                    if (bean.getUserId().intValue() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                        ToastUtils.showToast("不能投诉自己哦");
                        return;
                    }
                    intent2Activity(ComplaintActivity.class, bean, ComplaintTypeEnum.投诉信息.getCode().intValue(), WorkInfoTypeEnum.承接.getCode().intValue());
                    pop.dismiss();
                });
                break;
            }
            case R.id.tvDHLX: {
                // noCallMy comes from the base class. Only when it returns false does a
                // confirmation dialog appear. Confirming requests the number by listing id, and
                // the reply arrives in onCallPhone.
                if (!noCallMy(bean.getUserId())) {
                    //电话联系
                    AlertDialogBuilder mDialog = new AlertDialogBuilder(mContext).create();
                    mDialog.setMessage(getString(R.string.xiaoertishi));
                    mDialog.setTitle(getString(R.string.call_title));
                    mDialog.setPositiveButton(getString(R.string.boda), v1 -> callPhonePresenter.requestPhoneByOrder(bean.getId()));
                    mDialog.setNegativeButton(getString(R.string.quxiao), null);
                    mDialog.show();
                }
                break;
            }
            case R.id.tvContactNum:
            case R.id.tvCapContactNum: {
                // Both contact-count views open the event popup for phone contacts, and both
                // view-count views open it for views. Each needs publisher details, so it is a
                // no-op before they load.
                if (bean == null || bean.getUserDetailsInfo() == null) {
                    return;
                }
                intent2Activity(UserEventPopupActivity.class, bean.getUserDetailsInfo(), bean.getId().intValue(), UserEventTypeEnum.承接电话.getCode());
                break;
            }
            case R.id.tvSeeNum:
            case R.id.tvCapSeeNum: {
                if (bean == null || bean.getUserDetailsInfo() == null) {
                    return;
                }
                intent2Activity(UserEventPopupActivity.class, bean.getUserDetailsInfo(), bean.getId().intValue(), UserEventTypeEnum.承接查看.getCode());
                break;
            }
            case R.id.tvTipShare: {
                // Same share request as the popup's share item. The reply opens the share board in
                // onShare.
                sharePresenter.requestShare(bean.getId().intValue(), WorkInfoTypeEnum.承接.getCode());
                break;
            }
            case R.id.tvRemove: {
                ll_shareTips.setVisibility(View.GONE);
                // Stores the dismissal time that initViews checks against the two-day window.
                AppPreferences.putString2(AppConstants.KEY_SHARE_TIPS_REMOVED, "" + System.currentTimeMillis());
                break;
            }
            case R.id.tvRule: {
                // The rule list is read as JSON from preferences; nothing is shown if the key is
                // empty or the parsed list is empty.
                String json = AppPreferences.getString2("info_share_rule_list");
                if (CommonUtils.hasText(json)) {
                    List<InfoShareRule> list = (List<InfoShareRule>) gson.fromJson(json, new TypeToken<List<InfoShareRule>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        // Confirming the dialog stores the click time, which starts the thirty-day
                        // window in initViews.
                        new RuleDialogBuilder(mContext).create().setTitle("金豆奖励规则").setSubtitle("").setPositiveButton("我知道了", v1 -> AppPreferences.putString2(AppConstants.KEY_SHARE_TIPS_LAST_CLICK, "" + System.currentTimeMillis())).setRules(list).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * 取消收藏
     */
    @Override
    public void unCollect() {
        // Restores the plain collect label, grey text and empty icon, so the next click on
        // llCollect sends a collect request again.
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            showMessage("取消收藏成功");
            tvCollect.setText("收藏");
            CommonUtils.setTextColorRes(mContext, tvCollect, R.color.color_text_666666);
            ivCollect.setImageResource(R.mipmap.btn_sc);
        });
    }

    @Override
    public void onSuccess() {

    }

    /**
     * 收藏
     */
    @Override
    public void onCollect() {
        // Sets the collected label and icon, so the next click on llCollect sends an uncollect
        // request.
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            showMessage("收藏成功");
            tvCollect.setText("已收藏");
            CommonUtils.setTextColorRes(mContext, tvCollect, R.color.color_text_ff5100);
            ivCollect.setImageResource(R.mipmap.btn_sc2);
        });
    }

    @Override
    public void onInfoShareRuleList(List<InfoShareRule> ruleList) {

    }

    /**
     * Latest share content from onShare. shareListener only reports a share while this is
     * non-null.
     */
    private Share share;
    /**
     * Receives results from the share SDK. Only onStart reports to the server, so a share counts
     * as soon as it starts, whether it later succeeds, fails or is cancelled. The other callbacks
     * only log.
     */
    UMShareListener shareListener = new UMShareListener() {

        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.logInfo("share : onStart ");
            // Reports the listing owner, the listing id and the sharer's id with type 1.
            if (share != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("infoOwner", bean.getUserId());
                params.put("infoId", bean.getId());
                params.put("infoSharer", UserSessionManager.getInstance().getUser().getId());
                params.put("type", 1);
                sharePresenter.submitParams(params);
                // Once set, the first check in initViews keeps the share tip hidden on every later
                // visit.
                AppPreferences.putString2("info_share_i_have_shared", "1");
            }
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.logInfo("share : onResult ");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.logInfo("share : onError ");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.logInfo("share : onCancel ");
        }
    };

    /**
     * Stores the share content, then, after refreshTime and only while the fragment is still
     * added, opens a bottom share board with two platforms and circular item backgrounds.
     */
    @Override
    public void onShare(Share share) {
        this.share = share;
        renderRunner.postCallbackDelayed(refreshTime,
                () -> new ShareAction(mContext). //1.创建分享面板
                        setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE). //2.设置分享平台的显示和先后顺序，这里设置为微信和微信朋友圈
                        setShareboardclickCallback((snsPlatform, share_media) -> { //3.设置分享板item的点击事件
                    // Built on each board tap from the Share passed to onShare. Title and
                    // description are set only when they contain text, while the icon thumbnail
                    // and the URL are always set.
                    UMImage thumb = new UMImage(mContext, share.getIcon());
                    UMWeb web = new UMWeb(share.getUrl());
                    if (CommonUtils.hasText(share.getTitle())) {
                        web.setTitle(share.getTitle());
                    }
                    if (CommonUtils.hasText(share.getContent())) {
                        web.setDescription(share.getContent());
                    }
                    web.setThumb(thumb);  //缩略图
                    // A second ShareAction carries the actual content to the chosen platform, with
                    // shareListener receiving its callbacks.
                    new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();//设置分享内容和平台，执行分享
                }).open(new ShareBoardConfig().setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM). //4.面板显示在底部
                        setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)  //5.设置item的背景形状
        ));
    }


    /**
     * Appends the ads after the listing images already in banners, then re-renders both picture
     * areas.
     */
    @Override
    public void onBannerList(List<Banner> list) {
        banners.addAll(list);
        renderRunner.postCallbackDelayed(refreshTime,
                this::renderBanner
        );
    }

    /**
     * Waits 3 s and then, only if the fragment is still added, slides the tip strip down by its
     * own height while fading it out over 3 s. When the fade ends the strip is set to GONE.
     */
    private void shareTipAnimation() {
        Animation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(3000);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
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
        // fillAfter keeps the strip invisible between the end of the fade and the GONE call in
        // onAnimationEnd.
        AlphaAnimation disappearAnimation = new AlphaAnimation(1f, 0f);
        disappearAnimation.setDuration(3000);
        disappearAnimation.setFillAfter(true);
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_shareTips.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // false means each child keeps its own interpolator. Neither child has a start offset, so
        // the slide and the fade run together.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(mHiddenAction);
        animationSet.addAnimation(disappearAnimation);
        renderRunner.postCallbackDelayed(3000L,
                () -> ll_shareTips.startAnimation(animationSet)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, which needs it to finish shares that returned from
        // another app's screen.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a share/complaint popup that may still be open, so it does not outlive the
        // fragment.
        if (pop != null) {
            pop.dismiss();
        }
        if (null != banner) {
            banner.E();
        }
    }
}
