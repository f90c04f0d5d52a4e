/*
 * Shows the details of one posted work item. On each resume it asks WorkOrderPresenter to load the
 * item by the int "index" extra, and the presenter's onReleaseWork callback converts the response
 * to a HuoBean, which onHuoBean renders after a delay. render fills the text fields, the image
 * banner and two lists, quotes and closed contracts, whose adapters report row actions back
 * through onListener with an action code. The scroll listener fades the top bar in as the content
 * scrolls past the banner. The field bean is null until the first load and is shared by the click
 * handlers; onClick refuses to act while it is null.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.contract.ReleaseWorkContract;

import com.blankj.utilcode.util.SpanUtils;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.OfferBean;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.utils.HuoImageLoader;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayUtil;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.OfferBeanStatusEnum;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.ContractAdapter;
import com.norvora.yunjiagong.mvp.ui.adapter.QuoteAdapter;
import com.norvora.yunjiagong.utils.NewContactsDialog;
import com.norvora.yunjiagong.utils.ObservableScrollView2;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import it.liuting.imagetrans.ImageTrans;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class DetailsMyPostHuoActivity extends BaseActivity implements

        ObservableScrollView2.OnObservableScrollViewListener, ReleaseWorkContract.ReleaseWorkView,

        OnBannerListener, ViewPager.OnPageChangeListener,

        ItemListener, View.OnClickListener {

    /**
     * Built in onInitView with this activity passed twice; onResume uses it to request the item,
     * and results come back through the ReleaseWorkView callbacks such as onReleaseWork.
     */
    private WorkOrderPresenter presenter;

    /**
     * Handed to the adapters once in onInitView; render clears and refills these same list objects
     * and then notifies the adapter, so they are never reassigned.
     */
    List<OfferBean> quoteList;
    List<OfferBean> contractList;
    private QuoteAdapter quoteAdapter;
    private ContractAdapter contractAdapter;
    private RecyclerView recyclerViewQuote,recyclerViewContract;

    private ObservableScrollView2 sv_main_content;
    /**
     * Scroll distance over which the bar fades: the banner height minus the bar height, measured
     * once after the first layout pass.
     */
    private int mHeight;

    /**
     * Latest loaded item, null until the first response arrives; onClick and the detail action in
     * onListener check it before use.
     */
    private HuoBean bean;
    private TextView tvNo, tvTitleName, tvYLX, tvTime, tvSeeNum, tvContactNum,
            tvNumber, tvMoney, tvTotalMoney,tvCreateTime,tvJHRQ;
    private TextView tvType,tvHy,tvGuaranteeDeposit,tvWorkMode,tvAddress,tvBZ,tvYBJ;
    private TextView  tvSample,tvInspectNorm,tvSettleWay,tvInspectWay,tvSampleShippingCostTo,
            tvMassShippingCostTo,tvCountPerContract,tvContractTile;

    private Banner banner;
    private ImageView ivBanner;
    private TextView tvBannerSize;
    /**
     * Number of item images in the banner, used by onPageSelected to build the "n/total" counter.
     */
    int bannerSize;

    private LinearLayout llTaskWork,llBzj,llSampleShippingCostTo;

    @Override
    protected void onInitView() {
        presenter=new WorkOrderPresenter(this,this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        quoteList=new ArrayList<>();
        contractList=new ArrayList<>();
        quoteAdapter=new QuoteAdapter(this,R.layout.item_detials_ybj,quoteList);
        contractAdapter=new ContractAdapter(this,R.layout.item_detials_contract,contractList);

        // The RecyclerViews are only found in initViews, so this wiring must come after it; both
        // adapters send row actions to onListener, which tells them apart by action code, not by
        // source.
        XRecyclerHelper.getInstance().initLinearLayout(this, recyclerViewQuote);
        XRecyclerHelper.getInstance().initLinearLayout(this, recyclerViewContract);
        recyclerViewQuote.setAdapter(quoteAdapter);
        recyclerViewContract.setAdapter(contractAdapter);

        quoteAdapter.setItemListener(this);
        contractAdapter.setItemListener(this);
    }

    private void initViews() {
        banner = (Banner) findViewById(R.id.banner);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        tvBannerSize = (TextView) findViewById(R.id.tvBannerSize);

        tvTitleName=(TextView)findViewById(R.id.tvTitleName);
        tvYLX=(TextView)findViewById(R.id.tvYLX);
        tvTime=(TextView)findViewById(R.id.tvTime);
        tvSeeNum=(TextView)findViewById(R.id.tvSeeNum);
        tvContactNum=(TextView)findViewById(R.id.tvContactNum);
        tvNumber=(TextView)findViewById(R.id.tvNumber);
        tvMoney=(TextView)findViewById(R.id.tvMoney);
        tvTotalMoney=(TextView)findViewById(R.id.tvTotalMoney);

        tvNo=(TextView)findViewById(R.id.tvNo);
        tvType=(TextView)findViewById(R.id.tvType);
        tvHy=(TextView)findViewById(R.id.tvHy);
        tvGuaranteeDeposit=(TextView)findViewById(R.id.tvGuaranteeDeposit);
        tvWorkMode=(TextView)findViewById(R.id.tvWorkMode);
        tvAddress=(TextView)findViewById(R.id.tvAddress);
        tvJHRQ=(TextView)findViewById(R.id.tvJHRQ);
        tvBZ=(TextView)findViewById(R.id.tvBZ);
        tvYBJ=(TextView)findViewById(R.id.tvYBJ);
        recyclerViewQuote =(RecyclerView) findViewById(R.id.recyclerViewQuote);
        recyclerViewContract =(RecyclerView) findViewById(R.id.recyclerViewContract);

        sv_main_content=(ObservableScrollView2)findViewById(R.id.sv_main_content);

        tvCreateTime=(TextView)findViewById(R.id.tvCreateTime);

        llTaskWork=(LinearLayout)findViewById(R.id.llTaskWork);
        llBzj=(LinearLayout)findViewById(R.id.llBzj);
        llSampleShippingCostTo=(LinearLayout)findViewById(R.id.llSampleShippingCostTo);
        tvSample=(TextView)findViewById(R.id.tvSample);
        tvInspectNorm=(TextView)findViewById(R.id.tvInspectNorm);
        tvSettleWay=(TextView)findViewById(R.id.tvSettleWay);
        tvInspectWay=(TextView)findViewById(R.id.tvInspectWay);
        tvSampleShippingCostTo=(TextView)findViewById(R.id.tvSampleShippingCostTo);
        tvMassShippingCostTo=(TextView)findViewById(R.id.tvMassShippingCostTo);
        tvCountPerContract=(TextView)findViewById(R.id.tvCountPerContract);
        tvContractTile=(TextView)findViewById(R.id.tvContractTile);

        tvContactNum.setOnClickListener(this);
        tvSeeNum.setOnClickListener(this);

        banner.setBannerStyle(0);
        // Banner and bar heights are zero until layout, so the fade distance is measured in a
        // one-shot global layout listener that removes itself; the scroll listener is attached
        // only there, so onObservableScrollViewListener never runs with mHeight still unset.
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = banner.getHeight() - findViewById(R.id.bar).getHeight();
                sv_main_content.setOnObservableScrollViewListener(DetailsMyPostHuoActivity.this);
            }
        });

    }

    @Override
    public void onObservableScrollViewListener(int left, int top, int oldLeft, int oldTop) {
        // Three bands by vertical offset: within 10 px of the top the bar shows the overlay image
        // and no title; below mHeight it gets the fixed RGB 252,83,0 with alpha growing with the
        // offset; past mHeight it switches to the full background drawable. Example: mHeight 400
        // and top 200 gives 200/400*255 = 127.5, cast to alpha 127.
        if (top <= 10) {
            findViewById(R.id.bar).setBackgroundResource(R.mipmap.ic_head_mengban);
            setTvTitle("");
        } else {
            if (top < mHeight) {
                int p = (int) (top / (float) mHeight * 255f);
                findViewById(R.id.bar).setBackgroundColor(Color.argb(p, 252, 83, 0));
                setTvTitle("活详情");
            } else {
                findViewById(R.id.bar).setBackgroundResource(R.drawable.sp_jb_bar_bg);
                setTvTitle("活详情");
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Repeated taps are filtered first, and the bean check keeps the dialog from opening
        // before the item has loaded.
        if (DensityUtil.isFastClick()) return;
        if (bean == null) {
            ToastUtils.show("正在加载，不可操作");
            return;
        }
        switch (v.getId()) {
            // Both counters open NewContactsDialog for the item's user and id; only the last
            // argument differs, 0 from the tvSeeNum counter and 1 from the tvContactNum counter.
            case R.id.tvSeeNum:
                intent2Activity(NewContactsDialog.class, bean.getUser(), bean.getId(), 0);
                break;
            case R.id.tvContactNum:
                intent2Activity(NewContactsDialog.class, bean.getUser(), bean.getId(), 1);
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void render(final HuoBean bean) {
        // Assigned before the null check, so a null argument clears the field and the click
        // handlers then treat the item as not loaded.
        this.bean = bean;
        if (bean == null) return;
        // A null offer list leaves the previous quotes on screen, while an empty one clears them.
        if(bean.getOfferList()!=null){
            quoteList.clear();
            quoteList.addAll(bean.getOfferList());
            quoteAdapter.notifyDataSetChanged();
            if(quoteList.size()>0){
                tvYBJ.setText("已参与的报价("+quoteList.size()+")");
            }

            // signed becomes true when any offer has the accepted status code; the quote adapter
            // reads the flag, so it is reassigned on every render that has offers, including back
            // to false.
            boolean signed=false;
            for(OfferBean offer:quoteList){
                if(offer.getStatus()== OfferBeanStatusEnum.已接受.getCode().intValue()){
                    signed=true;
                    break;
                }
            }
            quoteAdapter.signed=signed;

        }

        if(bean.getContractList()!=null){
            contractList.clear();
            contractList.addAll(bean.getContractList());
            contractAdapter.notifyDataSetChanged();

            if(contractList.size()>0){
                tvContractTile.setText("已成交("+contractList.size()+")");
            }
        }



        tvYLX.setVisibility(View.GONE);

        if (bean.getNo() != null && !bean.getNo().isEmpty()) {
            tvNo.setText(bean.getNo());
        } else {
            tvNo.setText("");
        }

        if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
            if(bean.isHasContacted()){
                // For contacted items the title gets a two-character prefix colored transparent,
                // reserving blank space before the title; the span end 2 has to match the prefix
                // length.
                SpannableStringBuilder spannableString = new SpannableStringBuilder("缩进"+bean.getTitle());

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //注意这里是2
                //保存文本（缩进+文本）到TextView
                tvTitleName.setText(spannableString);
            }else {
                tvTitleName.setText(bean.getTitle());
            }
        }else {
            tvTitleName.setText("");
        }

        if (bean.getDesc() != null && !bean.getDesc().isEmpty()) {
            // The remarks field repeats the title on its own line above the description, or shows
            // the title alone when there is no description.
            tvBZ.setText(bean.getTitle()+"\n"+bean.getDesc());
        } else {
            tvBZ.setText(bean.getTitle());
        }

        String typestr="";
        // Both type-specific sections are hidden first and only the one for the matching type is
        // shown again, so a type change between loads leaves no stale section; a type matching
        // none of the three codes leaves the type label empty and llBzj and llTaskWork as they
        // were.
        findViewById(R.id.llBJ).setVisibility(View.GONE);
        findViewById(R.id.llContract).setVisibility(View.GONE);
        if(ReleaseWorkTypeEnum.撮合型.getCode().intValue()==bean.getType()){
            typestr="撮合型";
            llBzj.setVisibility(View.GONE);
            llTaskWork.setVisibility(View.GONE);
        }else if(ReleaseWorkTypeEnum.报价型.getCode().intValue()==bean.getType()){
            typestr="报价型";
            findViewById(R.id.llBJ).setVisibility(View.VISIBLE);
            llBzj.setVisibility(View.VISIBLE);
            llTaskWork.setVisibility(View.GONE);
        }else if(ReleaseWorkTypeEnum.任务型.getCode().intValue()==bean.getType()){
            typestr="任务型";
            findViewById(R.id.llContract).setVisibility(View.VISIBLE);
            llBzj.setVisibility(View.VISIBLE);
            llTaskWork.setVisibility(View.VISIBLE);
            renderTaskWork(bean.getOfferBeanPre());
        }

        // The adapters format their rows with the item's type and unit, so these are copied in on
        // every render.
        quoteAdapter.type=bean.getType();
        quoteAdapter.unit=bean.getUnit();
        contractAdapter.unit=bean.getUnit();

        tvType.setText(typestr);

        // The quantity is shown with its unit only when the count text parses as a float above
        // zero and a unit exists, e.g. count "500" with unit "kg" gives "500kg"; otherwise the
        // placeholder text is shown.
        if (bean.getCount() != null && !bean.getCount().isEmpty() && Float.parseFloat(bean.getCount()) > 0 && bean.getUnit() != null && !bean.getUnit().isEmpty()) {
            tvNumber.setText(bean.getCount() + bean.getUnit());
        } else {
            tvNumber.setText("待议");
        }
        if (bean.getWorkingWay() != null && !bean.getWorkingWay().isEmpty()) {
            tvWorkMode.setText(bean.getWorkingWay());
        } else {
            tvWorkMode.setText("");
        }

        if (bean.getAddress() != null && !bean.getAddress().isEmpty()) {
            tvAddress.setText(bean.getAddress());
        } else {
            tvAddress.setText("");
        }
        if (bean.getIndustry() != null && !bean.getIndustry().isEmpty()) {
            tvHy.setText(bean.getIndustry());
        } else {
            tvHy.setText("");
        }

        // Zero or negative amounts are shown as the placeholder text; positive ones go through
        // DensityUtil.formatMoney.
        if (bean.getDepositRequire()>0) {
            tvGuaranteeDeposit.setText(DensityUtil.formatMoney(bean.getDepositRequire()));
        } else {
            tvGuaranteeDeposit.setText("待议");
        }

        if (bean.getUnitPrice()>0) {
            tvMoney.setText(DensityUtil.formatMoney(bean.getUnitPrice()));
        } else {
            tvMoney.setText("待议");
        }

        if (bean.getTotalPrice()>0) {
            tvTotalMoney.setText(DensityUtil.formatMoney(bean.getTotalPrice()));
        } else {
            tvTotalMoney.setText("待议");
        }


        if(bean.getCreateTimeStamp()>0){
            tvCreateTime.setText("发布时间："+DensityUtil.formatDate(bean.getCreateTimeStamp()));
        }else {
            tvCreateTime.setText("发布时间：");
        }

        // The llYSQ row appears only when the validity timestamp is positive.
        if(bean.getUsefulTimeStamp()>0){
            findViewById(R.id.llYSQ).setVisibility(View.VISIBLE);
            tvTime.setText(DensityUtil.formatDate(bean.getUsefulTimeStamp()));
        }else {
            findViewById(R.id.llYSQ).setVisibility(View.GONE);
        }

        // The delivery-date row is always visible; without a delivery timestamp it falls back to
        // the validity timestamp.
        findViewById(R.id.llJHRQ).setVisibility(View.VISIBLE);
        if (bean.getDeliveryTimeStamp() > 0) {
            tvJHRQ.setText(DensityUtil.formatDate(bean.getDeliveryTimeStamp()));
        } else {
            tvJHRQ.setText(DensityUtil.formatDate(bean.getUsefulTimeStamp()));
        }


        // Each counter shows the formatted count in bold inside parentheses, and taps on it are
        // handled by onClick.
        tvSeeNum.setText(new SpanUtils()
                .append("(")
                .append(DensityUtil.formatCount(bean.getCheckedCnt()))
                .setBold()
                .append(")")
                .create());
        tvContactNum.setText(new SpanUtils()
                .append("(")
                .append(DensityUtil.formatCount(bean.getContactedCnt()))
                .setBold()
                .append(")")
                .create());

        // The item's own images take precedence; each becomes a banner page with click and page
        // listeners, and the counter starts at "1/total" because the first page shows on start.
        if(DensityUtil.isNotEmpty(bean.getImg())){
            List<String> images = DensityUtil.toImageList(bean.getImg());

            if (images != null && images.size() > 0) {
                bannerSize = images.size();
                banner.setImageLoader(new HuoImageLoader());
                banner.setImages(images);
                banner.start();
                banner.setOnBannerListener(this);
                banner.setOnPageChangeListener(this);
                tvBannerSize.setText("1/"+bannerSize);
            }
        }else{
            // Without item images, a single image from the app config is shown instead, but only
            // when the config is loaded and has that entry; no click or page listener is
            // registered in this branch and the counter is set to "1/1".
            if(DensityUtil.isConfigLoaded() && DensityUtil.getConfig("活信息详情banner图")!=null){
                banner.setIndicatorGravity(6);
                banner.setImageLoader(new HuoImageLoader());

                List<Object> images=new ArrayList<>();
                images.add(DensityUtil.getConfig("活信息详情banner图"));
                banner.setImages(images);
                banner.start();

                tvBannerSize.setText("1/1");
            }

        }

    }


    /**
     * Fills the task-type section from the offer's preset terms; the per-contract quantity uses
     * the unit of the activity's bean field, which render has already set before calling this.
     */
    private void renderTaskWork(OfferBean bean1) {
        if(bean1==null)return;
        tvSample.setText(bean1.getSampleWay());
        tvSettleWay.setText(bean1.getSettlementWay());
        tvInspectWay.setText(bean1.getAcceptanceWay());
        tvSampleShippingCostTo.setText(bean1.getSampleFreightWay());
        tvMassShippingCostTo.setText(bean1.getGoodsFreightWay());
        tvCountPerContract.setText(bean1.getCount()+" "+ bean.getUnit());

        // When no sample is needed the sample freight row is hidden and only the acceptance type
        // is shown; otherwise sample-based acceptance adds a pass-rate label before the details,
        // and any other type adds the details after a space.
        if(bean1.getSampleWay().equals("无需样品")){
            llSampleShippingCostTo.setVisibility(View.GONE);
            tvInspectNorm.setText(bean1.getAcceptanceType());
        }else{
            llSampleShippingCostTo.setVisibility(View.VISIBLE);
            if(bean1.getAcceptanceType().equals("按样品")){
                tvInspectNorm.setText(bean1.getAcceptanceType()
                        +",合格率"+bean1.getAcceptanceDetails());
            }else{
                tvInspectNorm.setText(bean1.getAcceptanceType()
                        +" "+bean1.getAcceptanceDetails());
            }

        }

        // For period-based settlement the period length in days is appended, e.g. an account
        // period of 30 gives the settlement way followed by " 30天".
        if(bean1.getSettlementWay().equals("账期")){
            tvSettleWay.setText(bean1.getSettlementWay()
                    +" "+bean1.getAccountPeriod()+"天");
        }

    }

    /**
     * Stores the bean at once so the click handlers see it, but defers render by refreshTime
     * through DelayUtil; a null bean only clears the field and schedules nothing.
     */
    public void onHuoBean(final HuoBean bean) {
        this.bean = bean;
        if (bean != null) {
            DelayUtil.getInstance().runDelayed(refreshTime, new Runnable() {
                @Override
                public void run() {
                    render(bean);
                }
            });
        }
    }

    /**
     * This and the other empty callbacks below are required by the implemented interfaces and do
     * nothing on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_details_huo_post;
    }

    @Override
    public void onSuccess() {

    }

    public void onList(List<HuoBean> list) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on creation, so returning from a screen opened here
        // fetches the item again; the int "index" extra, 0 when absent, is widened to the long the
        // presenter takes.
        presenter.loadReleaseWork((long) getIntent().getIntExtra("index", 0));

        recyclerViewQuote.setFocusable(false);
        recyclerViewContract.setFocusable(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions start at 0, so with 3 images the second page displays "2/3".
        tvBannerSize.setText((position+1)+"/"+bannerSize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void OnBannerClick(int position) {
        // Rebuilds the image list from the bean's images and opens the full-screen ImageTrans
        // viewer at the tapped page, with ivBanner as the source view.
        if(DensityUtil.isNotEmpty(bean.getImg())){
            List<String> images = DensityUtil.toImageList(bean.getImg());
            if (images != null && images.size() > 0) {
                ImageTrans.with(this)
                        .setImageList(images)
                        .setSourceImageView(load -> ivBanner)
                        .setImageLoad(new MyImageLoad())
                        .setNowIndex(position)
                        .setProgressBar(new MyProgressBarGet())
                        .setAdapter(new MyImageTransAdapter())
                        .show();
            }
        }

    }
    @Override
    public void onListener(int postion, Integer pos) {

        // Codes -1, 0, 1 and 2 index into quoteList and codes 10 and 12 into contractList, so
        // postion must be a valid row of that list; any other code does nothing.
        switch (pos) {
            case -1:
                //联系人
                intent2Activity(UserDetailsActivity.class,quoteList.get (postion).getUser().getId().intValue());
                break;
            case 0:
                //公司
                intent2Activity(CompanyInfoShowActivity.class,quoteList.get (postion).getUser().getId().intValue());
                break;
            case 1:
                //签约
                intent2Activity(ContractQianActivity.class, quoteList.get(postion).getId(), bean);
                break;
            case 2:
                //详情
                if (bean == null) {
                    ToastUtils.show("正在加载，不可操作");
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(this,DetailsQuoteActivity.class);
                // DetailsQuoteActivity receives ReleaseWorkResponse and WorkInfoOffer, so the bean
                // and the offer are converted by a Gson round trip, which carries over fields
                // whose JSON names match.
                intent.putExtra("bean",gson.fromJson(gson.toJson(bean), ReleaseWorkResponse.class));
                intent.putExtra("offerBean",gson.fromJson(gson.toJson(quoteList.get(postion)), WorkInfoOffer.class));
                startActivity(intent);
                break;
            case 10:
                intent2Activity(TransactionDetailsActivity.class,contractList.get(postion).getId());

                break;

            case 12:
                DensityUtil.callPhone(this,contractList.get(postion).getSecondPartUser().getMobile());
                break;
        }
    }

    @Override
    public void onReleaseWork(ReleaseWorkResponse data) {
        // The response is converted to HuoBean the same way, through JSON, before being handed to
        // onHuoBean.
        onHuoBean(gson.fromJson(gson.toJson(data), HuoBean.class));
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
}
