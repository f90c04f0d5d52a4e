/*
 * Drives the home tab: it loads banners, recommended release and work-order lists, two industry
 * shortcuts, notices and rotating adverts, and reacts to taps on them. initData asks the
 * presenters for data. Each view-contract callback that updates views does so inside a
 * DelayedRunner task delayed by refreshTime. Adverts load in a chain: the advert code, then the
 * interval (when no code is cached or the code changed), then the list. A Handler loop then shows
 * a random advert, runs a random enter animation and reposts itself after interval. Lifecycle and
 * visibility callbacks pause the loop and the notice marquee, then restart them.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.AdverInfo;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.HistoryAPI;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.Notice;
import com.dalmenex.mvp.bean.RegionSimple;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.SearchType;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.AdvertPresenter;
import com.dalmenex.mvp.presenter.BannerPresenter;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.mvp.presenter.NoticePresenter;
import com.dalmenex.mvp.presenter.RecommendPresenter;
import com.dalmenex.mvp.presenter.RegionLocationPresenter;
import com.dalmenex.mvp.presenter.ReleaseLimitPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.StatusBarUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.anim.EnterAnimStyle0;
import com.dalmenex.utils.anim.EnterAnimStyle1;
import com.dalmenex.utils.anim.EnterAnimStyle2;
import com.dalmenex.utils.anim.EnterAnimStyle3;
import com.dalmenex.utils.anim.EnterAnimStyle4;
import com.dalmenex.utils.anim.EnterAnimStyle5;
import com.dalmenex.utils.anim.EnterAnimStyle6;
import com.dalmenex.utils.anim.EnterAnimStyle7;
import com.dalmenex.utils.anim.EnterAnimStyle8;
import com.dalmenex.utils.anim.EnterAnimStyle9;
import com.dalmenex.utils.anim.EnterAnimStyle10;
import com.dalmenex.utils.anim.EnterAnimStyle11;
import com.dalmenex.utils.anim.EnterAnimStyle12;
import com.dalmenex.utils.anim.EnterAnimStyle13;
import com.dalmenex.utils.anim.EnterAnimator;
import com.dalmenex.utils.anim.layout.EnterAnimLayout;
import com.dalmenex.utils.db.HistoryCacheSvc;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseApplication;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.BillboardActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CityPickerActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CompanyInfoListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Html2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.HtmlActivity;
import com.norvora.yunjiagong.mvp.ui.activity.HtmlAdvertActivity;
import com.norvora.yunjiagong.mvp.ui.activity.Industry2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCommodityStepOneActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.SearchResult1Activity;
import com.norvora.yunjiagong.mvp.ui.activity.TaskActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.HomeOneCjInfoAdapter;
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoAdapter;
import com.norvora.yunjiagong.utils.ObservableScrollView2;
import com.norvora.yunjiagong.utils.dialog.AdvertDialog;
import com.norvora.yunjiagong.utils.marquee.MarqueeView;

import app.contract.AdvertMvp;
import app.contract.BannerMvp;
import app.contract.ContactContract;
import app.contract.IndustrySortContract;
import app.contract.LocationContract;
import app.contract.NoticeMvp;
import app.contract.PostHuoLimitContract;
import app.contract.RecommendContract;

import random.RandomUtils;

import it.liuting.imagetrans.ScaleType;

import callback.FragmentCallback;

import region.util.RegionNameUtils;

import listener.OnMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Serves as the view for eight presenters, as the click, refresh and scroll listener for its own
 * widgets, and as the BGABanner adapter and delegate, so most results arrive through the interface
 * methods below.
 */
public class HomeOneFragment extends BaseFragment implements ObservableScrollView2.OnObservableScrollViewListener, RecommendContract.View2, NoticeMvp.NoticeView, FragmentCallback, LocationContract.View2,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IndustrySortContract.View2, ContactContract.View2, PostHuoLimitContract.View2, BGABanner.Adapter<ImageView, Banner>, BGABanner.Delegate<ImageView, Banner>, AdvertMvp.AdvertView, BannerMvp.BannerView {

