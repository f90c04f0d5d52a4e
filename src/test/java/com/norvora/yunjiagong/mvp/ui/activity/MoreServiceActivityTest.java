/*
 * Drives the more-services screen under Robolectric against the stub backend in two scenarios. The
 * first logs out from the screen and checks that a fresh instance hides the logout row and sends
 * the feedback row to LoginActivity. The second raises the stub's version record and taps the
 * version row to start DownLoadService. It then runs that service by hand and checks that it
 * launches a package-installer intent. The second test edits shared stub state and the static
 * FileProvider cache, so it restores both in a finally block.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.core.content.FileProvider;
import backend.StubServer;
import com.google.gson.JsonObject;
import com.norvora.yunjiagong.utils.service.DownLoadService;
import java.lang.reflect.Field;
import java.util.Map;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {

    @Test
    public void logsOutAndThenFeedbackAsksForLogin() throws Exception {
        // Logs in through a throwaway plain Activity, so the screen under test starts with a
        // session and shows its logout row.
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900001003");
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.tvLogout).getVisibility());
        // The predicate never holds, so waitFor simply lets the full 600 ms pass before the click.
        waitFor(() -> false, 600); // past the screen's fast-click guard
        more.findViewById(R.id.tvLogout).performClick();
        // Logout answers asynchronously, so the test polls up to 10 s for the screen to finish
        // with RESULT_OK instead of asserting straight after the click.
        assertTrue("still open", waitFor(more::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        // A new instance reads the now empty session, so the logout row is GONE and the feedback
        // row must redirect to LoginActivity.
        MoreServiceActivity again = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tvLogout).getVisibility());
        waitFor(() -> false, 600);
        again.findViewById(R.id.tvYJ).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Reflection reaches the stub server's private ref object, a JsonObject keyed by API path,
        // so the canned reply for the version endpoint can be edited in place.
        Field ref = StubServer.class.getDeclaredField("ref");
        ref.setAccessible(true);
        // Backend.start() returns the running StubServer, and the version entry is the object it
        // answers from, so the edit shows up in the screen's request.
        JsonObject version = ((JsonObject) ref.get(Backend.start())).getAsJsonObject("/commonapi/version/info");
        version.addProperty("versionCode", "9999"); // a run that announces a newer version
        forgetFileRoots();
        try {
            MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
            // The screen checks the version on start, and the new-version mark appears only once
            // the reply carrying 9999 has arrived.
            assertTrue("no new-version mark", waitFor(() -> more.findViewById(R.id.tvNew).isShown(), 10_000));
            // Install permission and storage grants are set before the click, so the tap goes
            // straight to the download.
            shadowOf(more.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(more.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            waitFor(() -> false, 600);
            more.findViewById(R.id.llVersion).performClick();
            // Robolectric only records the start intent, so the service named in it is built and
            // run by hand below.
            Intent service = shadowOf(more).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
            // create() then startCommand with flags 0 and start id 1 runs the download; the
            // installer is then looked for among the application's started activities rather than
            // the screen's.
            Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
            assertTrue("no installer", waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Puts the version code back to "0", so later tests in the same JVM see no newer
            // version even when an assertion above failed.
            version.addProperty("versionCode", "0");
            forgetFileRoots();
        }
    }

    /** FileProvider keeps the folders of the first test per JVM; Robolectric gives each test new ones. */
    private static void forgetFileRoots() throws Exception {
        // sCache is a private static map; clearing it makes FileProvider rebuild its folder roots
        // on the next lookup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
