package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;

/** Who viewed or called about a job: the detail page's counters open the latest viewers and callers. */
@RunWith(RobolectricTestRunner.class)
public class UserEventPopupActivityTest {
    static final String POSTER = "13900005101", VISITOR = "13900005102";

    @Test
    public void posterSeesWhoViewedAndCalledOthersSeeMaskedNumbers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, POSTER);
        String title = "查看联系测试" + System.nanoTime();
        SearchActivityTest.postJob(host, title);

        // The visitor opens the job and calls the poster.
        Backend.login(host, VISITOR);
        Activity seen = DetailsHuoActivityTest.openDetails(title);
        tap(seen.findViewById(R.id.tvDHLX));
        pressDialogButton();
        View called = seen.findViewById(R.id.tvYLX);
        assertTrue("call not recorded", AppStart.waitFor(called::isShown, 10_000));
        tap(seen.findViewById(R.id.tvContactNum));
        UserEventPopupActivity others = MoneySteps.next(seen, UserEventPopupActivity.class);
        assertEquals(1, ((ViewPager) others.findViewById(R.id.viewPager)).getCurrentItem());
        View calls = page(others, 1);
        String masked = VISITOR.substring(0, 3) + "****" + VISITOR.substring(7);
        assertTrue(texts(calls), AppStart.waitFor(() -> shows(calls, masked), 10_000));
        assertFalse(shows(calls, VISITOR));

        // The poster sees the visitor's full number among the viewers and the callers.
        Backend.login(host, POSTER);
        Activity mine = DetailsHuoActivityTest.openDetails(title);
        tap(mine.findViewById(R.id.tvSeeNum));
        UserEventPopupActivity events = MoneySteps.next(mine, UserEventPopupActivity.class);
        assertEquals(0, ((ViewPager) events.findViewById(R.id.viewPager)).getCurrentItem());
        View viewers = page(events, 0);
        assertTrue(texts(viewers), AppStart.waitFor(() -> shows(viewers, VISITOR), 10_000));
        View callers = page(events, 1);
        assertTrue(texts(callers), AppStart.waitFor(() -> shows(callers, VISITOR), 10_000));

        // Rebuilt by the system (on rotation, say), the screen lists them again.
        View again = Robolectric.buildActivity(UserEventPopupActivity.class, events.getIntent()).setup().recreate().get().getWindow().getDecorView();
        assertTrue(texts(again), AppStart.waitFor(() -> shows(again, VISITOR), 10_000));
    }

    /** Swipes the screen's pager to the tab and returns that tab's page once it is built. */
    static View page(FragmentActivity a, int tab) throws Exception {
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        assertTrue("tab " + tab + " not built", AppStart.waitFor(() -> f.getView() != null && f.isResumed(), 5_000));
        return f.getView();
    }

    /** Presses the positive button of the app's message dialog once one shows (a loading dialog may be on top). */
    static void pressDialogButton() throws Exception {
        View[] pos = new View[1];
        assertTrue("no message dialog", AppStart.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.btnDialogPos) != null && d.findViewById(R.id.btnDialogPos).isShown()) pos[0] = d.findViewById(R.id.btnDialogPos);
            }
            return pos[0] != null;
        }, 10_000));
        pos[0].performClick();
    }

    /** Taps the list row (a RecyclerView child) that shows the text. */
    static void tapRow(View root, String text) throws Exception {
        assertTrue(texts(root), AppStart.waitFor(() -> shows(root, text), 10_000));
        View row = DetailsHuoActivityTest.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);
    }
}
