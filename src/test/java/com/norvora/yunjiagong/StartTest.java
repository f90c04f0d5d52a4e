/*
 * End-to-end checks of the launch path against the test backend. The first test posts one job and
 * one capacity offer as a logged-in user, walks the launch to MainActivity, and expects each
 * bottom tab to show a known text within 10 s. The second leaves the app by two back presses and
 * checks that no dialog appears later. Both rely on AppStart.toMain, which starts the backend
 * itself.
 */
package com.norvora.yunjiagong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.contract.FileActionContract;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainAndEachTabShowsServedData() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The seeded records belong to this user and exist before MainActivity loads its lists.
        Backend.login(host, "13800000002");
        Recorder posted = new Recorder();
        ReleaseWorkPresenter poster = new ReleaseWorkPresenter(host, posted.view(FileActionContract.View2.class));
        ReleaseWorkRequest job = new ReleaseWorkRequest();
        job.setTitle("外发测试车缝订单");
        job.setAddress("上海市");
        job.setType(ReleaseWorkTypeEnum.撮合型.getCode());
        job.setIndustry("服装加工");
        job.setCount("500");
        job.setUnit("件");
        job.setUnitPrice(12_000L);
        // The total is count times unit price: 500 × 12,000 = 6,000,000.
        job.setTotalPrice(6_000_000L);
        job.setDepositRequire(0L);
        job.setImg("[]");
        // Open for one day and delivered in seven, both in milliseconds from now.
        job.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
        job.setDeliveryTimeStamp(System.currentTimeMillis() + 7 * 86_400_000L);
        poster.releaseWork(job);
        posted.await("onSuccess");
        // Cleared so the second await cannot be satisfied by the job's recorded onSuccess.
        posted.calls.clear();
        WorkOrder capacity = new WorkOrder();
        capacity.setTitle("承接测试针织产能");
        capacity.setAddress("上海市");
        capacity.setIndustry("服装加工");
        capacity.setImg("[]");
        capacity.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
        poster.submitWorkOrder(capacity);
        posted.await("onSuccess");

        MainActivity main = AppStart.toMain();
        // Fails if the launch showed the SDK initialisation failure toast.
        assertFalse("Umeng asms missing", ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        // Index-aligned with AppStart.TABS: the expected text for each tab, in order.
        String[] served = {"平台严禁发布虚假信息", "外发测试车缝订单", "承接测试针织产能", "全部类别", "用户0002"};
        for (int i = 0; i < AppStart.TABS.length; i++) {
            main.findViewById(AppStart.TABS[i]).performClick();
            String text = served[i];
            View root = main.getWindow().getDecorView();
            // On timeout, the message lists every shown text under the window.
            assertTrue(text + " not in " + texts(root), AppStart.waitFor(() -> shows(root, text), 10_000));
        }
        assertFalse("Umeng share SDK refused", ShadowToast.showedToast("基础组件库9.3.6版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"));
    }

    @Test
    public void appLeftEarlyShowsNoLaterPrompt() throws Exception {
        // Left by two back presses with notifications off: the 30 s notification prompt does not come.
        MainActivity main = AppStart.toMain();
        // Set before leaving, so the prompt's condition would hold when its 30 s elapse.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Runs the rest of the lifecycle on the controller toMain kept, as leaving the app would.
        AppStart.shown.pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // 31 s of looper time, one past the prompt's 30 s delay; the shown-dialog count must not
        // grow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static String texts(View v) {
        // Hidden views and their subtrees add nothing; each TextView adds its text and a bar, e.g.
        // a|b|.
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Whether a shown TextView under the root holds the text. */
    private static boolean shows(View v, String text) {
        // Matches a substring of any shown TextView, so a label with extra text still counts.
        if (!v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
