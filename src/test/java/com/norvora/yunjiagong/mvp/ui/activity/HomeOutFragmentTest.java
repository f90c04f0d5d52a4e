package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.AppStart.waitFor;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.dalmenex.mvp.bean.WorkType;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeOutFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testsupport.Backend;

/** The 外发 tab's type filter: a chosen type lists that type, 所有类型 lists every type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp") // tall enough for the list to lay out several rows
public class HomeOutFragmentTest {

    /**
     * Checks that the type filter returns only the chosen type and that the all-types choice
     * brings both back.
     */
    @Test
    public void chosenTypeListsThatTypeAndAllTypesListsEach() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900005301");
        // Each title gets a nanoTime suffix, so the checks see only these two jobs and not others
        // on the backend.
        String quote = "报价型筛选" + System.nanoTime(), match = "撮合型筛选" + System.nanoTime();
        SearchActivityTest.postJob(host, quote, ReleaseWorkTypeEnum.报价型.getCode());
        SearchActivityTest.postJob(host, match, ReleaseWorkTypeEnum.撮合型.getCode());

        MainActivity main = AppStart.toMain();
        // The second tab hosts HomeOutFragment, whose view is fetched next.
        main.findViewById(AppStart.TABS[1]).performClick();
        View root = ViewPagerCjActivityTest.tab(main, HomeOutFragment.class);
        chooseType(root, "报价型");
        // Waiting for both conditions together stops an early pass while the unfiltered list is
        // still shown.
        assertTrue(texts(root), waitFor(() -> shows(root, quote) && !shows(root, match), 10_000));
        // This checks again after the wait, so the excluded job has not come back.
        assertFalse(texts(root), shows(root, match));
        chooseType(root, "所有类型");
        assertTrue(texts(root), waitFor(() -> shows(root, quote) && shows(root, match), 10_000));
    }

    /** Opens the filter bar's type column and taps the row with the label. */
    static void chooseType(View root, String label) throws Exception {
        ViewGroup bar = root.findViewById(R.id.filterDropDownView);
        // The bar is ready once it has three children, and index 1 is then tapped as the type
        // column.
        assertTrue("no filter bar", waitFor(() -> bar.getChildCount() == 3, 10_000));
        tap(bar.getChildAt(1));
        // The rows are in the most recent popup window opened by that tap, not in the fragment's
        // view tree.
        ListView types = MoneySteps.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < types.getCount(); i++) {
            // Each item is cast to WorkType. Every row whose label matches is clicked, with a null
            // view and its position as id; if none matches, nothing is clicked and the caller's
            // wait times out.
            if (label.equals(((WorkType) types.getItemAtPosition(i)).getLabel())) types.performItemClick(null, i, i);
        }
    }
}
