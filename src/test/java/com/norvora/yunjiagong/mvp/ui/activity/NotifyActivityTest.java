package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.contract.FileActionContract;
import app.contract.OfferContract;
import app.contract.ReleaseWorkListContract;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.dalmenex.mvp.presenter.WorkOfferPresenter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Test
    public void quoteOnMyJobShowsInNotificationsAndOpensItsDetails() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String title = "通知测试" + System.nanoTime();
        Backend.login(host, "13900005203");
        long jobId = postQuoteJob(host, title);
        Backend.login(host, "13900005204");
        WorkInfoOffer offer = new WorkInfoOffer();
        offer.setWorkInfoId(jobId);
        offer.setCount("100");
        offer.setPrice(9_000L);
        offer.setPriceType(1);
        Recorder quoted = new Recorder();
        new WorkOfferPresenter(host, quoted.view(OfferContract.View2.class)).submitOffer(offer);
        quoted.await("onOfferSuccess");

        Backend.login(host, "13900005203");
        NotifyActivity list = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        String content = "您的外发《" + title + "》收到一条报价";
        View root = list.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> shows(root, content), 10_000));
        View row = find(root, content);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);

        DetailsNotifyActivity details = MoneySteps.next(list, DetailsNotifyActivity.class);
        assertEquals("收到新报价", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("收到新报价", ((TextView) details.findViewById(R.id.tvTitle2)).getText().toString());
        assertEquals(content, ((TextView) details.findViewById(R.id.tvContent)).getText().toString());
    }

    /** Posts a 报价型 job as the posting screen's presenter does and finds its id in the job list. */
    static long postQuoteJob(Activity host, String title) throws Exception {
        ReleaseWorkRequest job = new ReleaseWorkRequest();
        job.setTitle(title);
        job.setType(ReleaseWorkTypeEnum.报价型.getCode());
        job.setIndustry("服装加工");
        job.setCount("100");
        job.setUnit("件");
        job.setImg("[]");
        job.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
        job.setDeliveryTimeStamp(System.currentTimeMillis() + 7 * 86_400_000L);
        Recorder posted = new Recorder();
        new ReleaseWorkPresenter(host, posted.view(FileActionContract.View2.class)).releaseWork(job);
        posted.await("onSuccess");
        ReleaseWorkRequest search = new ReleaseWorkRequest();
        search.setSearchStr(title);
        Recorder listed = new Recorder();
        new ReleaseWorkListPresenter(host, listed.view(ReleaseWorkListContract.View2.class)).getReleaseWorkList(search);
        @SuppressWarnings("unchecked")
        List<ReleaseWorkResponse> rows = (List<ReleaseWorkResponse>) listed.await("onList")[0];
        Long id = null;
        for (ReleaseWorkResponse r : rows) if (title.equals(r.getTitle())) id = r.getId();
        assertNotNull(title + " not listed", id);
        return id;
    }

    /** The shown TextView under the root that holds the text. */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
