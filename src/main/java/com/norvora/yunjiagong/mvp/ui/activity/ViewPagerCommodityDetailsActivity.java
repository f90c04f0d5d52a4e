/*
 * Shows commodities as a swipeable pager of detail pages, with a bottom bar to favorite, chat
 * with, call or buy from the seller. onInitView takes the starting items from the static
 * ListUtils.commodityResponseList and the filters and paging state from the intent. Each page
 * selection then requests full details through CommodityDataPresenter. Replies reach
 * onCommodityData, which refreshes one of four shared fragments and the toolbar. Nearing the end
 * of the list calls initData for the next page, whose items onCommodityList appends, and the
 * loadingPage flag, set in initData and cleared through listView, keeps at most one page request
 * open.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.adapter.FragmentAdapter;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import app.contract.CommitContract;
import app.contract.CommodityDetailContract;
import app.contract.CommodityListContract;
import app.contract.CommodityMarkContract;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.presenter.CommodityDataPresenter;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.mvp.presenter.CommodityMarkedPresenter;
import com.dalmenex.mvp.presenter.UserBindPresenter;
import com.dalmenex.utils.CommonDialog;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.ViewPagerDetailsCommodityFragment;
import com.norvora.yunjiagong.utils.ListUtils;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 可左右滑动浏览的商品详情页
 */
