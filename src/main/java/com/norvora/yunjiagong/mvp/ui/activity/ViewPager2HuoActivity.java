/*
 * Shows a swipeable run of detail pages, one HuoFragment per work id, starting at a chosen id
 * inside a list handed over by the launching screen. onInitView builds a window of three fragments
 * around that id. MyOnPageChangeCallback then tracks the visible page's index in the full id list
 * and reports each user swipe back through ChangeViewCallback. On each swipe the activity appends
 * or prepends one fragment as the user passes the window's edge. Near the end of the loaded ids,
 * getMoreData asks the presenter for the next page, and onList appends the returned ids to the
 * same list the adapter reads.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.contract.ReleaseWorkListContract;

import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.utils.DelayUtil;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.GeneralViewPager2Adapter;
import com.norvora.yunjiagong.mvp.ui.fragment.HuoFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2HuoActivity extends BaseActivity implements ReleaseWorkListContract.View2 {

    private ViewPager2 viewPager;
    /**
     * Launch payload holding the initial ids, start index and paging state, plus the filters
     * reused for every further page request.
     */
    private ViewPagerData data;
    private List<Fragment> fragments;
    private ReleaseWorkListPresenter homeTwoPresenter;
    private int current = 0;
    /**
     * Set once a page returns fewer than SIZE items; after that, swipes near the end request
     * nothing more.
     */
    private boolean lastPage = false;
    /**
     * Blocks a second request while one is in flight; it is cleared by onList and by hideLoading,
     * so an error also lets the next swipe load again.
     */
    private boolean loadingMore = false;
    /**
     * Every id in swipe order; the adapter is given this same list as allIdList, so ids appended
     * by onList reach it too.
     */
    private List<Long> list = new ArrayList<>();
    private final List<Long> createdIdList = new ArrayList<>();  // 已经创建过的页面id

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager;
    }

    private void getMoreData() {
        if (loadingMore) return;
        loadingMore = true;
        // PAGE is advanced before the request is built, so the first call after launch asks for
        // the page after the one given in the payload.
        PAGE += 1;
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setIndustry(data.getIndustry());
        request.setSearchStr(data.getSearch());
        request.setSortSign(data.getSortName());
        // The type code is set only when an enum constant's name equals the payload's type name;
        // otherwise the request carries no type.
        for (ReleaseWorkTypeEnum type : ReleaseWorkTypeEnum.values()) if (type.name().equals(data.getTypeName())) request.setType(type.getCode());
        homeTwoPresenter.getReleaseWorkList(request);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * 去详情页
     */
    private void toEnquiryDetail(Long invertColumnId) {
        if (toLogin())
            intent2Activity(DetailsHuoActivity.class, invertColumnId.longValue());
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Clearing the flag here means a finished or failed request unlocks the next load.
        loadingMore = false;
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        if (DensityUtil.isNotEmpty(message))
            ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy so the list, fragments and pager views can
        // be collected; System.gc only requests a collection.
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

    @Override
    public void onList(List<ReleaseWorkResponse> inverts) {
        for (ReleaseWorkResponse invert : inverts)
            list.add(Long.valueOf(invert.getId()));
        // Example: with SIZE 10, a reply of 7 ids marks the last page.
        if (inverts.size() < SIZE)
            lastPage = true;
        loadingMore = false;

        // The loading view is hidden refreshTime after the new ids are appended, not at once.
        new DelayUtil().postDelayed(refreshTime, this::hideLoading);
    }

    public void onNoMore() {

    }

    public void onEmpty() {

    }

    @Override
    public void onError(String message) {
        // Hiding the loading view and showing the network-error toast both run 20 ms later on the
        // delay helper.
        DelayUtil.getInstance().postDelayed(20L, () -> {
            hideLoading();
            showMessage(getString(R.string.wlycqshcs));
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onInitView() {
        initViews();

        data = (ViewPagerData) getIntent().getSerializableExtra("data");
        this.list.addAll(data.getList());
        current = data.getIndex();
        lastPage = data.isLastPage();
        SIZE = data.getSize();
        // Paging continues from the page and size the launching screen last used.
        PAGE = data.getPage();

        homeTwoPresenter = new ReleaseWorkListPresenter(this, this);

        if (list == null) {
            ToastUtils.show("数据错误！");
            finish();
            return;
        } else if (list.size() < 3) {
            toEnquiryDetail(list.get(current));
            finish();
            return;
        }

        fragments = new ArrayList<>();
        int fragLeft, fragMiddle, fri;
        // Picks three consecutive ids containing current, and the pager index fri where current
        // sits. With ten ids, current 9 gives ids 7, 8, 9 and fri 2; current 4 gives 3, 4, 5 and
        // fri 1; current 0 gives 0, 1, 2 and fri 0.
        if (current == list.size() - 1) {  // 最后一个
            fragLeft = current - 2;
            fragMiddle = current - 1;
            fri = 2;
        } else if (current > 0) {
            fragLeft = current - 1;
            fragMiddle = current;
            fri = 1;
        } else {
            fragLeft = 0;
            fragMiddle = 1;
            fri = 0;
        }
        Fragment fragment0 = HuoFragment.newInstance(list.get(fragLeft));
        Fragment fragment1 = HuoFragment.newInstance(list.get(fragMiddle));
        Fragment fragment2 = HuoFragment.newInstance(list.get(fragMiddle + 1));

        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        createdIdList.add(list.get(fragLeft));
        createdIdList.add(list.get(fragMiddle));
        createdIdList.add(list.get(fragMiddle + 1));

        GeneralViewPager2Adapter generalViewPager2Adapter = new GeneralViewPager2Adapter(getSupportFragmentManager(), this.getLifecycle(), fragments);
        generalViewPager2Adapter.createdIdList = createdIdList;
        generalViewPager2Adapter.allIdList = this.list;
        viewPager.setAdapter(generalViewPager2Adapter);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setCurrentItem(fri);

        // 创建虚拟页面的ViewPager的逻辑 调用
        MyOnPageChangeCallback mMyOnPageChangeCallback = new MyOnPageChangeCallback(current);
        // zuo is true for a forward swipe and position is the new index in list. The callback
        // keeps one more fragment ready beyond the visible page in the swipe direction. An id
        // already in createdIdList gets no second fragment.
        mMyOnPageChangeCallback.setChangeViewCallback((zuo, position) -> {
            if (zuo) {
                // Loading starts when at most two ids lie ahead of the visible page (for example
                // at position 8 of 10), so the next page can arrive before the user reaches the
                // end.
                if (!lastPage && position >= list.size() - 2)
                    getMoreData(); // 预加载下一页数据
                if (position >= list.size() - 1)
                    return;
                if (!generalViewPager2Adapter.createdIdList.contains(list.get(position + 1))) {
                    HuoFragment f = HuoFragment.newInstance(list.get(position + 1));
                    generalViewPager2Adapter.createdIdList.add(list.get(position + 1));
                    fragments.add(f);
                    generalViewPager2Adapter.notifyItemInserted(fragments.size() - 1);
                    // After the append the pager is pinned, without animation, to the
                    // second-to-last fragment, which is the page just swiped to, so the new
                    // fragment becomes the next page.
                    viewPager.setCurrentItem(fragments.size() - 2, false);
                }
            } else {
                if (position == 0) return;
                if (!generalViewPager2Adapter.createdIdList.contains(list.get(position - 1))) {
                    HuoFragment f = HuoFragment.newInstance(list.get(position - 1));
                    // The id goes to the front of createdIdList, matching the fragment inserted at
                    // index 0.
                    generalViewPager2Adapter.createdIdList.add(0, list.get(position - 1));
                    fragments.add(0, f);  // 在0补充一个虚拟出来的，并且滑动到fragments.get(1)的位置
                    generalViewPager2Adapter.notifyItemInserted(0);
                    // Inserting at 0 shifts every page right by one, so selecting index 1 without
                    // animation keeps the same page on screen.
                    viewPager.setCurrentItem(1, false);
                }

            }
        });
        viewPager.registerOnPageChangeCallback(mMyOnPageChangeCallback);
    }

    /**
     * 虚拟滚动页面改变逻辑
     */
    private static class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

        private ChangeViewCallback changeViewCallback;
        /**
         * Pixel offset from the previous onPageScrolled, compared with the next one to tell the
         * swipe direction.
         */
        private int lastValue = -1;
        private int mState;
        /**
         * Index into the activity's id list of the visible page; it starts at the launch index and
         * moves by one per counted selection.
         */
        private int virtualPosition;

        /**
         * 是否向左滑
         */
        private boolean turnToLeft = false;

        /**
         * 是否滑动
         */
        private boolean isScrolling = false;
        /**
         * 是否正在切换页面
         */
        private boolean viewChanging = false;

        public MyOnPageChangeCallback(int virtualPosition) {
            super();
            this.virtualPosition = virtualPosition;
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            super.onPageScrollStateChanged(state);
            //state:
            //    1 正在滑动     2 滑动完成        0 什么都没做
            //打个比方我们由于第2页滑到第3页，顺序是:1 -> 2 -> 0
            isScrolling = (state == 1);
            mState = state;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (isScrolling) {  // setCurrentItem 的时候 false
                // A growing offset means the pager is moving toward the next page, so turnToLeft
                // becomes true; a shrinking one means moving back. Equal offsets leave the
                // direction unchanged.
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
            if (mState != 2) return;  // 其他的状态提前返回，不作处理
            // viewChanging blocks re-entry if changeView's own setCurrentItem triggers another
            // selection during this call.
            if (viewChanging) return;
            if (turnToLeft) virtualPosition++;
            if (!turnToLeft) virtualPosition--;
            viewChanging = true;
            changeViewCallback.changeView(turnToLeft, virtualPosition);
            viewChanging = false;
            // Resetting the direction means the next selection counts as a backward step unless a
            // new drag measures a forward one.
            turnToLeft = false;
        }

        public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
            this.changeViewCallback = changeViewCallback;
        }

        public interface ChangeViewCallback {
            void changeView(boolean zuo, int position);
        }
    }

}
