/*
 * Shows the detail page of one released work item, loaded by the id kept in the fragment
 * arguments, and lets the viewer collect it, call the publisher, quote or take the order, share it
 * or file a complaint. onResume asks WorkOrderPresenter for the item, and the presenter answers
 * through onReleaseWork. That callback stores the response in bean and posts render, which then
 * fills the picture list and banner, requests ad banners, fills task-contract details and requests
 * guess-you-like items. Most presenter replies that touch views are posted through renderRunner,
 * so they run only while the fragment is added. bean is the state every click handler reads, and
 * local events such as a finished call or a new quote edit bean and feed it back through
 * onReleaseWork to redraw.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.dalmenex.mvp.bean.TaskWorkContractPre;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.InfoSharePresenter;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.ConfirmPresenter;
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
import com.dalmenex.utils.RuleListDialog;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.BannerTypeEnum;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.enume.UserEventTypeEnum;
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

import app.contract.BannerMvp;
import app.contract.ConfirmSignMvp;
import app.contract.ContactContract;
import app.contract.ReleaseWorkContract;
import app.contract.ReleaseWorkFavoriteMvp;
import app.contract.ShareRuleContract;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.ImageTrans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the view contracts of all six presenters so this one instance is passed as the view
 * to each of them. Callbacks this screen has no use for are left with empty bodies.
 */
