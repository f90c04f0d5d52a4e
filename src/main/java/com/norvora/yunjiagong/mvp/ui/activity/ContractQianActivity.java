/*
 * Runs a contract-signing screen. In edit mode 1 it fills the form at once from an offer passed in
 * the intent. In mode 0 it first fetches the work-info contract by the "index" extra and fills the
 * form when onWorkInfoContract delivers it. Radio choices are written back into the shared
 * offerBean by onCheckedChanged, and deposit rules arrive from MarginPresenter through onMargin.
 * The post button checks those rules and can warn about risky acceptance and settlement pairs;
 * queren then asks for consent, and post validates the remaining fields. post2, upImg and submit
 * upload local sample images one at a time, replace each with its returned URL, then send the
 * offer; amounts are kept as whole thousandths of the typed value, so 12.5 becomes 12500.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.ContractConfirmRequest;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.MarginInfo;
import com.dalmenex.mvp.bean.OfferBean;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.presenter.ContractPresenter;
import com.dalmenex.mvp.presenter.MarginPresenter;
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.auto.AutoRadioGroup;
import com.dalmenex.utils.PermissionChecker;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.CommonDialog;
import com.dalmenex.utils.FileUtil;
import com.dalmenex.utils.picker_view.date.Type;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.BaseViewHolder;
import com.dalmenex.utils.picker_view.TimePickerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;
import com.umeng.socialize.UMShareAPI;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.ImageTrans;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.norvora.yunjiagong.base.BaseActivity;
import app.contract.ImageUploadContract;
import app.contract.MarginContract;
import app.contract.WorkInfoContractMvp;
import listener.OnTimeSelectListener;
import callback.PermissionCallback;
import com.yuyh.library.imgsel.common.ImgSelCache;
import app.ui.listener.ImageViewProvider;

/**
 * 签订合同
 */

