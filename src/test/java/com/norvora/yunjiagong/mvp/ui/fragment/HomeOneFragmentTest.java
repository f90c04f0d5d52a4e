package com.norvora.yunjiagong.mvp.ui.fragment;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.utils.dialog.AdvertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeOneFragmentTest {

    @Test
    public void tappedPictureAdOpensInThePopupAndCloses() throws Exception {
        MainActivity main = AppStart.toMain();
        // The served ad (a wide one, whose link is a .png picture) shows in the home ad strip.
        View ad = main.findViewById(R.id.ivThree);
        assertTrue("no ad in the strip", waitFor(ad::isShown, 10_000));
        Thread.sleep(600); // past the screen's fast-tap guard
        ad.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof AdvertDialog && popup.isShowing());
        ImageView picture = popup.findViewById(R.id.ivBg);
        assertTrue("the ad picture did not load", waitFor(() -> picture.getDrawable() != null, 10_000));
        ((AdvertDialog) popup).getIvClose().performClick();
        waitFor(() -> !popup.isShowing(), 10_000);
        assertFalse(popup.isShowing());
    }

    @Test
    public void bannerPageFollowsItsLinksAndAsksForAPicture() throws Exception {
        MainActivity main = AppStart.toMain();
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bgaBanner)).getChildAt(0);
        assertTrue("no banner", waitFor(() -> pages.getChildCount() > 0, 10_000));
        pages.getChildAt(0).performClick(); // the first banner links to the help page
        Intent next = shadowOf(main).getNextStartedActivity();
        Html2Activity page = Robolectric.buildActivity(Html2Activity.class, next).setup().get();
        // A tapped link in the page opens there; the screen takes only the app's own js: links.
        WebView web = page.findViewById(R.id.webView);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next.html"));
        // The page's script calls the bridge on the WebView's own thread; the picture source sheet opens.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("test");
        Thread script = new Thread(() -> ((Html2Activity.AndroidToJs) bridge).upImg("{}"));
        script.start();
        script.join();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog && ShadowDialog.getLatestDialog().isShowing(), 5_000));
    }
}
