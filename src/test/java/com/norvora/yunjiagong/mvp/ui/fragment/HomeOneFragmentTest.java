package com.norvora.yunjiagong.mvp.ui.fragment;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.dialog.AdvertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
