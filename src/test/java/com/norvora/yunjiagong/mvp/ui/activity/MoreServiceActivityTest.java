package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {

    @Test
    public void logsOutAndThenFeedbackAsksForLogin() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900001003");
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.tvLogout).getVisibility());
        waitFor(() -> false, 600); // past the screen's fast-click guard
        more.findViewById(R.id.tvLogout).performClick();
        assertTrue("still open", waitFor(more::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        MoreServiceActivity again = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tvLogout).getVisibility());
        waitFor(() -> false, 600);
        again.findViewById(R.id.tvYJ).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
