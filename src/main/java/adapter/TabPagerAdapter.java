/*
 * Supplies a ViewPager with fragments taken by position from a list the caller keeps, each with an
 * optional title at the same index. Only the visible page is resumed
 * (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), and a null fragment list gives zero pages.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：fragments 与 titles 按下标一一对应；titles 可为 null（无标题的页）。
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list leaves the later pages untitled instead of
        // throwing.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
