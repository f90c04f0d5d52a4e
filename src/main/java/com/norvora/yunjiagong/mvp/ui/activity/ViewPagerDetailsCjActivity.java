/*
 * Shows work-order detail pages that the user swipes through, starting from a list that another
 * screen leaves in the shared ListUtils.cjList. onInitView copies and empties that shared list,
 * builds a ViewPager over four reused detail fragments, and asks WorkOrderPresenter for the chosen
 * item's detail. Each detail answer arrives in onWorkOrder, which hands it to onHuoBean to redraw
 * the current fragment and the collect bar. As the user nears the end of the list, initData
 * fetches the next page through WorkOrderListPresenter, whose answers come back through the inner
 * listView and grow the list. The collect, chat and call buttons act on the bean currently shown,
 * and phone results return through onCallPhone.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.adapter.FragmentAdapter;
import app.contract.ContactContract;
import app.contract.ReleaseWorkContract;
import app.contract.ReleaseWorkFavoriteMvp;
import app.contract.WorkOrderListContract;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.UnCollectPresenter;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.PostHuoLimit;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ConfirmDialog;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.ViewPagerDetailsCjFragment;
import com.norvora.yunjiagong.utils.ListUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDetailsCjActivity extends BaseActivity implements ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView,
        ContactContract.View2, ReleaseWorkContract.ReleaseWorkView {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Index into list of the page on screen. It starts at the "position" extra and then follows
     * onPageSelected, and onHuoBean uses it modulo the fragment count to pick which fragment to
     * refresh.
     */
    private int current = 0;
    /**
     * When true, initData never requests another page; in this class it is set only from the
     * "lastPage" extra.
     */
    private boolean lastPage = false;
    /**
     * True while the pager sits on a position past the last loaded item, which skips the detail
     * load for that position.
     */
    private boolean last = false;
    /**
     * Set by initData and cleared by listView's onList or hideLoading, so initData sends no second
     * next-page request before the first one ends.
     */
    private boolean loadingPage = false;
    private String sortSign, industry;

    private WorkOrderListPresenter huoListPresenter;

    private WorkOrderPresenter detailPresenter;
    private ContactPresenter contactPresenter;
    private UnCollectPresenter collectPresenter;

    private TextView tvCollect;
    private ImageView ivCollect;

    /**
     * The item the bottom bar acts on. It is replaced on every page selection and compared with
     * each detail answer's id in onWorkOrder.
     */
    private HuoBean bean;
    private List<HuoBean> list;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager_details_cj;
    }


    @Override
    protected void onInitView() {
        initViews();

        collectPresenter = new UnCollectPresenter(this, this);
        contactPresenter = new ContactPresenter(this, this);
        // The activity does not implement WorkOrderListContract.View2, so the list presenter
        // reports to the inner listView, which turns its rows into HuoBean items.
        huoListPresenter = new WorkOrderListPresenter(this, listView);
        detailPresenter = new WorkOrderPresenter(this, this);
        list = new ArrayList<>();

        industry = getIntent().getStringExtra("industry");
        sortSign = getIntent().getStringExtra("sortSign");
        lastPage = getIntent().getBooleanExtra("lastPage", false);
        current = getIntent().getIntExtra("position", 0);
        // PAGE and SIZE describe the last page the opening screen had loaded, so initData's
        // pre-increment asks for the page after it.
        SIZE = getIntent().getIntExtra("size", 0);
        PAGE = getIntent().getIntExtra("page", 0);

        if (CommonUtils.isNotEmpty(PreferenceUtil.getString(Constants.POST_HUO_LIMIT))) {
            postHuoLimit = gson.fromJson(PreferenceUtil.getString(Constants.POST_HUO_LIMIT), PostHuoLimit.class);
        }

        // The opening screen fills ListUtils.cjList with addAll, so it is copied here and emptied
        // below; without the clear, the next opening would see these items again ahead of its own.
        list.addAll(ListUtils.cjList);

        // With nothing handed over, the single-item detail screen opens with the "bean" extra and
        // this one closes.
        if (list == null || list.size() == 0) {
            toDetailsCJ((HuoBean) getIntent().getSerializableExtra("bean"));
            finish();
            return;
        }
        ListUtils.cjList.clear();
        bean = list.get(current);


        // Prefetch when the start item is among the last two. With 10 items, positions 8 and 9
        // pass the check 8 > 7 and call initData.
        if (current > (list.size() - 3)) {
            initData();
        }

        // Only four fragments serve every position, and onHuoBean fills the one at current % 4.
        // For example, position 6 refreshes the third fragment.
        Fragment fragment1 = new ViewPagerDetailsCjFragment();
        Fragment fragment2 = new ViewPagerDetailsCjFragment();
        Fragment fragment3 = new ViewPagerDetailsCjFragment();
        Fragment fragment4 = new ViewPagerDetailsCjFragment();
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // The first detail request is posted 100 ms later rather than sent at once, and its answer
        // comes to onWorkOrder.
        DelayedRunner.getInstance().postDelayed(100, () -> detailPresenter.loadWorkOrder((long) bean.getId()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CommonUtils.log("onPageSelected:" + position);
                current = position;
                if (position == 0)
                    ToastUtils.showShort("已经到第一页了");
                // Same prefetch rule as at start-up, limited to positions that hold a loaded item.
                if (position > (list.size() - 3) && position < list.size()) {
                    initData();
                }
                CommonUtils.log("onPageSelected  list.size :" + list.size());
                // A position with no loaded item sends the pager back to the last item and skips
                // the detail load.
                if (position >= list.size()) {
                    ToastUtils.showShort("已经到最后一条了");
                    viewPager.setCurrentItem(list.size() - 1);
                    last = true;
                }
                else {
                    last = false;
                }
                if (!last) {
                    bean = list.get(position);
                    detailPresenter.loadWorkOrder((long) bean.getId());
                }
            }
        });

        // Called after the listener is attached, so that a move to a non-zero start item goes
        // through onPageSelected.
        viewPager.setCurrentItem(current);
    }


    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        ivCollect = findViewById(R.id.ivCollect);
        tvCollect = findViewById(R.id.tvCollect);
        TextView tvDHLX = findViewById(R.id.tvDHLX);
        // Guards run in order: no item yet, double tap, not logged in, own post. After that the
        // label picks the action: if it reads the collect string the item is collected, otherwise
        // it is uncollected.
        findViewById(R.id.llCollect).setOnClickListener(v -> {
            if (bean == null) {
                ToastUtils.showShort("正在加载，不可操作");
                return;
            }
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (toLogin()) {
                return;
            }
            if (UserManager.getInstance().getUser().getId().equals(bean.getUser().getId())) {
                showMessage(getString(R.string.not_collect_my_cj_info));
                return;
            }

            if (getString(R.string.collect).equals(tvCollect.getText().toString())) {
                collectPresenter.collectWorkOrder(marked(bean.getId()));
            } else {
                collectPresenter.unCollectWorkOrder(marked(bean.getId()));
            }

        });
        findViewById(R.id.tvLT).setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (toLogin()) {
                return;
            }
            if (bean == null) {
                ToastUtils.showShort("正在加载，不可操作");
                return;
            }
            if (!noChatMy(bean.getUser().getId())) {
                toEaseChat(bean.getUser());
            }
        });
        // Asks for confirmation before requesting the poster's number by order id; the answer
        // comes back in onCallPhone.
        tvDHLX.setOnClickListener(v -> {
            if (bean == null) {
                ToastUtils.showShort("正在加载，不可操作");
                return;
            }
            if (!noCallMy(bean.getUser().getId().longValue())) {
                ConfirmDialog dialog = new ConfirmDialog(ViewPagerDetailsCjActivity.this).builder();
                dialog.setTitle(getString(R.string.xiaoertishi));
                dialog.setMessage(getString(R.string.call_title));
                dialog.setPositiveButton(getString(R.string.boda), v1 -> {
                    contactPresenter.requestPhoneByOrder((long) bean.getId());
                });
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }
        });
    }

    PostHuoLimit postHuoLimit;

    /**
     * Acts on the code from the contact presenter. 0 calls jdbz(); 1 marks the item contacted and
     * opens a chat with its poster; -1 dials the returned number and marks the item contacted.
     * Other codes do nothing, and marking goes through onHuoBean so the page and bar redraw.
     */
    @Override
    public void onCallPhone(int code, String phone) {
        if (code == 0) {
            jdbz();
        } else if (1 == code) {
            bean.setHasContacted(true);

            onHuoBean(bean);

            toEaseChat(bean.getUser());

        } else if (-1 == code) {
            CommonUtils.callPhone(this, phone);

            bean.setHasContacted(true);
            onHuoBean(bean);
        }
    }

    @Override
    public void onCollect() {
        // After refreshTime the bar shows the collected state, and the label set here is the text
        // the click handler later compares to choose its next action.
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

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Appends the next page to the pager's list, and null adds nothing. Positions past the old end
     * then hold items instead of sending the pager back.
     */
    public void onList(List<HuoBean> data) {
        if (data != null) {
            list.addAll(data);
        }
    }

    @Override
    public void onError(String message) {
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            hideLoading();
            showMessage(getString(R.string.wlycqshcs));
        });
    }

    @Override
    public void onEmpty() {

    }

    public void onNoMore() {

    }

    public void onSeeUp() {

    }

    @Override
    public void onSuccess() {

    }


    /**
     * Pre-increments the PAGE field, so an opening with page 2 asks for page 3, using the same
     * industry and sort as the opening list.
     */
    private void initData() {
        if (lastPage || loadingPage) {
            return;
        }
        int PAGE = ++this.PAGE;
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setIndustry(industry);
        request.setSortSign(sortSign);
        loadingPage = true;
        huoListPresenter.loadWorkOrders(request);
    }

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
     * Redraws the collect bar after refreshTime and refreshes the fragment at current modulo four
     * at once; null is ignored.
     */
    public void onHuoBean(HuoBean data) {
        if (data != null) {
            DelayedRunner.getInstance().postDelayed(refreshTime, () -> refreshToolBar(data));
            ((ViewPagerDetailsCjFragment) fragments.get(current % fragments.size())).refresh(data);
        }
    }

    @Override
    public void isContacted(boolean isContacted) {

    }

    private void refreshToolBar(HuoBean data) {
        if (data != null) {
            if (data.isHasMarked()) {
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setStatusBarMode2();
        }
    }


    /**
     * Forwards results to the Umeng share SDK so that share flows started here receive their
     * callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps the int id in the long form that the collect calls take.
     */
    private WorkInfoMarked marked(int workInfoId) {
        WorkInfoMarked marked = new WorkInfoMarked();
        marked.setWorkInfoId((long) workInfoId);
        return marked;
    }

    @Override
    public void onReleaseWork(ReleaseWorkResponse data) {

    }

    /**
     * Re-reads the response as a HuoBean through a Gson JSON round trip, and drops any answer
     * whose id differs from the bean on screen. For example, after a swipe from id 5 to id 7, a
     * late reply for 5 fails 5 != 7 and is ignored.
     */
    @Override
    public void onWorkOrder(WorkOrderResponse data) {
        HuoBean huo = gson.fromJson(gson.toJson(data), HuoBean.class);
        if (huo != null && bean != null && (long) huo.getId() != (long) bean.getId()) {
            return;
        }
        onHuoBean(huo);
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
     * 下一页承接信息：结果转成 HuoBean 后交给 onList
     */
    private final WorkOrderListContract.View2 listView = new WorkOrderListContract.View2() {
        @Override
        public void onList(List<WorkOrderResponse> list) {
            // loadingPage is cleared before the rows are added, so the next near-end swipe can
            // fetch again.
            loadingPage = false;
            ViewPagerDetailsCjActivity.this.onList(gson.fromJson(gson.toJson(list), new TypeToken<List<HuoBean>>() {}.getType()));
        }

        @Override
        public void showLoading() {
            ViewPagerDetailsCjActivity.this.showLoading();
        }

        @Override
        public void hideLoading() {
            // Also cleared here, so a request that ends through hideLoading does not keep initData
            // blocked.
            loadingPage = false;
            ViewPagerDetailsCjActivity.this.hideLoading();
        }

        @Override
        public void showMessage(String message) {
            ViewPagerDetailsCjActivity.this.showMessage(message);
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String message) {
            ViewPagerDetailsCjActivity.this.onError(message);
        }

        @Override
        public void killMyself() {
        }
    };
}
