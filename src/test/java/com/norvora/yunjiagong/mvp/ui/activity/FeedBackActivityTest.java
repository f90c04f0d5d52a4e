/*
 * A logged-in user opens the feedback screen, which must offer four problem types, and picks the
 * fourth. Sending with an empty remark must give a toast and keep the screen open. Sending again
 * with a remark typed in must close the screen and show the tjcg string.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void sendsFeedbackAndOtherProblemsNeedADescription() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900001005");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView types = feedback.findViewById(R.id.recyclerView);
        // Position 3 in the scroll and click below relies on there being exactly these four rows.
        assertEquals(4, types.getAdapter().getItemCount());
        types.scrollToPosition(3);
        // A view holder exists only for a bound position, so the test scrolls and waits before
        // clicking.
        assertTrue(waitFor(() -> types.findViewHolderForAdapterPosition(3) != null, 5_000));
        types.findViewHolderForAdapterPosition(3).itemView.performClick(); // 其他问题
        feedback.findViewById(R.id.tvSure).performClick();
        assertEquals("请补充详细问题与意见", ShadowToast.getTextOfLatestToast());
        // The screen stays open while the description is missing.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etRemark)).setText("sendsFeedback: 列表翻页后筛选条件丢失");
        feedback.findViewById(R.id.tvSure).performClick();
        // Finishing is the sign that the submission succeeded; if it stays open, the failure
        // message shows the latest toast, which carries the refusal.
        assertTrue("still open: " + ShadowToast.getTextOfLatestToast(), waitFor(feedback::isFinishing, 10_000));
        assertEquals(feedback.getString(R.string.tjcg), ShadowToast.getTextOfLatestToast());
    }
}
