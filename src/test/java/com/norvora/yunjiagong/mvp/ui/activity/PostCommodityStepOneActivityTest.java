/*
 * Drives the four commodity-posting screens end to end and pays the listing fee with gold beans.
 * It then checks that the commodity is on show and that the bean balance fell from 20 to 15. Each
 * screen is built from the intent the previous one started, through next. Picker dialogs are read
 * through their NumberPicker wheels and confirmed by clicking the 确定 TextView. The static helpers
 * walk view trees recursively: find, click and shows search, wheels collects picker choices, and
 * input reaches the EditText inside a password grid.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.UserSessionManager;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;

/** Posting a surplus-goods commodity through the four steps, its listing fee paid with gold beans. */
@RunWith(RobolectricTestRunner.class)
public class PostCommodityStepOneActivityTest {

    @Test
    public void postedCommodityPaidWithBeansShowsInMyCommodities() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900000401");
        // The pay password has to exist before the payment at the end, where typePassword enters
        // the same value.
        setPayPassword("135790");
        AppStart.toMain(); // the tabs cache the served industries, which step four reads
        // The condition is never true, so this simply blocks for the full 3000 ms while the main
        // tabs load and cache the industries.
        AppStart.waitFor(() -> false, 3000);
        String title = "尾货发布测试 " + System.nanoTime();

