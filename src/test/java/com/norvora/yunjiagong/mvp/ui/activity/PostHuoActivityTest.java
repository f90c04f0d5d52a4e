/*
 * Robolectric tests for posting jobs (外发). The first posts a plain job with the 同城 factory
 * requirement and finds it, with the home city, under my posted jobs. The second posts a 任务型 job
 * without a deposit after a video pick that fails. The third posts a job through the presenter,
 * opens its events, and pins it with beans. The static helpers act as a user would: child-screen
 * answers come back through receiveResult, taps wait out the app's double-tap guard, and texts and
 * shows read only visible, non-input text. Other tests in the package import these helpers.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class PostHuoActivityTest {

    @Test
    public void postedJobShowsUnderMyPostedJobs() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13911200001");
        PostHuoActivity post = Robolectric.buildActivity(PostHuoActivity.class).setup().get();
        TextView unit = post.findViewById(R.id.tvCountUnit);
        // Waits until served data fills the unit field, so the screen has finished loading before
        // it is edited.
        assertTrue("units not loaded", AppStart.waitFor(() -> unit.getText().length() > 0, 10_000));

        String title = "外发发布测试" + System.nanoTime();
        ((EditText) post.findViewById(R.id.etTitle)).setText(title);
        ((EditText) post.findViewById(R.id.etNum)).setText("300");
        pickIndustry(post, "服装加工");
        ((CheckBox) post.findViewById(R.id.cb)).setChecked(true);
        addPicture(post);
        // 加工厂要求 同城: the job takes its city from the home address (上海 by default).
        tap(post.findViewById(R.id.llAddress));
        // peek, unlike get, leaves the intent queued for MoneySteps.next to build the picker.
        // toPicker keeps the intent so the picker's answer can be routed back.
        Intent toPicker = shadowOf(post).peekNextStartedActivityForResult().intent;
        FactoryRequiresActivity picker = MoneySteps.next(post, FactoryRequiresActivity.class);
        ListView scopes = picker.findViewById(R.id.listView);
        assertTrue(texts(scopes), AppStart.waitFor(() -> shows(scopes, "同城"), 10_000));
        // Finds the first row holding 同城. The wait above proved that one exists, so the loop ends.
        int at = 0;
        while (!shows(scopes.getChildAt(at), "同城")) at++;
        scopes.performItemClick(scopes.getChildAt(at), at, at);
        // Copies the picker's result code and data back to the posting screen, as the system does
        // when a child screen finishes.
        shadowOf(post).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("同城", ((TextView) post.findViewById(R.id.tvAddress)).getText().toString());

        post.findViewById(R.id.tvPost).performClick();
        assertTrue("not posted: " + ShadowToast.getTextOfLatestToast(), AppStart.waitFor(post::isFinishing, 10_000));
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        MyPostHuoActivity mine = Robolectric.buildActivity(MyPostHuoActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        assertTrue(title + " not in " + texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));
        // Checked after the title wait, so the list has already loaded.
        assertTrue(texts(root), shows(root, "上海"));
    }

    @Test
    public void taskJobWithoutDepositIsPosted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13911200021");
        MoneySteps.verifyAndSetPayPassword(host); // 任务型 asks for a verified user
        PostHuoActivity post = Robolectric.buildActivity(PostHuoActivity.class).setup().get();
        TextView unit = post.findViewById(R.id.tvCountUnit);
        assertTrue("units not loaded", AppStart.waitFor(() -> unit.getText().length() > 0, 10_000));

        String title = "任务型发布测试" + System.nanoTime();
        ((RadioButton) post.findViewById(R.id.rbRWX)).setChecked(true);
        ((EditText) post.findViewById(R.id.etTitle)).setText(title);
        ((EditText) post.findViewById(R.id.etNum)).setText("300");
        ((EditText) post.findViewById(R.id.etMoney)).setText("2");
        ((EditText) post.findViewById(R.id.etInspectNorm)).setText("按图纸验收");
        pickIndustry(post, "服装加工");
        ((CheckBox) post.findViewById(R.id.cb)).setChecked(true);
        addPicture(post);
        // A picked video that can no longer be read is reported, and the loading view goes.
        Fragment media = post.getSupportFragmentManager().findFragmentById(R.id.llMediaCase);
        ArrayList<String> gone = new ArrayList<>();
        gone.add(new File(post.getCacheDir(), "gone.mp4").getAbsolutePath());
        // The path names a file that was never written. The fragment must report "视频压缩失败" and
        // dismiss its loading dialog, which the next two lines check.
        media.onActivityResult(10004, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", gone));
        assertTrue("no failure shown", AppStart.waitFor(() -> "视频压缩失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 保证金 left empty.
        post.findViewById(R.id.tvPost).performClick();
        assertTrue("not posted: " + ShadowToast.getTextOfLatestToast(), AppStart.waitFor(post::isFinishing, 10_000));

        MyPostHuoActivity mine = Robolectric.buildActivity(MyPostHuoActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        assertTrue(title + " not in " + texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));
    }

    @Test
    public void myPostedJobOpensItsEventsAndIsPinnedWithBeans() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13911200011");
        MoneySteps.verifyAndSetPayPassword(host);
        String title = "外发置顶测试" + System.nanoTime();
        SearchActivityTest.postJob(host, title);
        eventsAndPin(Robolectric.buildActivity(MyPostHuoActivity.class).setup().get(), title, "外发动态", R.id.prpJd);
    }

    /** A row of 我的外发/我的承接: 查看动态, then 置顶 → 新增 → 3 days (15.00) → paid with the method; the list shows it paid. */
    static void eventsAndPin(Activity mine, String title, String events, int method) throws Exception {
        // Every wait polls the backend-loaded list, so each step of this flow uses a freshly built
        // screen or the same root after loading.
        View root = mine.getWindow().getDecorView();
        assertTrue(title + " not in " + texts(root), AppStart.waitFor(() -> shows(root, title), 10_000));
        // Sleeps past the double-tap guard before the row click, because clickIn does not pause
        // the way tap does.
        Thread.sleep(600);
        assertTrue(MoneySteps.clickIn(root, R.id.tvCall));
        Activity log = MoneySteps.next(mine, UserEventLogActivity.class);
        assertTrue(texts(log.getWindow().getDecorView()), shows(log.getWindow().getDecorView(), events));
        // Rebuilt by the system (on rotation, say), the events screen shows again.
        View rebuilt = Robolectric.buildActivity(UserEventLogActivity.class, log.getIntent()).setup().recreate().get().getWindow().getDecorView();
        assertTrue(texts(rebuilt), shows(rebuilt, events));
        Thread.sleep(600);
        assertTrue(MoneySteps.clickIn(root, R.id.tvTop));
        TopListActivity tops = MoneySteps.next(mine, TopListActivity.class);
        tap(tops.findViewById(R.id.tvNewStick));
        TopPostActivity post = MoneySteps.next(tops, TopPostActivity.class);
        ((EditText) post.findViewById(R.id.etEndDay)).setText("3");
        TextView total = post.findViewById(R.id.tvTotalMoney);
        // Three days give 15.00, which is 5.00 per day. contentEquals compares the CharSequence
        // directly.
        assertTrue(total.getText().toString(), AppStart.waitFor(() -> "15.00".contentEquals(total.getText()), 10_000));
        tap(post.findViewById(R.id.tvPay));
        TopPayActivity pay = MoneySteps.next(post, TopPayActivity.class);
        // The pay screen must show the same total that the pin screen computed.
        assertEquals("15.00", ((TextView) pay.findViewById(R.id.tvTotalMoney)).getText().toString());
        ((PayRadioGroup) pay.findViewById(R.id.rgsZf)).check(method);
        tap(pay.findViewById(R.id.tvPay));
        MoneySteps.typePayPassword();
        assertTrue("not paid: " + ShadowToast.getTextOfLatestToast(), AppStart.waitFor(pay::isFinishing, 10_000));
        // A fresh TopListActivity built from the same intent reloads the list, where the new pin
        // must show as 已支付.
        View again = Robolectric.buildActivity(TopListActivity.class, tops.getIntent()).setup().get().getWindow().getDecorView();
        assertTrue(texts(again), AppStart.waitFor(() -> shows(again, "已支付"), 10_000));
    }

    /** The industry row opens IndustryActivity; its answer comes back as the picker sends it. */
    static void pickIndustry(Activity a, String name) {
        a.findViewById(R.id.llIndustry).performClick();
        // get removes the intent from the queue. receiveResult needs that same intent to match the
        // pending request.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(IndustryActivity.class.getName(), picker.getComponent().getClassName());
        Industry industry = new Industry();
        industry.setId(1);
        industry.setIndustry(name);
        // The id is always 1; callers vary only the name.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bean", industry));
    }

    /** A picture picked in the album comes back to the media grid, which uploads it. */
    static void addPicture(FragmentActivity a) throws Exception {
        Fragment media = a.getSupportFragmentManager().findFragmentById(R.id.llMediaCase);
        // The same cache path is reused on every call, and FileOutputStream truncates the file
        // before writing.
        File png = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        RecyclerView grid = media.getView().findViewById(R.id.recyclerView);
        // The result is ignored. If no tile appears, before is 0 and the growth check still works.
        AppStart.waitFor(() -> grid.getChildCount() > 0, 5_000); // the add-picture tile first
        // Counted before the pick, so any increase means the uploaded picture's tile was added.
        int before = grid.getChildCount();
        media.onActivityResult(10003, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        // The grid's list takes the upload at once; the screen hears of it when the grid redraws.
        assertTrue("picture not uploaded", AppStart.waitFor(() -> grid.getChildCount() > before, 10_000));
    }

    /** Taps as a user does, not within the app's 500 ms double-tap guard of the previous tap. */
    static void tap(View v) throws InterruptedException {
        // 600 ms clears the 500 ms guard with 100 ms to spare, even when taps follow each other
        // directly.
        Thread.sleep(600);
        v.performClick();
    }

    static String texts(View v) {
        // Hidden subtrees and input fields give "", so typed text is never mistaken for displayed
        // text.
        if (!v.isShown() || v instanceof EditText) return "";
        // Each text ends in "|". Labels A and B give "A|B|", and the asserts print this string as
        // their failure message.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Whether a shown text (not an input field) under the root holds the text. */
    static boolean shows(View v, String text) {
        return texts(v).contains(text);
    }
}
