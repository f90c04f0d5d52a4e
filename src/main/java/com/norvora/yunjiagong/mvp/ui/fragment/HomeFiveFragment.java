/*
 * Shows the signed-in user's profile header and a grid of entries that each open another screen.
 * onInitView creates the presenter, binds the views, registers this fragment as the single click
 * listener and hides the gift store and clock-in entries unless their preference switch is "1".
 * Each time the fragment resumes or is shown again, it either fills the header from the session
 * user and asks the presenter to reload, or resets the header to logged-out placeholders. A fresh
 * user from the presenter is saved into UserSessionManager, and initUser later repaints from that
 * saved copy. A stored unread-notification flag drives the red dot; opening notifications clears
 * it, and onClick sends guests to login for most entries.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.auto.AutoCardView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.CompanyVerifyStatusEnum;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.mvp.ui.activity.BeanActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CardCouponActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CreditActivity;
import com.norvora.yunjiagong.mvp.ui.activity.EvaluateUserActivity;
import com.norvora.yunjiagong.mvp.ui.activity.GiftCartActivity;
import com.norvora.yunjiagong.mvp.ui.activity.GiftStoreListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.LoginActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MoreServiceActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyActionOnCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyActionOnHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyCommodityListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyFavoriteActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyGiftOrderActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyInfoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyMallTransactionListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyPostCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyPostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MySubscribeActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyTransactionCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyTransactionHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.NotifyActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PromotionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.SignInActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserSettingActivity;
import com.norvora.yunjiagong.mvp.ui.activity.WalletActivity;

import app.contract.UserInfoContract;

/**
 * 功能描述 : 主页（首页第五项）
 */
public class HomeFiveFragment extends BaseFragment implements View.OnClickListener, UserInfoContract.View2 {
    /**
     * Last user read from UserSessionManager by initUser; it is overwritten on each call and is
     * not read anywhere else in this class.
     */
    private UserBean bean;
    private ImageView ivNotify, ivClockIn, ivSetting, ivUserIcon, ivCertificate, ivGuaranteeDeposit;
    private TextView tvUserName, tvCompanyName, tvScore, tvReputation, tvFDL, tvJDL, tvWallet, tvBean,
            tvCard, tvJDFJy, tvJDFCh, tvJDFPost, tvFDFJy, tvFDFCh, tvFDFPost, tvCollect, tvDingYue, tvActivity,
            tvMore, tvCommodity, tvBuyerCommodityTransaction, tvSellerCommodityTransaction;
    private AutoCardView acvGiftStore;
    /**
     * Created in onInitView with this fragment as its view, so its results come back through
     * onGetUserSuccess and onError; onResume and onHiddenChanged call it, so it must exist before
     * either runs.
     */
    private UserPresenter homeFivePresenter;
    private LinearLayout llUser;