        PostCommodityStepOneActivity one = Robolectric.buildActivity(PostCommodityStepOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.etTitle)).setText(title);
        ((EditText) one.findViewById(R.id.etQuantity)).setText("3");
        ImagePath photo = new ImagePath();
        photo.setLocalPath("/sdcard/a.jpg");
        photo.setWebPath("http://127.0.0.1/files/a.jpg");
        // The real picker and upload are skipped. onChanged receives a photo that already carries
        // a web path, which is the state after a finished upload.
        one.onChanged(Collections.singletonList(photo)); // what the photo fragment reports after an upload
        one.findViewById(R.id.tvNextStep).performClick();

        // next drains the intents the previous screen started and builds the requested screen from
        // its intent, so extras carried between steps reach it.
        Activity two = next(one, PostCommodityStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.etUnitPrice)).setText("12.5");
        two.findViewById(R.id.tvNextStep).performClick();

        Activity three = next(two, PostCommodityStepThreeActivity.class);
        // The click sits inside the polled lambda, so the carrier picker is reopened on each poll
        // until the served carriers have filled its wheels.
        assertTrue("no carriers", AppStart.waitFor(() -> {
            three.findViewById(R.id.tvCarrierSelector).performClick();
            return wheels(ShadowDialog.getLatestDialog()).contains("顺丰速运");
        }, 10_000));
        // Presses the TextView whose whole text is 确定, accepting the wheel's current choice.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        three.findViewById(R.id.tvNextStep).performClick();

        Activity four = next(three, PostCommodityStepFourActivity.class);
        four.findViewById(R.id.llIndustry).performClick();
        Intent pick = shadowOf(four).getNextStartedActivityForResult().intent;
        Industry industry = new Industry();
        industry.setId(1);
        industry.setIndustry("服装加工");
        // Returns the industry under the "bean" extra, as IndustryActivity would, without running
        // that screen.
        shadowOf(four).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bean", industry));
        // The pickers offer the first served class and type (the app drops a leading all entry).
        assertTrue("no 个人闲置(C2C) class", AppStart.waitFor(() -> {
            four.findViewById(R.id.llCommodityClass).performClick();
            return wheels(ShadowDialog.getLatestDialog()).contains("个人闲置(C2C)");
        }, 10_000));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue("no 产品 type", AppStart.waitFor(() -> {
            four.findViewById(R.id.llCommodityType).performClick();
            return wheels(ShadowDialog.getLatestDialog()).contains("产品");
        }, 10_000));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        four.findViewById(R.id.tvPost).performClick();

        // Without a 尾货通 card the listing costs 5 yuan, paid here as 5 gold beans out of the 20 a new user has.
        Activity pay = next(four, CommodityShowTimePurchaseActivity.class);
        // Exact string equality, so the fee must read precisely "5 元".
        assertTrue(AppStart.waitFor(() -> ((TextView) pay.findViewById(R.id.tvAmount)).getText().toString().equals("5 元"), 10_000));
        ((PayRadioGroup) pay.findViewById(R.id.rgsPayMethod)).check(R.id.prpJd);
        pay.findViewById(R.id.tvPost).performClick();
        // Must match the value given to setPayPassword at the start of the test.
        typePassword("135790");
        assertTrue("no success dialog", AppStart.waitFor(() -> shows(ShadowDialog.getLatestDialog(), "商品发布支付成功"), 10_000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPos).performClick();
        // Confirming the success dialog is what finishes the pay screen.
        assertTrue(pay.isFinishing());

        MyCommodityListActivity mine = Robolectric.buildActivity(MyCommodityListActivity.class).setup().get();
        // The list is built only after payment, so it queries the commodities once the listing is
        // paid.
        View root = mine.getWindow().getDecorView(); // first tab: 进行中, the commodities on show
        assertTrue(title + " not on show", AppStart.waitFor(() -> shows(root, title), 10_000));
        Robolectric.buildActivity(BeanActivity.class).setup();
        // Setting up BeanActivity refreshes the session user. The wait passes only once 20 beans
        // minus the 5-bean fee leaves exactly 15.
        assertTrue(AppStart.waitFor(() -> UserSessionManager.getInstance().getUser().getBeans() == 15L, 10_000));
    }

    /** Sets the pay password on its screen, as a user does before paying from the wallet or beans. */
    static void setPayPassword(String psw) throws Exception {
        // The screen holds two grids, an entry and a confirmation. input reaches each grid's inner
        // EditText, and the same value goes into both.
        PayPasswordActivity a = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        input(a.findViewById(R.id.pswView)).setText(psw);
        input(a.findViewById(R.id.pswViewEgan)).setText(psw);
        a.findViewById(R.id.tvSave).performClick();
        assertTrue("pay password not set", AppStart.waitFor(a::isFinishing, 10_000));
    }

    /** Types the password into the pay dialog now showing. */
    static void typePassword(String psw) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the pay click opened no dialog.
        assertTrue("no pay dialog", d != null && d.isShowing());
        GridPasswordView g = find(d.getWindow().getDecorView(), GridPasswordView.class);
        assertNotNull(g);
        input(g).setText(psw);
    }

    /** The choices on the shown wheels of the picker dialog now showing. */
    static String wheels(Dialog d) {
        // A null or hidden dialog gives "", so callers' contains checks stay false and polling
        // continues.
        return d != null && d.isShowing() ? wheels(d.getWindow().getDecorView()) : "";
    }

    static String wheels(View v) {
        // Only shown pickers count. A wheel offering A and B gives "A|B", and the values of
        // several wheels are concatenated with no separator between them.
        if (v instanceof NumberPicker) return v.isShown() ? String.join("|", ((NumberPicker) v).getDisplayedValues()) : "";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(wheels(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Expects a ViewGroup whose first child is the EditText that takes typing, as in the password
     * grids. Any other layout fails with a ClassCastException.
     */
    static EditText input(View grid) {
        return (EditText) ((ViewGroup) grid).getChildAt(0);
    }

    /** Builds the screen of the given class that the given one starts (waits for it). */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // A one-slot array lets the lambda hand the matching intent out.
        Intent[] i = new Intent[1];
        assertTrue(from.getClass().getSimpleName() + " started no " + cls.getSimpleName(), AppStart.waitFor(() -> {
            // Each poll drains every started intent and keeps the last one naming cls; intents for
            // any other screen are discarded.
            for (Intent n; (n = shadowOf(from).getNextStartedActivity()) != null; ) if (n.getComponent().getClassName().equals(cls.getName())) i[0] = n;
            return i[0] != null;
        }, 10_000));
        return Robolectric.buildActivity(cls, i[0]).setup().get();
    }

    static <T> T find(View v, Class<T> type) {
        // Depth-first in pre-order, so the root itself is checked first and the first match wins;
        // returns null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void click(View v, String text) {
        // Matches the whole text exactly. A matching view is not searched further, but its
        // siblings still are, so every matching TextView in the tree gets clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }

    static boolean shows(Dialog d, String text) {
        // A null or hidden dialog counts as not showing the text.
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }

    /** Whether a shown TextView under the root holds the text. */
    static boolean shows(View v, String text) {
        // A hidden view hides its whole subtree. Unlike PostHuoActivityTest.shows, EditText
        // content counts here because EditText is a TextView, and the test is a substring match.
        if (!v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
