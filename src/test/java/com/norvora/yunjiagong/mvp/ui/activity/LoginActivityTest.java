/*
 * Signs in through the login screen with a phone number and the SMS code that StubServer recorded
 * for it, checking two refusals along the way. The test requests a code and enters it, is stopped
 * by the unticked agreement, and ticks it. It then has a wrong code refused by the server,
 * succeeds with the right code, and checks the session user.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import backend.StubServer;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String MOBILE = "13900001001";

    @Test
    public void logsInWithThePhoneAndTheSmsCodeAfterAMistypedOne() throws Exception {
        StubServer server = Backend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(MOBILE);
        // Tapping tvCode asks the backend for a code; the next line polls StubServer for up to 10
        // s until it holds one for this number.
        login.findViewById(R.id.tvCode).performClick();
        assertTrue("no SMS code sent", waitFor(() -> server.smsCode(MOBILE) != null, 10_000));
        ((EditText) login.findViewById(R.id.etCode)).setText(server.smsCode(MOBILE));

        // Without the agreement ticked nothing is sent.
        waitFor(() -> false, 600);
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals(login.getString(R.string.please_check_and_agree_agreement), ShadowToast.getTextOfLatestToast());
        // The refused tap must leave the session logged out.
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        ((CheckBox) login.findViewById(R.id.cbProtocol)).setChecked(true);
        // A mistyped code: the server's refusal shows and 登录 takes the right code after it.
        ((EditText) login.findViewById(R.id.etCode)).setText("0000");
        // A condition that is never true makes waitFor simply pause the full 600 ms, spacing this
        // tap from the last one as a user's would.
        waitFor(() -> false, 600);
        login.findViewById(R.id.tvLogin).performClick();
        assertTrue(waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // After the server's refusal the login button must be enabled again, or the retry below
        // could not be sent.
        assertTrue(login.findViewById(R.id.tvLogin).isEnabled());
        ((EditText) login.findViewById(R.id.etCode)).setText(server.smsCode(MOBILE));
        waitFor(() -> false, 600);
        login.findViewById(R.id.tvLogin).performClick();
        // Success is seen as the screen finishing within 15 s; the failure message carries the
        // latest toast to show what went wrong.
        assertTrue("login screen did not close; toast: " + ShadowToast.getTextOfLatestToast(), waitFor(login::isFinishing, 15_000));
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        assertEquals(MOBILE, UserSessionManager.getInstance().getUser().getMobile());
    }
}