    /**
     * Binds every view from the inflated root and routes all taps to onClick. The gift store, gift
     * and cart views stay local because only their listeners are needed. The feature switches are
     * read only here, so a changed preference shows only once the view is built again.
     */
    private void initViews(View view) {
        ivNotify = view.findViewById(R.id.ivNotify);
        ivClockIn = view.findViewById(R.id.ivClockIn);
        ivSetting = view.findViewById(R.id.ivSetting);
        ivUserIcon = view.findViewById(R.id.ivUserIcon);
        ivCertificate = view.findViewById(R.id.ivCertificate);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvCompanyName = view.findViewById(R.id.tvCompanyName);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivGuaranteeDeposit = view.findViewById(R.id.ivGuaranteeDeposit);
        tvScore = view.findViewById(R.id.tvScore);
        tvReputation = view.findViewById(R.id.tvReputation);
        tvFDL = view.findViewById(R.id.tvFDL);
        tvJDL = view.findViewById(R.id.tvJDL);
        llUser = view.findViewById(R.id.llUser);
        tvWallet = view.findViewById(R.id.tvWallet);
        tvBean = view.findViewById(R.id.tvBean);
        tvCard = view.findViewById(R.id.tvCard);
        tvJDFJy = view.findViewById(R.id.tvJDFJy);
        tvJDFCh = view.findViewById(R.id.tvJDFCh);
        tvJDFPost = view.findViewById(R.id.tvJDFPost);
        tvFDFJy = view.findViewById(R.id.tvFDFJy);
        tvFDFCh = view.findViewById(R.id.tvFDFCh);
        tvFDFPost = view.findViewById(R.id.tvFDFPost);
        tvCollect = view.findViewById(R.id.tvCollect);
        tvDingYue = view.findViewById(R.id.tvDingYue);
        tvActivity = view.findViewById(R.id.tvActivity);
        tvMore = view.findViewById(R.id.tvMore);
        tvCommodity = view.findViewById(R.id.tvCommodity);
        tvBuyerCommodityTransaction = view.findViewById(R.id.tvBuyerCommodityTransaction);
        tvSellerCommodityTransaction = view.findViewById(R.id.tvSellerCommodityTransaction);
        tvMore = view.findViewById(R.id.tvMore);
        acvGiftStore = view.findViewById(R.id.acvGiftStore);
        TextView tvGiftStore = view.findViewById(R.id.tvGiftStore);
        TextView tvMyGifts = view.findViewById(R.id.tvMyGifts);
        TextView tvMyCart = view.findViewById(R.id.tvMyCart);
        llUser.setOnClickListener(this);
        ivNotify.setOnClickListener(this);
        ivClockIn.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvWallet.setOnClickListener(this);
        tvBean.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        tvJDFJy.setOnClickListener(this);
        tvJDFCh.setOnClickListener(this);
        tvJDFPost.setOnClickListener(this);
        tvFDFJy.setOnClickListener(this);
        tvFDFCh.setOnClickListener(this);
        tvFDFPost.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvDingYue.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvCommodity.setOnClickListener(this);
        tvBuyerCommodityTransaction.setOnClickListener(this);
        tvSellerCommodityTransaction.setOnClickListener(this);
        // These three views are not kept as fields; they are only registered for clicks.
        view.findViewById(R.id.llXYD).setOnClickListener(this);
        view.findViewById(R.id.llEvaluate).setOnClickListener(this);
        view.findViewById(R.id.tvComplaint).setOnClickListener(this);
        tvGiftStore.setOnClickListener(this);
        tvMyGifts.setOnClickListener(this);
        tvMyCart.setOnClickListener(this);

        //礼品商城开关
        String giftStoreSwitch = AppPreferences.getString(AppConstants.GIFT_STORE_SWITCH);
        // Shows the gift store card only when the stored value is exactly "1". The isEmpty check
        // runs first, so a missing value never reaches equals, and any other value hides the card.
        if (!TextUtils.isEmpty(giftStoreSwitch) && giftStoreSwitch.equals("1")) {
            acvGiftStore.setVisibility(View.VISIBLE);
        } else {
            acvGiftStore.setVisibility(View.GONE);
        }

        //签到开关
        String clockInSwitch = AppPreferences.getString(AppConstants.CLOCK_IN_SWITCH);
        // Same rule as the gift store switch: the clock-in icon shows only for a stored "1".
        if (!TextUtils.isEmpty(clockInSwitch) && clockInSwitch.equals("1")) {
            ivClockIn.setVisibility(View.VISIBLE);
        } else {
            ivClockIn.setVisibility(View.GONE);
        }
    }

