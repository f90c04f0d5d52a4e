package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import app.contract.UserMvp;
import app.contract.VerifyCodeContract;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.presenter.BindAccountPresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void weChatBoundAccountIsUnboundFromProfile() throws Exception {
        String mobile = "13900005201", nick = "wx" + System.nanoTime();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, mobile);
        // Bound as the bind-phone screen does after a WeChat login: phone, SMS code, type 1 and the WeChat uid.
        Recorder code = new Recorder();
        new VerifyCodePresenter(host, code.view(VerifyCodeContract.VerifyCodeView.class)).sendVerifyCode(mobile, 3);
        code.await("getCodeSuccess");
        RequestBean bind = new RequestBean();
        bind.setMobile(mobile);
        bind.setCode(Backend.start().smsCode(mobile));
        bind.setType(1);
        bind.setUid(nick);
        Recorder bound = new Recorder();
        new BindAccountPresenter(host, bound.view(UserMvp.UserView.class)).bindAccount(bind);
        bound.await("onSuccess");

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TextView weChat = info.findViewById(R.id.tvGLWX);
        assertTrue(weChat.getText().toString(), waitFor(() -> nick.contentEquals(weChat.getText()), 10_000));
        tap(info.findViewById(R.id.rlGLWX));
        assertTrue(MoneySteps.says(info, "是否解绑关联微信(" + nick + ")？"));
        MoneySteps.dialogRoot().findViewById(R.id.btnDialogPos).performClick();
        assertTrue("still bound", waitFor(() -> weChat.getText().length() == 0, 10_000));

        // Unbound, the row starts a new WeChat authorisation instead of asking again.
        tap(info.findViewById(R.id.rlGLWX));
        waitFor(() -> false, 500);
        assertTrue(MoneySteps.dialogRoot() == null && weChat.getText().length() == 0);
    }
}
