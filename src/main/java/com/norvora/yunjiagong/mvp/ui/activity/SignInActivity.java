/*
 * Shows a seven-day check-in strip and the user's bean count. onInitView builds viewList, shows
 * the beans from the session user and asks SignPresenter for the recent check-in list, which
 * onRecentSignList paints onto the strip. Tapping tvSign while it reads "签到" calls loadSignStatus.
 * onSign then shows the returned message, adds the returned gold beans to the shown count and
 * reloads the list. Both callbacks defer their UI work through DelayedRunner by refreshTime.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.DayClock;
import com.dalmenex.mvp.bean.SignResponse;
import com.dalmenex.mvp.presenter.SignPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.SignInContract;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity implements SignInContract.SignInView, View.OnClickListener {
    boolean isSeventhDay;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    private TextView tvSign, tvBean;
    private View view1, view2, view3, view4, view5, view6, view11, view22, view33, view44, view55, view66;
    /**
     * One array per day, in day order. The first day holds only its text view. The other days hold
     * {text view, view shown when checked in, view shown when not}.
     */
    private final List<View[]> viewList = new ArrayList<>();
    private SignPresenter signPresenter;

    /**
     * Resets every day to the unchecked background. The length check skips the first day, which
     * has no extra views.
     */
    private void clearInfoBar() {
        for (View[] views : viewList) {
            views[0].setBackgroundResource(R.mipmap.ic_qd_wqd);
            if (views.length > 1) {
                views[1].setVisibility(View.GONE);
                views[2].setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        tv1 = findViewById(R.id.tv1);
        // A single-element array, which is why clearInfoBar and onRecentSignList check the length
        // before touching indexes 1 and 2.
        viewList.add(new View[]{tv1, });
        tv2 = findViewById(R.id.tv2);
        view1 = findViewById(R.id.view1);
        view11 = findViewById(R.id.view11);
        viewList.add(new View[]{tv2, view1, view11});
        tv3 = findViewById(R.id.tv3);
        view2 = findViewById(R.id.view2);
        view22 = findViewById(R.id.view22);
        viewList.add(new View[]{tv3, view2, view22});
        tv4 = findViewById(R.id.tv4);
        view3 = findViewById(R.id.view3);
        view33 = findViewById(R.id.view33);
        viewList.add(new View[]{tv4, view3, view33});
        tv5 = findViewById(R.id.tv5);
        view4 = findViewById(R.id.view4);
        view44 = findViewById(R.id.view44);
        viewList.add(new View[]{tv5, view4, view44});
        tv6 = findViewById(R.id.tv6);
        view5 = findViewById(R.id.view5);
        view55 = findViewById(R.id.view55);
        viewList.add(new View[]{tv6, view5, view55});
        tv7 = findViewById(R.id.tv7);
        view6 = findViewById(R.id.view6);
        view66 = findViewById(R.id.view66);
        viewList.add(new View[]{tv7, view6, view66});
        tvSign = findViewById(R.id.tvSign);
        tvBean = findViewById(R.id.tvBean);

        tvSign.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onClick(View v) {
        // Only acts while the button text is exactly "签到". Any other text makes the click do
        // nothing.
        if (tvSign.getText().toString().equals("签到")) {
            signPresenter.loadSignStatus();
        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        signPresenter = new SignPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("签到");
        // onSign later parses this text back to an int, so it must stay a plain integer.
        tvBean.setText(UserSessionManager.getInstance().getUser().getBeans() + "");
        signPresenter.loadRecentSignList();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRecentSignList(List<DayClock> list) {
        // Clears the strip, then marks each day by its position in list. Positions map one-to-one
        // onto viewList, which has seven entries.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            clearInfoBar();
            for (int i = 0; i < list.size(); i++) {
                DayClock dayClock = list.get(i);
                // Status 1 marks the day as checked in. Status 2 only shows the gift icon at
                // positions 2 and 6 (the third and seventh days). Any other status keeps the
                // cleared look.
                if (dayClock.getClockStatus().equals(1)) {
                    View[] views = viewList.get(i);
                    views[0].setBackgroundResource(R.mipmap.ic_qd_yqd);
                    if (views.length > 1) {
                        views[1].setVisibility(View.VISIBLE);
                        views[2].setVisibility(View.GONE);
                    }
                } else {
                    if (dayClock.getClockStatus().equals(2)) { // 领礼物
                        if (i == 2 || i == 6) {
                            View[] views = viewList.get(i);
                            views[0].setBackgroundResource(R.mipmap.ic_qd_liwu);
                            views[1].setVisibility(View.VISIBLE);
                            views[2].setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSign(SignResponse sign) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (sign != null) {
                if (CommonUtils.isNotEmpty(sign.getContent())) {
                    new AlertDialogBuilder(this).builder()
                            .setMessage(sign.getContent())
                            .setPositiveButton(getString(R.string.picker_sure), null)
                            .show();
                }
                // Adds the returned beans to the displayed count. For example, a shown 120 plus
                // getGoldBeans 5 shows 125. The list is then reloaded to repaint the strip.
                tvBean.setText(String.valueOf(Integer.parseInt(tvBean.getText().toString()) + sign.getGoldBeans()));
                signPresenter.loadRecentSignList();
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

}
