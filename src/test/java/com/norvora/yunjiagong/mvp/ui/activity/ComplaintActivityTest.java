/*
 * Tests for complaints. One user posts, and another opens the post's detail page and complains
 * through the ⋯ menu. The first test follows a job complaint into 我的投诉 and its detail screen. The
 * second complains about a capacity post found through search, then reads the complaint list
 * through ComplaintPresenter to check that the complaint carries that post's id. The complain and
 * submit helpers hold the shared steps, opening the menu and filling in and sending the form.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.ContractDealTest.text;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.page;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.pressDialogButton;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import app.contract.ComplaintContract;
import com.dalmenex.mvp.bean.ComplaintRequest;
import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ComplaintPresenter;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Backend;
import testsupport.Recorder;

/** Complaining about a post from its detail page (⋯ → 投诉), and following it under 我的投诉. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    /**
     * Both tests use the same two accounts, so the visitor's complaints pile up; each complaint is
     * therefore found by its unique remark.
     */
    static final String POSTER = "13900005105", VISITOR = "13900005106";

    @Test
    public void complaintAboutAJobShowsInMyComplaints() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, POSTER);
        // The nanoTime suffix keeps the title, and the remark built from it, unique across runs.
        String title = "投诉测试" + System.nanoTime();
        SearchActivityTest.postJob(host, title);

        // Logging in again on the same host switches the session to the visitor.
        Backend.login(host, VISITOR);
        Activity details = DetailsHuoActivityTest.openDetails(title);
        ComplaintActivity complaint = complain(details);
        // The poster is shown as 用户 followed by the digits after the first seven of the number;
        // for an 11-digit number, that is the last four.
        assertEquals("用户" + POSTER.substring(7), text(complaint, R.id.tvUserName));
        String remark = "标题写" + title;
        submit(complaint, "虚假信息", remark);

        ComplaintListActivity mine = Robolectric.buildActivity(ComplaintListActivity.class).setup().get();
        // page(mine, 1) is the list's second page, where the test looks for the row showing the
        // remark.
        tapRow(page(mine, 1), remark);
        ComplaintDetailsActivity one = MoneySteps.next(mine, ComplaintDetailsActivity.class);
        // The detail screen fills in after setup, so the test polls for the remark.
        assertTrue(text(one, R.id.tvContent), AppStart.waitFor(() -> remark.equals(text(one, R.id.tvContent)), 10_000));
        assertEquals("虚假信息", text(one, R.id.tvReason));
        assertEquals("投诉信息", text(one, R.id.tvObject));
        assertEquals("处理中", text(one, R.id.tvState));
    }

    @Test
    public void complaintAboutCapacityNamesThatPost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, POSTER);
        String title = "承接投诉测试" + System.nanoTime();
        ViewPagerCjActivityTest.postCapacity(host, title);

        Backend.login(host, VISITOR);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", SearchTypeEnum.承接.getCode())).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(title);
        tap(search.findViewById(R.id.tvSearch));
        SearchResult1Activity results = MoneySteps.next(search, SearchResult1Activity.class);
        tapRow(results.getWindow().getDecorView(), title);
        Intent next = shadowOf(results).getNextStartedActivity();
        // The detail activity's class is read from the started intent rather than fixed, and that
        // activity is built with the same intent.
        Activity details = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = details.getWindow().getDecorView();
        // On timeout, the failure message lists every text on the screen.
        assertTrue(texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));

        ComplaintActivity complaint = complain(details);
        // complain() passes the post to ComplaintActivity as the bean extra; its id is the
        // expected work-order id.
        long cjId = ((WorkOrderResponse) complaint.getIntent().getSerializableExtra("bean")).getId();
        String remark = "承接" + title;
        submit(complaint, "虚假信息", remark);

        // The complaint, read back as the list screen reads it, names the capacity post.
        Recorder listed = new Recorder();
        ComplaintRequest request = new ComplaintRequest();
        request.setPageNum(1);
        request.setPageSize(50);
        request.setType("2");
        new ComplaintPresenter(host, listed.view(ComplaintContract.ComplaintView.class)).loadComplaintList(request);
        @SuppressWarnings("unchecked")
        List<ComplaintResponse> rows = (List<ComplaintResponse>) listed.await("onComplainList")[0];
        ComplaintResponse mine = null;
        // The remark is unique, so at most one row matches.
        for (ComplaintResponse r : rows) if (remark.equals(r.getRemark())) mine = r;
        assertNotNull(remark + " not listed", mine);
        assertNotNull("the complaint names no capacity post", mine.getWorkOrder());
        assertEquals(Long.valueOf(cjId), mine.getWorkOrder().getId());
    }

    /** ⋯ on the detail page, then 投诉 in the menu it pops up. */
    static ComplaintActivity complain(Activity details) throws Exception {
        // ll_right_btn_box is the ⋯ button on the detail page.
        tap(details.findViewById(R.id.ll_right_btn_box));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu", menu != null && menu.isShowing());
        // Checking for 分享 confirms that the popup is the detail page's menu.
        assertTrue(texts(menu.getContentView()), shows(menu.getContentView(), "分享"));
        DetailsHuoActivityTest.find(menu.getContentView(), "投诉").performClick();
        return MoneySteps.next(details, ComplaintActivity.class);
    }

    /** Picks the reason, writes the remark, submits and closes the thank-you dialog. */
    static void submit(ComplaintActivity complaint, String reason, String remark) throws Exception {
        // The reason is picked by the text of its row.
        tapRow(complaint.findViewById(R.id.recyclerView), reason);
        ((EditText) complaint.findViewById(R.id.etRemark)).setText(remark);
        tap(complaint.findViewById(R.id.tvSure));
        // Dismisses the thank-you dialog, after which the screen finishes.
        pressDialogButton();
        assertTrue("complaint not sent", AppStart.waitFor(complaint::isFinishing, 10_000));
    }
}
