/*
 * Checks the keyword subscription screen end to end. A unique keyword is added through the add
 * dialog, and a second add of the same keyword is refused with a toast while the dialog stays
 * open. The keyword then survives on a freshly built screen. Deleting it from its row removes it
 * from that screen and from a later one. Each reopen builds a new activity, so the list is loaded
 * anew.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @Test
    public void keywordIsAddedOnceKeptAndDeleted() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13911200007");
        String keyword = "订阅针织" + System.nanoTime();
        MySubscribeActivity screen = open();
        View root = screen.getWindow().getDecorView();
        // The outcome is not asserted; a timeout only lets the test go on.
        AppStart.waitFor(() -> MoneySteps.dialogRoot() == null, 10_000); // the list is loaded
        addDialog(screen, keyword);
        assertTrue("not added: " + texts(root), AppStart.waitFor(() -> shows(root, keyword), 10_000));

        // The toast is read right after the click with no wait, so the duplicate is refused at
        // once and the dialog is left open.
        Dialog again = addDialog(screen, keyword);
        assertEquals("关键词重复！", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        // The screen kept the refused dialog open, so the test closes it by hand.
        again.dismiss();

        MySubscribeActivity reopened = open();
        View root2 = reopened.getWindow().getDecorView();
        assertTrue("not kept: " + texts(root2), AppStart.waitFor(() -> shows(root2, keyword), 10_000));
        View row = null;
        RecyclerView list = reopened.findViewById(R.id.recyclerView);
        // Only attached children of the RecyclerView are scanned, and the last match wins; if the
        // row were off screen, row stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), keyword)) row = list.getChildAt(i);
        row.findViewById(R.id.ivDelete).performClick();
        // The delete icon opens a confirm dialog, and its positive button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPos).performClick();
        assertTrue("not deleted: " + texts(root2), AppStart.waitFor(() -> !shows(root2, keyword), 10_000));

        View root3 = open().getWindow().getDecorView();
        AppStart.waitFor(() -> MoneySteps.dialogRoot() == null, 10_000);
        AppStart.waitFor(() -> false, 600); // the screen shows the list refreshTime after it arrives
        assertFalse(texts(root3), shows(root3, keyword));
    }

    /**
     * Each call builds and fully sets up a new screen instance.
     */
    private static MySubscribeActivity open() {
        return Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
    }

    /** Types the keyword into the add dialog and confirms it. */
    private static Dialog addDialog(MySubscribeActivity screen, String keyword) throws InterruptedException {
        // The tap opens the add dialog, which is then the latest dialog and is where the keyword
        // is typed.
        tap(screen.findViewById(R.id.tvPost));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etName)).setText(keyword);
        d.findViewById(R.id.tvEnter).performClick();
        return d;
    }
}