    //未登录
    private void visibleLogin() {
        tvUserName.setText("登录/注册");
        tvCompanyName.setVisibility(View.GONE);
        //有缓存的头像图则显示缓存图，否则显示默认头像
        if (CommonUtils.hasCachedAvatar()) {
            ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getCachedImagePath("用户头像图"), ivUserIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivUserIcon);
        }
        tvJDL.setText("0");
        tvFDL.setText("0");
        tvReputation.setText("0");
        tvScore.setText("0.0");
        ivCertificate.setVisibility(View.GONE);
        ivGuaranteeDeposit.setVisibility(View.GONE);
    }

    /**
     * 显示当前登录用户信息
     */
    public void initUser() {
        bean = UserSessionManager.getInstance().getUser();
        if (bean != null) {
            //头像
            if (CommonUtils.isNotEmpty(bean.getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(getContext(), bean.getAvatar(), ivUserIcon);
            } else {
                //没有头像时先显示默认头像，有缓存的头像图则改为显示缓存图
                ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.hasCachedAvatar()) {
                    ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getCachedImagePath("用户头像图"), ivUserIcon);
                }
            }
            //用户名
            if (CommonUtils.isNotEmpty(bean.getRealName())) {
                tvUserName.setText(bean.getRealName());
            } else if (CommonUtils.isNotEmpty(bean.getWeChatNickName())) {
                tvUserName.setText(bean.getWeChatNickName());
            } else if (CommonUtils.isNotEmpty(bean.getQqNickName())) {
                tvUserName.setText(bean.getQqNickName());
            } else {
                tvUserName.setText(bean.getMobile());
            }
            //企业名称
            if (bean.getComVerifyStatus() != null &&
                    bean.getComVerifyStatus().equals(CompanyVerifyStatusEnum.已认证.getCode()) &&
                    CommonUtils.isNotEmpty(bean.getCompanyName())) {
                tvCompanyName.setText(bean.getCompanyName());
                tvCompanyName.setVisibility(View.VISIBLE);
            } else {
                tvCompanyName.setVisibility(View.GONE);
            }
            //信用分
            if (bean.getReputationScore() != null) {
                tvReputation.setText(String.valueOf(bean.getReputationScore()));
            }
            //保证金
            if (bean.getDepositCount() != null && bean.getDepositCount() > 0L) {
                ivGuaranteeDeposit.setVisibility(View.VISIBLE);
            } else {
                ivGuaranteeDeposit.setVisibility(View.GONE);
            }
            //发单量
            if (bean.getReleaseWorkCnt() != null) {
                tvFDL.setText(String.valueOf(bean.getReleaseWorkCnt()));
            }
            //接单量
            if (bean.getOrderCnt() != null) {
                tvJDL.setText(String.valueOf(bean.getOrderCnt()));
            }
            //用户综合评分
            if (bean.getUserAverageScoreAVG() != null) {
                // The average score is shown to one decimal place, in the same form as the "0.0"
                // placeholder.
                tvScore.setText(CommonUtils.formatFloat(bean.getUserAverageScoreAVG().floatValue(), 1));
            }
            //认证标识
            if (bean.getUserVerifyStatus() != null) {
                // A registered-only status hides the badge, while personal and enterprise
                // verification each show their own icon. Any other status reaches default and
                // leaves the badge as it was.
                switch (UserVerifyStatusEnum.fromIndex(bean.getUserVerifyStatus())) {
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
        }
    }

    /**
     * Lint warns about switching on resource IDs, since they may not be compile-time constants;
     * the warning is suppressed for the switch below.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Taps that CommonUtils.isFastClick reports as too quick are dropped before any
        // navigation.
        if (CommonUtils.isFastClick()) return;
        //更多
        if (R.id.tvMore == view.getId()) {
            intent2Activity(MoreServiceActivity.class);
            return;
        }
        //礼品商城
        if (R.id.tvGiftStore == view.getId()) {
            intent2Activity(GiftStoreListActivity.class);
            return;
        }
        // Every remaining entry needs a session; a guest is sent to the login screen instead.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.llUser: {//我的信息
                intent2Activity(MyInfoActivity.class);
                break;
            }
            case R.id.llEvaluate: {//评价
                // Passes the current user's id as an int. The login check above is what this
                // lookup relies on for a session user.
                intent2Activity(EvaluateUserActivity.class,
                        UserSessionManager.getInstance().getUser().getId().intValue());
                break;
            }
            case R.id.tvComplaint: {//我的投诉
                intent2Activity(ComplaintListActivity.class);
                break;
            }
            case R.id.tvMyGifts: {//我的礼品
                intent2Activity(MyGiftOrderActivity.class);
                break;
            }
            case R.id.tvMyCart: {//我的购物车
                intent2Activity(GiftCartActivity.class);
                break;
            }
            case R.id.ivNotify: {//消息通知
                // Clears the unread flag before opening notifications, so the red dot is hidden on
                // the next onResume or onHiddenChanged.
                AppPreferences.putBoolean2(AppConstants.HAS_UNREAD_NOTIFY, false);
                intent2Activity(NotifyActivity.class);
                break;
            }
            case R.id.tvBean: {
                intent2Activity(BeanActivity.class);
                break;
            }
            case R.id.tvBuyerCommodityTransaction: {//商品买家交易
                // Buyer and seller trades share one list screen and differ only in the operator
                // code passed to it.
                intent2Activity(MyMallTransactionListActivity.class, OperatorTypeEnum.买家.getCode());
                break;
            }
            case R.id.tvSellerCommodityTransaction: {//商品卖家交易
                intent2Activity(MyMallTransactionListActivity.class, OperatorTypeEnum.卖家.getCode());
                break;
            }
            case R.id.tvCard: {//卡券
                intent2Activity(CardCouponActivity.class);
                break;
            }
            case R.id.tvWallet: {//我的钱包
                intent2Activity(WalletActivity.class);
                break;
            }
            case R.id.tvCollect: {//收藏
                intent2Activity(MyFavoriteActivity.class);
                break;
            }
            case R.id.tvDingYue: {//我的订阅
                intent2Activity(MySubscribeActivity.class);
                break;
            }
            case R.id.tvActivity: {//我的活动
                intent2Activity(PromotionActivity.class);
                break;
            }
            case R.id.ivSetting: {//设置
                intent2Activity(UserSettingActivity.class);
                break;
            }
            case R.id.tvCommodity: {//商品
                intent2Activity(MyCommodityListActivity.class);
                break;
            }
            // The Jy entries open transaction lists, the Ch entries action lists and the Post
            // entries post lists. Whether each one opens the Cj or the Huo variant is set case by
            // case below.
            case R.id.tvJDFJy: {
                intent2Activity(MyTransactionCjActivity.class);
                break;
            }
            case R.id.tvFDFJy: {
                intent2Activity(MyTransactionHuoActivity.class);
                break;
            }
            case R.id.tvJDFCh: {
                intent2Activity(MyActionOnHuoActivity.class);
                break;
            }
            case R.id.tvFDFCh: {
                intent2Activity(MyActionOnCjActivity.class);
                break;
            }
            case R.id.tvJDFPost: {
                intent2Activity(MyPostCjActivity.class);
                break;
            }
            case R.id.tvFDFPost: {
                intent2Activity(MyPostHuoActivity.class);
                break;
            }
            case R.id.llXYD: {//信用
                intent2Activity(CreditActivity.class);
                break;
            }
            case R.id.ivClockIn: {//签到
                intent2Activity(SignInActivity.class);
                break;
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_five;
    }

    @Override
    protected void onInitView() {
        homeFivePresenter = new UserPresenter(getContext(), this);
        //初始化View
        initViews(mRootView);
        //状态栏一致性
        setStatusBarPaddingWithPrimaryColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSessionManager.getInstance().isLoggedIn()) {
            initUser();
            homeFivePresenter.loadUser();
        } else {
            visibleLogin();
        }
        if (AppPreferences.getBoolean2(AppConstants.HAS_UNREAD_NOTIFY)) {
            mRootView.findViewById(R.id.ivRedItem).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.ivRedItem).setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                homeFivePresenter.loadUser();
            } else {
                visibleLogin();
            }
        }
        if (AppPreferences.getBoolean2(AppConstants.HAS_UNREAD_NOTIFY)) {
            mRootView.findViewById(R.id.ivRedItem).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.ivRedItem).setVisibility(View.GONE);
        }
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
        ToastUtils.showToast(message);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onGetUserSuccess(UserBean bean) {
        //保存到本地
        UserSessionManager.getInstance().setRememberFlag(true);
        UserSessionManager.getInstance().saveUser(bean);
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::initUser);
    }
}
