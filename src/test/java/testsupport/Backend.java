package testsupport;

import android.app.Activity;
import app.contract.LoginContract;
import app.contract.VerifyCodeContract;
import backend.StubServer;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.presenter.AccountPresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter;
import com.dalmenex.utils.UserSessionManager;

/** Starts the backend stand-in once on a free port and points the app's base URL at it. */
public final class Backend {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) server = StubServer.start(0);
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Logs in as the login screen does: an SMS code, the code login, the token stored. */
    public static LoginResponse login(Activity activity, String mobile) throws Exception {
        start();
        Recorder codeView = new Recorder();
        new VerifyCodePresenter(activity, codeView.view(VerifyCodeContract.VerifyCodeView.class)).sendVerifyCode(mobile, 1);
        codeView.await("getCodeSuccess");
        Recorder loginView = new Recorder();
        new AccountPresenter(activity, loginView.view(LoginContract.View2.class)).register(mobile, server.smsCode(mobile), null, "");
        LoginResponse login = (LoginResponse) loginView.await("onLoginSuccess")[0];
        UserSessionManager.getInstance().setRememberFlag(true);
        UserSessionManager.getInstance().saveUser(login.getUserBaseInfo());
        UserSessionManager.getInstance().setToken(login.getToken());
        return login;
    }
}
