/*
 * Checks that a keyword search over 外发 jobs lists only the job whose title matches. Two jobs
 * sharing a unique tag are posted through ReleaseWorkPresenter, skipping the posting screen. The
 * search screen is then typed into and its results screen built from the intent it starts. postJob
 * and search are static so other tests reuse them; PostHuoActivityTest posts its job through
 * postJob.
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
import android.view.View;
import android.widget.EditText;
import app.contract.FileActionContract;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchByTitleListsOnlyTheMatchingJob() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13911200003");
        // The shared tag makes both titles unique to this run. 检索甲 and 检索乙 differ only in their
        // first part, so only one of them contains the whole keyword.
        String tag = String.valueOf(System.nanoTime());
        postJob(host, "检索甲" + tag);
        postJob(host, "检索乙" + tag);

        Activity results = search("检索甲" + tag);
        View root = results.getWindow().getDecorView();
        assertTrue(texts(root), AppStart.waitFor(() -> shows(root, "检索甲" + tag), 10_000));
        // Asserted after the wait, so the results have loaded before the absence is checked.
        assertFalse(texts(root), shows(root, "检索乙" + tag));
    }

    /** Types the keyword into the 外发 search screen and opens the results screen it starts. */
    static Activity search(String keyword) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", SearchTypeEnum.外发.getCode())).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
        tap(search.findViewById(R.id.tvSearch));
        // The search tap must have started a screen. Its class is checked before that screen is
        // built from the same intent.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResult1Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResult1Activity.class, next).setup().get();
    }

    /** Posts a 撮合型 job as the posting screen's presenter does. */
    static void postJob(Activity host, String title) throws Exception {
        // Defaults the job type to the code of 撮合型.
        postJob(host, title, ReleaseWorkTypeEnum.撮合型.getCode());
    }

    static void postJob(Activity host, String title, Integer type) throws Exception {
        // The Recorder yields the View2 callback the presenter reports to. await("onSuccess")
        // holds the caller until success is reported, so the job exists before any list or search.
        Recorder view = new Recorder();
        ReleaseWorkRequest job = new ReleaseWorkRequest();
        job.setTitle(title);
        job.setType(type);
        job.setIndustry("服装加工");
        job.setFactoryRequire("不限");
        job.setUnit("件");
        // "[]" is an empty JSON array, so the job is posted with no images.
        job.setImg("[]");
        // 86_400_000 ms is 24 hours, so the job is still valid while the test runs.
        job.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
        new ReleaseWorkPresenter(host, view.view(FileActionContract.View2.class)).releaseWork(job);
        view.await("onSuccess");
    }
}