public class ViewPagerCommodityDetailsActivity extends BaseActivity implements CommodityListContract.View2
        , CommodityMarkContract.CommodityMarkView
        , CommitContract.View2
        , CommodityDetailContract.View2
{

    /**
     * List filters from the intent; a value of 0 means no filter and is sent as null by initData.
     */
    private Short commodityTypeId;
    private Integer commoditySortWayId;
    private Short commodityClassId;
    private Integer industryId;
    private ViewPager viewPager;
    private List<CommodityResponse> list;
    /**
     * Built with listView rather than this, so its list callbacks also clear loadingPage.
     */
    private CommodityListPresenter homeMallPresenter;
    private CommodityDataPresenter commodityPresenter;
    /**
     * The item whose details were last requested or received; every bottom-bar action and the
     * stale-reply check in onCommodityData read it.
     */
    private CommodityResponse commodityResponse;
    private ImageView ivFavor;
    private TextView tvFavor;
    private UserBindPresenter commodityCallPresenter;
    private CommodityMarkedPresenter commodityMarkPresenter;

    /**
     * Four fragment instances shared by all positions; onCommodityData picks one as current % 4,
     * e.g. position 6 uses fragment 2.
     */
    private List<Fragment> fragments;
    /**
     * Selected pager position, starting from the position extra.
     */
    private int current = 0;
    private int sellerId;//卖家的id
    /**
     * 标记是否最后一页的小标志。
     */
    private boolean lastPage = false;
    /**
     * Set when the user selects an index beyond the loaded items; while it is true, selections
     * request no details until the item at list.size() - 2 is selected.
     */
    private boolean last = false;
    /**
     * True while a next-page request is open; cleared in listView's onCommodityList and
     * hideLoading.
     */
    private boolean loadingPage = false;
    /**
     * Sent as the request status in initData; defaults to 2 when the extra is missing.
     */
    private int status;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_view_pager_details_commodity;
    }

    @Override
    protected void onInitView() {
        initViews();
        homeMallPresenter = new CommodityListPresenter(this, listView);
        commodityPresenter = new CommodityDataPresenter(this, this);
        commodityCallPresenter = new UserBindPresenter(this, this);
        commodityMarkPresenter = new CommodityMarkedPresenter(this, this);
        list = new ArrayList<>();
        // Each extra falls back when absent: no filters, position 0, size 10, page 1, no seller,
        // status 2.
        industryId = getIntent().getIntExtra("industry", 0);
        commoditySortWayId = getIntent().getIntExtra("commoditySortWay", 0);
        commodityClassId = getIntent().getShortExtra("commodityClass", (short) 0);
        commodityTypeId = getIntent().getShortExtra("commodityType", (short) 0);
        lastPage = getIntent().getBooleanExtra("lastPage", false);
        current = getIntent().getIntExtra("position", 0);
        SIZE = getIntent().getIntExtra("size", 10);
        PAGE = getIntent().getIntExtra("page", 1);
        sellerId = getIntent().getIntExtra("sellerId", 0);
        status = getIntent().getIntExtra("status", 2);

        // The caller leaves the items in a static list; they are copied here and the static list
        // is cleared below, so a later launch without new items takes the single-item path.
        list.addAll(ListUtils.commodityResponseList);
        // With nothing handed over, the plain detail page opens for the bean extra and this screen
        // closes.
        if (list == null || list.size() == 0) {
            CommodityResponse bean = (CommodityResponse) getIntent().getSerializableExtra("bean");
            toDetailsCommodity(bean);
            finish();
            return;
        }
        ListUtils.commodityResponseList.clear();

        commodityResponse = list.get(current);
        // Starting near the end fetches the next page at once, e.g. with 10 items position 8 gives
        // 8 > 7.
        if (current > list.size() - 3) {
            initData();
        }

        ViewPagerDetailsCommodityFragment cf1 = new ViewPagerDetailsCommodityFragment();
        ViewPagerDetailsCommodityFragment cf2 = new ViewPagerDetailsCommodityFragment();
        ViewPagerDetailsCommodityFragment cf3 = new ViewPagerDetailsCommodityFragment();
        ViewPagerDetailsCommodityFragment cf4 = new ViewPagerDetailsCommodityFragment();

        fragments = new ArrayList<>();
        fragments.add(cf1);
        fragments.add(cf2);
        fragments.add(cf3);
        fragments.add(cf4);

        FragmentAdapter adapter =
                new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current);

        // The first detail request is posted 100 ms later; its reply reaches onCommodityData,
        // which fills the fragment for current.
        DelayedRunner.getInstance().postDelayed(100L, () -> commodityPresenter.loadCommodity(commodityResponse.getId()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 此方法是页面跳转完后得到调用，position是你当前选中的页面的Position（位置编号）。
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                CommonUtils.log("onPageSelected:$position");
                current = position;
                // The first item only triggers a toast; its details are still loaded below.
                if (position == 0) {
                    ToastUtils.show("已经到第一页了");
                }
                // Selecting either of the last two loaded items requests the next page, unless one
                // is still loading.
                if (position > (list.size() - 3) && position < list.size()) {
                    initData();
                }
                CommonUtils.log("onPageSelected  list.size :" + list.size());

                // An index at or past the end shows a toast, sets last and moves back to the final
                // item, e.g. with 20 items selecting 20 returns to 19.
                if (position >= list.size()) {
                    ToastUtils.show("已经到最后一条了");
                    last = true;
                    viewPager.setCurrentItem(list.size() - 1);
                } else if (last && position == (list.size() - 2)) {
                    last = false;
                }

                if (!last) {
                    // The list entry becomes commodityResponse before its details arrive, so
                    // onCommodityData drops replies for any earlier item.
                    commodityResponse = list.get(position);
                    commodityPresenter.loadCommodity(commodityResponse.getId());
                }
            }

            /**
             * 当页面在滑动的时候会调用此方法，在滑动被停止之前，此方法回一直得到调用。其中有三个参数:
             * @param position  :当前页面，及你点击滑动的页面
             * @param positionOffset:当前页面偏移的百分比
             * @param positionOffsetPixels : 当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // No request while one is open or once lastPage is set; lastPage is only ever read from
        // the intent.
        if (lastPage || loadingPage) {
            return;
        }
        CommodityRequest request = new CommodityRequest();
        // PAGE is incremented before sending, so with the default page 1 the first call asks for
        // page 2.
        request.setPage(++PAGE);
        request.setSize(SIZE);
        // Zero ids and filters become null so the request carries no such condition; sellerId
        // widens to Long and industryId narrows to short.
        request.setSellerId(sellerId == 0 ? null : Long.valueOf(sellerId));
        request.setCommodityClass(commodityClassId.shortValue() == 0 ? null : commodityClassId);
        request.setCommodityType(commodityTypeId.shortValue() == 0 ? null : commodityTypeId);
        request.setStatus((short) status);
        request.setIndustryId(industryId == 0 ? null : industryId.shortValue());
        request.setCommoditySortWay(commoditySortWayId == 0 ? null : commoditySortWayId);
        // Set just before the call; listView clears it when the request ends.
        loadingPage = true;
        homeMallPresenter.loadCommodityList(request);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        ivFavor = findViewById(R.id.ivFavor);
        tvFavor = findViewById(R.id.tvFavor);
        TextView tvCall = findViewById(R.id.tvCall);
        TextView tvCart = findViewById(R.id.tvCart);
        // Favorite is refused while no item is loaded, on rapid repeat taps, when toLogin returns
        // true, and for the user's own item.
        findViewById(R.id.llCollect).setOnClickListener((v) -> {
            if (commodityResponse == null) {
                ToastUtils.show("正在加载，不可操作");
                return;
            }
            if (CommonUtils.isFastClick()) return;
            if (toLogin()) return;

            // The user's id is compared with the seller id narrowed to int; equal means the user
            // is the seller.
            if (UserManager.getInstance().getUser().getId().equals(commodityResponse.getSellerId().intValue())) {
                showMessage(getString(R.string.not_collect_my_commodity));
                return;
            }
            // The current label picks the call: while it reads the collect string
            // updateMarkedCommodity is sent, otherwise queryMarkedCommodity; both carry only the
            // commodity id and answer in onCommodityMarked.
            if (getString(R.string.collect).equals(tvFavor.getText().toString())) {
                commodityMarkPresenter.updateMarkedCommodity(marked(commodityResponse.getId()));
            } else {
                commodityMarkPresenter.queryMarkedCommodity(marked(commodityResponse.getId()));
            }
        });

        findViewById(R.id.tvChat).setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) return;
            if (toLogin()) return;

            // noChatMy decides whether the seller is the user; for anyone else, chat needs the
            // chat privilege, and without it a dialog offers the card purchase in
            // PayTailCardActivity.
            if (!noChatMy(commodityResponse.getSellerId().intValue())) {
                if (PrivilegeUtil.withPrivilege(PrivilegeEnum.聊天.getValue())) {
                    toEaseChatWithCommodity(commodityResponse.getUserDetailsInfo(), commodityResponse);
                } else {
                    CommonDialog dialog = new CommonDialog(ViewPagerCommodityDetailsActivity.this).builder();
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage("你目前没有尾货通卡，不能和对方直接聊天！\n现在要去购买吗？");
                    dialog.setPositiveButton(getString(R.string.buy), v1 -> intent2Activity(PayTailCardActivity.class));
                    dialog.setNegativeButton(getString(R.string.quxiao), null);
                    dialog.show();
                }
            } else {
                showMessage("这个是您自己发布的商品！不能和自己聊天哦！");
            }


        });

        tvCall.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) return;
            if (toLogin()) return;


            if (commodityResponse == null) {
                ToastUtils.show("正在加载，不可操作");
                return;
            }
            // The seller is checked through the user details id, then the phone privilege is
            // required.
            if (!noCallMy(commodityResponse.getUserDetailsInfo().getId())) {
                if (PrivilegeUtil.withPrivilege(PrivilegeEnum.电话.getValue())) {
                    // Binds the current user to this commodity through the presenter, then dials
                    // the item's phone number.
                    commodityCallPresenter.bindUser(commodityResponse.getId(), UserManager.getInstance().getUser().getId().longValue());
                    CommonUtils.callPhone(this, commodityResponse.getPhone());
                } else {

                    CommonDialog dialog = new CommonDialog(this).builder();
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage("你还没有尾货通卡，不能和对方打电话哦！\n现在要去购买吗？");
                    dialog.setPositiveButton(getString(R.string.buy), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent2Activity(PayTailCardActivity.class);
                        }
                    });

                    dialog.setNegativeButton(getString(R.string.quxiao), null);
                    dialog.show();
                }
            } else {
                showMessage("这个是您自己发布的商品！不能给自己打电话哦！");
            }


        });


        tvCart.setOnClickListener((v) -> {
            if (CommonUtils.isFastClick()) return;
            if (toLogin()) return;

            // The seller id is compared with the user's id widened to long.
            if (commodityResponse.getSellerId().equals(UserManager.getInstance().getUser().getId().longValue())) {
                ToastUtils.show("不能自己购买自己发布的商品！");
                return;
            }
            // Purchase rights depend on the item's sale type; allowed buyers go to
            // CommodityPurchaseActivity with the item.
            if (PrivilegeUtil.havePrivilegeToPurchase(commodityResponse.getSaleType())) {
                intent2Activity(CommodityPurchaseActivity.class, commodityResponse);
            } else {
                CommonDialog dialog = new CommonDialog(ViewPagerCommodityDetailsActivity.this).builder();
                dialog.setTitle(getString(R.string.xiaoertishi));
                dialog.setMessage("权限不足，不能购买此商品！解除此限制请购买尾货通卡！\n现在要去购买吗？");
                dialog.setPositiveButton(getString(R.string.buy), v1 -> intent2Activity(PayTailCardActivity.class));
                dialog.setNegativeButton(getString(R.string.cancel), null);
                dialog.show();
            }
        });
    }

    private void refreshToolBar() {
        // Runs after refreshTime and reads commodityResponse at that moment, not at posting.
        // Marked null or 0 shows the plain favorite style, 1 shows the favorited style, and any
        // other value leaves the bar unchanged.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            if (commodityResponse.getMarked() == null || commodityResponse.getMarked().equals(0)) {
                tvFavor.setText("收藏");
                CommonUtils.setTextColor(ViewPagerCommodityDetailsActivity.this, tvFavor, R.color.color_text_666666);
                ivFavor.setImageResource(R.mipmap.btn_sc);
            } else if (commodityResponse.getMarked().equals(1)) {
                tvFavor.setText("已收藏");
                CommonUtils.setTextColor(ViewPagerCommodityDetailsActivity.this, tvFavor, R.color.color_text_ff5100);
                ivFavor.setImageResource(R.mipmap.btn_sc2);
            }
        });
    }

    /**
     * 打开页面详情页
     *
     * @param bean
     */
    private void toDetailsCommodity(CommodityResponse bean) {
        if (CommonUtils.isFastClick()) return;
        // Opens the standalone detail page by id; reached when no list was handed over.
        intent2Activity(DetailsCommodityActivity.class, bean.getId());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setStatusBarMode2();
        }
    }

    @Override
    public void onMyMarkedCommodityList(List<CommodityResponse> data) {

    }

    //当前页面的详情数据
    @Override
    public void onCommodityData(CommodityResponse data) {
        if (data == null) {
            return;
        }
        // A reply for an item other than the one last requested for the current page is dropped.
        if (commodityResponse != null && !Objects.equals(data.getId(), commodityResponse.getId())) {
            return;
        }
        // The target fragment depends on current when the reply arrives.
        ViewPagerDetailsCommodityFragment fragment = (ViewPagerDetailsCommodityFragment) fragments.get(current % fragments.size());
        // The full reply then replaces the list entry as commodityResponse, so the bottom bar
        // works on detailed fields such as marked, phone and user details.
        fragment.refresh(data);
        this.commodityResponse = data;
        refreshToolBar();
    }

    /**
     *  收藏状态变化后刷新底栏
     * @param data
     */
    @Override
    public void onCommodityMarked(CommodityMarked data) {
        // A reply without a status leaves the item and toolbar unchanged.
        if (data == null || data.getStatus() == null) {

            return;
        }
        // The new status is written onto the current item and drives the toolbar icon and label.
        commodityResponse.setMarked(data.getStatus());
        refreshToolBar();
    }

    //每次从后台拿到的数据 拿到最新的数据
    @Override
    public void onCommodityList(List<CommodityResponse> list) {
        //list：刚从后台请求来的 list,  this.list：页面 viewPager 初始的 list
        if (list != null) {
            // Appends without removing duplicates; an empty page adds nothing and lastPage is not
            // changed, so later selections near the end can request again.
            this.list.addAll(list);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onError(String message) {

    }

    public void onEmpty() {

    }

    public void onNoMore() {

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
        ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    //在当前页，发起聊天
    public void toEaseChatWithCommodity(UserDetailsInfo user, Commodity data) {
        // Logged-in users open ChatActivity on the conversation "yunjg_" plus the seller's user
        // id, with the commodity attached; otherwise login opens and this screen finishes.
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("conversationId", "yunjg_" + user.getId());
            intent.putExtra("commodity", data);
            startActivity(intent);
        } else {
            intent2Activity(LoginActivity.class);
            finish();
        }

    }

    private boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // The framework bool config_showNavigationBar gives the default; an id of 0 means it is
        // absent and false is kept.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys system property, read by reflection, overrides the default: "1"
            // means no navigation bar and "0" means one; any other value keeps the framework
            // setting, as does a reflection failure, which is only logged.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return hasNavigationBar;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the item list, the fragment list and the pager views, then asks for garbage
        // collection.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share API so share flows started from this screen receive
        // them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private CommodityMarked marked(Long commodityId) {
        // Only the commodity id is set; the presenter call decides what is done with it.
        CommodityMarked marked = new CommodityMarked();
        marked.setCommodityId(commodityId);
        return marked;
    }

    /**
     * 下一页商品：只有列表请求结束时才清除 loadingPage
     */
    private final CommodityListContract.View2 listView = new CommodityListContract.View2() {
        @Override
        public void onCommodityList(List<CommodityResponse> list) {
            // Cleared before appending, so a new page can be requested as soon as this one has
            // arrived.
            loadingPage = false;
            ViewPagerCommodityDetailsActivity.this.onCommodityList(list);
        }

        @Override
        public void showLoading() {
            ViewPagerCommodityDetailsActivity.this.showLoading();
        }

        @Override
        public void hideLoading() {
            // Also cleared here, so a request that ends without a list still reopens paging,
            // provided the presenter hides loading.
            loadingPage = false;
            ViewPagerCommodityDetailsActivity.this.hideLoading();
        }

        @Override
        public void showMessage(String message) {
            ViewPagerCommodityDetailsActivity.this.showMessage(message);
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String message) {
            ViewPagerCommodityDetailsActivity.this.onError(message);
        }

        @Override
        public void killMyself() {
        }
    };
}
