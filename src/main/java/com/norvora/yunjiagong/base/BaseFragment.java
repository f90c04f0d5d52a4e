/*
 * Shared base for the app's fragments, matching the activity base. It records analytics page start
 * and end, keeps the hosting Activity in mContext, and offers login, reputation, verification and
 * own-id checks. Subclasses also get the dialogs and detail-screen openings they call from list
 * rows. Each check returns true when the caller should stop. Dialogs are shown only while the
 * fragment has an Activity, and analytics run only while it has a Context.
 */
package com.norvora.yunjiagong.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCommodityActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.LoginActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayBeanActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PersonalAuthActivity;

public abstract class BaseFragment extends com.dalmenex.base.BaseFragment {

    protected long refreshTime = 200;
    protected long loadTime = 500;

    /**
     * Taken from getActivity in onCreateView, before the superclass builds the view. It stays null
     * until the first onCreateView and keeps the last Activity seen.
     */
    protected Activity mContext;


    /**
     * 评价过低
     */
    protected boolean isXyd() {
        // Unlike the activity version, a missing user returns false without a toast; a score of 0
        // or below returns true after showing the message.
        if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().getReputationScore() <= 0) {
            ToastUtils.show(getString(R.string.xyd_gn_sx));

            return true;
        }
        return false;
    }


    public void userGr() {
        // A detached fragment has no Activity to host the dialog, so nothing is shown.
        if (getActivity() != null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            alertDialogBuilder
                    .builder()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMessage(getString(R.string.qing_geren_renzheng))
                    .setPositiveButton("去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent2Activity(PersonalAuthActivity.class);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public boolean toLogin() {
        // Returns true after a toast and opening LoginActivity when there is no logged-in user or
        // no user object, so callers return early.
        if (!UserSessionManager.getInstance().isLoggedIn() || UserSessionManager.getInstance().getUser() == null) {
            ToastUtils.show(getString(R.string.qing_login));
            intent2Activity(LoginActivity.class);
            return true;
        }
        return false;
    }


    /**
     * 金豆不足弹窗
     */
    public void jdbz() {
        if (getActivity() != null)
            new AlertDialogBuilder(getActivity())
                    .builder()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMessage("金豆不足，现在去补充吗？")
                    .setPositiveButton("补充", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent2Activity(PayBeanActivity.class);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
    }

    public boolean noCallMy(Long userId) {
        if (toLogin())
            return true;
        // The own-id case shows a toast and returns true. userId is narrowed to int and boxed
        // before equals, so 12L is compared as Integer 12.
        if (UserSessionManager.getInstance().getUser().getId().equals(userId.intValue())) {
            ToastUtils.show("不能联系自己");
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // getContext is null once the fragment is detached, and tracking also waits for the
        // userAgreement preference. The class name keeps each fragment's page separate.
        if (getContext() != null && AppPreferences.getBoolean2("userAgreement"))
            JAnalyticsInterface.onPageEnd(getContext(), BaseFragment.this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null && AppPreferences.getBoolean2("userAgreement"))
            JAnalyticsInterface.onPageStart(getContext(), BaseFragment.this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void toDetailsCommodity(CommodityResponse detail) {
        // No login check is made here, unlike the work and order openings below; the id is
        // narrowed with intValue before it is passed.
        intent2Activity(DetailsCommodityActivity.class, detail.getId().intValue());
    }

    protected void toDetailsCJ(WorkOrderSimpleResponse bean) {
        // Login comes first; the response's id is then narrowed with intValue.
        if (toLogin())
            return;
        intent2Activity(DetailsCjActivity.class, bean.getId().intValue());

    }

    protected void toDetailsHuo(ReleaseWorkSimpleResponse bean) {
        if (toLogin())
            return;
        intent2Activity(DetailsHuoActivity.class, bean.getId().intValue());
    }

    /**
     * The same openings for the older list screens, whose rows are HuoBean.
     */
    protected void toDetailsCJ(HuoBean bean) {
        if (toLogin())
            return;
        // HuoBean ids are passed as returned, without narrowing.
        intent2Activity(DetailsCjActivity.class, bean.getId());
    }

    protected void toDetailsHuo(HuoBean bean) {
        if (toLogin())
            return;
        intent2Activity(DetailsHuoActivity.class, bean.getId());
    }

    public boolean personVerified() {
        // A null status is unverified; otherwise the status must be strictly greater than the 注册用户
        // code.
        return UserSessionManager.getInstance().getUser().getUserVerifyStatus() != null
                && UserSessionManager.getInstance().getUser().getUserVerifyStatus() > UserVerifyStatusEnum.注册用户.getCode();
    }
}
