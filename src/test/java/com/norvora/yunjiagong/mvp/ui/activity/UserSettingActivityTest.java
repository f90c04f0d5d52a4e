/*
 * Checks that the push switch on the user settings screen keeps its saved state: a new user's
 * switch starts on, is turned off, reopens off, is turned back on and reopens on. Each toggle is
 * followed by a wait for the loading dialog to close. Each check builds a fresh activity, so the
 * state it reads comes from the saved setting.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.EaseSwitchButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @Test
    public void pushSwitchTurnedOffStaysOffOnReopening() throws Exception {
        Backend.login(Robolectric.buildActivity(Activity.class).setup().get(), "13900005202");
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        EaseSwitchButton push = setting.findViewById(R.id.appPushSwitch);
        // waitFor's result is ignored here and below: these calls only wait, and the asserts that
        // follow do the checking.
        waitFor(() -> MoneySteps.dialogRoot() == null, 10_000); // the saved setting (on for a new user) arrives
        assertTrue(push.isSwitchOpen());
        tap(push);
        waitFor(() -> MoneySteps.dialogRoot() == null, 10_000); // saved: the loading dialog closes

        UserSettingActivity again = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        EaseSwitchButton shown = again.findViewById(R.id.appPushSwitch);
        assertTrue("the switch was not saved off", waitFor(() -> !shown.isSwitchOpen(), 10_000));
        tap(shown);
        waitFor(() -> MoneySteps.dialogRoot() == null, 10_000);
        UserSettingActivity third = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        waitFor(() -> MoneySteps.dialogRoot() == null, 10_000);
        // The condition never holds, so this is a fixed 600 ms pause.
        waitFor(() -> false, 600); // the screen shows the setting refreshTime after it arrives
        assertTrue("the switch was not saved on again", ((EaseSwitchButton) third.findViewById(R.id.appPushSwitch)).isSwitchOpen());
    }
}
