/*
 * Shows the reward tasks in two lists and routes taps on them to sign-in, sharing, reward claiming
 * or identity verification. onInitView builds the presenter and both adapters over dayList and
 * oneList, then asks the presenter for tasks, and onTaskList sorts the reply into those lists by
 * type code. A tap on a one-time task stores onePosition first, because authVerify reads the
 * tapped item back through that field, whether it runs directly or after a successful claim in
 * onReceiveSuccess. The verification branches depend on the logged-in user's status codes held by
 * UserSessionManager.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.AppTaskInfo;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.presenter.TaskPresenter;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.AppTaskTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.TaskAdapter;

import app.contract.ShareTaskMvp;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务
 */
public class TaskActivity extends BaseActivity implements ShareTaskMvp.ShareTaskView {
    private RecyclerView recyclerViewDay, recyclerViewOne;
    private TaskAdapter dayAdapter, oneAdapter;
    /**
     * Backing lists handed to the adapters; they are only cleared and refilled in place, never
     * replaced, so the adapters keep seeing the same instances.
     */
    private List<AppTaskInfo> dayList, oneList;
    private TaskPresenter taskPresenter;

    @Override
    protected void onInitView() {
        taskPresenter = new TaskPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("做任务 领金豆");
        dayList = new ArrayList<>();
        oneList = new ArrayList<>();
        XRecyclerHelper.getInstance().setupVerticalLinear(this, recyclerViewDay);
        dayAdapter = new TaskAdapter(this, R.layout.item_task, dayList);
        recyclerViewDay.setAdapter(dayAdapter);
        XRecyclerHelper.getInstance().setupVerticalLinear(this, recyclerViewOne);
        oneAdapter = new TaskAdapter(this, R.layout.item_task, oneList);
        recyclerViewOne.setAdapter(oneAdapter);
        // Daily task titles are tested by substring, so a title containing both words would open
        // sign-in and also load the share; the item is read again from dayList rather than from
        // bean.
        dayAdapter.setItemListener((position, bean) -> {
            if (dayList.get(position).getTitle().contains("签到"))
                intent2Activity(SignInActivity.class);
            if (dayList.get(position).getTitle().contains("推广"))
                taskPresenter.loadShare();
        });
        oneAdapter.setItemListener((position, bean) -> {
            // Set before any branch so that authVerify, here or in the delayed reward callback,
            // acts on this tapped item.
            onePosition = position;
            // A non-null status leads to authVerify only when it is 0, and any other value does
            // nothing; a null status claims the reward by task id.
            if (oneList.get(position).getStatus() != null) {
                if (oneList.get(position).getStatus() == 0) {
                    authVerify();
                }
            } else {
                // Without braces, the nested check applies only to titles containing 企业认证: if the
                // personal verification status is null or 2, the user gets a toast and no claim is
                // sent.
                if(oneList.get(onePosition).getTitle().contains("企业认证"))//企业认证前需要先个人认证
                if (UserSessionManager.getInstance().getUser().getVerifyStatus() == null || UserSessionManager.getInstance().getUser().getVerifyStatus() == 2) {
                    ToastUtils.show("请先完成个人认证才可领取");
                    return;
                }
                taskPresenter.receiveReward(oneList.get(position).getId());
            }
        });
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onTaskList(List<AppTaskInfo> taskBeanList) {
        // The sign-in task is kept only when the stored switch is exactly "1"; a null, empty or
        // other value hides it.
        String signInSwitch = AppPreferences.getString2(AppConstants.SIGN_IN_SWITCH);
        boolean showSignIn = !TextUtils.isEmpty(signInSwitch) && signInSwitch.equals("1");
        dayList.clear();
        oneList.clear();
        // Tasks whose type matches neither enum code are dropped, and only a title exactly equal
        // to 签到 is hidden by the switch.
        for (AppTaskInfo taskBean : taskBeanList) {
            if (taskBean.getType().equals(AppTaskTypeEnum.普通任务.getCode())) {
                if (!taskBean.getTitle().equals("签到") || showSignIn) {
                    dayList.add(taskBean);
                }
            } else if (taskBean.getType().equals(AppTaskTypeEnum.单次任务.getCode())) {
                oneList.add(taskBean);
            }
        }
        dayAdapter.notifyDataSetChanged();
        oneAdapter.notifyDataSetChanged();
    }

    /**
     * Index into oneList of the last tapped one-time task, shared by the click listener,
     * onReceiveSuccess and authVerify.
     */
    private int onePosition;

    @Override
    public void onReceiveSuccess(Boolean aBoolean) {
        // After a successful claim it waits refreshTime and then runs authVerify on the stored
        // item; a false result does nothing.
        if (aBoolean)
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                authVerify();
            });
    }

    @Override
    public void onShare(Share bean) {
        ActiveInfo activeInfo = new ActiveInfo();
        activeInfo.setLocalUrl(bean.getLocalUrl());
        intent2Activity(Html3Activity.class, activeInfo);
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
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task;
    }

    private void initViews() {
        recyclerViewDay = (RecyclerView) findViewById(R.id.recyclerViewDay);
        recyclerViewOne = (RecyclerView) findViewById(R.id.recyclerViewOne);
    }

    private void initData() {
        taskPresenter.loadTaskList();
    }

    /**
     * Acts only when the item at onePosition is titled exactly 个人认证 or 企业认证. For each, a null
     * status opens the matching auth screen, 0 and 1 only show a toast (1 also reloads the tasks
     * through initData), and 2 shows a toast and then reopens the auth screen. Any other value
     * falls through silently.
     */
    private void authVerify() {
        if (oneList.get(onePosition).getTitle().equals("个人认证")) {
            if (UserSessionManager.getInstance().getUser().getVerifyStatus() != null) {
                switch (UserSessionManager.getInstance().getUser().getVerifyStatus()) {
                    case 0:
                        ToastUtils.show("您已提交审核，请等待审核通知");
                        break;
                    case 1:
                        ToastUtils.show("您已提交过个人认证");
                        initData();
                        break;
                    case 2:
                        ToastUtils.show("您的个人认证审核失败，请重新提交");
                        intent2Activity(PersonalAuthActivity.class);
                        break;
                }
            } else {
                intent2Activity(PersonalAuthActivity.class);
            }
        }
        if (oneList.get(onePosition).getTitle().equals("企业认证")) {
            if (UserSessionManager.getInstance().getUser().getComVerifyStatus() != null) {
                switch (UserSessionManager.getInstance().getUser().getComVerifyStatus()) {
                    case 0:
                        ToastUtils.show("您已提交审核，请等待审核通知");
                        break;
                    case 1:
                        ToastUtils.show("您已提交过企业认证");
                        initData();
                        break;
                    case 2:
                        ToastUtils.show("您的企业认证审核失败，请重新提交");
                        intent2Activity(CompanyAuthActivity.class);
                        break;
                }
            } else {
                intent2Activity(CompanyAuthActivity.class);
            }
        }
    }
}