public class HuoFragment extends BaseFragment implements
        ObservableScrollView2.OnObservableScrollViewListener
        , ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView
        , ViewPager.OnPageChangeListener
        , ShareRuleContract.ShareRuleView
        , View.OnClickListener
        , BGABanner.Adapter<ImageView, Banner>
        , BGABanner.Delegate<ImageView, Banner>
        , BannerMvp.BannerView
        , ConfirmSignMvp.ConfirmSignView
        , ContactContract.View2
        , ReleaseWorkContract.ReleaseWorkView {

    /**
     * Views are looked up once in initViews and filled by render. Any access before onInitView has
     * run would find them null.
     */
    private TextView tvTitleName, tvDHLX, tvYLX, tvTime, tvCreateTime;
    private LinearLayout llCollect, layout_details_bottom, llQuote;

    private BGABanner banner;
    private TextView tvBannerSize;
    /**
     * Holds the item's own pictures first and then any ad banners appended by onBannerList. It is
     * final so the reference handed to BGABanner.setData stays the same list that render clears
     * and refills.
     */
    private final List<Banner> banners = new ArrayList<>();
    /**
     * Copy of banners.size() taken in renderBanner, used by onPageSelected to build the
     * "current/total" counter.
     */
    private int bannerSize;

    /**
     * Starts as an empty response so the id can be set before any load. It is replaced wholesale
     * by each onReleaseWork call, which drops any locally set flags not present in the new object.
     */
    private ReleaseWorkResponse bean = new ReleaseWorkResponse();
    /**
     * Non-empty once recommendations have arrived; getDataGuessULike checks this so later renders
     * do not request them again.
     */
    private final List<ReleaseWork> guessULikeList = new ArrayList<>();

    private TextView tvNumber, tvMoney, tvTotalMoney, tvNo, tvHy,
            tvType, tvWorkMode, tvGuaranteeDeposit, tvAddress, tvJHRQ, tvLX;
    private LinearLayout llJHRQ;
    private TextView tvSeeNum, tvContactNum, tvCapSeeNum, tvCapContactNum;//查看次数 联系次数
    /**
     * The current user's own offer on this item, found in render's offer loop or returned from
     * QuoteActivity. It is passed to DetailsQuoteActivity when the quote button is in its details
     * state.
     */
    private WorkInfoOffer offerBean;

    private ImageView ivUserIcon, ivCertificate;
    private TextView tvUserName, tvScore, tvCDL, tvFDL, tvReputation, tvCompanyShow;

    //猜你喜欢
    private LinearLayout llCNXH, llCNXH1, llCNXH2, llCNXH3;
    private ZQImageViewRoundOval ivCNXH1, ivCNXH3, ivCNXH2;
    private TextView tvCNXH1, tvCNXH3, tvCNXH2;
    private TextView tvQuote, tvBZ;
    private ObservableScrollView2 sv_main_content;
    private LinearLayout bar, blockCNXY;
    private LinearLayout llTaskWork, llBzj;
    private LinearLayout llPicture;
    private LinearLayout llSampleShippingCostTo;
    private TextView tvSample, tvInspectNorm, tvSettleWay, tvInspectWay, tvSampleShippingCostTo, tvMassShippingCostTo;
    private TextView tvCountPerContract;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque, set in
     * getBarHeight as banner height minus bar height. It stays 0 until that layout pass runs.
     */
    private int mHeight;

    /**
     * Set true by render when the logged-in user published this item. The guess-you-like request
     * is then skipped, and the flag is not reset by later renders.
     */
    private boolean myHuo = false;
    private BannerPresenter bannerPresenter;
    private ImageView ivCollect, ivGuaranteeDeposit;
    private UnCollectPresenter myFavoritePresenter;
    private ContactPresenter callPhonePresenter;
    private TextView tvCollect;
    /**
     * Last share payload from the presenter. shareListener only reports a completed share when
     * this is non-null.
     */
    private Share share;
    private InfoSharePresenter sharePresenter;

    private LinearLayout ll_shareTips, llYSQ;

    /**
     * Used when the system recreates the fragment; the id comes back from its arguments.
     */
    public HuoFragment() {
        super();
    }

    /**
     * Stores the id both in bean, for immediate use, and in the arguments Bundle, which onInitView
     * reads back. This way the same id survives the no-argument recreation path.
     */
    public HuoFragment(Long id) {
        super();
        bean.setId(id);
        Bundle args = new Bundle();
        args.putLong("id", id);
        setArguments(args);
    }

    /**
     * Factory wrapping the id constructor.
     */
    public static HuoFragment newInstance(Long id) {
        return new HuoFragment(id);
    }

    private WorkOrderPresenter workInfoPresenter;
    /**
     * Runs the delayed renders only while the fragment is still added, since a load can land
     * after the user has left the screen.
     */
    private final DelayedRunner renderRunner = DelayedRunner.whileAlive(() -> isAdded());

    private ShareDetailsPop pop;
    private ConfirmPresenter taskWorkPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_huo;
    }

    @Override
    protected void onInitView() {
        // Reads the id from arguments rather than trusting the field. requireArguments throws if
        // the fragment was created without any, such as via the empty constructor with no
        // arguments set.
        bean.setId(requireArguments().getLong("id"));
        // Each presenter gets this fragment as its view, so the results come back to the callbacks
        // further down.
        workInfoPresenter = new WorkOrderPresenter(getContext(), this);
        myFavoritePresenter = new UnCollectPresenter(getContext(), this);
        callPhonePresenter = new ContactPresenter(getContext(), this);
        sharePresenter = new InfoSharePresenter(getContext(), this);
        bannerPresenter = new BannerPresenter(getContext(), HuoFragment.this);
        taskWorkPresenter = new ConfirmPresenter(getContext(), this);

        // initView runs before initViews. ivBtn and ll_right_btn_box, used two lines below, are
        // not looked up in this class.
        initView();
        initViews(mRootView);
        // Top padding equal to the status bar height keeps the bar's contents below the status
        // bar.
        bar.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        ivBtn.setImageResource(R.mipmap.ic_details_more);
        // The top-right button opens the share/complaint popup handled under ll_right_btn_box in
        // onClick.
        ll_right_btn_box.setOnClickListener(this);
    }

    private void initData() {
        workInfoPresenter.loadReleaseWork(bean.getId());
    }

    /**
     * Binds every view field from the inflated root and wires click listeners. It also decides
     * whether the share tip strip is shown from values kept in AppPreferences.
     */
    private void initViews(View v) {
        ivCollect = v.findViewById(R.id.ivCollect);
        tvCollect = v.findViewById(R.id.tvCollect);

        llCollect = v.findViewById(R.id.llCollect);
        layout_details_bottom = v.findViewById(R.id.layout_details_bottom);
        llQuote = v.findViewById(R.id.llQuote);
        tvDHLX = v.findViewById(R.id.tvDHLX);
        banner = v.findViewById(R.id.banner);
        tvBannerSize = v.findViewById(R.id.tvBannerSize);
        tvTitleName = v.findViewById(R.id.tvTitleName);
        tvYLX = v.findViewById(R.id.tvYLX);
        tvTime = v.findViewById(R.id.tvTime);
        tvCreateTime = v.findViewById(R.id.tvCreateTime);
        tvSeeNum = v.findViewById(R.id.tvSeeNum);
        tvContactNum = v.findViewById(R.id.tvContactNum);
        tvCapSeeNum = v.findViewById(R.id.tvCapSeeNum);
        tvCapContactNum = v.findViewById(R.id.tvCapContactNum);
        tvNumber = v.findViewById(R.id.tvNumber);
        tvMoney = v.findViewById(R.id.tvMoney);
        tvTotalMoney = v.findViewById(R.id.tvTotalMoney);
        tvNo = v.findViewById(R.id.tvNo);
        tvType = v.findViewById(R.id.tvType);
        tvHy = v.findViewById(R.id.tvHy);
        tvGuaranteeDeposit = v.findViewById(R.id.tvGuaranteeDeposit);
        tvWorkMode = v.findViewById(R.id.tvWorkMode);
        tvAddress = v.findViewById(R.id.tvAddress);
        tvJHRQ = v.findViewById(R.id.tvJHRQ);
        llJHRQ = v.findViewById(R.id.llJHRQ);
        tvBZ = v.findViewById(R.id.tvBZ);
        tvLX = v.findViewById(R.id.tvLX);


        ivUserIcon = v.findViewById(R.id.ivUserIcon);
        ivCertificate = v.findViewById(R.id.ivCertificate);
        tvUserName = v.findViewById(R.id.tvUserName);
        tvScore = v.findViewById(R.id.tvScore);

        tvCompanyShow = v.findViewById(R.id.tvCompanyShow);
        tvReputation = v.findViewById(R.id.tvReputation);
        tvCDL = v.findViewById(R.id.tvCDL);
        tvFDL = v.findViewById(R.id.tvFDL);

        llCNXH = v.findViewById(R.id.llCNXH);
        llCNXH1 = v.findViewById(R.id.llCNXH1);
        llCNXH2 = v.findViewById(R.id.llCNXH2);
        llCNXH3 = v.findViewById(R.id.llCNXH3);
        ivCNXH1 = v.findViewById(R.id.ivCNXH1);
        tvCNXH1 = v.findViewById(R.id.tvCNXH1);
        ivCNXH2 = v.findViewById(R.id.ivCNXH2);
        tvCNXH2 = v.findViewById(R.id.tvCNXH2);
        ivCNXH3 = v.findViewById(R.id.ivCNXH3);
        tvCNXH3 = v.findViewById(R.id.tvCNXH3);
        tvQuote = v.findViewById(R.id.tvQuote);

        sv_main_content = v.findViewById(R.id.sv_main_content);
        bar = v.findViewById(R.id.bar);
        blockCNXY = v.findViewById(R.id.blockCNXY);


        llTaskWork = v.findViewById(R.id.llTaskWork);
        llBzj = v.findViewById(R.id.llBzj);
        llPicture = v.findViewById(R.id.llPicture);
        llSampleShippingCostTo = v.findViewById(R.id.llSampleShippingCostTo);
        tvSample = v.findViewById(R.id.tvSample);
        tvInspectNorm = v.findViewById(R.id.tvInspectNorm);
        tvSettleWay = v.findViewById(R.id.tvSettleWay);
        tvInspectWay = v.findViewById(R.id.tvInspectWay);
        tvSampleShippingCostTo = v.findViewById(R.id.tvSampleShippingCostTo);
        tvMassShippingCostTo = v.findViewById(R.id.tvMassShippingCostTo);
        tvCountPerContract = v.findViewById(R.id.tvCountPerContract);

        TextView tipShare = v.findViewById(R.id.tvTipShare);
        TextView rule = v.findViewById(R.id.tvRule);
        TextView remove = v.findViewById(R.id.tvRemove);
        ll_shareTips = v.findViewById(R.id.ll_shareTips);

        llYSQ = v.findViewById(R.id.llYSQ);

        ivGuaranteeDeposit = v.findViewById(R.id.ivGuaranteeDeposit);

        // Rounds the three guess-you-like thumbnails with a radius of 30.
        ivCNXH1.setRoundRadius(30);
        ivCNXH2.setRoundRadius(30);
        ivCNXH3.setRoundRadius(30);

        llCollect.setOnClickListener(this);
        tvDHLX.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        tvQuote.setOnClickListener(this);
        tvSeeNum.setOnClickListener(this);
        tvCapSeeNum.setOnClickListener(this);
        tvContactNum.setOnClickListener(this);
        tvCapContactNum.setOnClickListener(this);
        // The quote block and bottom bar start hidden. render shows the bottom bar only when the
        // item belongs to someone else.
        llQuote.setVisibility(View.GONE);
        layout_details_bottom.setVisibility(View.GONE);

        //未分享过且分享提示开关为"1"时才处理提示的显示
        if (AppPreferences.getString2("info_share_i_have_shared") == null
                && AppPreferences.getString2(AppConstants.SHARE_TIP_SWITCH) != null
                && AppPreferences.getString2(AppConstants.SHARE_TIP_SWITCH).equals("1")) {
            // No rule-read time stored: the tip is shown unless it was closed less than two days
            // ago.
            if (AppPreferences.getString2(AppConstants.SHARE_RULE_READ_TIME) == null) {
                if (AppPreferences.getString2(AppConstants.SHARE_TIP_CLOSE_TIME) != null) {
                    // Age in ms of the last close via tvRemove. 172800000 = 48 × 3600 × 1000, so
                    // closing it at noon keeps it hidden until noon two days later.
                    long last = System.currentTimeMillis() - Long.parseLong(AppPreferences.getString2(AppConstants.SHARE_TIP_CLOSE_TIME));
                    if (last < 172800000L) {//2天
                        ll_shareTips.setVisibility(View.GONE);
                    } else {
                        ll_shareTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_shareTips.setVisibility(View.VISIBLE);
                }
            } else {
                // Rules were read once (stored by the tvRule dialog). The tip reappears only after
                // 2592000000 ms = 30 × 86400000, and otherwise its visibility is left as the
                // layout set it.
                long last = System.currentTimeMillis() - Long.parseLong(AppPreferences.getString2(AppConstants.SHARE_RULE_READ_TIME));
                if (last > 2592000000L) {//30天
                    ll_shareTips.setVisibility(View.VISIBLE);
                }
            }
        }

        remove.setOnClickListener(this);
        rule.setOnClickListener(this);
        tipShare.setOnClickListener(this);

        // The slide-and-fade animation starts only if one of the branches above made the strip
        // visible.
        if (ll_shareTips.getVisibility() == View.VISIBLE) {
            shareTipAnimation();
        }
    }

    /**
     * Single click handler for every view registered with setOnClickListener(this). Repeated taps
     * inside the isFastDoubleClick window are dropped before any branch runs.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Both the plain and the capped contact counters open the same event list popup, with
            // the phone-contact event code. The see counters below use the view event code
            // instead.
            case R.id.tvCapContactNum:
            case R.id.tvContactNum:
                if (bean != null && bean.getUserDetailsInfo() != null) {
                    intent2Activity(UserEventPopupActivity.class, bean.getUserDetailsInfo(),
                            bean.getId().intValue(), UserEventTypeEnum.外发电话.getCode());
                }
                break;
            case R.id.tvCapSeeNum:
            case R.id.tvSeeNum:
                if (bean != null && bean.getUserDetailsInfo() != null) {
                    intent2Activity(UserEventPopupActivity.class, bean.getUserDetailsInfo(),
                            bean.getId().intValue(), UserEventTypeEnum.外发查看.getCode());
                }
                break;
            case R.id.tvRule:
                // The rule list is read from AppPreferences as JSON. Nothing is shown when it is
                // empty or does not parse to a non-empty list.
                String data = AppPreferences.getString2("info_share_rule_list");
                if (CommonUtils.isNotEmpty(data)) {
                    List<InfoShareRule> list = gson.fromJson(data, new TypeToken<List<InfoShareRule>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        // Confirming the dialog stores the read time, which initViews then uses to
                        // hold the share tip back for 30 days.
                        new RuleListDialog(mContext).builder().setTitle("金豆奖励规则").setMsg("").setPositiveButton("我知道了", view -> {
                            AppPreferences.putString2(AppConstants.SHARE_RULE_READ_TIME, System.currentTimeMillis() + "");
                        }).setRuleList(list).show();
                    }
                }
                break;
            // Closing the tip hides it now and stores the close time, which initViews uses for its
            // two-day wait.
            case R.id.tvRemove://x
                ll_shareTips.setVisibility(View.GONE);
                AppPreferences.putString2(AppConstants.SHARE_TIP_CLOSE_TIME, System.currentTimeMillis() + "");
                break;
            case R.id.tvQuote:
                // render sets the label to one of these two strings by item type, and to a third
                // string when the user already has an offer. Any other label therefore means an
                // offer exists, and the offer is opened for editing instead.
                if (!tvQuote.getText().toString().equals("报价") && !tvQuote.getText().toString().equals("接单")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, DetailsQuoteActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("offerBean", offerBean);
                    intent.putExtra("edit", 1);
                    startActivityForResult(intent, 1);
                    break;
                }

                // The checks below run in order and each one stops at the first failure. A
                // matchmaking-type item, missing publisher details or the user's own item ends the
                // click with at most a toast.
                if (bean == null) {
                    break;
                }

                if (ReleaseWorkTypeEnum.撮合型.getCode().equals(bean.getType())) {
                    ToastUtils.show("抱歉，撮合型任务不能参与" + tvQuote.getText().toString());
                    break;
                }

                if (bean.getUserDetailsInfo() == null) {
                    break;
                }
                // Compares the session user id (an Integer) with the publisher id narrowed to int,
                // so they match through equals.
                if (UserSessionManager.getInstance().getUser().getId().equals(bean.getUserId().intValue())) {
                    ToastUtils.show("抱歉，不能参与自己发布信息的" + tvQuote.getText().toString());
                    break;
                }
                // A quote-type item opens QuoteActivity for a result, and a task-type item asks
                // for confirmation and then calls confirm. Unverified users are routed to userGr
                // instead.
                if (personVerified()) {
                    if (ReleaseWorkTypeEnum.报价型.getCode().equals(bean.getType())) {
                        // The result comes back in onActivityResult under REQUEST_CODE_QUOTE,
                        // where the new offer is added to bean.
                        intent2ActivityReturn(QuoteActivity.class, bean, REQUEST_CODE_QUOTE);
                    } else {
                        // The positive button calls taskWorkPresenter.confirm. Success arrives in
                        // confirmSuccess.
                        new AlertDialogBuilder(mContext).builder().setTitle(getString(R.string.xiaoertishi)).setMsg("确定要接单吗？").setPositiveButton(getString(R.string.confirm), v1 -> taskWorkPresenter.confirm(bean.getId().longValue())).setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else {
                    userGr();
                }

                break;
            case R.id.tvDHLX:
                // noCallMy returning true ends the click before any dialog is built.
                if (noCallMy(bean.getUserId())) {
                    return;
                }

                AlertDialogBuilder b = new AlertDialogBuilder(mContext).builder();
                String text;
                // A user who already contacted or quoted sees the plain call prompt. Otherwise the
                // dialog states the bean cost of calling.
                if (bean.isHasContacted() || bean.isHasOffered()) {
                    text = getString(R.string.call_title);
                } else {
                    // The last argument is 1 only when the user holds a valid bean card (true, not
                    // null). A null flag counts the same as false.
                    Integer gold = CommonUtils.getBeanCost(
                            "发起联系外发信息",
                            UserSessionManager.getInstance().getUser().getUserVerifyStatus(),
                            (UserSessionManager.getInstance().getUser().getWithValidBeanCard() == null || !UserSessionManager.getInstance().getUser().getWithValidBeanCard()) ? 0 : 1);
                    // Example: a cost of 5 puts 5 into the message. A null or 0 cost falls back to
                    // the plain call prompt.
                    text = gold != null && gold > 0
                            ? "拨打电话将扣除" + gold + "颗金豆，继续拨打吗？"
                            : getString(R.string.call_title);
                }
                b.setTitle(getString(R.string.xiaoertishi));
                b.setMsg(text);
                // The number is requested only on confirm. The presenter answers in onCallPhone,
                // which decides whether to dial.
                b.setPositiveButton(getString(R.string.boda), v12 -> {
                    callPhonePresenter.requestPhoneByRelease(bean.getId());
                });
                b.setNegativeButton(getString(R.string.quxiao), null);
                b.show();
                break;
            case R.id.llCollect:
                // toLogin returning true means the user is sent to log in and the tap is consumed.
                if (toLogin()) {
                    return;
                }

                if (UserSessionManager.getInstance().getUser().getId().equals(bean.getUserId().intValue())) {
                    showMessage(getString(R.string.not_collect_my_huo_info));
                    return;
                }

                // The current label decides the action: if it equals the collect string, this
                // collects, and otherwise it un-collects. onCollect and unCollect flip the label
                // after success, so the next tap goes the other way.
                if (getString(R.string.collect).equals(tvCollect.getText().toString())) {
                    WorkInfoMarked marked = new WorkInfoMarked();
                    marked.setWorkInfoId(bean.getId());
                    myFavoritePresenter.collectWork(marked);
                } else {
                    WorkInfoMarked marked = new WorkInfoMarked();
                    marked.setWorkInfoId(bean.getId());
                    myFavoritePresenter.unCollectWork(marked);
                }
                break;
            case R.id.ivUserIcon:
                intent2Activity(UserDetailsActivity.class, bean.getUserId().intValue());
                break;
            case R.id.tvTipShare:
                // Same share request as the popup's share entry, but from the tip strip.
                sharePresenter.requestShare(bean.getId().intValue(), WorkInfoTypeEnum.外发.getCode());
                break;
            case R.id.ll_right_btn_box://分享
                // The popup is kept in the pop field so onDestroy can dismiss it if it is still
                // open.
                if (bean == null) {
                    ToastUtils.show("正在加载，不可操作");
                    break;
                }
                pop = new ShareDetailsPop(mContext);
                pop.init(v);
                pop.getTvShare().setOnClickListener(v1 -> {
                    if (bean != null) {
                        sharePresenter.requestShare(bean.getId().intValue(), WorkInfoTypeEnum.外发.getCode());
                    }
                    pop.dismiss();
                });
                // Complaints on one's own item are refused by comparing int ids. The popup stays
                // open in that case, because the return comes before dismiss.
                pop.getTvComplaint().setOnClickListener(v1 -> {
                    if (bean.getUserId().intValue() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                        ToastUtils.show("不能投诉自己哦");
                        return;
                    }

                    intent2Activity(ComplaintActivity.class, bean, ComplaintTypeEnum.投诉信息.getCode(), WorkInfoTypeEnum.外发.getCode());
                    pop.dismiss();
                });
                break;
            default:
                break;
        }
    }


    /**
     * Fills every section from bean. It is called on the main thread through renderRunner after
     * each load or local change.
     */
    private void render() {
        // Each render registers a new one-shot layout listener, so mHeight is measured again after
        // every redraw.
        getBarHeight();

        if (bean == null) {
            return;
        }
        // The owner sees no guess-you-like block and no bottom action bar.
        if (UserSessionManager.getInstance().getUser().getId().longValue() == bean.getUserId().longValue()) {
            myHuo = true;
            blockCNXY.setVisibility(View.GONE);
        } else {
            blockCNXY.setVisibility(View.VISIBLE);
            layout_details_bottom.setVisibility(View.VISIBLE);
        }

        // Same label and icon pairs as onCollect and unCollect use, so the three stay in step.
        if (bean.isHasMarked()) {
            tvCollect.setText("已收藏");
            CommonUtils.setTextColor(mContext, tvCollect, R.color.color_text_ff5100);
            ivCollect.setImageResource(R.mipmap.btn_sc2);
        } else {
            tvCollect.setText("收藏");
            CommonUtils.setTextColor(mContext, tvCollect, R.color.color_text_666666);
            ivCollect.setImageResource(R.mipmap.btn_sc);
        }

        if (bean.isHasContacted()) {
            tvYLX.setVisibility(View.VISIBLE);
        } else {
            tvYLX.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getNo())) {
            tvNo.setText(bean.getNo());
        } else {
            tvNo.setText("");
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            if (bean.isHasContacted()) {
                // When tvYLX is shown, two placeholder characters are prepended and painted
                // transparent by the span over indices 0 to 2. This shifts the visible title right
                // by two characters' width.
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder("缩进" + bean.getTitle());
                spanBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitleName.setText(spanBuilder);
            } else {
                tvTitleName.setText(bean.getTitle());
            }
        } else {
            tvTitleName.setText("");
        }
        if (!TextUtils.isEmpty(bean.getDesc())) {
            tvBZ.setText(bean.getDesc());
        } else {
            tvBZ.setText("");
        }

        // fromIndex maps the type code to the enum, and its constant name becomes the displayed
        // type text.
        String typeStr = ReleaseWorkTypeEnum.fromIndex(bean.getType()).name();
        tvType.setText(typeStr);
        // Only the three known type codes change the quote button and blocks. Any other code
        // leaves them as they were.
        if (ReleaseWorkTypeEnum.撮合型.getCode().equals(bean.getType())) {
            tvQuote.setVisibility(View.GONE);
            llBzj.setVisibility(View.GONE);
            llTaskWork.setVisibility(View.GONE);
        } else if (ReleaseWorkTypeEnum.报价型.getCode().equals(bean.getType())) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText("报价");
            llBzj.setVisibility(View.VISIBLE);
            llTaskWork.setVisibility(View.GONE);
        } else if (ReleaseWorkTypeEnum.任务型.getCode().equals(bean.getType())) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText("接单");
            llBzj.setVisibility(View.VISIBLE);
            llTaskWork.setVisibility(View.VISIBLE);
            // Only the task type shows and fills the contract block, using the pre-contract
            // carried on bean.
            renderTaskWork(bean.getOfferBeanPre());
        }
        //加载小块内容
        tvType.setText(typeStr);
        // count must be a numeric string here, since Float.parseFloat runs on it. Example: count
        // "1200" with a unit shows formatNumber(1200f) plus that unit, while "0", empty count or
        // empty unit show the negotiable text.
        if (TextUtils.isEmpty(bean.getCount()) || Float.parseFloat(bean.getCount()) <= 0 || TextUtils.isEmpty(bean.getUnit())) {
            tvNumber.setText("待议");
        } else {
            tvNumber.setText(CommonUtils.formatNumber(Float.parseFloat(bean.getCount())) + bean.getUnit());
        }

        if (!TextUtils.isEmpty(bean.getWorkingWay())) {
            tvWorkMode.setText(bean.getWorkingWay());
        } else {
            tvWorkMode.setText((""));
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            tvAddress.setText(bean.getAddress());
        } else {
            tvAddress.setText("");
        }
        if (!TextUtils.isEmpty(bean.getIndustry())) {
            tvHy.setText(bean.getIndustry());
        } else {
            tvHy.setText("");
        }

        // Deposit, unit price and total price each show the negotiable text when they are 0 or
        // less, and the formatted amount otherwise.
        if (bean.getDepositRequire() > 0) {
            tvGuaranteeDeposit.setText(CommonUtils.formatMoney(bean.getDepositRequire()));
        } else {
            tvGuaranteeDeposit.setText("待议");
        }

        if (bean.getUnitPrice() > 0) {
            tvMoney.setText(CommonUtils.formatMoney(bean.getUnitPrice()));
        } else {
            tvMoney.setText("待议");
        }
        if (bean.getTotalPrice() > 0) {
            tvTotalMoney.setText(CommonUtils.formatMoney(bean.getTotalPrice()));
        } else {
            tvTotalMoney.setText("待议");
        }

        if (bean.getCreateTimeStamp() > 0) {
            tvCreateTime.setText("发布时间：" + CommonUtils.formatDate(bean.getCreateTimeStamp()));
        } else {
            tvCreateTime.setText("发布时间：");
        }
        // The validity row is hidden when there is no positive validity time.
        if (bean.getUsefulTimeStamp() > 0) {
            llYSQ.setVisibility(View.VISIBLE);
            tvTime.setText(CommonUtils.formatDate(bean.getUsefulTimeStamp()));
        } else {
            llYSQ.setVisibility(View.GONE);
        }

        llJHRQ.setVisibility(View.VISIBLE);
        // A null or non-positive delivery time falls back to the validity time for the
        // delivery-date row.
        if (bean.getDeliveryTimeStamp() == null || bean.getDeliveryTimeStamp() <= 0) {
            tvJHRQ.setText(CommonUtils.formatDate(bean.getUsefulTimeStamp()));
        } else {
            tvJHRQ.setText(CommonUtils.formatDate(bean.getDeliveryTimeStamp()));
        }

        // Counters are shown as "(n)", with only the formatted number in bold.
        tvSeeNum.setText(new SpanUtils().append("(")
                .append(CommonUtils.formatCount(bean.getCheckedCnt())).setBold().append(")").create());
        tvContactNum.setText(new SpanUtils().append("(")
                .append(CommonUtils.formatCount(bean.getContactedCnt())).setBold().append(")").create());

        if (!TextUtils.isEmpty(bean.getPromptInfo())) {
            tvLX.setText(bean.getPromptInfo());
        } else {
            tvLX.setText("联系我时，请说是在云加工APP上看到的。\n[提醒] 押金有风险，请谨慎处理！");
        }


        // Picture source order: the item's own images, else demo images in demo mode, else none.
        // With none, banners ends up empty and renderBanner returns early, so the picture views
        // keep their previous content.
        List<String> list = new ArrayList<>();
        if (CommonUtils.hasImages(bean.getImg())) {
            list = CommonUtils.splitImages(bean.getImg());
        } else if (CommonUtils.isDemoMode()) {
            list = CommonUtils.getDemoImages("活信息详情banner图");
        }
        // Clearing here drops ad banners added by an earlier onBannerList, and the request two
        // lines down fetches them again.
        banners.clear();
        for (String s : list) {
            Banner b2 = new Banner();
            b2.setResourceUrl(s);
            banners.add(b2);
        }

        renderBanner();
        // The ad list arrives in onBannerList and is appended after the item's pictures.
        bannerPresenter.loadBanners(BannerTypeEnum.外发广告.getCode());
        // Finds the current user's offer among all offers. If several match, the last one wins,
        // and the quote button switches to the details label.
        if (bean.getOfferList() != null) {
            for (WorkInfoOffer o : bean.getOfferList()) {
                if (UserSessionManager.getInstance().getUser().getId().intValue() == o.getUserId().intValue()) {
                    tvQuote.setText("报价详情");
                    offerBean = o;
                }
            }
        }

        if (bean.getUserDetailsInfo() != null) {
            if (!TextUtils.isEmpty(bean.getUserDetailsInfo().getRealName())) {
                tvUserName.setText(bean.getUserDetailsInfo().getRealName());
            } else {
                tvUserName.setText("");
            }
            // Each verify status picks whether the certificate badge shows and which icon it uses.
            // A null status leaves the badge untouched.
            if (bean.getUserDetailsInfo().getUserVerifyStatus() != null) {
                switch (UserVerifyStatusEnum.fromIndex(bean.getUserDetailsInfo().getUserVerifyStatus())) {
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
                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(bean.getUserDetailsInfo().getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(getContext(), bean.getUserDetailsInfo().getAvatar(), ivUserIcon);
            } else {
                // The default avatar is loaded first, and in demo mode a demo avatar is loaded
                // into the same view after it.
                ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.isDemoMode()) {
                    ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getDemoImage("用户头像图"), ivUserIcon);
                }
            }
            if (bean.getUserDetailsInfo().getUserAverageScoreAVG() != null) {
                tvScore.setText(String.format("评论分：%s", CommonUtils.formatDecimal(bean.getUserDetailsInfo().getUserAverageScoreAVG(), 1)));
            }
            if (bean.getUserDetailsInfo().getReputationScore() != null) {
                tvReputation.setText(String.valueOf(bean.getUserDetailsInfo().getReputationScore()));
            }
            if (bean.getUserDetailsInfo().getOrderCnt() != null) {
                tvCDL.setText(String.valueOf(bean.getUserDetailsInfo().getOrderCnt()));
            }
            if (bean.getUserDetailsInfo().getReleaseWorkCnt() != null) {
                tvFDL.setText(String.valueOf(bean.getUserDetailsInfo().getReleaseWorkCnt()));
            }

            // Reset to hidden first so a redraw with no deposit count clears a badge shown
            // earlier.
            ivGuaranteeDeposit.setVisibility(View.GONE);
            if (bean.getUserDetailsInfo().getDepositCount() != null
                    && bean.getUserDetailsInfo().getDepositCount() > 0) {
                ivGuaranteeDeposit.setVisibility(View.VISIBLE);
            }

            // The link target depends on whether the publisher has enterprise info. Both lambdas
            // capture the publisher id when clicked, not when rendered.
            if (bean.getUserDetailsInfo().getHasEnterpriseInfo()) {
                tvCompanyShow.setText("企业展台");
                tvCompanyShow.setOnClickListener(v -> {
                    intent2Activity(CompanyInfoShowActivity.class, bean.getUserId().intValue());
                });
            } else {
                tvCompanyShow.setText("个人资料");
                tvCompanyShow.setOnClickListener(v -> {
                    intent2Activity(UserDetailsActivity.class, bean.getUserId().intValue());
                });
            }
        }


        // Recommendations are requested only for items published by someone else.
        if (!myHuo) {
            getDataGuessULike();
        }
    }

    /**
     * Builds a vertical list of the item's pictures in llPicture and feeds the same list to the
     * swipeable banner. It is called again when ad banners arrive, which rebuilds the list from
     * scratch.
     */
    private void renderBanner() {
        if (banners.isEmpty()) {
            return;
        }

        // 10 dp converted to pixels for the top margin of each picture. Example: density 3.0 gives
        // 30 px.
        int w = (int) (new DensityUtils(mContext).getDensity() * 10f);

        llPicture.setVisibility(View.VISIBLE);
        llPicture.removeAllViews();
        for (Banner b : banners) {
            // Blank URLs and placeholder resources are left out of the vertical list. The
            // swipeable banner below still receives every entry.
            if (TextUtils.isEmpty(b.getResourceUrl()) || b.getResourceUrl().contains("default_resource")) {
                continue;
            }
            ImageView view = new ImageView(mContext);
            view.setAdjustViewBounds(true);
            LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, w, 0, 0);
            view.setLayoutParams(params);
            ImageLoader2.getInstance().loadBitmapFromUrl(mContext, b.getResourceUrl(), view);
            llPicture.addView(view);
        }


        // Auto-play is off only when there is exactly one picture.
        banner.setAutoPlayAble(banners.size() != 1);
        banner.setData(banners, null);
        banner.setAdapter(this);//图片显示
        banner.setDelegate(this);
        banner.setOnPageChangeListener(this);
        // The counter starts at "1/n" because the banner shows its first page after setData.
        bannerSize = banners.size();
        tvBannerSize.setText("1/" + bannerSize);
    }

    /**
     * Fills three fixed recommendation slots from the first three list items. A null list returns
     * before the section is made visible.
     */
    private void renderGuessYouLike(List<ReleaseWork> list) {
        if (list == null) {
            return;
        }
        llCNXH.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            // Missing items give null. Example: a list of 2 fills slots one and two, and slot
            // three becomes INVISIBLE, which keeps its space in the row.
            ReleaseWork bean = i < list.size() ? list.get(i) : null;

            LinearLayout block = null;
            TextView title = null;
            ZQImageViewRoundOval img = null;
            switch (i) {
                case 0:
                    block = llCNXH1;
                    title = tvCNXH1;
                    img = ivCNXH1;
                    break;
                case 1:
                    block = llCNXH2;
                    title = tvCNXH2;
                    img = ivCNXH2;
                    break;
                case 2:
                    block = llCNXH3;
                    title = tvCNXH3;
                    img = ivCNXH3;
                    break;
                default:
                    break;
            }

            // The local bean here is the recommended item and hides the field. Each slot's click
            // lambda captures its own item id.
            if (bean != null) {
                if (title != null && CommonUtils.isNotEmpty(bean.getTitle())) {
                    title.setText(bean.getTitle());
                }
                if (img != null) {
                    if (CommonUtils.hasImages(bean.getImg())) {
                        ArrayList<String> l = CommonUtils.splitImages(bean.getImg());
                        if (l != null && !l.isEmpty()) {
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, l.get(0), img);
                        }
                    } else if (CommonUtils.isDemoMode()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDemoImage("活信息列表图"), img);
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, img);
                    }
                }
                if (block != null) {
                    block.setVisibility(View.VISIBLE);
                    // Opens another detail screen for the recommended item.
                    block.setOnClickListener(v -> {
                        intent2Activity(DetailsHuoActivity.class, bean.getId());
                    });
                }
            } else {
                if (block != null) {
                    block.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Request code shared by the QuoteActivity launch in onClick and the matching branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_QUOTE = 100;

    //加载猜你喜欢数据
    private void getDataGuessULike() {
        // Runs 20 ms later and only when the item has an industry and no recommendations are held
        // yet. The result returns in onReleaseWorkList, or in onEmpty when there are none.
        renderRunner.postCallbackDelayed(20L, () -> {
            if (!TextUtils.isEmpty(bean.getIndustry()) && guessULikeList.isEmpty()) {
                workInfoPresenter.loadReleaseWorkList(bean.getIndustry(), bean.getId());//查询猜你喜欢
            }
        });
    }

    /**
     * 滑动时按比例渐变标题栏背景
     */
    @Override
    public void onObservableScrollViewListener(int x, int y, int oldx, int oldy) {
        // The first 10 px keep the mask background and an empty title. Between that and mHeight,
        // the bar colour's alpha follows scroll distance, and past mHeight the opaque drawable is
        // used.
        if (y <= 10) {
            bar.setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else if (y < mHeight) {
            // Example: mHeight 450 and y 225 give f 0.5, so alpha is (int) 127.5 = 127 over a
            // fixed RGB colour.
            float f = y / (float) mHeight;
            bar.setBackgroundColor(Color.argb((int) (f * 255), 0xfc, 0x53, 0));
            setTvTitle("活详情");
        } else {
            bar.setBackgroundResource(R.drawable.sp_jb_bar_bg);
            setTvTitle("活详情");
        }
    }

    /**
     * 获取bar的高度，给滑动事件提供监听条件
     */
    private void getBarHeight() {
        // Heights are 0 before layout, so the measurement waits for the next global layout pass.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call so it measures once per registration, not on every later
                // layout.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 600 px banner under a 150 px bar gives 450, the scroll distance at
                // which the bar becomes fully opaque.
                mHeight = banner.getHeight() - bar.getHeight();
                // The scroll listener is attached only now, so scroll callbacks do not run against
                // an unmeasured mHeight.
                sv_main_content.setOnObservableScrollViewListener(HuoFragment.this);
            }
        });
    }

    /**
     * The parameter hides the bean field, which is reached through this.bean for the unit. A null
     * pre-contract leaves the block's texts as they were.
     */
    private void renderTaskWork(TaskWorkContractPre bean) {
        if (bean == null) {
            return;
        }

        tvSample.setText(bean.getSampleWay());//样品
        tvSettleWay.setText(bean.getSettlementWay());//结算方式
        tvInspectWay.setText(bean.getAcceptanceWay());//验收方式
        tvSampleShippingCostTo.setText(bean.getSampleFreightWay());//往返邮费
        tvMassShippingCostTo.setText(bean.getGoodsFreightWay());//往返邮费
        // Example: contract count 500 and item unit "kg" give "500 kg".
        tvCountPerContract.setText(bean.getCount() + " " + this.bean.getUnit());


        // For the no-sample value, the sample freight row is hidden and only the acceptance type
        // is shown. Otherwise acceptance details are appended, with pass-rate wording for the
        // sample-based type.
        if (bean.getSampleWay().equals("无需样品")) {
            llSampleShippingCostTo.setVisibility(View.GONE);
            tvInspectNorm.setText(bean.getAcceptanceType());
        } else {
            llSampleShippingCostTo.setVisibility(View.VISIBLE);
            if (bean.getAcceptanceType().equals("按样品")) {
                tvInspectNorm.setText(bean.getAcceptanceType() + ",合格率" + bean.getAcceptanceDetails());
            } else {
                tvInspectNorm.setText(bean.getAcceptanceType() + " " + bean.getAcceptanceDetails());
            }

        }
        // The payment-term settlement appends the period in days, overwriting the plain text set
        // above. Example: period 30 gives "<way> 30" plus the day suffix.
        if (bean.getSettlementWay().equals("账期")) {
            tvSettleWay.setText(bean.getSettlementWay() + " " + bean.getAccountPeriod() + "天");
        }

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based. Example: the third page of 5 shows "3/5".
        tvBannerSize.setText(position + 1 + "/" + bannerSize);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onShare(Share share) {
        // Kept so shareListener can tell that a share came from this payload.
        this.share = share;
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            // Opens the share board with the two WeChat targets. The actual web share is built
            // only after the user picks one.
            ShareAction shareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback((snsPlatform, type) -> {
                // The icon URL becomes the thumbnail, and title and description are set only when
                // non-empty.
                UMImage image = new UMImage(getContext(), share.getIcon());//网络图片
                UMWeb web = new UMWeb(share.getUrl());
                if (CommonUtils.isNotEmpty(share.getTitle())) {
                    web.setTitle(share.getTitle());//标题
                }
                if (CommonUtils.isNotEmpty(share.getContent())) {
                    web.setDescription(share.getContent());//描述
                }
                web.setThumb(image);

                // Shares to the platform chosen on the board. The outcome is reported to
                // shareListener.
                ShareAction shareAction1 = new ShareAction(mContext)
                        .withMedia(web)
                        .setPlatform(type)
                        .setCallback(shareListener);

                shareAction1.share();
            });
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareAction.open(config);
        });

    }

    /**
     * Reports share outcomes from the share SDK. Only onResult has an effect, and the others just
     * log.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.log("share : onStart ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.log("share : onResult ");

            // Sends owner, item, sharer and type 0 to the share presenter. It also records that
            // the user has shared, which stops initViews from showing the tip on later screens.
            if (share != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("infoOwner", bean.getUserId());
                params.put("infoId", bean.getId());
                params.put("infoSharer", UserSessionManager.getInstance().getUser().getId());
                params.put("type", 0);
                sharePresenter.submitParams(params);
                AppPreferences.putString2("info_share_i_have_shared", "1");//有过分享
            }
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

    /**
     * These contract callbacks are not used by this screen and do nothing.
     */
    @Override
    public void onInfoShareRuleList(List<InfoShareRule> ruleList) {

    }

    @Override
    public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> list) {

    }

    @Override
    public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> list) {

    }

    @Override
    public void isContacted(boolean bool) {

    }

    /**
     * Applies the collected label and icon after success. The next tap on llCollect then
     * un-collects.
     */
    @Override
    public void onCollect() {
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            showMessage("收藏成功");
            tvCollect.setText("已收藏");
            CommonUtils.setTextColor(mContext, tvCollect, R.color.color_text_ff5100);
            ivCollect.setImageResource(R.mipmap.btn_sc2);
        });
    }

    /**
     * Mirror of onCollect, so the next tap collects again.
     */
    @Override
    public void unCollect() {
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            showMessage("取消收藏成功");
            tvCollect.setText("收藏");
            CommonUtils.setTextColor(mContext, tvCollect, R.color.color_text_666666);
            ivCollect.setImageResource(R.mipmap.btn_sc);
        });
    }

    /**
     * times 0 triggers jdbz, and -1 marks the item contacted, redraws and dials the returned
     * phone. Any other value does nothing.
     */
    @Override
    public void onCallPhone(int times, String phone) {
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            if (0 == times) {
                jdbz();//没有打电话的次数了
            } else if (-1 == times) {
                // Setting the flag before the redraw makes render show tvYLX and the indented
                // title, and later call dialogs skip the cost message.
                bean.setHasContacted(true);
                onReleaseWork(bean);
                CommonUtils.callPhone(mContext, phone);
            }
        });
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
        requireActivity().finish();
    }

    /**
     * Entry point for both server loads and local changes. It replaces bean and posts a full
     * render instead of updating single views.
     */
    @Override
    public void onReleaseWork(ReleaseWorkResponse bean) {
        this.bean = bean;
        renderRunner.postCallbackDelayed(refreshTime, this::render);
    }

    @Override
    public void onReleaseWorkList(List<ReleaseWork> list) {
        // Kept in the field so getDataGuessULike does not request again on the next render. The
        // list passed to the slots is the presenter's own list.
        guessULikeList.clear();
        guessULikeList.addAll(list);
        renderRunner.postCallbackDelayed(refreshTime, () -> renderGuessYouLike(list));
    }

    @Override
    public void onWorkOrder(WorkOrderResponse bean) {

    }

    @Override
    public void onWorkOrderList(List<WorkOrder> list) {

    }

    @Override
    public void onEmpty() {
        // As in CjFragment: with nothing to recommend, the whole recommendation row is hidden.
        llCNXH.setVisibility(View.GONE);
    }

    @Override
    public void onBannerList(List<Banner> list) {
        // Appended, not replaced, so ads follow the item's pictures. render clears the list before
        // its own rebuild.
        banners.addAll(list);
        renderRunner.postCallbackDelayed(refreshTime, this::renderBanner);
    }

    /**
     * Fills each banner page with Glide, center-cropped. The error drawable doubles as
     * placeholder.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        Glide.with(mContext).load(model.getResourceUrl()).error(R.drawable.default_error)
                .placeholder(R.drawable.default_error).transform(new ScaleTypeTransformation(getContext(), ScaleType.CENTER_CROP)).into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable
            Banner model, int position) {
        // A banner with a link opens it in Html2Activity. Without a link, placeholder resources
        // are ignored and other images open in the full-screen viewer.
        if (!TextUtils.isEmpty(model.getLink())) {
            intent2Activity(Html2Activity.class, model);
        } else {
            if (model.getResourceUrl().contains("default_resource")) {
                return;
            }
            //查看大图
            List<String> imgList = new ArrayList<>();
            // The viewer gets every banner URL and starts at the tapped position, so swiping there
            // follows the banner order.
            for (Banner b : banners) {
                imgList.add(b.getResourceUrl());
            }
            ImageTrans.with(getContext())
                    .setImageList(imgList).setNowIndex(position).setSourceImageView(data -> itemView).setImageLoad(new MyImageLoad()).setProgressBar(new MyProgressBarGet()).setAdapter(new MyImageTransAdapter())
                    .show();
        }
    }

    /**
     * Called after confirm succeeds for a task-type item, and offers to open the user's
     * transaction list.
     */
    @Override
    public void confirmSuccess() {
        renderRunner.postCallbackDelayed(refreshTime, () -> {
            new AlertDialogBuilder(mContext).builder()
                    .setMsg("恭喜您接单成功！现在去个人中心查看吗？")
                    .setPositiveButton(getString(R.string.confirm), view -> {
                        intent2Activity(MyTransactionCjActivity.class);
                    })
                    .setNegativeButton(getString(R.string.cancel), null).show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so it can finish its own share flows, before this
        // screen handles its own code.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        // Only a successful QuoteActivity result is handled here. The offer comes back as a
        // Serializable extra named bean.
        if (REQUEST_CODE_QUOTE == requestCode && resultCode == Activity.RESULT_OK) {
            WorkInfoOffer offer = (WorkInfoOffer) data.getSerializableExtra("bean");
            offerBean = offer;
            if (offer != null) {
                if (bean.getOfferList() == null) {
                    bean.setOfferList(new ArrayList<>());
                }
                // Converts the offer to the response type by serializing it to JSON and parsing it
                // back, so it can join bean's offer list.
                WorkInfoOfferResponse r = gson.fromJson(gson.toJson(offer), WorkInfoOfferResponse.class);
                bean.getOfferList().add(r);
                bean.setHasContacted(true);
                // The redraw finds this offer as the user's own, so the quote button switches to
                // its details state.
                onReleaseWork(bean);
            }
        }
    }

    /**
     * After a 3 s delay, the tip strip slides down by its own height while fading out over 3 s,
     * then is hidden.
     */
    private void shareTipAnimation() {
        // Moves from 0 to 1 times the view's own height on the Y axis.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(3000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        // setFillAfter keeps the faded state after the end, until the end callback hides the view.
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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

        // false lets each animation keep its own interpolator, and both run together.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Posted through renderRunner, so the animation is skipped if the fragment is no longer
        // added after 3 s.
        renderRunner.postCallbackDelayed(3000, () -> {
            ll_shareTips.startAnimation(animationSet);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the item on every resume, so counters and flags changed on other screens are
        // redrawn when the user comes back.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the share popup if one was created, so it is not left open after the fragment
        // is destroyed.
        if (pop != null) pop.dismiss();
        if (banner != null) banner.E();
    }
}
