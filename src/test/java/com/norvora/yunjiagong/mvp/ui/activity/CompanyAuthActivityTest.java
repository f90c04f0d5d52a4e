/*
 * Tests company verification from start to finish. A user is logged in, given the storage and
 * camera permissions, verified personally and given a pay password. The user then submits
 * CompanyAuthActivity. MyInfoActivity must then show the company, and turning off its public
 * switch must still read as off on a new screen. Last, the company showcase must keep its
 * primary-colour title bar even when a second copy is destroyed before its load returns. The pause
 * and fromAlbum helpers come from PersonalAuthActivityTest.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PersonalAuthActivityTest.fromAlbum;
import static com.norvora.yunjiagong.mvp.ui.activity.PersonalAuthActivityTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalmenex.utils.ToggleButton;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CompanyAuthActivityTest {

    @Test
    public void verifiedCompanyShowsInMyInfoAndItsPublicSwitchIsSaved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900001006");
        // The permissions are granted on the application so the album picks below are not held up
        // by permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MoneySteps.verifyAndSetPayPassword(host);

        CompanyAuthActivity auth = Robolectric.buildActivity(CompanyAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.etNumber)).setText("91330100MA2B000001");
        ((EditText) auth.findViewById(R.id.etName)).setText("杭州测试针织有限公司");
        ((EditText) auth.findViewById(R.id.etYYDZ)).setText("杭州市余杭区测试路1号");
        pause();
        auth.findViewById(R.id.tvNext).performClick();
        // With the text fields filled but no pictures, 下一步 is refused with the sqyyzzqxz toast.
        assertEquals(auth.getString(R.string.sqyyzzqxz), ShadowToast.getTextOfLatestToast());
        fromAlbum(auth, R.id.ivLicense1);
        fromAlbum(auth, R.id.ivGate1);
        fromAlbum(auth, R.id.ivOffice1);
        pause();
        auth.findViewById(R.id.tvNext).performClick();
        // The screen finishes once the form is submitted; if it does not, the failure message
        // shows the last toast.
        assertTrue("not submitted: " + ShadowToast.getTextOfLatestToast(), waitFor(auth::isFinishing, 10_000));

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The company block is hidden until the user's company has loaded.
        assertTrue(waitFor(() -> info.findViewById(R.id.llGsInfo).getVisibility() == View.VISIBLE, 10_000));
        assertEquals("杭州测试针织有限公司", ((TextView) info.findViewById(R.id.tvGsName)).getText().toString());
        ToggleButton open = info.findViewById(R.id.tbPublic);
        assertTrue(open.isChecked());
        pause();
        open.performClick();
        // The wait's result is not asserted; whether the value was saved is checked next, on a new
        // screen.
        waitFor(() -> MoneySteps.dialogRoot() == null, 10_000); // saved: the loading dialog closes

        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // A new MyInfoActivity reads the switch from the server, so it being off shows the change
        // was stored.
        assertTrue("the switch was not saved", waitFor(() -> !((ToggleButton) again.findViewById(R.id.tbPublic)).isChecked(), 10_000));

        // The company's showcase: its white title on the primary colour, as the other screens' titles.
        pause();
        again.findViewById(R.id.llGsInfo).performClick();
        // peek leaves the intent queued, so next() below still finds it; the same intent then
        // builds the second copy.
        Intent showcase = shadowOf(again).peekNextStartedActivity();
        CompanyInfoShowActivity show = MoneySteps.next(again, CompanyInfoShowActivity.class);
        // Left before the company has loaded: the load that lands later draws nothing on the closed screen.
        Robolectric.buildActivity(CompanyInfoShowActivity.class, showcase).setup().pause().stop().destroy();
        // Gives the late load two seconds to land on the destroyed copy.
        waitFor(() -> false, 2000);
        // The colour is read on the live copy, show.
        assertEquals(show.getColor(R.color.colorPrimary), ((ColorDrawable) show.findViewById(R.id.appbar).getBackground()).getColor());
    }
}
