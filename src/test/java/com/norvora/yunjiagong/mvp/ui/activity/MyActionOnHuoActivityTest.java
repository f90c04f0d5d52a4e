/*
 * Runs one end-to-end scenario across two accounts. A poster publishes a job, and a second account
 * quotes on it and requests the poster's phone. MyActionOnHuoActivity must then list the job on
 * each of its three tabs, and deleting it from the third tab withdraws the quote. Job setup reuses
 * ContractDealTest as a step library, and list and dialog helpers come from PostHuoActivityTest
 * and UserEventPopupActivityTest.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.page;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.pressDialogButton;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import app.contract.ContactContract;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Recorder;

/** 外发处理情况: the jobs I viewed, contacted and quoted on; a quote cancelled from there. */
@RunWith(RobolectricTestRunner.class)
public class MyActionOnHuoActivityTest {

    @Test
    public void viewedContactedAndQuotedJobIsTrackedAndTheQuoteCancelled() throws Exception {
        // ContractDealTest's host, poster and quoter fields are filled before its postAndOpen and
        // quote steps run.
        ContractDealTest steps = new ContractDealTest();
        steps.host = Robolectric.buildActivity(Activity.class).setup().get();
        steps.poster = "13900005107";
        steps.quoter = "13900005108";
        // nanoTime makes the title unique, so text matches cannot hit jobs left by earlier runs
        // against the same stub server.
        String title = "处理情况测试" + System.nanoTime();
        ReleaseWorkResponse job = steps.postAndOpen(title);
        steps.quote(job);
        Recorder called = new Recorder();
        // Awaiting onCallPhone makes sure the contact request has been answered before the screen
        // loads its lists.
        new ContactPresenter(steps.host, called.view(ContactContract.View2.class)).requestPhoneByRelease(job.getId());
        called.await("onCallPhone");

        MyActionOnHuoActivity mine = Robolectric.buildActivity(MyActionOnHuoActivity.class).setup().get();
        // Each of tabs 0 to 2 polls up to 10 s for the title, and a failure message dumps that
        // tab's texts.
        for (int tab = 0; tab < 3; tab++) {
            View list = page(mine, tab);
            assertTrue("tab " + tab + ": " + texts(list), AppStart.waitFor(() -> shows(list, title), 10_000));
        }
        View quoted = page(mine, 2);
        assertTrue(MoneySteps.clickIn(quoted, R.id.ivDelete));
        pressDialogButton();
        assertTrue(texts(quoted), AppStart.waitFor(() -> !shows(quoted, title), 10_000));
        // Reads the job's hasOffered flag afresh, so the cancellation is confirmed beyond the
        // vanished list row.
        assertFalse("the quote is still open", steps.open(job.getId()).isHasOffered());
    }
}
