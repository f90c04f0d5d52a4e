package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    @Test
    public void tappedPromotionOpensItsPage() throws Exception {
        Backend.start();
        PromotionActivity list = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.xRecyclerView);
        // The served promotions: 新用户注册送金豆 and 签到七天领礼物 (pages of the stand-in), shown as pictures.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() >= 3 && rows.getChildCount() >= 2, 10_000)); // and the list's footer row; laid out
        android.view.View row = rows.getChildAt(1); // the promotion's image spans the row
        assertEquals(row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), row.findViewById(R.id.ivIcon).getWidth());
        tap(row);

        Html3Activity page = MoneySteps.next(list, Html3Activity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/html/active2.html"));
        // The page's share button calls the bridge on the WebView's own thread; the share board opens.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("test");
        Thread script = new Thread(() -> ((Html3Activity.AndroidToJs) bridge).shareSomeThing("签到", "七天领礼物", "https://example.com/a", ""));
        script.start();
        script.join();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000));
    }
}
