/*
 * Tests that the 排行榜 list pages through its entries. The test posts 41 capacity orders as a fresh
 * user through ReleaseWorkPresenter. It then opens the board from the home screen and, three
 * times, waits for the row count and scrolls to the end, expecting 20, 40 and then 41 rows.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.contract.FileActionContract;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

/** 首页 → 排行榜: the 实时 list of happenings loads page after page of 20 as it is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class BillboardActivityTest {

    @Test
    public void listScrolledToItsEndLoadsTheNextPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13911300001");
        // await returns once onSuccess is recorded; the calls are cleared after each post, so the
        // next await waits for the new post instead of finding the old callback.
        Recorder posted = new Recorder();
        ReleaseWorkPresenter poster = new ReleaseWorkPresenter(host, posted.view(FileActionContract.View2.class));
        for (int i = 0; i < 41; i++) { // two full pages and one more
            WorkOrder capacity = new WorkOrder();
            capacity.setTitle("排行测试产能" + i);
            capacity.setAddress("上海市");
            capacity.setIndustry("服装加工");
            capacity.setImg("[]");
            // Each post stays valid for one day, 86,400,000 ms.
            capacity.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
            poster.submitWorkOrder(capacity);
            posted.await("onSuccess");
            posted.calls.clear();
        }

        MainActivity main = AppStart.toMain();
        Thread.sleep(600); // past the home tab's fast-tap guard
        main.findViewById(R.id.ivRank).performClick();
        BillboardActivity board = MoneySteps.next(main, BillboardActivity.class);
        RecyclerView rows = board.findViewById(R.id.xRecyclerView);
        // Each scroll to the end loads one more page of 20 rows: 20, then 40, and the third page
        // holds the single remaining post, 41.
        for (int shown : new int[]{20, 40, 41}) {
            // the list's adapter holds the load-more footer as its last row
            assertTrue(shown + " rows, not " + (rows.getAdapter().getItemCount() - 1),
                    AppStart.waitFor(() -> rows.getAdapter().getItemCount() - 1 >= shown, 10_000));
            // A very large offset reaches the end whatever the row height.
            rows.scrollBy(0, 1_000_000);
        }
    }
}
