/*
 * Robolectric tests for posting capacity (承接). The first test checks that the posting screen
 * refuses to post without a picture. It then adds a picture, posts, and finds the title in the
 * my-capacity list. The second test funds a verified buyer, posts capacity for that buyer, and
 * runs the shared events-and-pin flow. Most helpers come from PostHuoActivityTest, and every
 * backend round trip is polled with AppStart.waitFor.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.addPicture;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.pickIndustry;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class PostCjActivityTest {

    @Test
    public void postedCapacityShowsUnderMyPostedCapacity() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13911200002");
        PostCjActivity post = Robolectric.buildActivity(PostCjActivity.class).setup().get();
        // The nanoTime suffix makes the title unique to this run, so the later list lookup cannot
        // match a post left over from an earlier run.
        String title = "承接发布测试" + System.nanoTime();
        ((EditText) post.findViewById(R.id.etTitle)).setText(title);
        pickIndustry(post, "针织加工");
        ((CheckBox) post.findViewById(R.id.cb)).setChecked(true);
        post.findViewById(R.id.tvPost).performClick();
        // This first click comes before addPicture on purpose. Title, industry and the checked box
        // are not enough: the screen must refuse to post and say a picture is needed.
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        addPicture(post);

        post.findViewById(R.id.tvPost).performClick();
        // The posting screen finishing is the success signal. The latest toast goes into the
        // failure message so that the refusal reason is visible on a timeout.
        assertTrue("not posted: " + ShadowToast.getTextOfLatestToast(), AppStart.waitFor(post::isFinishing, 10_000));
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        // A fresh list screen is built after posting, so it loads the new capacity from the
        // backend.
        MyPostCjActivity mine = Robolectric.buildActivity(MyPostCjActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        assertTrue(title + " not in " + texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));
    }

    @Test
    public void myCapacityOpensItsEventsAndIsPinnedFromTheWallet() throws Exception {
        MallTransactionTest wallet = new MallTransactionTest();
        wallet.host = Robolectric.buildActivity(Activity.class).setup().get();
        wallet.buyer("13911200012", 20); // verified, a pay password and 20.00 yuan in the wallet
        String title = "承接置顶测试" + System.nanoTime();
        ViewPagerCjActivityTest.postCapacity(wallet.host, title);
        // R.id.prpYe is the pay method that eventsAndPin selects on the pay screen; the 20.00
        // funded above covers the 15.00 three-day pin.
        PostHuoActivityTest.eventsAndPin(Robolectric.buildActivity(MyPostCjActivity.class).setup().get(), title, "承接动态", R.id.prpYe);
    }
}
