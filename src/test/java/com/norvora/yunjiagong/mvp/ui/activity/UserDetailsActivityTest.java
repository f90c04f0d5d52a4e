/*
 * Checks, through Robolectric against the test backend, that a visitor who opens the poster's
 * profile from a job's details sees the poster's data and can go on to the poster's received
 * evaluations. The poster posts a job under a unique title. The session then switches to the
 * visitor, who opens that job, taps the avatar and follows the profile's button to the evaluations
 * screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.ContractDealTest.text;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.dalmenex.mvp.bean.LoginResponse;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;

/** Another user's public profile, opened from the avatar on a job's detail page. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {
    static final String POSTER = "13900005103", VISITOR = "13900005104";

    @Test
    public void visitorOpensThePostersProfileAndItsReceivedEvaluations() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResponse poster = Backend.login(host, POSTER);
        // The nanoTime suffix keeps the title unique across runs, so openDetails finds this run's
        // job and not an older one.
        String title = "用户资料测试" + System.nanoTime();
        SearchActivityTest.postJob(host, title);

        Backend.login(host, VISITOR);
        Activity details = DetailsHuoActivityTest.openDetails(title);
        tap(details.findViewById(R.id.ivUserIcon));
        UserDetailsActivity profile = MoneySteps.next(details, UserDetailsActivity.class);
        // Waits up to 10 s for the contact field to show the poster's number, the sign that the
        // profile has loaded; the shown name is the failure message.
        assertTrue(text(profile, R.id.tvUserName), AppStart.waitFor(() -> POSTER.equals(text(profile, R.id.tvLXFS)), 10_000));
        assertEquals(poster.getUserBaseInfo().getRealName(), text(profile, R.id.tvUserName));
        assertEquals("注册用户", text(profile, R.id.tvRZZT));
        assertEquals("1", text(profile, R.id.tvFDL));

        tap(profile.findViewById(R.id.tvBtn));
        EvaluateUserActivity evaluations = MoneySteps.next(profile, EvaluateUserActivity.class);
        // The evaluations screen gets the poster's id in the "index" extra; the default 0 would
        // come back if no extra was passed.
        assertEquals(poster.getUserBaseInfo().getId().intValue(), evaluations.getIntent().getIntExtra("index", 0));
        // The tabs show the poster's evaluations, under the poster's own header, not the visitor's.
        assertTrue(AppStart.waitFor(() -> poster.getUserBaseInfo().getRealName().equals(text(evaluations, R.id.tvUserName)), 10_000));
        assertTrue(evaluations.findViewById(R.id.llUser).isShown());
    }
}
