/*
 * Pages through a list of work ids one detail fragment at a time in a ViewPager2, starting at the
 * index passed in the intent's ViewPagerData. onInitView builds a window of three fragments around
 * that index. MyOnPageChangeCallback tracks the position in the full id list as the user swipes,
 * and its callback lets the activity grow the window by one fragment at either end. When a swipe
 * nears the end of the loaded ids, getMoreData asks the presenter for the next page with the same
 * filters, and onList appends the returned ids to the list the adapter also holds.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.GeneralViewPager2Adapter;
import com.norvora.yunjiagong.mvp.ui.fragment.HuoFragment;

import app.contract.ReleaseWorkListContract;
import region.util.RegionNameUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHuoActivity extends BaseActivity implements ReleaseWorkListContract.View2 {

    private ViewPager2 viewPager;

    private ReleaseWorkListPresenter homeTwoPresenter;

    /**
     * Index into list of the item opened first; it positions the initial window and seeds the page
     * callback.
     */
    private int current = 0;

    /**
     * Intent payload; besides the starting state it supplies the filters getMoreData reuses for
     * every later page.
     */
    private ViewPagerData data;
    private boolean lastPage = false;
    /**
     * Set by getMoreData and cleared by onList or hideLoading, so swipes made while a request is
     * pending do not send another one.
     */
    private boolean loadingMore = false;

    /**
     * Every id loaded so far, in order; shared with the adapter as allIdList, so ids appended by
     * onList are visible there too.
     */
    private List<Long> list = new ArrayList<>();
    /**
     * Ids that already have a fragment, kept in the same order as fragments; checked before a new
     * fragment is made for an id.
     */
    private final List<Long> createdIdList = new ArrayList<>();
    private List<Fragment> fragments;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
            list = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        System.gc();
    }

    /**
     * PAGE is bumped before the request, and the filters come from the same ViewPagerData that
     * produced the first pages, so the new ids continue that result set.
     */
    private void getMoreData() {
        loadingMore = true;
        PAGE++;

        ReleaseWorkRequest data = new ReleaseWorkRequest();
        data.setPage(PAGE);
        data.setSize(SIZE);
        //设置工种
        data.setIndustry(this.data.getIndustry());
        //设置搜索
        data.setSearchStr(this.data.getSearch());
        //设置排序状态
        data.setSortSign(this.data.getSortName());

        data.setUserId(this.data.getUserId());
        //设置工作类型
        if (!TextUtils.isEmpty(this.data.getTypeName())) {
            switch (this.data.getTypeName()) {
                case "报价型":
                    data.setType(2);
                    break;
                case "撮合型":
                    data.setType(1);
                    break;
                case "任务型":
                    data.setType(3);
                    break;
                default:
                    data.setType(null);
                    break;
            }
        }
        // The address filter is set only when the stored home address resolves to a full name.
        String search = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());
        if (search != null) {
            data.setAddress(search);
        }

        homeTwoPresenter.getReleaseWorkList(data);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void hideLoading() {
        // Clearing loadingMore here means the delayed hideLoading queued by onList is what finally
        // re-allows a load-more request.
        loadingMore = false;
        hideLoadingView();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onInitView() {
        initViews();
        data = (ViewPagerData) getIntent().getSerializableExtra("data");
        // Page size, page number and last-page flag carry over from the opening screen, so paging
        // continues where that screen left off.
        list.addAll(data.getList());
        current = data.getIndex();
        lastPage = data.isLastPage();
        SIZE = data.getSize();
        PAGE = data.getPage();
        homeTwoPresenter = new ReleaseWorkListPresenter(this, this);
        if (list == null) {
            ToastUtils.showToast("数据错误！");
            finish();
        } else if (list.size() < 3) {
            toDetail(list.get(current));
            finish();
        } else {
            //预先创建包含当前页在内的相邻三页
            int left, mid, right, cur;
            // cur is where the current id sits in the window: with 10 ids, index 9 gives ids 7, 8,
            // 9 and cur 2; index 4 gives 3, 4, 5 and cur 1; index 0 gives 0, 1, 2 and cur 0.
            if (current == list.size() - 1) {
                left = current - 2;
                mid = current - 1;
                right = current;
                cur = 2;
            } else if (current > 0) {
                left = current - 1;
                mid = current;
                right = current + 1;
                cur = 1;
            } else {
                left = 0;
                mid = 1;
                right = 2;
                cur = 0;
            }
            HuoFragment fragmentLeft = HuoFragment.newInstance(list.get(left));
            HuoFragment fragmentMid = HuoFragment.newInstance(list.get(mid));
            HuoFragment fragmentRight = HuoFragment.newInstance(list.get(right));

            fragments = new ArrayList<>();
            fragments.add(fragmentLeft);
            fragments.add(fragmentMid);
            fragments.add(fragmentRight);

            createdIdList.add(list.get(left));
            createdIdList.add(list.get(mid));
            createdIdList.add(list.get(right));

            GeneralViewPager2Adapter viewPager2Adapter = new GeneralViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
            // The adapter holds createdIdList and list by reference, so additions made later by
            // the callback and by onList reach it.
            viewPager2Adapter.createdIdList = createdIdList;
            viewPager2Adapter.allIdList = list;

            viewPager.setAdapter(viewPager2Adapter);
            viewPager.setOffscreenPageLimit(1);

            viewPager.setCurrentItem(cur);
            // The callback starts from the index in list, not the window position, and reports
            // list indices from then on.
            MyOnPageChangeCallback pageChangeCallback = new MyOnPageChangeCallback(current);
            pageChangeCallback.setChangeViewCallback((turnToLeft, position) -> {
                if (turnToLeft) {
                    // A request starts once the user reaches the second-to-last loaded id, e.g.
                    // index 8 of 10, unless the last page is known or a request is already
                    // running.
                    if (!lastPage && !loadingMore && position >= list.size() - 2) {
                        getMoreData();
                    }
                    if (position >= list.size() - 1) return;
                    // Appends the next id's fragment at the window's end; the page on screen is
                    // now second to last, so selecting size - 2 without animation keeps it
                    // displayed.
                    if (!viewPager2Adapter.createdIdList.contains(list.get(position + 1))) {
                        HuoFragment fragment = HuoFragment.newInstance(list.get(position + 1));
                        viewPager2Adapter.createdIdList.add(list.get(position + 1));
                        fragments.add(fragment);
                        viewPager2Adapter.notifyItemInserted(fragments.size() - 1);
                        viewPager.setCurrentItem(fragments.size() - 2, false);
                    }
                } else {
                    if (position == 0) return;
                    // Prepending shifts every page right by one, so selecting item 1 without
                    // animation keeps the visible page in place; createdIdList is prepended too so
                    // it stays aligned with fragments.
                    if (!viewPager2Adapter.createdIdList.contains(list.get(position - 1))) {
                        HuoFragment fragment = HuoFragment.newInstance(list.get(position - 1));
                        viewPager2Adapter.createdIdList.add(0, list.get(position - 1));
                        fragments.add(0, fragment);
                        viewPager2Adapter.notifyItemInserted(0);
                        viewPager.setCurrentItem(1, false);
                    }
                }
            });
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    private void toDetail(Long id) {
        if (toLogin()) {
            intent2Activity(DetailsHuoActivity.class, id.intValue());
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onList(List<ReleaseWorkResponse> list2) {
        // Appends the returned ids to the shared list; a page shorter than SIZE, e.g. 7 ids with
        // SIZE 10, marks the last page so no further request is made.
        for (ReleaseWork workResponse : list2) list.add(workResponse.getId());
        loadingMore = false;
        if (list2.size() < SIZE) lastPage = true;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::hideLoading);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        if (CommonUtils.isNotEmpty(message)) ToastUtils.showToast(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager;
    }

    /**
     * Turns ViewPager2 events into moves through the full id list: virtualPosition is that list
     * index and changes by one for each settled swipe.
     */
    private static class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private ChangeViewCallback changeViewCallback;
        private int virtualPosition;
        private int lastValue = -1;
        private boolean turnToLeft = false;
        private boolean isScrolling = false;
        private boolean viewChanging = false;
        private int mState;

        public MyOnPageChangeCallback(int virtualPosition) {
            this.virtualPosition = virtualPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // State 1 is ViewPager2's dragging state, so direction is judged only while a finger
            // drags.
            isScrolling = state == 1;
            mState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (isScrolling) {
                // Rising offset pixels between calls mean the drag heads toward the next page
                // (turnToLeft true), falling means the previous one, and an equal value keeps the
                // last direction.
                if (lastValue > positionOffsetPixels) {
                    turnToLeft = false;
                } else if (lastValue < positionOffsetPixels) {
                    turnToLeft = true;
                }
            }
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only selections made while settling (state 2) count as swipes; viewChanging blocks
            // any selection event raised while changeView itself is running.
            if (mState == 2) {
                if (viewChanging) return;
                // After stepping virtualPosition in the detected direction, turnToLeft is reset so
                // the next swipe counts as backward until a drag shows otherwise.
                if (turnToLeft) virtualPosition++;
                if (!turnToLeft) virtualPosition--;
                viewChanging = true;
                changeViewCallback.changeView(turnToLeft, virtualPosition);
                viewChanging = false;
                turnToLeft = false;
            }
        }

        public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
            this.changeViewCallback = changeViewCallback;
        }

        public interface ChangeViewCallback {
            void changeView(boolean turnToLeft, int position);
        }
    }

}