public class ContractQianActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, WorkInfoContractMvp.WorkInfoContractView, MarginContract.MarginView, ImageUploadContract.View2, View.OnClickListener {
    /**
     * Display-only views filled by initData from bean and offerBean; tvQuoteUnit and tvJHRQ also
     * change later as the user picks a price type or a delivery date.
     */
    private TextView tvContractNo, tvNo, tvItemTitle, tvMoney, tvNumber, tvTotalMoney, tvType, tvFHFName, tvFHFPhone, tvFHFIdCard,
            tvJHFName, tvJHFPhone, tvJHFIdCard, tvUnit, tvQuoteUnit, tvJHRQ;
    private ZQImageViewRoundOval ivIcon;
    /**
     * Editable fields read by onClick and post; money fields show the stored thousandths divided
     * by 1000.0, so a stored 12500 displays as 12.5.
     */
    private EditText etContractNumber, etQuoteMoney, etFHFBZJ, etJHFBZJ, etQuoteYSBZ, etQuoteHGL, etQuoteZQTS, etContent;
    /**
     * onCheckedChanged stores each button's label text into offerBean, while initData and post
     * compare stored values with string resources and button labels, so layout labels and those
     * resources must stay identical for a saved offer to reselect its buttons.
     */
    private RadioButton rbMoney, rbTotalMoney, rbLL, rbDL, rbDHYS, rbYWFH, rbSampleNo, rbSampleAYP, rbSampleAQL, rbSampleFHF,
            rbSampleJHF, rbSample1J, rbSample2J, rbSample3J, rbKDFH, rbHDFK, rbZQ, rbSampleFHFFK, rbSampleJHFFK,
            rbDHFHFFK, rbDHJHFFK;
    /**
     * Every group reports to this activity's onCheckedChanged, which onInitView registers before
     * any data is loaded.
     */
    private AutoRadioGroup rgs, rgs1, rgsSample, rgsSampleYSBZ, rgsjS, rgsSampleZLJB, rgsYSFS, rgsSampleYF, rgsDHYF;
    /**
     * Sections that onCheckedChanged shows or hides; onInitView hides all of them except llYSBZ at
     * start.
     */
    private LinearLayout llYSBZ, llYSBZ2, llHGL, llZLJB, llZQTS, YPYF;
    private View view1, view2, view3;
    private RecyclerView recyclerView;
    /**
     * Sample images in send order: local file paths until uploaded, then URLs. loadAdapter may
     * leave the "000000" add-tile entry at its end, and post2 removes it before uploading.
     */
    private final ArrayList<String> imgs = new ArrayList<>();
    /**
     * Backing list of the image grid; loadAdapter rebuilds it from imgs with "000000" last, and
     * the adapter renders that entry as the add button.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Index into imgs of the file currently uploading; upImg writes the returned URL back at this
     * index.
     */
    private int num = 0;//上传图片的下标
    private CheckBox cb;
    private TextView tvPost;
    /**
     * Minimum deposit from onMargin; it stays 0 until that reply arrives, and the post button
     * refuses to continue while it is 0 or less.
     */
    private long lowDeposit;
    /**
     * Percentage from onMargin; the contract amount times rate / 100 gives the deposit floor
     * checked in onClick.
     */
    private double rate;
    /**
     * Held in thousandths; onClick first stores the contract amount here and then replaces it with
     * its rate share, and the dialog buttons later read that second value.
     */
    long total = 0;//总价
    /**
     * Deposit of the other party in thousandths, so 150.5 typed becomes 150500.
     */
    long margin;//保证金
    /**
     * Holds 30 days in milliseconds, 2,592,000,000; initDate caps the picker at three of these,
     * about 90 days after now.
     */
    long week = 30 * 24 * 60 * 60 * 1000L;
    /**
     * Delivery date picker; initDate dismisses any earlier instance before building a new one.
     */
    private TimePickerView mDialogYearMonthDay;
    private ContractPresenter presenter;
    private MarginPresenter marginPresenter;
    private UploadPresenter uploadPresenter;
    /**
     * Work item shown at the top, read from the "bean" extra; initData does nothing when it is
     * null.
     */
    private HuoBean bean;
    /**
     * Chooses the send path in submit: 0 calls updateWorkInfo, 1 calls confirmContract with the
     * change flag set.
     */
    private int edit;
    /**
     * Contract being edited; radio changes, the date picker and post all write into it, and
     * killMyself returns it as the activity result.
     */
    private OfferBean offerBean;
    /**
     * Glide loader handed to the image selector config built in selectorImage; it fits each image
     * inside its view.
     */
    private final ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).centerInside().into(imageView);
        }
    };
    /**
     * Count of remote entries seen so far while post2 scans imgs.
     */
    private int imgNum;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contract_qian;
    }

    /**
     * Presenters are created and views bound before listeners are set. Listeners are registered
     * before initData, so its setChecked calls also run onCheckedChanged and copy the loaded
     * choices into offerBean.
     */
    @Override
    protected void onInitView() {
        presenter = new ContractPresenter(this, this);
        marginPresenter = new MarginPresenter(this, this);
        uploadPresenter = new UploadPresenter(this, this);
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("签订合同");
        // The title-bar back button goes through killActivity, which asks for confirmation instead
        // of finishing at once.
        ll_left_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killActivity();
            }
        });
        // initImages must run before initData, because initData calls loadAdapter and
        // adapter.notifyDataSetChanged, which need the adapter.
        initImages();
        llYSBZ2.setVisibility(View.GONE);
        llHGL.setVisibility(View.GONE);
        llZLJB.setVisibility(View.GONE);
        llZQTS.setVisibility(View.GONE);
        YPYF.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);

        rgs.setOnCheckedChangeListener(this);
        rgs1.setOnCheckedChangeListener(this);
        rgsSample.setOnCheckedChangeListener(this);
        rgsSampleYSBZ.setOnCheckedChangeListener(this);
        rgsjS.setOnCheckedChangeListener(this);
        rgsSampleZLJB.setOnCheckedChangeListener(this);
        rgsYSFS.setOnCheckedChangeListener(this);
        rgsSampleYF.setOnCheckedChangeListener(this);
        rgsDHYF.setOnCheckedChangeListener(this);

        tvJHRQ.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        findViewById(R.id.tvXGFL).setOnClickListener(this);
        bean = (HuoBean) getIntent().getSerializableExtra("bean");
        edit = getIntent().getIntExtra("edit", 0);//0 合同信息  1 修改合同

        // Edit mode reads offerBean from the intent and fills the form now; otherwise the form
        // stays empty until onWorkInfoContract delivers the data fetched by the "index" extra.
        if (edit == 1) {//修改合同
            tvPost.setText("修改并发送合同");
            offerBean = (OfferBean) getIntent().getSerializableExtra("offerBean");
            initData();
        } else {
            presenter.getWorkInfo(getIntent().getIntExtra("index", 0));
        }
    }

    /**
     * Binds every view field; onInitView calls it before registering listeners, since that step
     * dereferences these fields.
     */
    private void initViews() {
        tvContractNo = (TextView) findViewById(R.id.tvContractNo);
        tvNo = (TextView) findViewById(R.id.tvNo);
        ivIcon = (ZQImageViewRoundOval) findViewById(R.id.ivIcon);
        tvItemTitle = (TextView) findViewById(R.id.tvItemTitle);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvType = (TextView) findViewById(R.id.tvType);
        tvFHFName = (TextView) findViewById(R.id.tvFHFName);
        tvFHFPhone = (TextView) findViewById(R.id.tvFHFPhone);
        tvFHFIdCard = (TextView) findViewById(R.id.tvFHFIdCard);

        tvJHFName = (TextView) findViewById(R.id.tvJHFName);
        tvJHFPhone = (TextView) findViewById(R.id.tvJHFPhone);
        tvJHFIdCard = (TextView) findViewById(R.id.tvJHFIdCard);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        etContractNumber = (EditText) findViewById(R.id.etContractNumber);

        etQuoteMoney = (EditText) findViewById(R.id.etQuoteMoney);
        tvQuoteUnit = (TextView) findViewById(R.id.tvQuoteUnit);
        rbMoney = (RadioButton) findViewById(R.id.rbMoney);
        rbTotalMoney = (RadioButton) findViewById(R.id.rbTotalMoney);
        rgs = (AutoRadioGroup) findViewById(R.id.rgs);
        rbLL = (RadioButton) findViewById(R.id.rbLL);
        rbDL = (RadioButton) findViewById(R.id.rbDL);
        rgs1 = (AutoRadioGroup) findViewById(R.id.rgs1);
        tvJHRQ = (TextView) findViewById(R.id.tvJHRQ);
        etFHFBZJ = (EditText) findViewById(R.id.etFHFBZJ);
        etJHFBZJ = (EditText) findViewById(R.id.etJHFBZJ);
        rbSampleFHF = (RadioButton) findViewById(R.id.rbSampleFHF);
        rbSampleJHF = (RadioButton) findViewById(R.id.rbSampleJHF);
        rbSampleNo = (RadioButton) findViewById(R.id.rbSampleNo);
        rgsSample = (AutoRadioGroup) findViewById(R.id.rgsSample);
        etQuoteYSBZ = (EditText) findViewById(R.id.etQuoteYSBZ);
        llYSBZ = (LinearLayout) findViewById(R.id.llYSBZ);
        rbSampleAYP = (RadioButton) findViewById(R.id.rbSampleAYP);
        rbSampleAQL = (RadioButton) findViewById(R.id.rbSampleAQL);
        rgsSampleYSBZ = (AutoRadioGroup) findViewById(R.id.rgsSampleYSBZ);
        llYSBZ2 = (LinearLayout) findViewById(R.id.llYSBZ2);
        etQuoteHGL = (EditText) findViewById(R.id.etQuoteHGL);
        llHGL = (LinearLayout) findViewById(R.id.llHGL);
        rbSample1J = (RadioButton) findViewById(R.id.rbSample1J);
        rbSample2J = (RadioButton) findViewById(R.id.rbSample2J);
        rbSample3J = (RadioButton) findViewById(R.id.rbSample3J);
        rgsSampleZLJB = (AutoRadioGroup) findViewById(R.id.rgsSampleZLJB);
        llZLJB = (LinearLayout) findViewById(R.id.llZLJB);
        rbYWFH = (RadioButton) findViewById(R.id.rbYWFH);
        rbDHYS = (RadioButton) findViewById(R.id.rbDHYS);
        rgsYSFS = (AutoRadioGroup) findViewById(R.id.rgsYSFS);
        rbKDFH = (RadioButton) findViewById(R.id.rbKDFH);
        rbHDFK = (RadioButton) findViewById(R.id.rbHDFK);
        rbZQ = (RadioButton) findViewById(R.id.rbZQ);
        rgsjS = (AutoRadioGroup) findViewById(R.id.rgsjS);
        view1 = findViewById(R.id.view1);
        etQuoteZQTS = (EditText) findViewById(R.id.etQuoteZQTS);
        llZQTS = (LinearLayout) findViewById(R.id.llZQTS);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        rbSampleFHFFK = (RadioButton) findViewById(R.id.rbSampleFHFFK);
        rbSampleJHFFK = (RadioButton) findViewById(R.id.rbSampleJHFFK);
        rgsSampleYF = (AutoRadioGroup) findViewById(R.id.rgsSampleYF);
        YPYF = (LinearLayout) findViewById(R.id.YPYF);
        rbDHFHFFK = (RadioButton) findViewById(R.id.rbDHFHFFK);
        rbDHJHFFK = (RadioButton) findViewById(R.id.rbDHJHFFK);
        rgsDHYF = (AutoRadioGroup) findViewById(R.id.rgsDHYF);

        etContent = (EditText) findViewById(R.id.etContent);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cb = (CheckBox) findViewById(R.id.cb);
        tvPost = (TextView) findViewById(R.id.tvPost);
    }

    /**
     * Used by both the back key and the title-bar back button; the screen closes only when the
     * user confirms.
     */
    private void killActivity() {
        new CommonDialog(this).builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMsg("确认放弃签约吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    /**
     * Fills the form from bean and offerBean and asks MarginPresenter for the deposit rules. It
     * runs from onInitView in edit mode or from onOfferBean after the fetch, and does nothing when
     * bean is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        if (bean != null) {
            // The third margin argument is "1" for 来料加工 and "2" otherwise. The fourth is "1" when
            // the current user is the first party and "2" when not; the reply arrives in onMargin.
            if ("来料加工".equals(bean.getWorkingWay())) {
                if (UserManager.getInstance().getUser().getId().equals(offerBean.getFirstPartUserId())) {
                    marginPresenter.loadMargin("1", bean.getIndustry(), "1", "1");
                } else {
                    marginPresenter.loadMargin("1", bean.getIndustry(), "1", "2");
                }
            } else {
                if (UserManager.getInstance().getUser().getId().equals(offerBean.getFirstPartUserId())) {
                    marginPresenter.loadMargin("1", bean.getIndustry(), "2", "1");
                } else {
                    marginPresenter.loadMargin("1", bean.getIndustry(), "2", "2");
                }
            }
            // The unit labels keep their layout text when bean has no unit.
            if (DensityUtil.isNotEmpty(bean.getUnit())) {
                tvQuoteUnit.setText("元/" + bean.getUnit());
                tvUnit.setText(bean.getUnit());
            }
            if (bean.getTitle() != null && !bean.getTitle().isEmpty())
                tvItemTitle.setText(bean.getTitle());
            else
                tvItemTitle.setText("");
            String type = "";
            // The type label comes from matching bean's type code against ReleaseWorkTypeEnum
            // codes; an unmatched code leaves only the prefix.
            if (ReleaseWorkTypeEnum.撮合型.getCode() == bean.getType()) {
                type = "撮合型";
            } else if (ReleaseWorkTypeEnum.报价型.getCode() == bean.getType()) {
                type = "报价型";
            } else if (ReleaseWorkTypeEnum.任务型.getCode() == bean.getType()) {
                type = "任务型";
            }
            tvType.setText("类型：" + type);
            // The count is shown only when it parses above zero and a unit exists; otherwise the
            // text 待议 is shown.
            if (DensityUtil.isNotEmpty(bean.getCount()) && Float.parseFloat(bean.getCount()) > 0 && bean.getUnit() != null && !bean.getUnit().isEmpty()) {
                tvNumber.setText("数量：" + DensityUtil.formatNumber(Float.parseFloat(bean.getCount())) + bean.getUnit());
            } else {
                tvNumber.setText("数量：待议");
            }
            // Checking rbLL or rbDL here also runs onCheckedChanged, which writes that button's
            // label into offerBean's working way.
            if (bean.getWorkingWay() != null && !bean.getWorkingWay().isEmpty()) {
                if ("来料加工".equals(bean.getWorkingWay())) {
                    rbLL.setChecked(true);
                } else {
                    rbDL.setChecked(true);
                }
            }
            if (bean.getUnitPrice() > 0)
                tvMoney.setText("单价：" + DensityUtil.formatPrice(bean.getUnitPrice()) + " /" + bean.getUnit());
            else
                tvMoney.setText("单价：待议");

            if (bean.getTotalPrice() > 0)
                tvTotalMoney.setText(DensityUtil.formatPrice(bean.getTotalPrice()));
            else
                tvTotalMoney.setText("待议");

            // The cover image is the first entry of bean's image list. If there is none, the
            // configured list image is used when config is loaded, and otherwise a bundled
            // drawable.
            ArrayList<String> list = null;
            if (DensityUtil.isNotEmpty(bean.getImg())) {
                list = DensityUtil.toList(bean.getImg());
            }
            if (list != null && list.size() > 0) {
                ImageLoader2.getInstance().loadUrlFitXY(this, list.get(0), ivIcon);
            } else {
                if (DensityUtil.isConfigLoaded()) {
                    ImageLoader2.getInstance().loadUrlFitXY(this, DensityUtil.getConfigValue("活信息列表图"), ivIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
                }
            }
            // The delivery date from bean is copied into offerBean when offerBean has none, so the
            // picker and post start from it. offerBean's own value, set below, wins if it is
            // positive.
            if (bean.getDeliveryTimeStamp() > 0) {
                if (offerBean.getDeliveryTime() <= 0)
                    offerBean.setDeliveryTime(bean.getDeliveryTimeStamp());
                tvJHRQ.setText(DensityUtil.formatDate(bean.getDeliveryTimeStamp()));
            }
            if (offerBean != null) {
                //合同编号
                tvContractNo.setText(offerBean.getContractNo());
                tvNo.setText(offerBean.getWorkInfoNo());
                //发活方：
                tvFHFName.setText(offerBean.getFirstPartUserName());
                tvFHFPhone.setText(offerBean.getFirstPartUserMobile());
                tvFHFIdCard.setText(offerBean.getFirstPartUserCardNo());
                // Deposits and the price are stored in thousandths and divided by 1000.0 for
                // display, so 200000 fills the field with 200.0; a price of 0 leaves the quote
                // empty.
                if (offerBean.getFirstPartDepositRequire() != null)
                    etFHFBZJ.setText(String.valueOf(offerBean.getFirstPartDepositRequire() / 1000.0));
                //接活方：
                tvJHFName.setText(offerBean.getSecondPartUserName());
                tvJHFPhone.setText(offerBean.getSecondPartUserMobile());
                tvJHFIdCard.setText(offerBean.getSecondPartUserCardNo());
                if (offerBean.getSecondPartDepositRequire() != null)
                    etJHFBZJ.setText(String.valueOf(offerBean.getSecondPartDepositRequire() / 1000.0));
                //数量
                etContractNumber.setText(offerBean.getCount());
                //报价
                if (offerBean.getPrice() > 0)
                    etQuoteMoney.setText(String.valueOf(offerBean.getPrice() / 1000.0));
                //报价类型
                if (1 == offerBean.getPriceType()) {
                    // Checking the button also fires onCheckedChanged, which rewrites the price
                    // type and the unit label.
                    rbMoney.setChecked(true);
                } else if (2 == offerBean.getPriceType()) {
                    rbTotalMoney.setChecked(true);
                }
                if (offerBean.getDeliveryTime() > 0)
                    tvJHRQ.setText(DensityUtil.formatDate(offerBean.getDeliveryTime()));
                if (DensityUtil.isNotEmpty(offerBean.getOfferDesc()))
                    etContent.setText(offerBean.getOfferDesc());
                //样品
                if (getString(R.string.wuxuyangpin).equals(offerBean.getSampleWay())) {//无需样品
                    // A no-sample offer puts its stored acceptance type into etQuoteYSBZ as free
                    // text; offers with a sample select acceptance radios in the branch below
                    // instead.
                    rbSampleNo.setChecked(true);
                    if (DensityUtil.isNotEmpty(offerBean.getAcceptanceType())) {
                        etQuoteYSBZ.setText(offerBean.getAcceptanceType());
                    }
                } else {//有样品
                    //按样品验收
                    if (getString(R.string.anyangpin).equals(offerBean.getAcceptanceType())) {//按样品
                        rbSampleAYP.setChecked(true);
                        if (DensityUtil.isNotEmpty(offerBean.getAcceptanceDetails())) {
                            // post appends "%" to the pass rate, so it is stripped here to show
                            // only the number, for example "95%" becomes "95". offerBean is
                            // updated as well.
                            if (offerBean.getAcceptanceDetails().contains("%")) {
                                String details = offerBean.getAcceptanceDetails().replace("%", "");
                                offerBean.setAcceptanceDetails(details);
                            }
                            etQuoteHGL.setText(offerBean.getAcceptanceDetails());
                        }
                    } else if (getString(R.string.anaqlbiaozhun).equals(offerBean.getAcceptanceType())) {
                        rbSampleAQL.setChecked(true);
                        if (getString(R.string.yangpin1ji).equals(offerBean.getAcceptanceDetails())) {
                            rbSample1J.setChecked(true);
                        } else if (getString(R.string.yangpin2ji).equals(offerBean.getAcceptanceDetails())) {
                            rbSample2J.setChecked(true);
                        } else if (getString(R.string.yangpin3ji).equals(offerBean.getAcceptanceDetails())) {
                            rbSample3J.setChecked(true);
                        }
                    }
                    //出样方
                    if (getString(R.string.fahuofangchuyang).equals(offerBean.getSampleWay())) {
                        rbSampleFHF.setChecked(true);
                    } else if (getString(R.string.jiehuofangchuyang).equals(offerBean.getSampleWay())) {
                        rbSampleJHF.setChecked(true);
                    }
                    //样品运费
                    if (getString(R.string.fahuofangfukuan).equals(offerBean.getSampleFreightWay())) {
                        rbSampleFHFFK.setChecked(true);
                    } else if (getString(R.string.jiehuofangfukuan).equals(offerBean.getSampleFreightWay())) {
                        rbSampleJHFFK.setChecked(true);
                    }
                }
                //验收方式
                if (getString(R.string.yanwanfahuo).equals(offerBean.getAcceptanceWay())) {
                    rbYWFH.setChecked(true);
                } else if (getString(R.string.huodaoyanshou).equals(offerBean.getAcceptanceWay())) {
                    rbDHYS.setChecked(true);
                }
                //结算方式
                if (getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay())) {
                    rbKDFH.setChecked(true);
                } else if (getString(R.string.huodaofukuan).equals(offerBean.getSettlementWay())) {
                    rbHDFK.setChecked(true);
                } else if (getString(R.string.zhangqi).equals(offerBean.getSettlementWay())) {
                    rbZQ.setChecked(true);
                    // The account-days field is filled only for the account-period settlement and
                    // a positive value.
                    if (offerBean.getAccountPeriod() != null && offerBean.getAccountPeriod() > 0) {
                        etQuoteZQTS.setText(String.valueOf(offerBean.getAccountPeriod()));
                    }
                }
                //运费
                if (getString(R.string.fahuofangfukuan).equals(offerBean.getGoodsFreightWay())) {
                    rbDHFHFFK.setChecked(true);
                } else if (getString(R.string.jiehuofangfukuan).equals(offerBean.getGoodsFreightWay())) {
                    rbDHJHFFK.setChecked(true);
                }
                // Saved sample images are parsed into imgs and shown. loadAdapter also appends
                // "000000" to imgs itself.
                if (DensityUtil.isNotBlank(offerBean.getSampleImg())) {
                    imgs.clear();
                    imgs.addAll(DensityUtil.toList(offerBean.getSampleImg()));
                    loadAdapter(imgs);
                    adapter.notifyDataSetChanged();
                }

                tvContractNo.setFocusable(true);
                tvContractNo.setFocusableInTouchMode(true);
                tvContractNo.requestFocus();
            }
        }
    }

    /**
     * The picker runs from now to now plus 3 * week and starts at offerBean's delivery time. A
     * chosen date is stored in offerBean in milliseconds and shown in tvJHRQ, so offerBean must
     * exist before the date field is tapped.
     */
    private void initDate() {
        if (mDialogYearMonthDay != null)
            mDialogYearMonthDay.dismiss();
        mDialogYearMonthDay = new TimePickerView.Builder().setCancelText("取消").setSureText("确定").setTitleText("交货日期")
                .setYearText("年").setMonthText("月").setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 3 * week)
                .setCurrentMillseconds(offerBean.getDeliveryTime()).setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary)).setWheelItemTextSize(16)
                .setCallBack(new OnTimeSelectListener() {
                    @Override
                    public void onDateSet(TimePickerView timePickerView, long millseconds) {
                        offerBean.setDeliveryTime(millseconds);
                        tvJHRQ.setText(DensityUtil.formatDate(millseconds));
                    }
                }).build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Created in initImages; loadAdapter, the touch helper and initData all use it, so initImages
     * must run first.
     */
    private MyAdapter adapter;
    /**
     * Lets tiles be dragged in four directions after a long press; the swipe flags are 0, so
     * swipes are not started. Each move is applied to imagePaths and then copied into imgs, so the
     * send order follows the grid.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Swaps the two entries and rebuilds imgs from imagePaths; the "000000" entry can be
            // swapped like any other.
            Collections.swap(imagePaths, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            imgs.clear();
            imgs.addAll(imagePaths);
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Removal uses the same mirroring into imgs as onMove.
            imagePaths.remove(viewHolder.getAdapterPosition());
            imgs.clear();
            imgs.addAll(imagePaths);
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean isLongPressDragEnabled() {//允许长按拖动排序
            return true;
        }
    });

    /**
     * Sets up a five-column grid over imagePaths, adding "000000" when fewer than five entries are
     * present. Tapping that entry opens the photo-source sheet. Tapping an image opens a
     * full-screen preview of every entry except "000000", starting at the tapped position.
     */
    public void initImages() {
        if (imagePaths.size() < 5) {
            imagePaths.add("000000");
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter(this, R.layout.item_published_grida, imagePaths);
        recyclerView.setAdapter(adapter);
        helper.attachToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.RecyclerItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, String bean, int position) {
                if ("000000".equals(bean)) {
                    actionSheetDialogNoTitleHead();
                } else {
                    List<String> go = new ArrayList<>(imagePaths);
                    go.remove("000000");
                    recyclerView.requestFocus();
                    ImageTrans.with(ContractQianActivity.this)
                            .setImageList(go)
                            .setSourceImageView(new ImageViewProvider() {
                                @Override
                                public ImageView getImageView(int i) {
                                    // The preview transition finds its source image by child index
                                    // among the grid's current children, and a missing child
                                    // yields null.
                                    View childAt = recyclerView.getChildAt(i);
                                    if (childAt != null) {
                                        return (ImageView) childAt.findViewById(R.id.item_grida_image);
                                    } else {
                                        return null;
                                    }
                                }
                            })
                            .setImageLoad(new MyImageLoad())
                            .setNowIndex(position)
                            .setProgressBar(new MyProgressBarGet())
                            .setAdapter(new MyImageTransAdapter())
                            .setConfig(new it.liuting.imagetrans.e_2().d())
                            .show();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, String bean, int position) {
                return false;
            }
        });

    }

    /**
     * Clears imagePaths, moves the first "000000" in the given list to its end (adding it if
     * absent), then copies the list into imagePaths and hands that to the adapter. The list passed
     * in is changed too, so imgs [a, b] becomes [a, b, 000000] in both lists.
     */
    private void loadAdapter(ArrayList<String> list) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        list.remove("000000");
        list.add("000000");
        imagePaths.addAll(list);
        adapter.setListUrls(imagePaths);
    }

    /**
     * Position 0 opens the album picker and position 1 the camera; the sheet closes after either
     * choice.
     */
    private void actionSheetDialogNoTitleHead() {
        final String[] stringItems = {"从手机相册选择", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                selectorImage();

            }

            if (1 == position) {//照相
                selectCamera();
            }
            dialog.dismiss();
        });
    }

    /**
     * On first use this asks for camera permission and opens the camera only if granted. Later
     * uses require both camera and storage permissions, showing a settings dialog instead when
     * they are not both held.
     */
    protected void selectCamera() {
        if (!PermissionChecker.isAsked("android.permission.CAMERA_ASKED")) {
            //如果没有请求过该权限,则向用户请求该权限
            PermissionUtils.requestCameraPermission(this, new PermissionCallback() {
                @Override
                public void onAgree() {
                    //用户同意授予该权限
                    showCameraAction();
                }

                @Override
                public void onRefuse() {
                }
            });
        } else {
            if (!PermissionUtils.hasCameraAndStoragePermissions(this)) {
                PermissionUtils.showPermissionDialog(this, "相机和存储");
                return;
            }
            showCameraAction();
        }
    }

    /**
     * Request code for the album picker result handled in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Marks each local image already in imgs as preselected in ImgSelCache and counts remote
     * entries containing "http". Two uploaded URLs give size_ 2, so the builder receives 3.
     */
    private void selectorImage() {
        ImgSelCache.selectedImages.clear();
        int size_ = 0;
        for (String img : imgs) {
            if (img.contains("http")) {
                size_++;
            } else {
                // The "000000" add entry is never preselected.
                if (!img.contains("000000")) {
                    ImgSelCache.selectedImages.add(img);
                }
            }
        }
        // 已上传的网络图片占用名额，最多 5 张
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                .C(true)
                .F(true)
                .B(5 - size_)
                .v(ContextCompat.getColor(this, R.color.colorPrimary))
                .x(Color.WHITE)
                .G(ContextCompat.getColor(this, R.color.colorPrimary))
                .u(R.drawable.btn_back_selector)
                .H("选择图片")
                .J(Color.WHITE)
                .I(ContextCompat.getColor(this, R.color.colorPrimary))
                .z(1, 1, 250, 250)
                .E(false)
                .D(false)
                .y();
        ImgSelActivity.startActivity(this, config, REQUEST_IMAGE);
    }

    /**
     * Temporary file the camera writes into; onActivityResult either adds its path to imgs or
     * deletes it.
     */
    private File mTmpFile;
    private static final int REQUEST_CAMERA = 100;

    /**
     * Starts only when some app can handle image capture. From API level N the output goes through
     * a FileProvider content URI, because passing file URIs to another app is rejected there;
     * older levels use the plain file URI. A failure to create the file is only logged.
     */
    protected void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtil.createTmpFile(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.norvora.yunjiagong.provider", mTmpFile));
                } else {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                }
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            ToastUtils.show("没有系统相机");
        }
    }

    /**
     * Keeps the image grid from taking focus each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.setFocusable(false);
    }

    /**
     * The back key goes through the same leave confirmation and does not reach super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            killActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Results are passed to UMShareAPI first. For album results, paths already in imgs are dropped
     * before appending: imgs [a, b, 000000] with picks [b, c] becomes [a, b, 000000, c], and
     * loadAdapter turns that into [a, b, c, 000000].
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //相册选择以及拍照结果回调
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> strings = data.getStringArrayListExtra("result");
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                for (String img : imgs) {
                    if (img.equals(s)) {
                        iterator.remove();
                    }
                }
            }
            imgs.addAll(strings);
            loadAdapter(imgs);
        }
        // A camera result adds the temp file path. A cancel deletes the file and clears mTmpFile
        // only if the delete succeeded.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    imgs.add(mTmpFile.getAbsolutePath());
                    loadAdapter(imgs);
                }
            } else {// 如果取消了拍照则删除临时文件
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        }
    }

    /**
     * Last step of the upload chain. It rescans imgs, and on the first local path (containing
     * "storage" or "sdcard") it starts that upload and returns, so upImg calls back here later.
     * When no local path is left, imgs becomes a JSON array in offerBean and is sent after a Gson
     * round trip into the request type.
     */
    public void submit() {
        if (imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                // An entry equal to "s" stops sending with an upload-failure message and hides the
                // loading view.
                if (imgs.get(i).equals("s")) {
                    hideLoading();
                    ToastUtils.show("图片上传失败，请更换或重新上传图片");
                    return;//中止方法
                } else {
                    if (imgs.get(i).contains("storage") || imgs.get(i).contains("sdcard")) {
                        num = i;
                        uploadPresenter.uploadImage(new File(imgs.get(i)), i);//当要添加的是本地图片时上传
                        return;
                    }
                }
            }
        }
        if (imgs.size() > 0) {
            offerBean.setSampleImg(gson.toJson(imgs));//转化为json数组字符串
        } else {
            offerBean.setSampleImg("");
        }
        if (edit == 0) {
            presenter.updateWorkInfo(gson.fromJson(gson.toJson(offerBean), WorkInfoContract.class));
        } else if (edit == 1) {
            ContractConfirmRequest request = gson.fromJson(gson.toJson(offerBean), ContractConfirmRequest.class);
            request.setChange(true);
            presenter.confirmContract(request);
        }
    }

    /**
     * Copies the chosen button's label into offerBean and shows or hides dependent sections;
     * events are ignored until offerBean exists. The sample choice decides between the radio
     * acceptance block (llYSBZ2 and its sub-sections) and the free-text standard (llYSBZ). Only
     * the account-period settlement shows the days field.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (offerBean == null) return;
        switch (checkedId) {
            // Per-unit pricing is type 1 and total pricing is type 2; onClick uses the type to
            // compute the contract amount.
            case R.id.rbMoney://单价
                tvQuoteUnit.setText("元/" + bean.getUnit());
                offerBean.setPriceType(1);

                break;
            case R.id.rbTotalMoney://总价
                offerBean.setPriceType(2);
                tvQuoteUnit.setText("元");
                break;
            case R.id.rbLL:
                offerBean.setWorkingWay(rbLL.getText().toString());
                break;
            case R.id.rbDL:
                offerBean.setWorkingWay(rbDL.getText().toString());
                break;
            case R.id.rbSampleFHF:
                llYSBZ.setVisibility(View.GONE);
                llYSBZ2.setVisibility(View.VISIBLE);
                YPYF.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                // Choosing a sample side brings back whichever acceptance sub-section matches the
                // standard already checked.
                if (rbSampleAYP.isChecked()) {
                    llZLJB.setVisibility(View.GONE);
                    llHGL.setVisibility(View.VISIBLE);
                } else if (rbSampleAQL.isChecked()) {
                    llZLJB.setVisibility(View.VISIBLE);
                    llHGL.setVisibility(View.GONE);
                }
                offerBean.setSampleWay(rbSampleFHF.getText().toString());
                break;
            case R.id.rbSampleJHF:
                llYSBZ.setVisibility(View.GONE);
                llYSBZ2.setVisibility(View.VISIBLE);
                YPYF.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                if (rbSampleAYP.isChecked()) {
                    llZLJB.setVisibility(View.GONE);
                    llHGL.setVisibility(View.VISIBLE);
                } else if (rbSampleAQL.isChecked()) {
                    llZLJB.setVisibility(View.VISIBLE);
                    llHGL.setVisibility(View.GONE);
                }
                offerBean.setSampleWay(rbSampleJHF.getText().toString());
                break;
            // No sample hides every sample-related section and shows the free-text standard
            // instead.
            case R.id.rbSampleNo:
                llYSBZ.setVisibility(View.VISIBLE);
                llYSBZ2.setVisibility(View.GONE);
                llHGL.setVisibility(View.GONE);
                YPYF.setVisibility(View.GONE);
                llZLJB.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                offerBean.setSampleWay(rbSampleNo.getText().toString());
                break;
            case R.id.rbSampleAYP:
                view3.setVisibility(View.VISIBLE);
                llHGL.setVisibility(View.VISIBLE);
                llZLJB.setVisibility(View.GONE);
                offerBean.setAcceptanceType(rbSampleAYP.getText().toString());
                break;
            case R.id.rbSampleAQL:
                llHGL.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                llZLJB.setVisibility(View.VISIBLE);
                offerBean.setAcceptanceType(rbSampleAQL.getText().toString());
                break;
            case R.id.rbSample1J:
                offerBean.setAcceptanceDetails(rbSample1J.getText().toString());
                break;
            case R.id.rbSample2J:
                offerBean.setAcceptanceDetails(rbSample2J.getText().toString());
                break;
            case R.id.rbSample3J:
                offerBean.setAcceptanceDetails(rbSample3J.getText().toString());
                break;
            case R.id.rbZQ:
                view1.setVisibility(View.VISIBLE);
                llZQTS.setVisibility(View.VISIBLE);
                offerBean.setSettlementWay(rbZQ.getText().toString());
                break;
            case R.id.rbHDFK:
                view1.setVisibility(View.GONE);
                llZQTS.setVisibility(View.GONE);
                offerBean.setSettlementWay(rbHDFK.getText().toString());
                break;
            case R.id.rbKDFH:
                view1.setVisibility(View.GONE);
                llZQTS.setVisibility(View.GONE);
                offerBean.setSettlementWay(rbKDFH.getText().toString());
                break;
            case R.id.rbDHYS:
                offerBean.setAcceptanceWay(rbDHYS.getText().toString());
                break;
            case R.id.rbYWFH:
                offerBean.setAcceptanceWay(rbYWFH.getText().toString());
                break;
            case R.id.rbSampleFHFFK:
                offerBean.setSampleFreightWay(rbSampleFHFFK.getText().toString());
                break;
            case R.id.rbSampleJHFFK:
                offerBean.setSampleFreightWay(rbSampleJHFFK.getText().toString());
                break;
            case R.id.rbDHFHFFK:
                offerBean.setGoodsFreightWay(rbDHFHFFK.getText().toString());
                break;
            case R.id.rbDHJHFFK:
                offerBean.setGoodsFreightWay(rbDHJHFFK.getText().toString());
                break;
        }
    }

    /**
     * Routes taps on the date field, the post button and the law link.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJHRQ:
                initDate();
                break;
            // Post checks run in order: agreement box, deposit rules loaded, count and quote
            // limits, deposit floor, risk warning, then the queren confirmation. Each failed check
            // shows a message and stops.
            case R.id.tvPost:
                if (cb.isChecked()) {
                    if (lowDeposit <= 0) {
                        ToastUtils.show("未请求到数据，请稍后");
                        return;
                    }
                    if (etContractNumber.getText().toString().isEmpty()) {
                        ToastUtils.show("数量不能为空");
                        return;
                    } else if (etContractNumber.getText().toString().length() >= 8) {
                        ToastUtils.show("数量不能大于8位数");
                        return;
                    }
                    if (etQuoteMoney.getText().toString().isEmpty()) {
                        ToastUtils.show("报价不能为空");
                        return;
                    } else if (Double.parseDouble(etQuoteMoney.getText().toString()) >= 10000000) {
                        ToastUtils.show("报价不能大于8位数");
                        return;
                    }
                    // Contract amount in thousandths. Per-unit pricing gives count × price × 1000,
                    // so 100 × 2.5 gives 250000; total pricing gives price × 1000. rbMoney is
                    // checked again for type 1.
                    if (1 == offerBean.getPriceType()) {
                        rbMoney.setChecked(true);
                        total = (long) (Double.parseDouble(etContractNumber.getText().toString()) * Double.parseDouble(etQuoteMoney.getText().toString()) * 1000);
                    } else if (2 == offerBean.getPriceType()) {
                        total = (long) (Double.parseDouble(etQuoteMoney.getText().toString()) * 1000);
                    }
                    String side;
                    //当前用户是发活方时校验接活方保证金
                    if (UserManager.getInstance().getUser().getId() == offerBean.getFirstPartUserId()) {
                        side = "接活方";
                        if (etJHFBZJ.getText().toString().isEmpty()) {
                            ToastUtils.show(side + "保证金不能为空");
                            return;
                        }
                        margin = Math.round(Double.parseDouble(etJHFBZJ.getText().toString()) * 1000);
                    } else {
                        side = "发活方";
                        if (etFHFBZJ.getText().toString().isEmpty()) {
                            ToastUtils.show(side + "保证金不能为空");
                            return;
                        }
                        margin = Math.round(Double.parseDouble(etFHFBZJ.getText().toString()) * 1000);
                    }
                    // total becomes the rate share of the contract amount, so 250000 at rate 5
                    // gives 12500.
                    total = (long) (Double.parseDouble(total + "") * rate / 100);
                    DensityUtil.log("margin : " + margin);
                    DensityUtil.log("total : " + total);
                    // The required deposit is the larger of lowDeposit and total. With lowDeposit
                    // 10000 and total 12500, a margin of 8000 gets the rate message, 11000 also
                    // gets it, and 13000 passes. Each dialog's 修改 button fills the field with the
                    // required amount.
                    if (margin < lowDeposit) {//保证金不能低于最低值
                        if (total < lowDeposit) {//保证金不能低于最低保证金，也不能低于合同总价×平台手续费率%
                            new CommonDialog(this).builder()
                                    .setTitle(getString(R.string.xiaoertishi))
                                    .setTitleColor(R.color.color_text_ff5100)
                                    .setMsg(side + "保证金金额不能低于最低金额：" + DensityUtil.formatPrice(lowDeposit))
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton("修改", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UserManager.getInstance().getUser().getId() == offerBean.getFirstPartUserId()) {
                                                etJHFBZJ.setText(DensityUtil.toPriceText(lowDeposit));
                                            } else {
                                                etFHFBZJ.setText(DensityUtil.toPriceText(lowDeposit));
                                            }
                                        }
                                    }).show();
                            return;
                        } else {
                            new CommonDialog(this).builder()
                                    .setTitle(getString(R.string.xiaoertishi))
                                    .setTitleColor(R.color.color_text_ff5100)
                                    .setMsg(side + "保证金金额不能低于总价的" + rate + "% ：" + DensityUtil.formatPrice(total))
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton("修改", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UserManager.getInstance().getUser().getId() == offerBean.getFirstPartUserId()) {
                                                etJHFBZJ.setText(DensityUtil.toPriceText(total));
                                            } else {
                                                etFHFBZJ.setText(DensityUtil.toPriceText(total));
                                            }
                                        }
                                    }).show();
                            return;
                        }
                    } else if (margin < total) {
                        new CommonDialog(this).builder()
                                .setTitle(getString(R.string.xiaoertishi))
                                .setTitleColor(R.color.color_text_ff5100)
                                .setMsg(side + "保证金金额不能低于总价的" + rate + "% ：" + DensityUtil.formatPrice(total))
                                .setNegativeButton(getString(R.string.cancel), null)
                                .setPositiveButton("修改", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (UserManager.getInstance().getUser().getId() == offerBean.getFirstPartUserId()) {
                                            etJHFBZJ.setText(DensityUtil.toPriceText(total));
                                        } else {
                                            etFHFBZJ.setText(DensityUtil.toPriceText(total));
                                        }
                                    }
                                }).show();
                        return;
                    }
                    // Arrival acceptance can add a risk warning: for the first party when
                    // settlement is kuandaofahuo, and for the other party when it is anything
                    // else. 继续 then leads to queren; with no warning, queren opens directly.
                    if (getString(R.string.huodaoyanshou).equals(offerBean.getAcceptanceWay())) {
                        String msg = "";
                        if (offerBean.getFirstPartUserId() == UserManager.getInstance().getUser().getId()) {
                            //发活方：到货验收且款到发货
                            if (getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay())) {
                                msg = "选择到货验收、款到发货的交易方式存在钱财与货物损失风险，是否继续？";
                            }
                        } else {
                            if (!getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay())) {
                                msg = "选择到货验收、货到付款/账期的交易方式存在钱财与货物损失风险，是否继续？";
                            }
                        }
                        if (DensityUtil.isNotEmpty(msg)) {
                            new CommonDialog(this).builder()
                                    .setTitle(getString(R.string.xiaoertishi))
                                    .setTitleColor(R.color.color_text_ff5100)
                                    .setMsg(msg)
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton("继续", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            queren();
                                        }
                                    }).show();
                            return;
                        }
                        queren();
                    } else {
                        queren();
                    }
                } else {
                    ToastUtils.show("未勾选信息真实有效");
                }
                break;
            // Opens HtmlActivity with the page chosen by the "html" extra.
            case R.id.tvXGFL:
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("title", "相关法律");
                intent.putExtra("html", "law");
                startActivity(intent);
                break;
        }
    }

    /**
     * Final consent dialog; only its confirm button reaches post.
     */
    private void queren() {
        new CommonDialog(this).builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMsg("请仔细查阅合同信息，确认合同由本人亲自填写，并自愿承担相关法律责任，是否继续签约？")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post();
                    }
                }).show();
    }

    /**
     * Copies the form into offerBean and checks, in order: date, both deposits, the sample choice
     * with its acceptance details and freight, acceptance way, settlement with account days, and
     * goods freight. post2 then uploads and sends. Values written before a failed check stay in
     * offerBean.
     */
    public void post() {
        offerBean.setCount(etContractNumber.getText().toString());
        // The price is stored in thousandths, so 3.5 becomes 3500.
        offerBean.setPrice(Math.round(Double.parseDouble(etQuoteMoney.getText().toString()) * 1000));
        if (tvJHRQ.getText().toString().isEmpty()) {
            ToastUtils.show("交货日期不能为空");
            return;
        }
        if (etFHFBZJ.getText().toString().isEmpty()) {
            ToastUtils.show("发活方保证金不能为空");
            return;
        }
        offerBean.setFirstPartDepositRequire(Math.round(Double.parseDouble(etFHFBZJ.getText().toString()) * 1000));
        if (etJHFBZJ.getText().toString().isEmpty()) {
            ToastUtils.show("接活方保证金不能为空");
            return;
        }
        offerBean.setSecondPartDepositRequire(Math.round(Double.parseDouble(etJHFBZJ.getText().toString()) * 1000));
        if (!etContent.getText().toString().isEmpty()) {
            offerBean.setOfferDesc(etContent.getText().toString());
        }
        if (!DensityUtil.isNotEmpty(offerBean.getSampleWay())) {
            ToastUtils.show("请选择样品");
            return;
        }
        // With a sample, acceptance comes from the radios. By-sample acceptance stores the pass
        // rate with "%", so 95 becomes "95%"; grade acceptance needs a grade picked.
        if (rbSampleFHF.getText().toString().equals(offerBean.getSampleWay()) || rbSampleJHF.getText().toString().equals(offerBean.getSampleWay())) {//发活方出样 接活方出样
            if (!DensityUtil.isNotEmpty(offerBean.getAcceptanceType())) {
                ToastUtils.show("请选择验收标准");
                return;
            }
            if (rbSampleAYP.getText().toString().equals(offerBean.getAcceptanceType())) {//按样品验收
                if (!DensityUtil.isNotEmpty(etQuoteHGL.getText().toString())) {
                    ToastUtils.show("合格率不能为空");
                    return;
                }
                offerBean.setAcceptanceDetails(etQuoteHGL.getText().toString() + "%");
            } else {
                if (!DensityUtil.isNotEmpty(offerBean.getAcceptanceDetails())) {
                    ToastUtils.show("请选择质量级别");
                    return;
                }
            }
            if (!DensityUtil.isNotEmpty(offerBean.getSampleFreightWay())) {
                ToastUtils.show("样品运费不能为空");
                return;
            }
        } else {
            // Without a sample, the typed standard becomes the acceptance type, and sample freight
            // and acceptance details are set to null.
            offerBean.setAcceptanceType(etQuoteYSBZ.getText().toString());
            if (!DensityUtil.isNotEmpty(offerBean.getAcceptanceType())) {
                ToastUtils.show("验收标准不能为空");
                return;
            }
            offerBean.setSampleFreightWay(null);
            offerBean.setAcceptanceDetails(null);
        }
        if (!DensityUtil.isNotEmpty(offerBean.getAcceptanceWay())) {
            ToastUtils.show("请选择验收方式");
            return;
        }
        if (!DensityUtil.isNotEmpty(offerBean.getSettlementWay())) {
            ToastUtils.show("请选择结算方式");
            return;
        }
        // Account days are parsed only for the account-period settlement; other settlements set
        // them to null.
        if (rbZQ.getText().toString().equals(offerBean.getSettlementWay())) {//账期
            if (!DensityUtil.isNotEmpty(etQuoteZQTS.getText().toString())) {
                ToastUtils.show("账期天数不能为空");
                return;
            }
            offerBean.setAccountPeriod(Integer.parseInt(etQuoteZQTS.getText().toString()));
        } else {
            offerBean.setAccountPeriod(null);
        }

        if (!DensityUtil.isNotEmpty(offerBean.getGoodsFreightWay())) {
            ToastUtils.show("请选择大货运费");
            return;
        }
        post2();
    }

    private void post2() {
        showLoading();
        imgNum = 0;
        imgs.remove("000000");
        if (imgs.size() > 0) {//如果图片有值
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).contains("http://") || imgs.get(i).contains("https://")) {
                    imgNum++;
                    if (imgNum == imgs.size()) {
                        submit();
                    }
                } else {
                    num = i;
                    uploadPresenter.uploadImage(new File(imgs.get(i)), i);//当要添加的是本地图片时上传
                    return;
                }
            }
        } else {
            submit();
        }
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
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    public void launchActivity(Intent intent) {

    }

    /**
     * Returns the edited offerBean under "bean" with RESULT_OK and closes the screen.
     */
    @Override
    public void killMyself() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent.putExtra("bean", offerBean));
        finish();
    }

    /**
     * Takes the fetched offer and fills the form; until this runs, onCheckedChanged ignores
     * events.
     */
    public void onOfferBean(OfferBean bean) {
        offerBean = bean;
        initData();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Converts the fetched contract into an OfferBean by a Gson round trip, which carries over
     * only fields whose JSON names match.
     */
    @Override
    public void onWorkInfoContract(WorkInfoContract workInfoContract) {
        onOfferBean(gson.fromJson(gson.toJson(workInfoContract), OfferBean.class));
    }

    /**
     * Uses the first returned web path; position is not read, because upImg writes at num.
     */
    @Override
    public void onUploadImagesSuccess(List<ImagePath> imagePaths, Integer position) {
        upImg(imagePaths.get(0).getWebPath());
    }

    @Override
    public void onUploadVideoSuccess(ImagePath imagePath) {

    }

    /**
     * 上传图片接口
     *
     * @param url
     */
    public void upImg(String url) {
        imgs.set(num, url);
        num++;
        if (num < imgs.size()) {
            for (int i = num; i < imgs.size(); i++) {
                if (imgs.get(i).contains("storage") || imgs.get(i).contains("sdcard")) {
                    num = i;
                    uploadPresenter.uploadImage(new File(imgs.get(i)), i);//当要添加的是本地图片时上传
                    return;
                }
            }
        }
        submit();
    }

    /**
     * Stores the rate and minimum deposit that the post checks use; the cast to long drops any
     * fraction of the minimum.
     */
    @Override
    public void onMargin(MarginInfo bean) {
        rate = bean.getRate();//获取平台手续费率
        lowDeposit = (long) (bean.getLowDeposit());//获取保证金最低限额
    }

    /**
     * Grid adapter whose data becomes the imagePaths list itself once setListUrls runs. "000000"
     * renders as the add button; any other entry renders as a rounded image with a delete button.
     */
    private class MyAdapter extends BaseRecyclerAdapter<String> {

        public MyAdapter(Context context, int id, List<String> urls) {
            super(context, id, urls);
        }

        /**
         * Keeps the given list itself. When it holds six entries, the last one is dropped, so five
         * images plus a trailing "000000" leaves five images and no add tile.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setListUrls(ArrayList<String> list) {
            this.mDatas = list;
            if (list.size() == 6) {
                mDatas.remove(mDatas.size() - 1);//移除
            }
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder holder, String url, final int position) {
            ImageView image2 = (ImageView) holder.getView(R.id.item_grida_image2);
            ZQImageViewRoundOval image = (ZQImageViewRoundOval) holder.getView(R.id.item_grida_image);

            // The add tile hides the delete button and the rounded image view, showing only the
            // add icon.
            if (url.equals("000000")) {
                holder.setVisible(R.id.item_grida_bt, false);
                Glide.with(ContractQianActivity.this)
                        .load(R.mipmap.ic_add_img)
                        .into(image2);
                image.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                image.setRoundRadius(15);
                Glide.with(ContractQianActivity.this)
                        .load(url)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP))
                        .into(image);
                holder.setVisible(R.id.item_grida_bt, true);
                holder.setOnClickListener(R.id.item_grida_bt, new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View v) {
                        // Removes this position from both the grid data and imgs, which assumes
                        // both lists share one order. It then adds "000000" back to the grid if it
                        // is missing.
                        mDatas.remove(position);
                        imgs.remove(position);
                        if (!mDatas.contains("000000"))
                            mDatas.add("000000");
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

}
