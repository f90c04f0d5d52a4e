/*
 * Covers notifications and pushes. One test has a second account quote on the first account's job.
 * It then checks that the notification list shows the quote message and that tapping its row opens
 * DetailsNotifyActivity with matching title and text. The others feed pushes to the app as
 * broadcasts carrying JPush extras. A received notification lights the bell dot until the list is
 * opened. A 401 message logs the user out via a new intent to the running MainActivity. Opened
 * pushes with codes 501, 601 or an empty code raise their dialogs.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.contract.OfferContract;
import cn.jpush.android.api.JPushInterface;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.presenter.WorkOfferPresenter;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Test
    public void quoteOnMyJobShowsInNotificationsAndOpensItsDetails() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String title = "通知测试" + System.nanoTime();
        Backend.login(host, "13900005203");
        // The job is posted while the first account is logged in, and the session then switches to
        // the quoting account.
        long jobId = ContractDealTest.postQuoteJob(host, title, 0L);
        Backend.login(host, "13900005204");
        WorkInfoOffer offer = new WorkInfoOffer();
        offer.setWorkInfoId(jobId);
        offer.setCount("100");
        offer.setPrice(9_000L);
        offer.setPriceType(1);
        Recorder quoted = new Recorder();
        new WorkOfferPresenter(host, quoted.view(OfferContract.View2.class)).submitOffer(offer);
        // Waits for the offer callback, so the notification exists before the poster logs back in.
        quoted.await("onOfferSuccess");

        Backend.login(host, "13900005203");
        NotifyActivity list = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // The row text contains the unique title, so the match is specific to this run.
        String content = "您的外发《" + title + "》收到一条报价";
        View root = list.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> shows(root, content), 10_000));
        View row = find(root, content);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);

        DetailsNotifyActivity details = MoneySteps.next(list, DetailsNotifyActivity.class);
        assertEquals("收到新报价", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("收到新报价", ((TextView) details.findViewById(R.id.tvTitle2)).getText().toString());
        assertEquals(content, ((TextView) details.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void receivedNotificationShowsTheBellDotUntilTheListIsOpened() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900005207");
        MainActivity main = AppStart.toMain();
        // An empty notifyCode with a title is sent as a received notification, which only marks
        // something unread.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"notifyCode\":\"\",\"title\":\"收到新报价\"}");
        // The fifth tab holds the bell and its dot, so it is selected before ivRedItem can be
        // shown.
        main.findViewById(R.id.rb_tab_five).performClick();
        // The null check covers the tab's views not being in place yet.
        assertTrue("no unread dot", waitFor(() -> main.findViewById(R.id.ivRedItem) != null && main.findViewById(R.id.ivRedItem).isShown(), 5_000));
        tap(main.findViewById(R.id.ivNotify));
        MoneySteps.next(main, NotifyActivity.class);
        // Switching to the first tab and back shows the fifth tab again, so the dot is checked on
        // a fresh display after the list was opened.
        main.findViewById(R.id.rb_tab_one).performClick();
        main.findViewById(R.id.rb_tab_five).performClick();
        assertTrue("dot stayed", waitFor(() -> !main.findViewById(R.id.ivRedItem).isShown(), 5_000));
    }

    @Test
    public void loggedInElsewhereWhileAnotherScreenIsOnTopLogsOut() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900005208");
        MainActivity main = AppStart.toMain();
        main.findViewById(R.id.rb_tab_five).performClick();
        // Waits for the profile entry before tapping it, so the profile screen is on top when the
        // push arrives.
        waitFor(() -> main.findViewById(R.id.llUser) != null, 5_000);
        tap(main.findViewById(R.id.llUser));
        MoneySteps.next(main, MyInfoActivity.class);
        // Code 401 arrives as a message rather than a notification.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"notifyCode\":\"401\"}");
        // The reaction is a start of MainActivity, which Robolectric only records, so the test
        // must deliver it by hand below.
        assertTrue("MainActivity not brought up", waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5_000));
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity is singleTask: the running one gets the intent.
        new Instrumentation().callActivityOnNewIntent(main, back);
        MoneySteps.assertSays(main, "您的账号已于异地登录");
        // After the new intent is handled, the session is cleared.
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void openedPushesShowTheirDialogs() throws Exception {
        MainActivity main = AppStart.toMain();
        // The pictures come from the stub backend's static path under api.base_url, so the
        // dialogs' image loads can succeed.
        String img = System.getProperty("api.base_url") + "static/";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"notifyCode\":\"501\",\"imgUrl\":\"" + img + "red.png\"}");
        // Image loading is asynchronous, so the test polls until the latest dialog shows an
        // ImageView with a drawable.
        assertTrue("no red packet", waitFor(() -> shownImage(R.id.ivRedEnvelopes), 10_000));
        // Each dialog is dismissed, so the next check only sees the new dialog as the latest one
        // showing.
        ShadowDialog.getLatestDialog().dismiss();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"notifyCode\":\"601\",\"img\":\"" + img + "birthday.png\",\"name\":\"张三\"}");
        assertTrue("no birthday image", waitFor(() -> shownImage(R.id.ivBg), 10_000));
        // The birthday dialog must also show the name carried in the push.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "张三"));
        ShadowDialog.getLatestDialog().dismiss();
        // A push with an empty code and no title shows the plain message dialog.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"notifyCode\":\"\",\"content\":\"系统维护通知\"}");
        assertTrue("no message dialog", waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统维护通知"), 10_000));
    }

    /** The dialog now showing holds the image view with its loaded picture. */
    private static boolean shownImage(int id) {
        // Each check guards the next, so the poll gets false rather than an exception while no
        // dialog or view exists yet.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null && ((ImageView) d.findViewById(id)).getDrawable() != null;
    }

    /** A push as JPush delivers it to the app's receiver. */
    private static void push(String action, String extras) {
        // Sent through the application so the receiver registered for the action gets it; the JSON
        // string goes under JPush's extra key.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling the main looper delivers the broadcast and runs the work it posts before the test
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView under the root that holds the text. */
    static View find(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so text in a GONE row or an inactive
        // tab is never matched.
        if (!v.isShown()) return null;
        // This uses contains, not equals, so partial text matches, and the first hit in
        // depth-first, child-index order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Returns null when no shown TextView holds the text; the row lookup in the first test
        // then throws on getParent.
        return null;
    }
}
