/*
 * Exercises the profile screen in two flows. The first binds a unique uid to a logged-in account
 * through the presenters the bind-phone screen uses. It then checks that MyInfoActivity shows the
 * uid, unbinds it through the confirm dialog, and that a second tap no longer asks. The second
 * walks from the profile to the address list and add screen, saves a default address, and checks
 * that the profile shows it set after a pause and resume.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void weChatBoundAccountIsUnboundFromProfile() throws Exception {
        // The nick is unique per run and serves both as the bound uid and as the text the profile
        // row must show.
        String mobile = "13900005201", nick = "wx" + System.nanoTime();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, mobile);
        // Bound as the bind-phone screen does after a WeChat login: phone, SMS code, type 1 and the WeChat uid.
        Recorder code = new Recorder();
        // The send is acknowledged before smsCode is read, so the bind carries the code just
        // issued for this mobile.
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
        // Polls until the row shows the bound uid; the assertion message carries whatever text the
        // row held.
        assertTrue(weChat.getText().toString(), waitFor(() -> nick.contentEquals(weChat.getText()), 10_000));
        tap(info.findViewById(R.id.rlGLWX));
        assertTrue(MoneySteps.says(info, "是否解绑关联微信(" + nick + ")？"));
        MoneySteps.dialogRoot().findViewById(R.id.btnDialogPos).performClick();
        // An empty row text means the unbind was answered and the screen cleared the name.
        assertTrue("still bound", waitFor(() -> weChat.getText().length() == 0, 10_000));

        // Unbound, the row starts a new WeChat authorisation instead of asking again.
        tap(info.findViewById(R.id.rlGLWX));
        // Sleeps 500 ms so that any dialog the tap might open would already be showing before the
        // check.
        waitFor(() -> false, 500);
        assertTrue(MoneySteps.dialogRoot() == null && weChat.getText().length() == 0);
    }

    @Test
    public void addressSetAsDefaultShowsInProfile() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900005206");
        // Keeps the controller rather than the activity, so the profile can be paused and resumed
        // after the address is saved.
        ActivityController<MyInfoActivity> profile = Robolectric.buildActivity(MyInfoActivity.class).setup();
        tap(profile.get().findViewById(R.id.rlAddress));
        AddressManagerActivity list = MoneySteps.next(profile.get(), AddressManagerActivity.class);
        tap(list.findViewById(R.id.tvAdd));
        AddressActivity add = MoneySteps.next(list, AddressActivity.class);
        ((EditText) add.findViewById(R.id.etName)).setText("张测试");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900005206");
        ((TextView) add.findViewById(R.id.tvCity)).setText("上海市 浦东新区");
        ((EditText) add.findViewById(R.id.etAddress)).setText("世纪大道1号");
        // The fields above are set directly, with the city written straight into its TextView;
        // tbAddress is toggled before saving so the address is stored as the default.
        tap(add.findViewById(R.id.tbAddress));
        tap(add.findViewById(R.id.tvSave));
        assertTrue("address screen stayed", waitFor(add::isFinishing, 10_000));

        // Pausing and resuming gives the profile a resume after the save, and the check then polls
        // for the set label.
        TextView address = profile.pause().resume().get().findViewById(R.id.tvAddress);
        assertTrue(waitFor(() -> "已设置".contentEquals(address.getText()), 10_000));
    }
}