    private ContactPresenter callPhonePresenter;
    private ReleaseLimitPresenter postLimitPresenter;
    private RecyclerView recyclerViewHuo, recyclerViewCj;
    /**
     * Holds the notice texts given to the marquee; onNoticesList clears and refills it, so its
     * contents always mirror the latest notice list.
     */
    List<String> stringList = new ArrayList<>();
    /**
     * Banner height in pixels, measured once after the first layout. The scroll listener is
     * registered only after this is set, so the fade calculation never divides by zero.
     */
    private int mHeight;
    private LinearLayout ll_header_content;
    private RecommendPresenter recommendListPresenter;
    private ObservableScrollView2 sv_main_content;
    /**
     * Both lists are handed to their adapters by reference and are only cleared and refilled in
     * place, so a notifyDataSetChanged call is enough to show new rows.
     */
    private List<ReleaseWorkResponse> huoList;
    private List<WorkOrderResponse> cjList;
    private HuoInfoAdapter huoAdapter;
    private HomeOneCjInfoAdapter cjAdapter;
    private TextView tvAddress;
    private IndustrySortPresenter industryPresenter;
    private EditText etSearch;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView ivHY01, ivHY02, ivOne, ivTwo, ivThree;
    private TextView tvHY01, tvHY02;
    private BannerPresenter bannerPresenter;
    private AdvertPresenter advertPresenter;
    private BGABanner bgaBanner;
    /**
     * Replaced wholesale by onBannerList; onBannerItemClick indexes into it with the banner
     * position.
     */
    private List<Banner> bannerList;
    private MarqueeView mtv;
    private NoticePresenter noticePresenter;
    private RegionLocationPresenter locationPresenter;
    /**
     * Location-switch dialog, created on first use and reused for later location results.
     */
    NormalDialog dialog;
    private Spinner spinner;
    /**
     * Code of the search type chosen in the spinner; search and toSearchResult read it. onInitView
     * preselects index 1, so the initial 0 lasts only until the selection listener fires.
     */
    private int type = 0;
    /**
     * Parallel lists built from the same enum loop: index i of the spinner labels matches index i
     * of searchTypeList, which maps the selection to its code.
     */
    private final List<String> searchNameList = new ArrayList<>();
    private final List<SearchType> searchTypeList = new ArrayList<>();
    /**
     * In-memory search history. It starts empty and grows only through search(), which also
     * persists each entry through HistoryCacheSvc.
     */
    private final List<HistoryAPI> historyAPIList = new ArrayList<>();
    /**
     * Industries without the "全部" entry; items 0 and 1 back the two shortcut views.
     */
    private final List<Industry> list = new ArrayList<>();
    /**
     * Delay between advert switches, in milliseconds. onAdvertInterval replaces it, converting
     * from seconds.
     */
    private Long interval = 5000L;
    private AdvertDialog advertDialog;
    /**
     * onePosition and twoPosition are the advertList indices of the adverts now shown in
     * ivOne/ivThree and ivTwo. callType (0 for the release list, otherwise the work-order list)
     * and position record the row of the last contact request so that later presenter callbacks
     * can find it.
     */
    private int onePosition, twoPosition, callType, position;
    private List<AdverInfo> advertList;
    private EnterAnimLayout llAnim;
    /**
     * Runs the advert rotation loop on MSG_ADVERT_SWITCH and restarts the marquee on
     * MSG_MARQUEE_RESTART. Callers remove pending switch messages before sending a new one, so
     * only one rotation is scheduled at a time.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AppConstants.MSG_ADVERT_SWITCH) {
                if (advertList != null && !advertList.isEmpty()) {
                    // Picks a random advert; for a list of 4 the index is 0 to 3.
                    int position = RandomUtils.Generator.nextInt(advertList.size());
                    onePosition = position;
                    AdverInfo advertBean = advertList.get(position);
                    String imgUrl = advertBean.getImage();
                    // A length type of 0 puts the advert in ivOne and looks for a second type-0
                    // advert for ivTwo. Any other type shows the advert alone in ivThree. When the
                    // last advert is picked, the partner search can only go backwards.
                    if (position == advertList.size() - 1) {
                        if (advertBean.getLenthType() == 0) {
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, imgUrl, ivOne);
                            ivTwo.setVisibility(View.GONE);
                            ivOne.setVisibility(View.VISIBLE);
                            ivThree.setVisibility(View.GONE);
                            // Takes the nearest type-0 advert before the pick. For types [0,1,0,0]
                            // and position 3, i = 2 matches, so twoPosition = 2. If nothing
                            // matches, ivTwo stays GONE.
                            for (int i = position - 1; i >= 0; i--) {
                                if (advertList.get(i).getLenthType() == 0) {
                                    twoPosition = i;
                                    ImageLoader2.getInstance().loadUrlFitXY(mContext, advertList.get(i).getImage(), ivTwo);
                                    ivTwo.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        } else {

                            ivTwo.setVisibility(View.GONE);
                            ivOne.setVisibility(View.GONE);
                            ivThree.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, imgUrl, ivThree);
                        }
                    } else {
                        // For a pick that is not last, the nearest later type-0 advert is tried
                        // first and the earlier ones after that. For types [0,0,1,0] and position
                        // 1, i = 2 is skipped and i = 3 becomes twoPosition.
                        if (advertBean.getLenthType() == 0) {
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, imgUrl, ivOne);
                            ivTwo.setVisibility(View.GONE);
                            ivOne.setVisibility(View.VISIBLE);
                            ivThree.setVisibility(View.GONE);
                            // Records whether the forward search found a partner. Only when it did
                            // not does the backward search run; with types [0,1,1] and position 0,
                            // neither search matches and ivTwo stays hidden.
                            boolean b = false;
                            for (int i = position + 1; i < advertList.size(); i++) {
                                if (advertList.get(i).getLenthType() == 0) {
                                    twoPosition = i;
                                    b = true;
                                    ImageLoader2.getInstance().loadUrlFitXY(mContext, advertList.get(i).getImage(), ivTwo);
                                    ivTwo.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            if (!b) {
                                for (int i = position - 1; i >= 0; i--) {
                                    if (advertList.get(i).getLenthType() == 0) {
                                        twoPosition = i;
                                        ImageLoader2.getInstance().loadUrlFitXY(mContext, advertList.get(i).getImage(), ivTwo);
                                        ivTwo.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            }
                        } else {
                            ivTwo.setVisibility(View.GONE);
                            ivOne.setVisibility(View.GONE);
                            ivThree.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadUrlFitXY(mContext, imgUrl, ivThree);
                        }
                    }

                    // Animates the new advert and schedules the next switch. This repost happens
                    // only when advertList is non-empty, so an empty or null list ends the loop.
                    advertAnim();
                    mHandler.sendEmptyMessageDelayed(AppConstants.MSG_ADVERT_SWITCH, interval);
                }
            }
            if (msg.what == AppConstants.MSG_MARQUEE_RESTART) {
                mtv.stop();
                mtv.start();
            }
        }
    };
    /**
     * Request codes matched in onActivityResult to reload data after the industry or city picker
     * returns.
     */
    private static final int REQUEST_CODE_INDUSTRY = 100;
    private static final int REQUEST_CODE_CITY = 101;
    private OnMoreListener onMoreListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_one;
    }

    /**
     * The last animator built by advertAnim on llAnim.
     */
    private EnterAnimator anim = null;

    /**
     * Picks a random value from 0 to 9, builds the matching enter-animation style on llAnim and
     * gives it a 2000 ms duration. It is called on every advert switch.
     */
    private void advertAnim() {
        int nextInt = RandomUtils.Generator.nextInt(10);
        switch (nextInt) {
            case 0:
                anim = new EnterAnimStyle0(llAnim);
                break;
            case 1:
                anim = new EnterAnimStyle1(llAnim);
                break;
            case 2:
                anim = new EnterAnimStyle2(llAnim);
                break;
            case 3:
                anim = new EnterAnimStyle3(llAnim);
                break;
            case 4:
                anim = new EnterAnimStyle4(llAnim);
                break;
            case 5:
                anim = new EnterAnimStyle5(llAnim);
                break;
            case 6:
                anim = new EnterAnimStyle6(llAnim);
                break;
            case 7:
                anim = new EnterAnimStyle7(llAnim);
                break;
            case 8:
                anim = new EnterAnimStyle8(llAnim);
                break;
            case 9:
                anim = new EnterAnimStyle9(llAnim);
                break;
            case 10:
                anim = new EnterAnimStyle10(llAnim);
                break;
            case 11:
                anim = new EnterAnimStyle11(llAnim);
                break;
            case 12:
                anim = new EnterAnimStyle12(llAnim);
                break;
            case 13:
                anim = new EnterAnimStyle13(llAnim);
                break;
        }
        anim.setDuration(2000L);
    }

    /**
     * Looks up the views and routes the taps on most of them to onClick. It also sets the keyboard
     * search action and the notice dialog shown from the marquee.
     */
    private void initViews(View view) {
        spinner = view.findViewById(R.id.spinner);
        bgaBanner = view.findViewById(R.id.bgaBanner);
        LinearLayout llPostHuo = view.findViewById(R.id.llPostHuo);
        LinearLayout llPostCj = view.findViewById(R.id.llPostCj);
        LinearLayout llCommodityPost = view.findViewById(R.id.ll_commodity_post);
        LinearLayout llTask = view.findViewById(R.id.llTask);
        LinearLayout llHY01 = view.findViewById(R.id.llHY01);
        LinearLayout llHY02 = view.findViewById(R.id.llHY02);
        LinearLayout llEnterprise = view.findViewById(R.id.llEnterprise);
        LinearLayout llMore = view.findViewById(R.id.llMore);
        mtv = view.findViewById(R.id.mtv);
        TextView tvHuoMore = view.findViewById(R.id.tvHuoMore);
        recyclerViewHuo = view.findViewById(R.id.recyclerViewHuo);
        TextView tvCjMore = view.findViewById(R.id.tvCjMore);
        recyclerViewCj = view.findViewById(R.id.recyclerViewCj);
        sv_main_content = view.findViewById(R.id.sv_main_content);
        tvAddress = view.findViewById(R.id.tvAddress);
        ImageView ivHelp = view.findViewById(R.id.ivHelp);
        ImageView ivRank = view.findViewById(R.id.ivRank);
        etSearch = view.findViewById(R.id.etSearch);
        ImageView ivSearch = view.findViewById(R.id.ivSearch);
        ll_header_content = view.findViewById(R.id.ll_header_content);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        ivHY01 = view.findViewById(R.id.ivHY01);
        tvHY01 = view.findViewById(R.id.tvHY01);
        ivHY02 = view.findViewById(R.id.ivHY02);
        tvHY02 = view.findViewById(R.id.tvHY02);
        ivOne = view.findViewById(R.id.ivOne);
        ivTwo = view.findViewById(R.id.ivTwo);
        ivThree = view.findViewById(R.id.ivThree);
        llAnim = view.findViewById(R.id.llAnim);
        llHY01.setOnClickListener(this);
        llHY02.setOnClickListener(this);
        llEnterprise.setOnClickListener(this);
        llMore.setOnClickListener(this);

        tvHuoMore.setOnClickListener(this);
        tvCjMore.setOnClickListener(this);
        llPostCj.setOnClickListener(this);
        llPostHuo.setOnClickListener(this);
        llTask.setOnClickListener(this);
        llCommodityPost.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        // When the keyboard's search key is pressed, the keyboard is hidden and the same search
        // runs as for the search icon. Returning false leaves the event unconsumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //此处为处理搜索的内容
                //先隐藏键盘
                View currentFocus = mContext.getCurrentFocus();
                Objects.requireNonNull(currentFocus);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                search(etSearch.getText().toString().trim());
            }
            return false;
        });
        ivSearch.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        ivOne.setOnClickListener(this);
        ivTwo.setOnClickListener(this);
        ivThree.setOnClickListener(this);

        // Stops the marquee while a notice is shown in the dialog; the dismiss listener starts it
        // again, whichever way the dialog closes.
        mtv.setOnMarqueeClickListener(message -> {
            mtv.stop();
            if (getActivity() != null) {
                new AlertDialogBuilder(getActivity()).init()
                        .setTitle(getString(R.string.gonggaoneirong)).setTitleColor(R.color.color_text_ff5100)
                        .setMessageCenter()
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.zhidaole), null)
                        .setOnDismissListener(dialog -> mtv.start())
                        .show();

            }
        });
    }

    @Override
    protected void onInitView() {
        recommendListPresenter = new RecommendPresenter(mContext, this);
        bannerPresenter = new BannerPresenter(mContext, this);
        noticePresenter = new NoticePresenter(mContext, this);
        industryPresenter = new IndustrySortPresenter(mContext, this);
        callPhonePresenter = new ContactPresenter(mContext, this);
        postLimitPresenter = new ReleaseLimitPresenter(mContext, this);
        advertPresenter = new AdvertPresenter(mContext, this);
        locationPresenter = new RegionLocationPresenter(mContext, this);
        initViews(mRootView);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        ll_header_content.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        // The banner height is known only after layout. The listener removes itself on its first
        // call, so mHeight is read once, and only then is the scroll listener attached.
        bgaBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //到这里就能获取高度
                bgaBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = bgaBanner.getHeight();
                sv_main_content.setOnObservableScrollViewListener(HomeOneFragment.this);
            }
        });
        // These list objects are the ones the adapters keep, so they must not be replaced later,
        // only cleared and refilled.
        huoList = new ArrayList<>();
        cjList = new ArrayList<>();
        bannerList = new ArrayList<>();
        XRecyclerHelper.getInstance().setupVerticalLinear(mContext, recyclerViewHuo);
        XRecyclerHelper.getInstance().setupVerticalLinear(mContext, recyclerViewCj);
        huoAdapter = new HuoInfoAdapter(mContext, R.layout.item_huo_home_one, huoList);
        cjAdapter = new HomeOneCjInfoAdapter(mContext, R.layout.item_cj_home_one, cjList);
        recyclerViewHuo.setAdapter(huoAdapter);
        recyclerViewCj.setAdapter(cjAdapter);
        // The adapters call back into this fragment (onListener) when a row's contact action is
        // used.
        huoAdapter.setItemListener(this);
        cjAdapter.setItemListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        huoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ReleaseWorkResponse>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, ReleaseWorkResponse releaseWorkResponse, int i) {
                toDetailsHuo(releaseWorkResponse);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, ReleaseWorkResponse releaseWorkResponse, int i) {
                return false;
            }
        });
        // Work-order rows ignore taps that CommonUtils.isFastClick reports as too fast; release
        // rows open on every tap.
        cjAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<WorkOrderResponse>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, WorkOrderResponse bean, int i) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                toDetailsCJ(bean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, WorkOrderResponse workOrderResponse, int i) {
                return false;
            }
        });
        // Builds one SearchType per enum constant, in enum order, with the constant name as the
        // label and its code as the id used for search.
        SearchTypeEnum[] stes = SearchTypeEnum.values();
        for (SearchTypeEnum ste : stes
        ) {
            SearchType searchType = new SearchType();
            searchType.setId(ste.getCode());
            searchType.setSearchTypeName(ste.name());
            searchTypeList.add(searchType);
            searchNameList.add(ste.name());
        }
        ArrayAdapter<String> arr = new ArrayAdapter<String>(mContext, R.layout.search_spinner_display_style, R.id.txtvwSpinner,
                searchNameList);
        arr.setDropDownViewResource(R.layout.search_spinner_dropdown_style);
        spinner.setAdapter(arr);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the spinner index to the type code through the parallel list.
                type = searchTypeList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        arr.notifyDataSetChanged();
        // Preselects the second enum constant as the default search type.
        spinner.setSelection(1);
        initData();
    }

    /**
     * Reloads all home data. onInitView and pull-to-refresh both call it.
     */
    private void initData() {

        // Cancels the pending advert switch; a new loop starts when onAdvertList delivers a
        // non-empty list.
        mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
        bannerPresenter.loadBanners(1);

        recommendListPresenter.fetchRecommendList();
        // Industry source order is: the user's saved list, then the cached list, then the network.
        // If the saved list parses to an empty list, neither the cache nor the network is used on
        // this pass.
        if (AppPreferences.getString2("industry_user") != null) {
            List<Industry> list = gson.fromJson(AppPreferences.getString2("industry_user"), new TypeToken<ArrayList<Industry>>() {
            }.getType());
            if (!list.isEmpty()) {
                onIndustryList(list);
            }
        } else if (AppPreferences.getString2(AppConstants.KEY_INDUSTRY_CACHE) != null) {
            List<Industry> DataCaChe = gson.fromJson(AppPreferences.getString2(AppConstants.KEY_INDUSTRY_CACHE), new TypeToken<List<Industry>>() {
            }.getType());
            onIndustryList(DataCaChe);
        } else {
            industryPresenter.loadIndustryList();
        }
        noticePresenter.loadNotices();
        advertPresenter.loadAdvertCode();
        // After 60000 ms, the region is requested only if no ask time is stored or the last one is
        // older than 7 days. 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int.
        new DelayedRunner().postCallbackDelayed(60000, () -> {
            String time = AppPreferences.getString2("LAST_LOCATION_ASK_TIME");
            if (TextUtils.isEmpty(time) || Long.parseLong(time) < new Date().getTime() - 1000 * 60 * 60 * 24 * 7) {
                locationPresenter.loadRegion();
            }

        });
    }

    @Override
    public void onLocationSuccess(RegionSimple regionSimple) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {

            String locationStr = RegionNameUtils.normalizeRegionName(RegionNameUtils.pickCityName(regionSimple.getProvince() + "," + regionSimple.getCity() + "," + regionSimple.getDistrict()));
            AppPreferences.putString2("locationStr", locationStr);
            if (!TextUtils.isEmpty(AppPreferences.getHomeOneAddress()) && !locationStr.equals(AppPreferences.getHomeOneAddress())) {
                if (dialog == null) {
                    dialog = new NormalDialog(mContext);
                }
                dialog.isTitleShow(false)
                        .content("定位到您在" + locationStr + "，是否切换至该城市？")
                        .style(1)
                        .btnNum(2)
                        .btnText("取消", "切换")
                        .btnTextSize(21f)
                        .showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();

                // "取消" stores the ask time, which holds off the next location check for 7 days.
                // "切换" saves the new address and updates the label but does not store the ask
                // time.
                dialog.setOnBtnClickL(
                        () -> {
                            AppPreferences.putString2("LAST_LOCATION_ASK_TIME", String.valueOf(new Date().getTime()));
                            dialog.dismiss();
                        },
                        () -> {
                            AppPreferences.setHomeOneAddress(locationStr);
                            dialog.dismiss();
                            addressRefresh();
                        });
            }
        });
    }

    @Override
    public void onLocationFail() {
        AppPreferences.putString2("LAST_LOCATION_ASK_TIME", String.valueOf(new Date().getTime()));
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        if (model != null) {
            Glide.with(mContext).load(model.getResourceUrl())
                    .error(R.drawable.default_error).placeholder(R.drawable.default_error)
                    .transform(new ScaleTypeTransformation(getContext(), ScaleType.CENTER_CROP)).into(itemView);
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Banner model, int position) {
        if (CommonUtils.isNotEmpty(bannerList.get(position).getLink()))
            intent2Activity(Html2Activity.class, bannerList.get(position));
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
    public void onRefresh() {
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        initData();
    }

    @Override
    public void onSuccess() {
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onWorkOrder(List<WorkOrderResponse> workOrderResponseList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            cjList.clear();
            cjList.addAll(workOrderResponseList);
            cjAdapter.notifyDataSetChanged();

        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onReleaseWork(List<ReleaseWorkResponse> releaseWorkResponseList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            huoList.clear();
            huoList.addAll(releaseWorkResponseList);
            huoAdapter.notifyDataSetChanged();

        });
    }

    @Override
    public void onIndustryList(List<Industry> industryList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            List<Industry> collect = industryList.stream().filter((item) -> !item.getIndustry().equals("全部")).collect(Collectors.toList());
            list.clear();
            list.addAll(collect);
            if (!list.isEmpty()) {
                Glide.with(mContext).load(list.get(0).getIcon())
                        .error(R.drawable.default_error).placeholder(R.drawable.default_error).into(ivHY01);
                tvHY01.setText(list.get(0).getIndustry());
            }
            if (list.size() > 1) {
                Glide.with(mContext).load(list.get(1).getIcon())
                        .error(R.drawable.default_error).placeholder(R.drawable.default_error).into(ivHY02);
                tvHY02.setText(list.get(1).getIndustry());
            }

        });
    }

    @Override
    public void onSortTypeList(List<SortType> sortTypeList) {

    }

    /**
     * 页面可见时
     */
    @Override
    public void onResume() {
        super.onResume();
        // Updates the address label, then restarts the marquee and resets the advert loop to a
        // single switch due after interval.
        addressRefresh();
        // Makes both lists non-focusable so neither takes focus when the page resumes.
        recyclerViewHuo.setFocusable(false);
        recyclerViewCj.setFocusable(false);
        mtv.stop();
        mtv.start();
        mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
        mHandler.sendEmptyMessageDelayed(AppConstants.MSG_ADVERT_SWITCH, interval);
    }

    /**
     * Shows the saved home address in the header; onResume and the location-switch dialog call it.
     */
    public void addressRefresh() {
        tvAddress.setText(AppPreferences.getHomeOneAddress());
    }

    /**
     * 滑到未知停止回调
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // t是滑动到的坐标
        //根据最高高度和滑动程度算动态透明值
        if (t <= 10) {
            ll_header_content.setBackgroundColor(Color.argb(0, 252, 83, 0));
        } else if (t < mHeight) {
            float scale = (float) t / mHeight;
            float alpha = (255 * scale);
            // 这里是动态改变颜色
            ll_header_content.setBackgroundColor(Color.argb((int) alpha, 252, 83, 0));
        } else {
            ll_header_content.setBackgroundResource(R.drawable.sp_jb_bar_bg);
        }
    }

    /**
     * 页面不可见时
     */
    @Override
    public void onPause() {
        super.onPause();
        mtv.stop();
        mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
    }

    @Override
    public void killMyself() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Posting a release needs login and an isXyd check. This branch only asks for the
            // posting limit; onPostHuoLimit decides whether the post screen opens.
            case R.id.llPostHuo:
                if (toLogin()) {
                    return;
                }
                if (isXyd()) {
                    return;
                }
                postLimitPresenter.getReleaseLimit();
                break;
            // Posting a work order also needs personal verification; without it userGr() runs and
            // nothing opens.
            case R.id.llPostCj:
                if (toLogin()) {
                    return;
                }
                if (!personVerified()) {
                    userGr();
                    return;
                }
                if (isXyd()) {
                    return;
                }
                intent2Activity(PostCjActivity.class);
                break;
            case R.id.ll_commodity_post:
                if (toLogin()) {
                    return;
                }
                intent2Activity(PostCommodityStepOneActivity.class);
                break;
            case R.id.llTask:
                if (toLogin()) {
                    return;
                }
                intent2Activity(TaskActivity.class);
                break;
            case R.id.ivRank:
                intent2Activity(BillboardActivity.class);
                break;
            // The shortcut saves its industry name as the selected industry and calls onMore(1).
            // setOnMoreListener must have been called before then, or this call has no listener to
            // reach.
            case R.id.llHY01:
                if (!list.isEmpty()) {
                    AppPreferences.setSelectorHyContext(list.get(0).getIndustry());
                    onMoreListener.onMore(1);
                }
                break;
            case R.id.llHY02:
                if (list.size() > 1) {
                    AppPreferences.setSelectorHyContext(list.get(1).getIndustry());
                    onMoreListener.onMore(1);
                }
                break;
            // Both "more" links reset the industry filter to "全部" and set the in/out direction
            // before handing over through onMore(1).
            case R.id.tvCjMore:
                AppPreferences.setSelectorHyContext("全部");
                AppPreferences.setSelectorWorkInOrOutContext("WORKIN");
                onMoreListener.onMore(1);
                break;
            case R.id.tvHuoMore:
                AppPreferences.setSelectorHyContext("全部");
                AppPreferences.setSelectorWorkInOrOutContext("WORKOUT");
                onMoreListener.onMore(1);
                break;
            case R.id.llMore:
                // The industry and city pickers return through onActivityResult with the request
                // codes above.
                intent2ActivityOnResult(Industry2Activity.class, REQUEST_CODE_INDUSTRY);
                break;
            case R.id.tvAddress:
                intent2ActivityOnResult(CityPickerActivity.class, REQUEST_CODE_CITY, 0);
                break;
            case R.id.llEnterprise:
                intent2Activity(CompanyInfoListActivity.class);
                break;
            case R.id.ivSearch:
                search(etSearch.getText().toString().trim());
                break;
            case R.id.ivHelp:
                Intent intent = new Intent(mContext, HtmlActivity.class);
                intent.putExtra("title", "帮助文档");
                intent.putExtra("html", "help");
                startActivity(intent);
                break;
            // ivTwo opens the partner advert. ivOne and ivThree both show the randomly picked
            // advert, so both use onePosition.
            case R.id.ivTwo:
                showAdvertDialog(twoPosition);
                break;
            case R.id.ivOne:
                showAdvertDialog(onePosition);
                break;
            case R.id.ivThree:
                showAdvertDialog(onePosition);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the search results only for the four listed type codes; any other code does nothing.
     */
    private void toSearchResult(String searchText) {
        if (type == SearchTypeEnum.外发.getCode() || type == SearchTypeEnum.承接.getCode() || type == SearchTypeEnum.商品.getCode()
                || type == SearchTypeEnum.企业.getCode()) {
            intent2Activity(SearchResult1Activity.class, type, searchText);
        }
    }

    /**
     * Always opens results first, even with an empty keyword. A non-empty keyword is then recorded
     * in history. An existing entry of the same type whose name contains the keyword only gets a
     * new timestamp: a stored "abcd" absorbs a search for "bc". Otherwise a new entry is saved and
     * placed at the front.
     */
    public void search(String keyStr) {
        toSearchResult(keyStr);
        if (!TextUtils.isEmpty(keyStr)) {
            if (!historyAPIList.isEmpty()) {
                for (HistoryAPI historyAPI : historyAPIList
                ) {
                    if (historyAPI.getName().contains(keyStr) && historyAPI.getType() == type) {
                        historyAPI.setTime(System.currentTimeMillis());
                        HistoryCacheSvc.createOrUpdate(historyAPI);
                        return;
                    }
                }
            }
            HistoryAPI historyAPI = new HistoryAPI();
            historyAPI.setName(keyStr);
            historyAPI.setTime(System.currentTimeMillis());
            historyAPI.setType(type);
            HistoryCacheSvc.createOrUpdate(historyAPI);
            historyAPIList.add(0, historyAPI);
        }
    }

    @Override
    public void onListener(int position, Integer type) {
        if (getActivity() != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity()).init();
            builder.setTitle(getString(R.string.xiaoertishi));
            this.callType = type;
            this.position = position;
            if (type == 0) {
                if (!noCallMy(huoList.get(position).getUserId())) {
                    if (!huoList.get(position).isHasContacted()) {
                        callPhonePresenter.checkContacted(huoList.get(position).getId().intValue());
                    } else {
                        builder.setMessage(getString(R.string.call_title));
                        builder.setPositiveButton(getString(R.string.boda), view -> callPhonePresenter.requestPhoneByRelease(huoList.get(position).getId()));
                        builder.setNegativeButton(getString(R.string.quxiao), null);
                        builder.show();
                    }
                }
            } else {
                if (!noCallMy(cjList.get(position).getUserId())) {
                    builder.setMessage(getString(R.string.call_title));
                    builder.setPositiveButton(getString(R.string.boda), view -> callPhonePresenter.requestPhoneByOrder(cjList.get(position).getId()));
                    builder.setNegativeButton(getString(R.string.quxiao), null);
                    builder.show();
                }
            }
        }
    }

    @Override
    public void isContacted(boolean f) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            hideLoading();
            if (!noCallMy(huoList.get(position).getUserId())) {
                if (getActivity() != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity()).init();
                    builder.setTitle(getString(R.string.xiaoertishi));
                    String str;
                    if (f) {
                        str = getString(R.string.call_title);
                    } else {
                        Integer contactBeanCost = CommonUtils.getContactBeanCost("发起联系外发信息", UserSessionManager.getInstance().getUser().getUserVerifyStatus(),
                                UserSessionManager.getInstance().getUser().getWithValidBeanCard() == null ? 0 : UserSessionManager.getInstance().getUser().getWithValidBeanCard() ? 1 : 0);
                        if (contactBeanCost == null || contactBeanCost <= 0) {
                            str = getString(R.string.call_title);
                        } else {
                            str = "拨打电话将扣除" + contactBeanCost + "颗金豆，继续拨打吗？";
                        }
                    }
                    builder.setMessage(str);
                    builder.setPositiveButton(getString(R.string.boda), view -> callPhonePresenter.requestPhoneByRelease(huoList.get(position).getId()));
                    builder.setNegativeButton(getString(R.string.quxiao), null);
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onPostHuoLimit(int limit) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (limit > 0) {
                intent2Activity(PostHuoActivity.class);
            } else {
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).init()
                            .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                            .setMessage(getString(R.string.fahuoshangxian))
                            .setPositiveButton(getString(R.string.i_am_noted), null)
                            .show();

                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int code, String phone) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (-1 == code) {
                if (callType == 0) {
                    huoList.get(position).setHasContacted(true);
                    huoAdapter.notifyDataSetChanged();
                } else {
                    cjList.get(position).setHasContacted(true);
                    cjAdapter.notifyDataSetChanged();
                }
                CommonUtils.callPhone(mContext, phone);
            } else {
                jdbz();
            }
        });
    }

    @Override
    public void onNoticesList(List<Notice> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            stringList.clear();
            for (Notice notice : list
            ) {
                stringList.add(notice.getContent());
            }
            mtv.setStringList(stringList);
            mtv.refreshAdapter();
        });
    }

    @Override
    public void onBannerList(List<Banner> bannerList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            this.bannerList = bannerList;
            bgaBanner.setAutoPlayAble(true); //开启轮播
            bgaBanner.setData(this.bannerList, null); //数据源
            bgaBanner.setAdapter(this); //条目加载
            bgaBanner.setDelegate(this); //点击事件
        });
    }

    @Override
    public void onAdvertList(List<AdverInfo> advertBeanList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {

            if (!advertBeanList.isEmpty()) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivOne.getLayoutParams();
                layoutParams.height = BaseApplication.getScreenWidth() / 4;
                ivOne.setLayoutParams(layoutParams);
                ivTwo.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ivThree.getLayoutParams();
                layoutParams1.height = BaseApplication.getScreenWidth() / 4;
                ivThree.setLayoutParams(layoutParams1);


                llAnim.setVisibility(View.VISIBLE);
                AppPreferences.putString2(AppConstants.KEY_ADVERT_LIST, gson.toJson(advertBeanList));
                advertList = advertBeanList;
                mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
                mHandler.sendEmptyMessage(AppConstants.MSG_ADVERT_SWITCH);
            } else {
                AppPreferences.putString2(AppConstants.KEY_ADVERT_LIST, null);
                llAnim.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdvertInterval(Long interval) {
        this.interval = interval != null ? interval * 1000 : 5000L;
        AppPreferences.putString2(AppConstants.KEY_ADVERT_INTERVAL, String.valueOf(interval));
        advertPresenter.loadAdvertList();
    }

    @Override
    public void onAdvertCode(Long advertCode) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            String advertCodeCache = AppPreferences.getString2(AppConstants.KEY_ADVERT_CODE);
            if (!TextUtils.isEmpty(advertCodeCache)) {
                if (Long.parseLong(advertCodeCache) != advertCode) {
                    AppPreferences.putString2(AppConstants.KEY_ADVERT_CODE, advertCode.toString());
                    advertPresenter.loadAdvertInterval();
                }
            } else {
                advertPresenter.loadAdvertInterval();
            }
        });
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            mtv.stop();
            mtv.start();

            mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
            mHandler.sendEmptyMessageDelayed(AppConstants.MSG_ADVERT_SWITCH, interval);
            Integer number = ((MainActivity) requireActivity()).tabCounts.get("one");
            if (number != null && number > 0) {
                ((MainActivity) requireActivity()).putTabCount("one", 0);
                tvAddress.setText(AppPreferences.getHomeOneAddress());
                onRefresh();
            }
        } else {
            mtv.stop();
            mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
        }
    }

    private void showAdvertDialog(int position) {
        // Takes everything after the last dot as the suffix, so ".../a.jpg" gives "jpg"; with no
        // dot, lastIndexOf returns -1 and the whole URL becomes the suffix. Only lowercase png and
        // jpg open in the image dialog; anything else opens as a web page. The rotation pauses
        // while the dialog is open and resumes on dismiss.
        List<AdverInfo> advertList = this.advertList;
        if (advertList != null && CommonUtils.isNotEmpty(advertList.get(position).getUrl())) {
            String url = this.advertList.get(position).getUrl();
            String suffix = url.substring(url.lastIndexOf(".") + 1);
            CommonUtils.log("url : " + url);
            CommonUtils.log("houzui : " + suffix);
            // image links open in the dialog, anything else as a web page
            if (!"png".equals(suffix) && !"jpg".equals(suffix)) {
                intent2Activity(HtmlAdvertActivity.class, url);
            } else {
                if (advertDialog == null) {
                    advertDialog = new AdvertDialog(mContext);
                }
                advertDialog.show();
                advertDialog.setImgPath(url);
                mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
                advertDialog.setOnDismissListener(dialogInterface -> mHandler.sendEmptyMessageDelayed(AppConstants.MSG_ADVERT_SWITCH, interval));
            }
        }
    }

    @Override
    public void onClose() {
        advertList = CommonUtils.parseAdvertList(AppPreferences.getString2(AppConstants.KEY_ADVERT_LIST));
        if (advertList == null) {
            llAnim.setVisibility(View.GONE);
        } else {
            mHandler.removeMessages(AppConstants.MSG_ADVERT_SWITCH);
            mHandler.sendEmptyMessage(AppConstants.MSG_ADVERT_SWITCH);
        }
    }

    /**
     * Sets the listener that the industry shortcuts and "more" links call through onMore(1).
     */
    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((REQUEST_CODE_INDUSTRY == requestCode || REQUEST_CODE_CITY == requestCode) && resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_CITY == requestCode && !(CommonUtils.isNotEmpty(tvAddress.getText().toString()) && tvAddress.getText().toString().equals(AppPreferences.getHomeOneAddress()))) {
                tvAddress.setText(AppPreferences.getHomeOneAddress());
                ((MainActivity) requireActivity()).putTabCount("in", 1);
                ((MainActivity) requireActivity()).putTabCount("out", 1);
            }
            DelayedRunner.getInstance().postCallbackDelayed(2000L, new DelayedRunner.Callback2() {
                @Override
                public void postDelayed() {
                    bannerPresenter.loadBanners(1);
                    advertPresenter.loadAdvertCode();
                }
            });
        }
    }


}
