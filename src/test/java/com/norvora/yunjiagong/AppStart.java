/*
 * Drives the app under Robolectric as a launch would and saves screenshots. toMain walks from the
 * splash through the consent dialog and each started activity to MainActivity, keeping the
 * controller in shown. open builds one named screen, or every manifest activity for all. waitFor
 * advances the main looper while the backend answers on other threads, and snap draws the window
 * and any showing dialog to a numbered PNG. StartTest reuses toMain, waitFor, shown and TABS.
 */
package com.norvora.yunjiagong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.dalmenex.utils.UserSessionManager;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;
import testsupport.Callers;

/**
 * The host's part: starts the backend stand-in and the app from its launcher activity, as Android
 * would, and writes a PNG of each screen it reaches under target/screens/.
 * Run: mvn -q test -Dtest=AppStart#start ; one screen, as a logged-in user:
 * mvn -q test -Dtest=AppStart#open -Dscreen=WalletActivity (-Dscreen=all: each screen of the manifest in turn)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Static, so numbering continues across every snap in the JVM and each file gets a unique,
     * ordered prefix.
     */
    private static int shot;

    @Test
    public void start() throws Exception {
        MainActivity main = toMain();
        for (int tab : TABS) {
            main.findViewById(tab).performClick();
            // A condition that is never true just runs the looper for the full 2000 ms so the tab
            // can load.
            waitFor(() -> false, 2000);
            snap(main);
        }
    }

    /**
     * Bottom tab order; StartTest pairs each entry with an expected text by index.
     */
    public static final int[] TABS = {R.id.rb_tab_one, R.id.rb_tab_two, R.id.rb_tab_three, R.id.rb_tab_four, R.id.rb_tab_five};

    @Test
    public void open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String mobile = System.getProperty("mobile", "13800000009"), name = System.getProperty("screen", "MainActivity");
        Backend.login(host, mobile);
        if (!name.equals("all")) {
            open(host, name, 3000);
            return;
        }
        // every activity of the manifest in turn; prints the ones that fail
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
        while (m.find()) {
            try {
                if (UserSessionManager.getInstance().getUser() == null) Backend.login(host, mobile);
                // Relative names such as .Foo are completed with the app package, and the user is
                // logged in again when an earlier screen left no session.
                open(host, m.group(1).startsWith(".") ? "com.norvora.yunjiagong" + m.group(1) : m.group(1), 800);
            } catch (Throwable t) {
                while (t.getCause() != null) t = t.getCause();
                // Reports the innermost cause and its top frame, then goes on to the next
                // activity.
                System.out.println("FAIL " + m.group(1) + ": " + t + " @ " + (t.getStackTrace().length > 0 ? t.getStackTrace()[0] : ""));
            }
        }
    }

    /** Builds the screen with the extras its caller hands it (see testsupport.Callers), then snaps it. */
    private static void open(Activity host, String name, long millis) throws Exception {
        Class<? extends Activity> cls = null;
        for (String pkg : new String[]{"com.norvora.yunjiagong.", "com.norvora.yunjiagong.mvp.ui.activity.", "com.dalmenex.activity.",
                "com.norvora.yunjiagong.wxapi.", "com.norvora.yunjiagong.utils.dialog."}) {
            // A dotted name is taken as it is; a short name is tried under each package in turn. A
            // class that is not an Activity throws ClassCastException, which this catch does not
            // stop.
            try { cls = Class.forName(name.contains(".") ? name : pkg + name).asSubclass(Activity.class); break; } catch (ClassNotFoundException ignored) { }
        }
        if (cls == null) throw new AssertionError("no such screen: " + name);
        Activity a = Robolectric.buildActivity(cls, Callers.intent(host, cls)).setup().get();
        waitFor(() -> false, millis);
        snap(a);
    }

    /** Launcher to MainActivity: consent, welcome pages on the first run, the ad countdown. */
    public static MainActivity toMain() throws Exception {
        Backend.start();
        shown = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity a = shown.get();
        // Waits up to 10 s for the consent dialog to be showing; it is snapped before it is
        // accepted.
        if (!waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000)) {
            throw new AssertionError("no consent dialog");
        }
        snap(a);
        Dialog consent = ShadowDialog.getLatestDialog();
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // At most five hops; if MainActivity is not reached by then, the cast on return throws
        // ClassCastException.
        for (int i = 0; i < 5 && !(a instanceof MainActivity); i++) {
            Activity from = a;
            // peek waits without consuming; getNextStartedActivity then takes the intent.
            if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 15_000)) {
                throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
            }
            Intent next = shadowOf(from).getNextStartedActivity();
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            a = shown.get();
            waitFor(() -> false, 1500);
            snap(a);
            // Skipping the welcome pages makes that screen start the next one, picked up in the
            // next round.
            if (a instanceof MyWelcomeActivity) a.findViewById(R.id.tvSkip).performClick();
        }
        return (MainActivity) a;
    }

    /** The controller of the screen that toMain reached last. */
    public static ActivityController<? extends Activity> shown;

    /** Runs the main looper (and its clock) until the condition holds; the backend answers on other threads. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each round moves the looper clock 200 ms and sleeps 20 ms of real time, so a 2000 ms
            // wait runs at most about 100 rounds and can move the clock up to about 20 s; the
            // sleep gives backend threads time to reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return true;
    }

    /** Draws the activity's window into target/screens/NN_Name.png. */
    public static void snap(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // A window not yet laid out has width 0; nothing is written and the counter does not
        // advance.
        if (root.getWidth() == 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(bmp);
            // Centres the dialog on the screen image: with the 360dp xhdpi qualifier the root is
            // 720 px wide, so a 600 px dialog is shifted 60 px right.
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The name is the counter padded to two digits plus the class name, e.g.
        // 03_MainActivity.png, in a folder relative to the working directory.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d_%s.png", shot++, a.getClass().getSimpleName())))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
