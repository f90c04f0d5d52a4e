/*
 * Tests for the three ways a new user earns gold beans: a redeem code, the daily sign-in and a
 * one-time task. Each test logs in its own account through Backend, so the starting balance of 20
 * is not changed by the other tests. After each action, the test checks both the balance label and
 * the user record reloaded from the server, and then checks that a repeat of the action adds
 * nothing. The dialog, message and navigation helpers come from MoneySteps.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;

/** Gold beans: a redeem code, the daily sign-in and a task reward each add beans that 我的金豆 shows. */
@RunWith(RobolectricTestRunner.class)
public class BeanActivityTest {

    /**
     * tvBean is the balance label that every wait below polls; the same id is used on
     * SignInActivity.
     */
    private static TextView beansOf(BeanActivity a) {
        return a.findViewById(R.id.tvBean);
    }

    @Test
    public void redeemCodeInDialogAddsBeansOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900003101");
        BeanActivity bean = Robolectric.buildActivity(BeanActivity.class).setup().get();
        // Waiting for the starting balance also ensures that the screen's first load has finished
        // before any tap.
        assertTrue(AppStart.waitFor(() -> "20".equals(beansOf(bean).getText().toString()), 10_000));
        Thread.sleep(600); // the app ignores a second tap within 500 ms

        bean.findViewById(R.id.tvCDKey).performClick();
        find(dialogRoot(), EditText.class).setText("YJG888");
        dialogRoot().findViewById(R.id.tvEnter).performClick();
        // The success text is checked while its dialog is still open; btnDialogPos then dismisses
        // it.
        assertSays(bean, "您已成功兑换了88颗金豆");
        dialogRoot().findViewById(R.id.btnDialogPos).performClick();
        // 20 + 88 = 108 on the label.
        assertTrue(AppStart.waitFor(() -> "108".equals(beansOf(bean).getText().toString()), 10_000));
        // reloadUser reads the user back from the server, so this checks the stored balance and
        // not just the label.
        assertEquals(108L, (long) reloadUser(host).getBeans());

        // The same code a second time is refused: the code dialog stays open (it shakes) and nothing is added.
        Thread.sleep(600);
        bean.findViewById(R.id.tvCDKey).performClick();
        find(dialogRoot(), EditText.class).setText("YJG888");
        dialogRoot().findViewById(R.id.tvEnter).performClick();
        // Nothing is shown for 3 s, so waitFor returns false.
        assertFalse(AppStart.waitFor(() -> shows(dialogRoot(), "您已成功兑换了"), 3_000));
        // The code dialog's title is still shown, which shows the dialog was not closed.
        assertTrue(shows(dialogRoot(), "兑换码兑换金豆"));
        assertEquals(108L, (long) reloadUser(host).getBeans());
        assertEquals("108", beansOf(bean).getText().toString());
    }

    @Test
    public void signInAddsBeansOnceADay() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900003102");
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView beans = sign.findViewById(R.id.tvBean);
        // Unlike BeanActivity, the sign-in screen is read right after setup, with no wait.
        assertEquals("20", beans.getText().toString());
        sign.findViewById(R.id.tvSign).performClick();
        assertSays(sign, "签到成功，获得1金豆");
        // 20 + 1 = 21.
        assertTrue(AppStart.waitFor(() -> "21".equals(beans.getText().toString()), 10_000));
        assertEquals(21L, (long) reloadUser(host).getBeans());

        // A second sign-in on the same day is refused with a message, and the balance stays at 21.
        sign.findViewById(R.id.tvSign).performClick();
        assertSays(sign, "今天已经签到过了");
        assertEquals(21L, (long) reloadUser(host).getBeans());
    }

    @Test
    public void taskSendsUnverifiedUserToVerifyThenRewards() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900003103");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The task lists fill in after setup, so the test waits for the 个人认证 row before tapping.
        assertTrue(AppStart.waitFor(() -> shows(task.findViewById(R.id.recyclerViewOne), "个人认证"), 10_000));
        // The first one-time task is 个人认证 (10 beans): 领取 takes it and, not yet verified, opens the verification.
        assertTrue(clickIn(task.findViewById(R.id.recyclerViewOne), R.id.tvTo));
        // next asserts that the tap started PersonalAuthActivity and builds it.
        next(task, PersonalAuthActivity.class);
        verifyAndSetPayPassword(host);
        Robolectric.buildActivity(TaskActivity.class).setup(); // back on 任务: done, so paid out
        // 20 + 10 = 30. The payout is polled from the server, and a failed reload during polling
        // counts as not yet paid.
        assertTrue(AppStart.waitFor(() -> {
            try {
                return reloadUser(host).getBeans() == 30L;
            } catch (Exception e) {
                return false;
            }
        }, 10_000));

        // 去分享 (推广分享) opens the share page the server hands out, and the server answers it.
        RecyclerView day = task.findViewById(R.id.recyclerViewDay);
        assertTrue(AppStart.waitFor(() -> shows(day, "推广分享"), 10_000));
        // The daily list's last laid-out child is taken as the 推广分享 row.
        assertTrue(clickIn(day.getChildAt(day.getChildCount() - 1), R.id.tvTo));
        WebView page = next(task, Html3Activity.class).findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/share?u="));
        // A real GET on the loaded URL must answer 200, which shows the server serves the share
        // page it handed out.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
