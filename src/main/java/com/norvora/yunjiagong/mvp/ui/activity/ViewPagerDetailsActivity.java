/*
 * Pages through a list of posted-work items, showing each item's details in a ViewPager backed by
 * four fragment instances, with collect, chat and phone actions for the item on screen. onInitView
 * takes the list left in ListUtils.huoList and reads paging state from the intent. If that list is
 * empty, it opens the single-item detail screen instead and finishes. Selecting a page sets `bean`
 * and requests that item's details. onReleaseWork drops replies for any other item and passes
 * matching ones to onHuoBean, which refreshes the toolbar and the fragment at `current % 4`.
 * Swiping near the end calls initData, which fetches the next page through `listView`; the
 * `loading` and `lastPage` flags keep that to one request at a time.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.adapter.FragmentAdapter;
import app.contract.ContactContract;
import app.contract.ReleaseWorkContract;
import app.contract.ReleaseWorkFavoriteMvp;
import app.contract.ReleaseWorkListContract;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.mvp.presenter.UnCollectPresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.PostHuoLimit;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ConfirmDialog;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.ViewPagerDetailsFragment;
import com.norvora.yunjiagong.utils.ListUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDetailsActivity extends BaseActivity implements ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView, ContactContract.View2, ReleaseWorkContract.ReleaseWorkView {

    /**
     * Index into `list` of the selected page; onHuoBean also uses it, modulo the fragment count,
     * to pick the fragment to refresh.
     */
    private int current = 0;
    private boolean lastPage = false;
    /**
     * Set after a swipe past the end of the list; while true, onPageSelected leaves `bean` as it
     * is and sends no new detail request.
     */
    private boolean last = false;
    /**
     * True from the moment initData sends a page request until onList or the list view's
     * hideLoading clears it, so rapid swipes near the end send only one request.
     */
    private boolean loading = false;
    /**
     * Gold-bean costs read from preferences; null when nothing is stored, in which case the chat
     * and call dialogs show the text without a number.
     */
    PostHuoLimit postHuoLimit;

    private ViewPager viewPager;
    private ImageView ivCollect;
    private TextView tvCollect;
    private List<Fragment> fragments;

    private ReleaseWorkListPresenter huoListPresenter;
    private UnCollectPresenter collectPresenter;
    private ContactPresenter contactPresenter;
    private WorkOrderPresenter huoDetailPresenter;

    /**
     * Items the pager can show, in page order; later pages are appended by onList.
     */
    private List<HuoBean> list;
    /**
     * Item currently shown; stays null until onInitView picks the starting item, which is why the
     * click handlers check it.
     */
    private HuoBean bean;
    private String industry;
    private String sortSign;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager_details;
    }

    /**
     * Requests the page after PAGE with the intent's size, industry and sort. PAGE starts from the
     * intent, so a caller that passed page 2 gets page 3 requested first.
     */
    private void initData() {
        // `lastPage` comes from the intent extra and is also set when a requested page comes back empty.
        if (lastPage || loading)
            return;
        // Set before the request goes out, so another near-end swipe before the reply arrives
        // returns early above.
        loading = true;
        PAGE++;
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setIndustry(industry);
        request.setSortSign(sortSign);
        huoListPresenter.getReleaseWorkList(request);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        ivCollect = findViewById(R.id.ivCollect);
        tvCollect = findViewById(R.id.tvCollect);
        findViewById(R.id.llQuote).setVisibility(View.GONE);
        findViewById(R.id.llCollect).setOnClickListener(v -> {
            if (bean == null) {
                ToastUtils.show("正在加载，不可操作");
                return;
            }
            if (CommonUtils.isFastClick())
                return;
            if (toLogin())
                return;
            // Compares the poster's id with the logged-in user's id, so users cannot collect their
            // own post.
            if (UserManager.getInstance().getUser().getId().equals(bean.getUser().getId())) {
                showMessage(getString(R.string.not_collect_my_huo_info));
                return;
            }

            // The label text decides the action, so it must stay in step with refreshToolBar,
            // onCollect and unCollect.
            if (getString(R.string.collect).equals(tvCollect.getText().toString())) {
                collectPresenter.collectWork(marked(bean.getId()));
            } else {
                collectPresenter.unCollectWork(marked(bean.getId()));
            }
        });
        findViewById(R.id.tvLT).setOnClickListener(v -> {
            if (CommonUtils.isFastClick())
                return;
            if (toLogin())
                return;
            if (null == bean) {
                ToastUtils.show("正在加载，不可操作");
                return;
            }
            if (!noChatMy(bean.getUser().getId())) {
                // An item already contacted opens chat straight away; otherwise a confirmation
                // dialog states the gold-bean cost first.
                if (bean.isHasContacted()) {
                    toEaseChat(bean.getUser());
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this).builder();
                    String s = null != postHuoLimit
                            ? "本次聊天将扣除" + postHuoLimit.getChatWithReleaseGoldBeans() + "颗金豆，是否继续？"
                            : "本次聊天将扣除金豆，是否继续？";
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage(s);
                    dialog.setPositiveButton(getString(R.string.queren), view -> toEaseChat(bean.getUser()));
                    dialog.setNegativeButton(getString(R.string.quxiao), null);
                    dialog.show();
                }
            }
        });
        findViewById(R.id.tvDHLX).setOnClickListener(v -> {
            if (CommonUtils.isFastClick())
                return;
            if (null == bean) {
                ToastUtils.show("正在加载，不可操作");
                return;
            }
            if (!noCallMy(bean.getUser().getId().longValue())) {
                ConfirmDialog dialog = new ConfirmDialog(this).builder();
                dialog.setTitle(getString(R.string.xiaoertishi));
                dialog.setMessage(bean.isHasContacted() ? getString(R.string.call_title)
                        : (null != postHuoLimit
                        ? "拨打电话将扣除" + postHuoLimit.getCallReleasePhoneGoldBeans() + "颗金豆，继续拨打吗？"
                        : "拨打电话将扣除金豆，继续拨打吗？")
                );
                // The outcome comes back through onCallPhone, which reads `bean` again rather than
                // the item captured here.
                dialog.setPositiveButton(getString(R.string.boda), view -> contactPresenter.requestPhoneByRelease((long) bean.getId()));
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }

        });
    }

    @Override
    protected void onInitView() {
        initViews();

        collectPresenter = new UnCollectPresenter(this, this);
        contactPresenter = new ContactPresenter(this, this);
        // Uses the inner `listView` rather than `this`, because that contract delivers
        // ReleaseWorkResponse lists that must be converted to HuoBean before onList.
        huoListPresenter = new ReleaseWorkListPresenter(this, listView);
        huoDetailPresenter = new WorkOrderPresenter(this, this);

        list = new ArrayList<>();
        industry = getIntent().getStringExtra("industry");
        sortSign = getIntent().getStringExtra("sortSign");
        lastPage = getIntent().getBooleanExtra("lastPage", false);
        current = getIntent().getIntExtra("position", 0);
        SIZE = getIntent().getIntExtra("size", 0);
        PAGE = getIntent().getIntExtra("page", 0);
        if (CommonUtils.isNotEmpty(PreferenceUtil.getString(Constants.POST_HUO_LIMIT))) {
            postHuoLimit = gson.fromJson(PreferenceUtil.getString(Constants.POST_HUO_LIMIT), PostHuoLimit.class);
        }

        // Copies the shared static list and then clears it, so a later screen starting this way
        // does not see these items.
        list.addAll(ListUtils.huoList);
        if (list == null || list.size() == 0) {
            // With nothing to page through, falls back to the single-item detail for the intent's
            // "bean" and closes this screen.
            toDetailsHuo((HuoBean) getIntent().getSerializableExtra("bean"));
            finish();
            return;
        }
        ListUtils.huoList.clear();
        bean = list.get(current);
        // Fetches ahead when the starting item is among the last two. For example, with 10 items,
        // current 8 gives 8 > 7 and triggers a request.
        if (current > list.size() - 3) {
            initData();
        }

        ViewPagerDetailsFragment fragment = new ViewPagerDetailsFragment();
        ViewPagerDetailsFragment fragment1 = new ViewPagerDetailsFragment();
        ViewPagerDetailsFragment fragment2 = new ViewPagerDetailsFragment();
        ViewPagerDetailsFragment fragment3 = new ViewPagerDetailsFragment();

        fragments = new ArrayList<>();
        fragments.add(fragment);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Loads the starting item's details directly after 100 ms rather than relying on the page
        // listener being called for the first position.
        DelayedRunner.getInstance().postDelayed(100, () -> huoDetailPresenter.loadReleaseWork((long) bean.getId()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CommonUtils.log("onPageSelected:" + position);
                current = position;
                if (position == 0) {
                    ToastUtils.show("已经到第一页了");
                }
                // load the next page when nearing the end of the loaded list
                if (position > list.size() - 3 && position < list.size()) {
                    initData();
                }
                CommonUtils.log("onPageSelected  list.size :" + list.size());
                // Positions at or past the end of the list snap back to the last item. The `last`
                // flag then keeps `bean` and the detail request unchanged until the user moves
                // to a different item.
                if (position >= list.size()) {
                    ToastUtils.show("已经到最后一条了");
                    last = true;
                    // Moving back calls onPageSelected again with the last index; `last` stays
                    // true while that item is still `bean`, so nothing is reloaded.
                    viewPager.setCurrentItem(list.size() - 1);
                } else if (last) {
                    if (list.get(position) != bean) {
                        last = false;
                    }
                }
                // For a normal selection, `bean` becomes the selected item and its details are
                // requested; the reply arrives in onReleaseWork.
                if (!last) {
                    bean = list.get(position);
                    huoDetailPresenter.loadReleaseWork((long) bean.getId());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(current);
    }

    /**
     * Sets the collect label, colour and icon from the item's marked flag; the collect button
     * later reads that label to choose between collect and uncollect.
     */
    private void refreshToolBar(HuoBean bean) {
        if (null != bean) {
            if (bean.isHasMarked()) {
                tvCollect.setText("已收藏");
                CommonUtils.setTextColor(this, tvCollect, R.color.color_text_ff5100);
                ivCollect.setImageResource(R.mipmap.btn_sc2);
            } else {
                tvCollect.setText("收藏");
                CommonUtils.setTextColor(this, tvCollect, R.color.color_text_666666);
                ivCollect.setImageResource(R.mipmap.btn_sc);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void killMyself() {

    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    public void onNoMore() {

    }

    public void onSeeUp() {

    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public void launchActivity(Intent intent) {

    }

    /**
     * Passes activity results on to UMShareAPI, which needs them to finish its share or login
     * callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears and drops the list, fragments and pager references when the screen is destroyed.
     */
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
     * The toolbar update is posted after `refreshTime`, but the fragment is refreshed at once.
     * With four fragments, current 5 refreshes fragment 1.
     */
    public void onHuoBean(HuoBean bean) {
        if (null != bean) {
            DelayedRunner.getInstance().postDelayed(refreshTime, () -> refreshToolBar(bean));

            ((ViewPagerDetailsFragment) fragments.get(current % fragments.size())).refresh(bean);
        }
    }

    @Override
    public void onError(String message) {
        // Shows a generic network-error message after `refreshTime`, whatever `message` says.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            hideLoading();
            showMessage(getString(R.string.wlycqshcs));
        });
    }

    @Override
    public void onCollect() {
        // Changes the label to the collected text, so the next tap sends unCollectWork.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            showMessage("收藏成功");
            tvCollect.setText("已收藏");
            CommonUtils.setTextColor(this, tvCollect, R.color.color_text_ff5100);
            ivCollect.setImageResource(R.mipmap.btn_sc2);
        });
    }

    @Override
    public void unCollect() {
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            showMessage("取消收藏成功");
            tvCollect.setText("收藏");
            CommonUtils.setTextColor(this, tvCollect, R.color.color_text_666666);
            ivCollect.setImageResource(R.mipmap.btn_sc);
        });
    }

    /**
     * A null or empty page marks `lastPage`, so initData stops requesting. Non-empty results are
     * appended, so the pager can move onto their positions.
     */
    public void onList(List<HuoBean> list) {
        loading = false;
        if (null == list || list.isEmpty()) {
            lastPage = true;
        }
        if (null != list) {
            this.list.addAll(list);
        }
    }

    @Override
    public void onCallPhone(int type, String phone) {
        // Type 0 calls jdbz. Type 1 marks the item contacted, refreshes the view and opens chat.
        // Type -1 dials the returned number and then marks the item contacted.
        if (type == 0) {
            jdbz();
        } else if (1 == type) {
            bean.setHasContacted(true);
            onHuoBean(bean);
            toEaseChat(bean.getUser());
        } else if (-1 == type) {
            CommonUtils.callPhone(this, phone);
            bean.setHasContacted(true);
            onHuoBean(bean);
        }
    }

    @Override
    public void isContacted(boolean contacted) {

    }

    /**
     * Re-applies the status bar mode each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setStatusBarMode2();
        }
    }

    /**
     * Wraps an item id, widened to long, as the body for the collect and uncollect calls.
     */
    private WorkInfoMarked marked(int workInfoId) {
        WorkInfoMarked marked = new WorkInfoMarked();
        marked.setWorkInfoId((long) workInfoId);
        return marked;
    }

    @Override
    public void onReleaseWork(ReleaseWorkResponse data) {
        // Converts the response to HuoBean through a JSON round trip, so the two types must share
        // field names.
        HuoBean huo = gson.fromJson(gson.toJson(data), HuoBean.class);
        // Replies for items the user has already swiped past are dropped, so a slow reply cannot
        // overwrite the item on screen.
        if (huo.getId() != bean.getId()) {
            return;
        }
        onHuoBean(huo);
    }

    @Override
    public void onWorkOrder(WorkOrderResponse data) {

    }

    @Override
    public void onReleaseWorkList(List<ReleaseWork> dataList) {

    }

    @Override
    public void onWorkOrderList(List<WorkOrder> dataList) {

    }

    @Override
    public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> userList) {

    }

    @Override
    public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> workList) {

    }

    /**
     * 下一页外发信息：结果转成 HuoBean 后交给 onList
     */
    private final ReleaseWorkListContract.View2 listView = new ReleaseWorkListContract.View2() {
        @Override
        public void onList(List<ReleaseWorkResponse> list) {
            // Converts the page to HuoBean through a JSON round trip before adding it to the
            // shared list.
            ViewPagerDetailsActivity.this.onList(gson.fromJson(gson.toJson(list), new TypeToken<List<HuoBean>>() {}.getType()));
        }

        @Override
        public void showLoading() {
            ViewPagerDetailsActivity.this.showLoading();
        }

        @Override
        public void hideLoading() {
            // Clearing `loading` here as well means a request that ends without onList, such as
            // one that fails, does not block later page fetches.
            loading = false;
            ViewPagerDetailsActivity.this.hideLoading();
        }

        @Override
        public void showMessage(String message) {
            ViewPagerDetailsActivity.this.showMessage(message);
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String message) {
            // Errors from the page request are shown the same way as other errors on this screen.
            ViewPagerDetailsActivity.this.onError(message);
        }

        @Override
        public void killMyself() {
        }
    };
}
