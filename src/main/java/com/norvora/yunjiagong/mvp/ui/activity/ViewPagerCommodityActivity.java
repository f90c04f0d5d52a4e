/*
 * Pages horizontally through commodity detail fragments whose IDs come in a ViewPagerData extra.
 * It starts from three fragments around the tapped index and adds one neighbour per swipe at
 * whichever edge is reached. MyOnPageChangeCallback works out the swipe direction and keeps a
 * position in the full ID list. The lambda in onInitView uses that position to grow the fragment
 * list and, two items from the end, to fetch the next page through CommodityListPresenter.
 * onCommodityList appends new IDs to the shared list; fewer than three IDs skip the pager.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.GeneralViewPager2Adapter;
import com.norvora.yunjiagong.mvp.ui.fragment.CommodityFragment;

import app.contract.CommodityListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平ViewPager
 */
public class ViewPagerCommodityActivity extends BaseActivity implements CommodityListContract.View2 {

    private ViewPager2 viewPager;

    private int current = 0;
    private ViewPagerData data;

    private boolean lastPage = false;
    private boolean loadingMore = false;
    private List<Fragment> fragments;
    /**
     * Shared with the adapter as allIdList, so appended IDs need no copy.
     */
    private List<Long> list = new ArrayList<>();
    private CommodityListPresenter homeMallPresenter;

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
        homeMallPresenter = new CommodityListPresenter(this, this);
        int frst, scnd, thrd; //初始三个页面在列表中的下标
        int selectPage = 2; //依据上述条件判断最先展示的默认页

        if (list == null) {
            ToastUtils.show("数据错误！");
            finish();
        } else if (list.size() < 3) {
            toCommodityDetail(list.get(current));
            finish();
        } else {
            // Window choice with 5 IDs: current 4 gives 2, 3, 4 with page 2 shown; current 2 gives
            // 1, 2, 3 with page 1; current 0 gives 0, 1, 2 with page 0.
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
            CommodityFragment f1 = CommodityFragment.newInstance(list.get(frst));
            CommodityFragment f2 = CommodityFragment.newInstance(list.get(scnd));
            CommodityFragment f3 = CommodityFragment.newInstance(list.get(thrd));
            fragments = new ArrayList<>();
            fragments.add(f1);
            fragments.add(f2);
            fragments.add(f3);
            // Kept in the same order as fragments; the swipe handler consults it so that no ID
            // gets two fragments.
            createdIdList.add(list.get(frst));
            createdIdList.add(list.get(scnd));
            createdIdList.add(list.get(thrd));

            GeneralViewPager2Adapter fragmentAdapter = new GeneralViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
            // The adapter receives these list objects themselves, so adds made through
            // fragmentAdapter.createdIdList land in createdIdList too.
            fragmentAdapter.createdIdList = createdIdList;
            fragmentAdapter.allIdList = list;
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(selectPage);//初始页定位

            MyOnPageChangeCallback pageChangeCallback = new MyOnPageChangeCallback(current);
            pageChangeCallback.setChangeViewCallback((turnToLeft, position) -> {
                if (turnToLeft) { //向左滑动，翻到下一页
                    // For example, with 20 IDs a swipe landing on 18 or 19 prefetches once, unless
                    // loadingMore or lastPage is set.
                    if (!lastPage && !loadingMore && position >= list.size() - 2) //还有分页，且位置达到最末两个页面
                        getMoreData(); //提前请求下一页数据

                    if (position >= list.size() - 1) return;//追加分页向左滑，只允许可查看分页长度内

                    if (!(fragmentAdapter.createdIdList.contains(list.get(position + 1)))) { //已添加的不允许再次添加
                        //添加新fragment
                        CommodityFragment fragment = CommodityFragment.newInstance(list.get(position + 1));
                        fragmentAdapter.createdIdList.add(list.get(position + 1));

                        fragments.add(fragment);
                        fragmentAdapter.notifyItemInserted(fragments.size() - 1);
                        // The new fragment is last, so the visible page is now second from the
                        // end. Re-selecting it without animation keeps the view still, and
                        // viewChanging stops that selection from counting as a swipe.
                        viewPager.setCurrentItem(fragments.size() - 2, false);
                    }
                } else {
                    if (position == 0) return;//向右滑动，已到第一页
                    if (!(fragmentAdapter.createdIdList.contains(list.get(position - 1)))) { //已添加的不允许再次添加
                        //添加新fragment
                        CommodityFragment fragment = CommodityFragment.newInstance(list.get(position - 1));
                        // Front insert: createdIdList and fragments both grow at index 0, and the
                        // visible page moves to adapter index 1.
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
     * The field initialiser runs at construction, before onInitView adds to it.
     */
    private final List<Long> createdIdList = new ArrayList<>();

    @Override
    public void onCommodityList(List<CommodityResponse> result) {
        loadingMore = false;
        for (Commodity commodity : result) {
            list.add(commodity.getId());
        }
        if (result.size() < SIZE) {
            lastPage = true;
        }

        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::hideLoading);
    }

    private void getMoreData() {
        loadingMore = true;
        // Incremented before the request and whatever the reply: PAGE 1 becomes 2, and page 2 is
        // asked for.
        PAGE++;
        CommodityRequest request = new CommodityRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);

        request.setSellerId(data.getSellerId());
        request.setCommodityClass(data.getCommodityClass());
        request.setCommodityType(data.getCommodityType());
        // shortValue() keeps only the low 16 bits of the industry ID and the status.
        request.setIndustryId(data.getIndustryId().shortValue());
        request.setKeyWords(data.getKeywords());
        request.setStatus(data.getStatus().shortValue());
        request.setCommoditySortWay(data.getCommoditySortWay());

        homeMallPresenter.loadCommodityList(request);
    }

    @Override
    protected void onDestroy() {
        // Nulls the ID list, fragments and pager after super.onDestroy(); System.gc is only a
        // request to the VM.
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

    private static class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private ChangeViewCallback changeViewCallback;

        public interface ChangeViewCallback {
            void changeView(boolean turnToLeft, int position);
        }

        /**
         * Current position in the full ID list: +1 for a left turn, -1 otherwise.
         */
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
            isScrolling = state == 1;
            mState = state;
        }

        @Override
        public void onPageScrolled(int position, float offset, int value) {
            super.onPageScrolled(position, offset, value);
            if (isScrolling) { //只有在滑动状态监听有意义
                // Offsets are compared frame to frame, so 0, 40, 120 pixels reads as a left turn;
                // equal values leave turnToLeft as it was.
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
            // Selections count only while settling (state 2) after a drag; the viewChanging lock
            // ignores those triggered by setCurrentItem inside changeView.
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
            // Reset so a stale direction does not carry over; a swipe whose offset never grows
            // then counts as a right turn.
            turnToLeft = false;
        }

        public void setChangeViewCallback(ChangeViewCallback callback) {
            changeViewCallback = callback;
        }
    }

    private void toCommodityDetail(Long enquiryId) {
        // The detail opens only if toLogin() returns true; intValue() narrows the ID to int.
        if (toLogin()) {
            intent2Activity(DetailsCommodityActivity.class, enquiryId.intValue());
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Also clears loadingMore, which lets the next near-end swipe send another request.
        loadingMore = false;
        hideLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        // Hides loading first, which also clears loadingMore, so any message, errors included,
        // frees the pager to request again.
        hideLoading();
        if (CommonUtils.isValidMessage(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onError(String msg) {
        ViewPagerCommodityActivity.this.showMessage(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {

    }
}
