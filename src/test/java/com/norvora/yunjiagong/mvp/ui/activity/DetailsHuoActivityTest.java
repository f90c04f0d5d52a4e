/*
 * Tests of the job detail screen against the test backend, with every step ordered by account. In
 * the first test, one account posts a job with a unique title, a second account logs in, finds it
 * through search, collects it, and checks the label, a rebuilt screen, the favorites list, and
 * deletion from that list. The second test has the poster try to collect their own job.
 * openDetails goes from search results to the detail activity, and find is the depth-first text
 * lookup both tests use to reach a row.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class DetailsHuoActivityTest {

    @Test
    public void collectedJobShowsUnderMyFavoritesUntilDeleted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13911200004");
        // The nanoTime suffix keeps the title unique, so search and list checks match only the job
        // posted in this run and not jobs left by earlier runs.
        String title = "收藏测试" + System.nanoTime();
        SearchActivityTest.postJob(host, title);
        // The second login happens after posting, so the detail screen shows a job owned by
        // someone else; ownJobCannotBeCollected keeps the poster logged in instead.
        Backend.login(host, "13911200005");

        Activity details = openDetails(title);
        TextView collect = details.findViewById(R.id.tvCollect);
        tap(details.findViewById(R.id.llCollect));
        // The failure message is the label as it stands when the 10 s wait ends.
        assertTrue(collect.getText().toString(), AppStart.waitFor(() -> "已收藏".contentEquals(collect.getText()), 10_000));

        // Rebuilt by the system (on rotation, say), the screen shows the same job again.
        ActivityController<? extends Activity> rebuilt = Robolectric.buildActivity(details.getClass(), details.getIntent()).setup().recreate();
        // After recreate, get() on the controller returns the activity it now holds, and that is
        // the one checked.
        View again = rebuilt.get().getWindow().getDecorView();
        assertTrue(texts(again), AppStart.waitFor(() -> shows(again, title), 10_000));

        MyFavoriteActivity favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        View root = favorites.getWindow().getDecorView();
        assertTrue(title + " not in " + texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));

        // Deleted there, the row leaves the list as soon as the server agrees, before the toast.
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Climbing parents until the direct child of the RecyclerView gives the row's item view,
        // so ivDelete is looked up inside this job's row and not another's.
        RecyclerView list = (RecyclerView) row.getParent();
        row.findViewById(R.id.ivDelete).performClick();
        // Deletion goes through a confirmation dialog, and this presses its button.
        UserEventPopupActivityTest.pressDialogButton();
        // The count taken here is the baseline; the loop ends when it changes or 10 s pass.
        int rows = list.getAdapter().getItemCount();
        for (long end = System.currentTimeMillis() + 10_000; list.getAdapter().getItemCount() == rows && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle(); // the answer only: the clock stands still
            // The pause gives the server reply time to arrive before the main looper is idled
            // again.
            Thread.sleep(20);
        }
        // Measuring and laying out at the list's current size makes it rebind to the shrunken
        // adapter, so the removed row's text is gone from the view tree before shows scans it.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertFalse(texts(root), shows(root, title));
    }

    @Test
    public void ownJobCannotBeCollected() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13911200006");
        String title = "自己收藏测试" + System.nanoTime();
        SearchActivityTest.postJob(host, title);

        Activity details = openDetails(title);
        tap(details.findViewById(R.id.llCollect));
        // The condition is never true, so this waits the full second for the server's refusal and
        // its toast.
        AppStart.waitFor(() -> false, 1000);
        assertEquals("不能收藏自己发布的外发信息", ShadowToast.getTextOfLatestToast());
        // The label keeps its uncollected text because collecting was refused.
        assertEquals("收藏", ((TextView) details.findViewById(R.id.tvCollect)).getText().toString());
    }

    /** Finds the job by its title and taps its row; the detail screen shows once the job is loaded. */
    static Activity openDetails(String title) throws Exception {
        // The search screen is looked up with the full unique title.
        Activity results = SearchActivityTest.search(title);
        View root = results.getWindow().getDecorView();
        assertTrue(texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);
        // Under Robolectric the row tap only records the intent; the test builds the activity
        // named by that intent itself, so it follows whatever screen the row opens.
        Intent next = shadowOf(results).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View droot = details.getWindow().getDecorView();
        // Waiting for the title means the returned screen has loaded the job.
        assertTrue(texts(droot), AppStart.waitFor(() -> shows(droot, title), 10_000));
        return details;
    }

    static View find(View v, String text) {
        // EditText is skipped so a search box holding the query text is not returned in place of a
        // result row; a match is any text containing the string, and the first one in depth-first
        // order wins.
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Null means no view in this subtree contains the text.
        return null;
    }
}
