/*
 * Pages horizontally through work-order detail fragments whose IDs come in a ViewPagerData extra.
 * It builds three fragments around the tapped index and adds one neighbour at a time as the user
 * swipes to either edge. MyOnPageChangeCallback turns ViewPager2 events into a direction and a
 * position in the full ID list. The lambda in onInitView uses these to insert fragments and, near
 * the end, to call getMoreData. onList appends the returned IDs to the list the adapter also
 * holds; with fewer than three IDs the detail screen opens directly instead.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.GeneralViewPager2Adapter;
import com.norvora.yunjiagong.mvp.ui.fragment.CjFragment;

import app.contract.WorkOrderListContract;
import region.util.RegionNameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平ViewPager
 */
public class ViewPagerCjActivity extends BaseActivity implements WorkOrderListContract.View2 {

    private ViewPager2 viewPager;

    private int current = 0;
    private ViewPagerData data;

    private boolean lastPage = false;
    /**
     * Set while a page request is in flight so that swipes do not send another; cleared by onList
     * and hideLoading.
     */
    private boolean loadingMore = false;
    private List<Fragment> fragments;
    /**
     * All known IDs in order; the adapter gets this same object as allIdList, so IDs appended
     * later reach it without a copy.
     */
    private List<Long> list = new ArrayList<>();
    private WorkOrderListPresenter homeThreePresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onInitView() {
        initViews();
        data = (ViewPagerData) getIntent().getSerializableExtra("data");
        list.addAll(data.getList());
        current = data.getIndex();
        lastPage = data.isLastPage();
        SIZE = data.getSize();
        PAGE = data.getPage();
        homeThreePresenter = new WorkOrderListPresenter(this, this);
        int frst, scnd, thrd; //初始三个页面在列表中的下标
        int selectPage = 2; //依据上述条件判断最先展示的默认页

        if (list == null) {
            ToastUtils.show("数据错误！");
            finish();
        } else if (list.size() < 3) {
            toDetail(list.get(current));
            finish();
        } else {
            // With 10 IDs: current 9 gives indices 7, 8, 9 and shows page 2; current 4 gives 3, 4,
            // 5 and shows page 1; current 0 gives 0, 1, 2 and shows page 0.
            if (current == list.size() - 1) {//当前为最后一页时，取最后三页
                frst = current - 2;
                scnd = current - 1;
                thrd = current;
            } else if (current > 0) {
                frst = current - 1;
                scnd = current;
                thrd = current + 1;
                selectPage = 1;//正常情况下，默认展示中间页
            } else {//当前为第一页时，取前三页
                frst = 0;
                scnd = 1;
                thrd = 2;
                selectPage = 0;
            }
            CjFragment f1 = CjFragment.newInstance(list.get(frst));
            CjFragment f2 = CjFragment.newInstance(list.get(scnd));
            CjFragment f3 = CjFragment.newInstance(list.get(thrd));
            fragments = new ArrayList<>();
            fragments.add(f1);
            fragments.add(f2);
            fragments.add(f3);
            // createdIdList stays in step with fragments, with the same order and length, and the
            // swipe handler checks it before building a fragment for an ID.
            createdIdList.add(list.get(frst));
            createdIdList.add(list.get(scnd));
            createdIdList.add(list.get(thrd));

            GeneralViewPager2Adapter fragmentAdapter = new GeneralViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
            fragmentAdapter.createdIdList = createdIdList;
            fragmentAdapter.allIdList = list;
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(selectPage);//初始页定位

            // Seeded with current so that positions are list indices, which do not shift when a
            // fragment is inserted at the front of the adapter.
            MyOnPageChangeCallback pageChangeCallback = new MyOnPageChangeCallback(current);
            pageChangeCallback.setChangeViewCallback((toLeft, position) -> {
                if (toLeft) { //向左滑动，翻到下一页
                    // With 20 IDs, landing on position 18 or 19 sends one request, unless one is
                    // already running or the last page was seen.
                    if (!lastPage && !loadingMore && position >= list.size() - 2) //还有分页，且位置达到最末两个页面
                        getMoreData(); //提前请求下一页数据

                    if (position >= list.size() - 1) return;//追加分页向左滑，只允许可查看分页长度内

                    if (!(fragmentAdapter.createdIdList.contains(list.get(position + 1)))) { //已添加的不允许再次添加
                        //添加新fragment
                        CjFragment fragment = CjFragment.newInstance(list.get(position + 1));
                        fragmentAdapter.createdIdList.add(list.get(position + 1));

                        fragments.add(fragment);
                        fragmentAdapter.notifyItemInserted(fragments.size() - 1);
                        // After the append, the visible page is second from the end; it is
                        // re-selected without animation, and viewChanging makes the callback
                        // ignore the event this fires.
                        viewPager.setCurrentItem(fragments.size() - 2, false);
                    }
                } else {
                    if (position == 0) return;//向右滑动，已到第一页
                    if (!(fragmentAdapter.createdIdList.contains(list.get(position - 1)))) { //已添加的不允许再次添加
                        //添加新fragment
                        CjFragment fragment = CjFragment.newInstance(list.get(position - 1));
                        // Inserting at 0 pushes the visible page from adapter index 0 to 1, so it
                        // is re-selected there to stay on screen.
                        fragmentAdapter.createdIdList.add(0, list.get(position - 1));
                        fragments.add(0, fragment);
                        fragmentAdapter.notifyItemInserted(0);
                        viewPager.setCurrentItem(1, false);
                    }
                }
            });
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * Initialised at construction, so onInitView can fill it even though it is declared below.
     */
    private final List<Long> createdIdList = new ArrayList<>();

    @Override
    public void onList(List<WorkOrderResponse> result) {
        loadingMore = false;
        PAGE++;
        for (WorkOrder w : result) {
            list.add(w.getId());
        }
        if (result.size() < SIZE) {
            lastPage = true;
        }

        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::hideLoading);
    }

    /**
     * Repeats the filters carried in data; the address filter is added only when the stored home
     * address resolves to a non-empty name.
     */
    private void getMoreData() {
        loadingMore = true;
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE + 1);
        request.setSize(SIZE);
        request.setIndustry(data.getIndustry());
        request.setSearchStr(data.getSearch());
        request.setSortSign(data.getSortName());
        request.setUserId(data.getUserId());
        String address = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());
        if (!TextUtils.isEmpty(address)) {
            request.setAddress(address);
        }
        homeThreePresenter.loadWorkOrders(request);
    }

    @Override
    protected void onDestroy() {
        // Releases the ID list, fragments and pager after the framework teardown; System.gc only
        // asks the VM to collect.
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

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Reports each completed swipe once through ChangeViewCallback, with its direction and the new
     * position in the ID list.
     */
    private static class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private ChangeViewCallback changeViewCallback;

        public interface ChangeViewCallback {
            void changeView(boolean turnToLeft, int position);
        }

        private int virtualPosition;
        private int lastValue = -1;
        private boolean turnToLeft = false;
        private boolean isScrolling = false;
        private boolean viewChanging = false;
        private int mState;

        public MyOnPageChangeCallback(int position) {
            this.virtualPosition = position;
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // ViewPager2 state 1 is DRAGGING and 2 is SETTLING; direction is tracked only while
            // dragging.
            isScrolling = state == 1;
            mState = state;
        }

        @Override
        public void onPageScrolled(int position, float offset, int value) {
            super.onPageScrolled(position, offset, value);
            if (isScrolling) { //只有在滑动状态监听有意义
                // A growing pixel offset means the next page is being pulled in; an unchanged
                // offset keeps the previous direction.
                if (lastValue > value) {
                    turnToLeft = false;
                } else if (lastValue < value) {
                    turnToLeft = true;
                }
            }
            lastValue = value;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only selections reached while settling count, and those fired from inside changeView
            // are skipped, so virtualPosition moves once per swipe.
            if (mState != 2) return;
            if (viewChanging) return;
            if (turnToLeft) {//向左翻页，位置加1
                virtualPosition++;
            }
            if (!turnToLeft) {//向右翻页，位置减1
                virtualPosition--;
            }
            viewChanging = true; //锁
            //回调修改界面
            changeViewCallback.changeView(turnToLeft, virtualPosition);
            viewChanging = false; //释放
            turnToLeft = false;
        }

        public void setChangeViewCallback(ChangeViewCallback callback) {
            changeViewCallback = callback;
        }
    }


    private void toDetail(Long id) {
        // Opens the detail only when toLogin() returns true; intValue() keeps just the low 32 bits
        // of the ID.
        if (toLogin()) {
            intent2Activity(DetailsCjActivity.class, id.intValue());
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Clearing loadingMore here lets a later swipe near the end request again.
        loadingMore = false;
        hideLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        if (CommonUtils.isValidMessage(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onError(String msg) {
        ViewPagerCjActivity.this.showMessage(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {

    }
}
