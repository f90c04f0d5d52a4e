/*
 * Shows commodity detail pages in a swipeable pager, starting at the item chosen in a caller's
 * list that arrives through the Intent as a ViewPagerData. onInitView builds three fragments
 * around the start index. MyOnPageChangeCallback follows the list index of the visible page as
 * each swipe settles, and calls back so the activity can add the neighbouring fragment at the
 * front or the end only when it is needed. The id list is the same object the adapter holds as
 * allIdList, and onCommodityList appends ids from later pages that getMoreData requests, so
 * browsing continues past the initial list. With fewer than three ids the activity passes the
 * current id to toCommodityDetail and finishes.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.contract.CommodityListContract;

import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.utils.DelayUtil;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.GeneralViewPager2Adapter;
import com.norvora.yunjiagong.mvp.ui.fragment.CommodityFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2CommodityActivity extends BaseActivity implements CommodityListContract.View2 {
    private CommodityListPresenter homeMallPresenter;
    /**
     * Pager fragments in display order, given to the adapter at setup; the swipe callback inserts
     * at index 0 or at the end and then notifies the adapter of that index.
     */
    private List<Fragment> fragments;
    private ViewPager2 viewPager;
    /**
     * Index into list of the page the pager opens on; it also seeds the callback's
     * virtualPosition.
     */
    private int current = 0;
    /**
     * Taken from the Intent, and set once a fetched page is shorter than SIZE; while true, the
     * swipe callback makes no further getMoreData calls.
     */
    private boolean lastPage = false;
    /**
     * Keeps getMoreData from starting a second request before the first ends; onCommodityList and
     * hideLoading clear it, so the error path also allows a retry.
     */
    private boolean loadingMore = false;
    private ViewPagerData data;
    /**
     * Every id in browsing order: the Intent's ids followed by ids from each fetched page; an
     * index here equals virtualPosition.
     */
    private List<Long> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager;
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Increments PAGE before building the request, so the first call asks for the page after the
     * one the Intent described, reusing the caller's seller, class, type, status, industry,
     * keyword and sort filters. Example: opened with page 1 and size 20, the request is page 2,
     * size 20. Results arrive in onCommodityList.
     */
    private void getMoreData() {
        if (loadingMore) return;
        loadingMore = true;
        PAGE += 1;
        CommodityRequest request = new CommodityRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSellerId(data.getSellerId());
        request.setCommodityClass(data.getCommodityClass());
        request.setCommodityType(data.getCommodityType());
        // Status and industry id are narrowed to short only when present; a null stays null in the
        // request.
        request.setStatus(data.getStatus() == null ? null : data.getStatus().shortValue());
        request.setIndustryId(data.getIndustryId() == null ? null : data.getIndustryId().shortValue());
        request.setKeyWords(data.getKeywords());
        request.setCommoditySortWay(data.getCommoditySortWay());
        homeMallPresenter.loadCommodityList(request);
    }

    /**
     * Ids that already have a fragment, kept in the same order as fragments; the adapter holds
     * this same list, and the swipe callback checks it so no id gets a second page.
     */
    private final List<Long> createdIdList = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onInitView() {
        initViews();
        // Restores the ids, start index, last-page flag and the PAGE/SIZE position that
        // getMoreData continues from.
        data = (ViewPagerData) getIntent().getSerializableExtra("data");
        list.addAll(data.getList());
        current = data.getIndex();
        lastPage = data.isLastPage();
        SIZE = data.getSize();
        PAGE = data.getPage();
        homeMallPresenter = new CommodityListPresenter(this, this);
        if (list == null) {
            ToastUtils.show("数据错误！");
            finish();
            return;
        }
        // Fewer than three ids cannot fill the three-fragment window, so the current id opens the
        // single detail screen and the pager closes.
        if (list.size() < 3) {
            toCommodityDetail(list.get(current));
            finish();
            return;
        }

        // 取current及其相邻的三页，位于两端时取靠边的三页；currentItem为current在这三页中的下标
        int postionFirst, postionSecond, postionThird, currentItem;
        // Example with 6 ids: current 5 gives ids 3, 4, 5 with item 2; current 2 gives 1, 2, 3
        // with item 1; current 0 gives 0, 1, 2 with item 0.
        if (current == list.size() - 1) {
            postionFirst = current - 2;
            postionSecond = current - 1;
            postionThird = current;
            currentItem = 2;
        } else if (current > 0) {
            postionFirst = current - 1;
            postionSecond = current;
            postionThird = current + 1;
            currentItem = 1;
        } else {
            postionFirst = 0;
            postionSecond = 1;
            postionThird = 2;
            currentItem = 0;
        }
        CommodityFragment Fragment1 = CommodityFragment.newInstance(list.get(postionFirst));
        CommodityFragment Fragment2 = CommodityFragment.newInstance(list.get(postionSecond));
        CommodityFragment Fragment3 = CommodityFragment.newInstance(list.get(postionThird));

        fragments = new ArrayList<>();
        fragments.add(Fragment1);
        fragments.add(Fragment2);
        fragments.add(Fragment3);

        // Same order as fragments, so createdIdList index i names the id of fragment i.
        createdIdList.add(list.get(postionFirst));
        createdIdList.add(list.get(postionSecond));
        createdIdList.add(list.get(postionThird));

        GeneralViewPager2Adapter adapter = new GeneralViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // Both fields take the activity's own lists, so appends from onCommodityList and
        // insertions by the callback reach the adapter without a copy.
        adapter.createdIdList = createdIdList;
        adapter.allIdList = list;
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(currentItem);

        // Seeded with current, the list index, not currentItem, which is only the pager index.
        ViewPager2CommodityActivity.MyOnPageChangeCallback myOnPageChangeCallback = new ViewPager2CommodityActivity.MyOnPageChangeCallback(current);  //virtualPosition为当前页在列表中真正所处的位置
        myOnPageChangeCallback.setChangeViewCallback((turnToLeft, virtualPosition) -> {
            if (turnToLeft) {
                // Example: with 30 ids, a swipe that settles on index 28 satisfies 28 >= 28, so
                // the next page is requested before the user reaches the end.
                if (!lastPage && virtualPosition >= (list.size() - 2)) { // 离最后一页不到两页时加载更多
                    getMoreData();
                }
                if (virtualPosition >= (list.size() - 1)) return; //最后一页时 就返回 不再往后添加
                if (!adapter.createdIdList.contains(list.get(virtualPosition + 1))) { //判断virtualPosition + 1 的页面是否已创建
                    // Growing at the end keeps fragments ordered like list. Example: the window 1,
                    // 2, 3 shows 3 after a left swipe; id 4 is appended, fragments has 4 entries,
                    // and item 2 (where 3 sits) becomes current.
                    CommodityFragment frag = CommodityFragment.newInstance(list.get(virtualPosition + 1));
                    adapter.createdIdList.add(list.get(virtualPosition + 1));
                    fragments.add(frag);
                    adapter.notifyItemInserted(fragments.size() - 1);
                    viewPager.setCurrentItem(fragments.size() - 2, false);  //不平滑滚动 重新排列后停在当前页
                }
            } else {
                if (virtualPosition == 0) return; //在第一页 就返回 不再往前添加
                if (!adapter.createdIdList.contains(list.get(virtualPosition - 1))) { //判断virtualPosition - 1 的页面是否已创建
                    // Inserting at index 0 moves every pager position up by one, so both lists
                    // grow at the front and the pager jumps to item 1. Example: the window 1, 2, 3
                    // shows 1; id 0 is inserted and 1 now sits at item 1.
                    CommodityFragment frag = CommodityFragment.newInstance(list.get(virtualPosition - 1));
                    adapter.createdIdList.add(0, list.get(virtualPosition - 1));
                    fragments.add(0, frag);
                    adapter.notifyItemInserted(0);
                    viewPager.setCurrentItem(1, false);  //不平滑滚动 重新排列后停在当前页
                }
            }
        });

        viewPager.registerOnPageChangeCallback(myOnPageChangeCallback);
    }


    private void toCommodityDetail(Long id) {
        // Opens the detail screen only when toLogin() returns true.
        if (toLogin()) {
            intent2Activity(DetailsCommodityActivity.class, id);
        }
    }

    /**
     * {@link #mState} 表示目前ViewPager所处的状态。用此变量存储{@link ViewPager2.OnPageChangeCallback#onPageScrollStateChanged(int)}回调的state。
     * 当{@link #mState} == 1 表示手指正在拖动 == 2 表示松手后滑向目标页  == 0 表示静止没有滑动
     *
     * {@link #virtualPosition} 表示当前页在列表中真正的position。
     */
    private static class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

        /**
         * {@link #lastValue} 上一次回调的页面偏移（像素）
         * 当{@link #isScrolling}为真时与当前偏移比较 判断手指是向左还是向右滑动
         */
        private int lastValue = -1, mState;

        /**
         * 虚拟页卡(virtualPosition)
         * 当{@link #turnToLeft}为真时 即 手指向左滑动 使{@link #virtualPosition}加1，否则 手指向右滑动 使{@link #virtualPosition}减1
         */
        private int virtualPosition;
        /**
         * {@link #turnToLeft} {@link #isScrolling}时 当{@link #lastValue}小于当前偏移时为真 大于时为假
         * 即 {@link #turnToLeft}为真时 表示 手指向左滑动 {@link #virtualPosition}加1
         */
        private boolean turnToLeft = false;
        /**
         * {@link #isScrolling} {@link #mState}为1时为真 反之为假
         * 当{@link #isScrolling}为真 表示正在滑动页面
         */
        private boolean isScrolling = false;
        /**
         * {@link #viewChanging} 正在执行{@link ChangeViewCallback#changeView(boolean, int)}时为真 此时不再处理页卡切换
         */
        private boolean viewChanging = false;

        /**
         * Starts at the list index shown at setup and afterwards moves by exactly one on each
         * settled swipe, independent of the pager's own positions.
         */
        public MyOnPageChangeCallback(int virtualPosition) {
            this.virtualPosition = virtualPosition;
        }

        /**
         * @param state 当state == 1时，手指开始拖动  当state == 2时，松手后滑向目标页 当state == 0时 表示静止
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Direction is sampled only while dragging (1), not while settling (2) or idle (0).
            isScrolling = state == 1;
            mState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (isScrolling) {  //当前正在滑动
                if (lastValue > positionOffsetPixels) {//上次偏移大于当前偏移
                    turnToLeft = false;
                } else if (lastValue < positionOffsetPixels) {//上次偏移小于当前偏移
                    turnToLeft = true;
                }
            }
            // Updated on every call, even when not dragging, so a new drag compares against the
            // last seen offset; equal offsets leave the previous direction in place.
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only a selection made while settling after a release counts as a swipe.
            if (mState == 2) {  //松手后
                if (!viewChanging) {
                    if (turnToLeft) {  //手指向左滑动
                        virtualPosition++;
                    }
                    if (!turnToLeft) {  //手指向右滑动
                        virtualPosition--;
                    }
                    // While the flag is set, any onPageSelected fired during changeView, such as
                    // from its setCurrentItem calls, skips the index update.
                    viewChanging = true;
                    // Needs setChangeViewCallback to have been called first; onInitView sets it
                    // before registering the callback.
                    changeViewCallback.changeView(turnToLeft, virtualPosition);
                    viewChanging = false;
                    // Reset so each swipe decides its direction anew; a release with no offset
                    // change is treated as a right swipe and decrements virtualPosition.
                    turnToLeft = false;
                }
            }
        }

        public interface ChangeViewCallback {
            void changeView(boolean turnToLeft, int virtualposition);
        }

        private ChangeViewCallback changeViewCallback;

        public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
            this.changeViewCallback = changeViewCallback;
        }
    }

    @Override
    public void showMessage(String message) {
        // Hiding first clears loadingMore and the loading view even when no toast follows; a toast
        // appears only when DensityUtil.isNotEmpty(message) is true.
        hideLoading();
        if (!DensityUtil.isNotEmpty(message)) return;
        ToastUtils.show(message);
    }

    @Override
    public void onCommodityList(List<CommodityResponse> list) {
        // The appended ids land in the list the adapter also holds, so later swipes can reach
        // them. Example: with SIZE 20, a page of 12 items sets lastPage and stops further
        // requests.
        for (CommodityResponse xxBean : list) {
            this.list.add(xxBean.getId());
        }
        if (list.size() < SIZE) lastPage = true;
        // loadingMore is cleared at once, while the loading view is hidden only after refreshTime.
        loadingMore = false;
        new DelayUtil().postDelayed(refreshTime, this::hideLoading);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    public void onEmpty() {

    }

    @Override
    public void onSuccess() {

    }

    public void onNoMore() {

    }

    @Override
    public void onError(String message) {
        // After the 20 delay, hideLoading also clears loadingMore, so the next swipe near the end
        // can request the same page number again.
        DelayUtil.getInstance().postDelayed(20, new DelayUtil.DelayCallback() {
            @Override
            public void postDelayed() {
                hideLoading();
                showMessage(getString(R.string.wlycqshcs));
            }
        });
    }

    @Override
    public void hideLoading() {
        // Clearing the flag here lets every path that hides loading, errors included, allow the
        // next fetch.
        loadingMore = false;
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    protected void onDestroy() {
        // Drops the id list, fragments and pager after the base teardown.
        super.onDestroy();
        if (list != null) {
            list.clear();
            list=null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments=null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        System.gc();
    }
}
