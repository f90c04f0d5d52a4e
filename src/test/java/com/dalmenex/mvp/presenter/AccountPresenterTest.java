/*
 * Runs the SMS login flow against the test backend. A code is requested, a wrong code is refused
 * with its message, and the served code logs in. With the returned token stored, the user's
 * profile loads. Each await blocks until the recorded view receives that call and returns the
 * call's arguments.
 */
package com.dalmenex.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.contract.LoginContract;
import app.contract.VerifyCodeContract;
import backend.StubServer;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.UserSessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.dalmenex.base.BaseApplication2.class)
public class AccountPresenterTest {

    @Test
    public void logsInWithTheSmsCodeThenLoadsTheUser() throws Exception {
        StubServer server = Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder codeView = new Recorder();
        new VerifyCodePresenter(activity, codeView.view(VerifyCodeContract.VerifyCodeView.class)).sendVerifyCode("13800000001", 1);
        codeView.await("getCodeSuccess");

        Recorder loginView = new Recorder();
        AccountPresenter presenter = new AccountPresenter(activity, loginView.view(LoginContract.View2.class));
        // 0000 is not the code the backend issued, so this first register must fail before the
        // real code is tried.
        presenter.register("13800000001", "0000", null, "");
        assertEquals("验证码错误或已失效", loginView.await("showMessage")[0]);
        presenter.register("13800000001", server.smsCode("13800000001"), null, "");
        LoginResponse login = (LoginResponse) loginView.await("onLoginSuccess")[0];
        // Stored so the following request goes out as the logged-in user.
        UserSessionManager.getInstance().setToken(login.getToken());

        presenter.getUserInfo();
        UserBean user = (UserBean) loginView.await("onGetUserSuccess")[0];
        assertEquals("13800000001", user.getMobile());
        // A positive id shows that the backend created the user.
        assertTrue(user.getId() > 0);
    }
}
