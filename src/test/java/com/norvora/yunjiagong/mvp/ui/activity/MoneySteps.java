/*
 * Shared static steps for the money tests: account setup through the app's presenters, moving to
 * the next started screen, and searching the shown view trees. PAY ties three of them together, as
 * it is the password verifyAndSetPayPassword sets, that encrypt prepares for pay requests and that
 * typePayPassword enters. The tree helpers recurse over children, and dialogRoot supplies the
 * newest showing dialog, or null when there is none, which they all accept.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.contract.AuthenticationContract;
import app.contract.LoginPasswordMvp;
import app.contract.UserInfoContract;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.mvp.presenter.AuthPresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.UserSessionManager;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.AppStart;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Recorder;

/** Steps the money tests share: setup through the app's presenters, and reading what a screen shows. */
final class MoneySteps {
    /**
     * Must be the same in every place it is used, or payments are refused.
     */
    static final String PAY = "246810";

    /** Personal verification (approved at once by the backend stand-in) and a pay password, as their screens send them. */
    static void verifyAndSetPayPassword(Activity host) throws Exception {
        RequestBean auth = new RequestBean();
        auth.setRealName("张测试");
        auth.setIdCardNo("330102199001011234");
        Recorder authView = new Recorder();
        new AuthPresenter(host, authView.view(AuthenticationContract.View2.class)).submitBeanRetry(auth);
        // Each presenter reports back through the recorded view, and the step waits for that
        // callback by name.
        authView.await("onDoSuccess");
        Recorder pswView = new Recorder();
        // The new pay password is sent RSA-encrypted, as the pay requests later carry it.
        new AccountPasswordPresenter(host, pswView.view(LoginPasswordMvp.LoginPasswordView.class)).resetPassword(encrypt(host, PAY), null);
        pswView.await("killMyself");
        // Reloading the user into the session makes the verified state visible to screens and
        // privilege checks.
        UserSessionManager.getInstance().saveUser(reloadUser(host));
    }

    static String encrypt(Activity host, String clear) throws Exception {
        // Encrypts the bytes with the public key read from the app's rsa_public_key.pem asset and
        // Base64-encodes the result.
        return Base64Utils.encode(RsaUtils.encrypt(clear.getBytes(), RsaUtils.loadPublicKey(host.getAssets().open("rsa_public_key.pem"))));
    }

    /** The user as the server holds it now, read through the app's user presenter. */
    static UserBean reloadUser(Activity host) throws Exception {
        Recorder v = new Recorder();
        new UserPresenter(host, v.view(UserInfoContract.View2.class)).loadUser();
        return (UserBean) v.await("onGetUserSuccess")[0];
    }

    /** Waits for the activity to start the next screen and builds that screen from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peekNextStartedActivity waits up to 10 s without consuming the intent; the error
        // includes the latest toast, which often explains why nothing started.
        if (!AppStart.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10_000)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing; toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity consumes the intent, so a later next() from the same activity
        // sees only later starts.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(i.getComponent().getClassName())) throw new AssertionError("started " + i.getComponent().getClassName());
        // Building the screen from the sent intent keeps its extras, such as ids and indexes.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Types the pay password into the password dialog that is showing. */
    static void typePayPassword() throws Exception {
        // Waits up to 5 s for a GridPasswordView in the newest showing dialog.
        if (!AppStart.waitFor(() -> find(dialogRoot(), GridPasswordView.class) != null, 5_000)) throw new AssertionError("no pay password dialog");
        GridPasswordView grid = find(dialogRoot(), GridPasswordView.class);
        // The text goes into the EditText inside the grid.
        find(grid, EditText.class).setText(PAY);
    }

    /**
     * Returns the decor view of the newest showing dialog that has a window, or null when none is
     * showing.
     */
    static View dialogRoot() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        }
        return null;
    }

    /** Whether the toast or a showing dialog or the screen says the text, within the wait. */
    static boolean says(Activity a, String text) throws InterruptedException {
        // A toast counts only on exact equality, while dialog and screen text count when they
        // contain the text.
        return AppStart.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) || shows(dialogRoot(), text)
                || shows(a.getWindow().getDecorView(), text), 10_000);
    }

    static void assertSays(Activity a, String text) throws InterruptedException {
        // The failure names the text sought, the latest toast and all shown dialog text.
        if (!says(a, text)) throw new AssertionError("\"" + text + "\" not shown; toast: " + ShadowToast.getTextOfLatestToast() + "; dialog: " + texts(dialogRoot()));
    }

    /**
     * Concatenates every shown TextView's text followed by "|", depth-first; hidden subtrees and
     * null add nothing.
     */
    static String texts(View v) {
        if (v == null || !v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Looks for the text as a substring, so "37.50" also matches "37.50 元"; hidden subtrees are
     * skipped.
     */
    static boolean shows(View v, String text) {
        if (v == null || !v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Depth-first, returning the first match in child order; unlike shows, it does not check
     * visibility.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (v == null) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the first shown view under the root that carries the id (rows of a list share ids). */
    static boolean clickIn(View root, int id) {
        if (root == null || !root.isShown()) return false;
        // Only a view that has both the id and a click listener is clicked, and the result is what
        // performClick returns.
        if (root.getId() == id && root.hasOnClickListeners()) return root.performClick();
        // When rows share an id, the first shown row in child order is the one clicked.
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickIn(((ViewGroup) root).getChildAt(i), id)) return true;
        return false;
    }
}
