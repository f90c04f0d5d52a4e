/*
 * Sets a first pay password on PayPasswordActivity, then changes it on PayPasswordEditActivity. It
 * finally checks through AccountPasswordPresenter that the old password fails and the new one
 * verifies. Passwords reach the screens through type. For the direct check, encrypt RSA-encrypts
 * them with the app's bundled public key and Base64-encodes the result.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.contract.LoginPasswordMvp;
import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Backend;
import testsupport.Recorder;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordActivityTest {

    @Test
    public void setsThePayPasswordThenChangesItWithTheOldOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900001002");

        PayPasswordActivity set = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        // An account with no pay password gets the set screen without its code field or label.
        assertEquals(View.GONE, set.findViewById(R.id.pswViewCode).getVisibility());
        assertFalse("验证码 shows", MoneySteps.shows(set.getWindow().getDecorView(), "验证码"));
        type(set, R.id.pswView, "135790");
        type(set, R.id.pswViewEgan, "135799");
        // The confirm field does not match, so the save is refused with the zhifumimabuyizhi
        // toast, read at once with no wait.
        set.findViewById(R.id.tvSave).performClick();
        assertEquals(set.getString(R.string.zhifumimabuyizhi), ShadowToast.getTextOfLatestToast());
        type(set, R.id.pswViewEgan, "135790");
        set.findViewById(R.id.tvSave).performClick();
        // Once both fields match, the screen closes on success and the session's user reports a
        // pay password.
        assertTrue("set screen stayed: " + ShadowToast.getTextOfLatestToast(), waitFor(set::isFinishing, 10_000));
        assertTrue(UserSessionManager.getInstance().getUser().getHasAccountPsw());

        PayPasswordEditActivity edit = Robolectric.buildActivity(PayPasswordEditActivity.class).setup().get();
        // A wrong old password is refused; the screen stays open and the error toast is polled
        // for.
        type(edit, R.id.psw, "000000");
        type(edit, R.id.pswView, "246810");
        type(edit, R.id.pswViewEgan, "246810");
        edit.findViewById(R.id.tvSave).performClick();
        assertTrue(waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(edit.isFinishing());
        // Only the old-password field is retyped, while the new and confirm fields keep 246810.
        type(edit, R.id.psw, "135790");
        edit.findViewById(R.id.tvSave).performClick();
        assertTrue("edit screen stayed: " + ShadowToast.getTextOfLatestToast(), waitFor(edit::isFinishing, 10_000));

        // The new password is the one in force now.
        Recorder check = new Recorder();
        AccountPasswordPresenter verify = new AccountPasswordPresenter(host, check.view(LoginPasswordMvp.LoginPasswordView.class));
        // Each await returns the callback's arguments, and only the first is checked: the old
        // password yields the error message, the new one true.
        verify.verifyPassword(encrypt(host, "135790"));
        assertEquals("支付密码错误", check.await("showMessage")[0]);
        verify.verifyPassword(encrypt(host, "246810"));
        assertEquals(true, check.await("verUserPassword")[0]);
    }

    /** Types into a GridPasswordView, whose first child is its input field. */
    static void type(Activity a, int id, String digits) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(digits);
    }

    static String encrypt(Activity a, String clear) throws Exception {
        // Reads rsa_public_key.pem from the app assets, encrypts the digits' bytes in the default
        // charset, and Base64-encodes the cipher text into the form verifyPassword receives.
        return Base64Utils.encode(RsaUtils.encrypt(clear.getBytes(), RsaUtils.loadPublicKey(a.getAssets().open("rsa_public_key.pem"))));
    }
}
