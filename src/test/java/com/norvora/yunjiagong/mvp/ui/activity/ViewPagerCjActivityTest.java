/*
 * Tests the capacity offers of the 承接 tab on the main screen: one user posts offers directly
 * through ReleaseWorkPresenter, then a second user finds them in the tab's list. One test taps the
 * third of five offers and checks that the detail pager opens on that offer, also after the
 * activity is recreated. The other calls the poster from the list row and then from the opened
 * details page, and each time checks that the dialer starts with the poster's number. The tab
 * helper is also used by the commodity tests.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.NotifyActivityTest.find;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.contract.FileActionContract;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeInFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Backend;
import testsupport.Recorder;

/** Browsing the 承接 tab: a tap on a listed capacity offer opens the swipeable detail pages at that offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp") // tall enough for the list to lay out several rows
public class ViewPagerCjActivityTest {

    /** A capacity post in 上海市, sent as PostCjActivity sends it. */
    static void postCapacity(Activity host, String title) throws Exception {
        WorkOrder capacity = new WorkOrder();
        capacity.setTitle(title);
        capacity.setAddress("上海市");
        capacity.setIndustry("服装加工");
        capacity.setImg("[]");
        // Valid for one day from now (86,400,000 ms is 24 hours).
        capacity.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
        Recorder posted = new Recorder();
        new ReleaseWorkPresenter(host, posted.view(FileActionContract.View2.class)).submitWorkOrder(capacity);
        // Blocks until the recorded view gets onSuccess, so the next post or login starts only
        // after this post has gone through.
        posted.await("onSuccess");
    }

    @Test
    public void tappedCapacityIsTheShownPageOfThePager() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The run-specific tag plus "1" to "5" names this run's five offers, which tells them
        // apart from offers left by earlier runs.
        String tag = "产能浏览" + System.nanoTime() % 1_000_000 + "-";
        Backend.login(host, "13900005208");
        for (int i = 1; i <= 5; i++) postCapacity(host, tag + i);
        Backend.login(host, "13900005209");

        MainActivity main = AppStart.toMain();
        main.findViewById(AppStart.TABS[2]).performClick();
        String title = tag + "3"; // third from the top: the pager opens between its neighbours
        View root = tab(main, HomeInFragment.class);
        assertTrue(texts(root), waitFor(() -> shows(root, title), 10_000));
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);

        ViewPagerCjActivity pager = MoneySteps.next(main, ViewPagerCjActivity.class);
        ViewPager2 pages = pager.findViewById(R.id.viewPager);
        assertTrue("the tapped offer is not the shown page", waitFor(() -> {
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so
            // this finds the fragment of the current page; endsWith lets the title view carry text
            // before the title.
            Fragment shown = pager.getSupportFragmentManager().findFragmentByTag("f" + pages.getAdapter().getItemId(pages.getCurrentItem()));
            return shown != null && shown.getView() != null
                    && ((TextView) shown.getView().findViewById(R.id.tvTitleName)).getText().toString().endsWith(title);
        }, 10_000));

        // Rebuilt by the system (on rotation, say), the pager shows the offer again.
        View again = Robolectric.buildActivity(ViewPagerCjActivity.class, pager.getIntent()).setup().recreate().get().getWindow().getDecorView();
        assertTrue(texts(again), waitFor(() -> shows(again, title), 10_000));
    }

    @Test
    public void callingCapacityFromItsRowAndItsPageDialsThePoster() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String title = "产能电话" + System.nanoTime(), poster = "13900005210";
        Backend.login(host, poster);
        postCapacity(host, title);
        Backend.login(host, "13900005211");

        MainActivity main = AppStart.toMain();
        main.findViewById(AppStart.TABS[2]).performClick();
        View root = tab(main, HomeInFragment.class);
        assertTrue(texts(root), waitFor(() -> shows(root, title), 10_000));
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ivCall).performClick();
        UserEventPopupActivityTest.pressDialogButton();
        assertDials(main, poster);

        tap(row); // the details page, or the pager of details pages once the tab lists five or more
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started screen depends on how many offers the tab lists, so its class is read from
        // the intent and built by reflection.
        Activity details = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View page = details.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> find(page, title) != null, 10_000));
        View call = find(page, title);
        while (call.findViewById(R.id.tvDHLX) == null) call = (View) call.getParent();
        tap(call.findViewById(R.id.tvDHLX));
        UserEventPopupActivityTest.pressDialogButton();
        assertDials(details, poster);
    }

    /** The activity starts the dialer with the number. */
    static void assertDials(Activity a, String phone) throws Exception {
        assertTrue("no call to " + phone, waitFor(() -> {
            // peek leaves the intent queued, so each retry of the wait can look at it again.
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && Intent.ACTION_DIAL.equals(i.getAction()) && ("tel:" + phone).equals(i.getDataString());
        }, 10_000));
        // Consumes the matched dial intent so a later check on this activity does not find it
        // again.
        shadowOf(a).getNextStartedActivity();
    }

    /** The view of the main screen's tab fragment once that tab shows. */
    static View tab(MainActivity main, Class<? extends Fragment> type) throws Exception {
        Fragment[] f = new Fragment[1];
        assertTrue(type.getSimpleName() + " not shown", waitFor(() -> {
            // Keeps the last visible fragment of the type; the one-element array lets the lambda
            // hand it out.
            for (Fragment g : main.getSupportFragmentManager().getFragments()) if (type.isInstance(g) && g.isVisible()) f[0] = g;
            return f[0] != null;
        }, 10_000));
        return f[0].getView();
    }
}
