/*
 * Lets a user create or edit a price quote for a posted job. onInitView binds the views and reads
 * three things from the Intent: the posted job, the edit flag and, when editing, the existing
 * offer. It then calls render, which fills the header from the job and pre-fills the form from the
 * offer, writing default choices back into that offer. Radio changes in onCheckedChanged show or
 * hide the dependent sections. Tapping submit checks the header fields and asks for confirmation.
 * post then copies the form into the shared WorkInfoOffer and submit sends it. onOfferSuccess
 * returns the saved offer as the activity result and closes the page.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.TypeBean;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkOfferPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.auto.AutoRadioGroup;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.ContactContract;
import app.contract.OfferContract;
import listener.MediaListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

// 报价页面
public class QuoteActivity extends BaseActivity implements OfferContract.View2, RadioGroup.OnCheckedChangeListener,View.OnClickListener, MediaListListener, ContactContract.View2 {

    private ZQImageViewRoundOval ivIcon;
    private TextView tvTitleName;
    private TextView tvMoney;
    private TextView tvNumber;
    private TextView tvTotalMoney;
    private TextView tvType;
    private TextView tvUnit;

    private EditText etQuoteNumber;
    private EditText etQuoteMoney;
    private TextView tvQuoteUnit;
    private RadioButton rbMoney;
    private RadioButton rbTotalMoney;
    private AutoRadioGroup rgsPrice;
    private RadioButton rbMaterialByInitiator;
    private RadioButton rbMaterialByUndertaker;
    private AutoRadioGroup rgsMaterial;
    private TextView tvMassDeliveryDate;
    private EditText etDeposit;
    private EditText etContent;
    private RadioButton rbSampleByInitiator;
    private RadioButton rbSampleByUndertaker;
    private RadioButton rbSampleless;
    private AutoRadioGroup rgsSample;
    private EditText etInspectNorm;
    private LinearLayout llInspectNormInput;
    private RadioButton rbSampleAYP;
    private RadioButton rbSampleAQL;
    private AutoRadioGroup rgsSampleYSBZ;
    private LinearLayout llInspectNormRadio;
    private EditText etQualifiedRate;
    private LinearLayout llQualifiedRate;
    private RadioButton rbAqlQualityLevelOne;
    private RadioButton rbAqlQualityLevelTwo;
    private RadioButton rbAqlQualityLevelThree;
    private AutoRadioGroup rgsQualityLevel;
    private LinearLayout llQualityLevel;
    private RadioButton rbInspectDoneToShip;
    private RadioButton rbInspectAfterArrived;
    private AutoRadioGroup rgsInspectWay;
    private RadioButton rbShippedOnPaid;
    private RadioButton rbPayOnArrived;
    private RadioButton rbCredit;
    private AutoRadioGroup rgsSettleWay;
    private View view1;
    private EditText etCreditDays;
    private View view2;
    private RadioButton rbSampleShippingCostToInitiator;
    private RadioButton rbSampleShippingCostToUndertaker;
    private AutoRadioGroup rgsSampleShippingCostTo;
    private LinearLayout llSampleShippingCostTo;
    private RadioButton rbMassShippingCostToInitiator;
    private RadioButton rbMassShippingCostToUndertaker;
    private AutoRadioGroup rgsMassShippingCostTo;
    private TextView tvPost;
    private LinearLayout llCredit;
    private TextView tvDepositMemo;
    /**
     * Qualified-rate text shown in etQualifiedRate. render fills it once from the offer's
     * acceptance details with any % removed, and it falls back to "97" when what remains is not
     * numeric.
     */
    private String memoWithoutSample = "";

    /**
     * Media attached to the quote. onChanged replaces its contents from the media fragment, render
     * fills it from the offer's saved images, and submit turns it into a JSON list of web paths.
     */
    private final List<ImagePath> imgList = new ArrayList<>();
    private MediaCaseFragment fragment;

    /**
     * Posted job being quoted, read from the "bean" extra. It supplies the header, the unit label,
     * the default quantity and the upper limit that onClick checks the entered quantity against.
     */
    private ReleaseWorkResponse bean;
    private ContactPresenter cp;

    /**
     * 0：新建 1：修改
     * */
    private int edit;
    private WorkOfferPresenter quotePresenter;
    /**
     * Offer being built or edited. render writes defaults into it, initDate stores the picked
     * date, post fills it from the form, and onOfferSuccess replaces it with the server's copy
     * before it is returned as the result.
     */
    private WorkInfoOffer workInfoOffer;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qoute;
    }

    @Override
    protected void onInitView() {
        quotePresenter = new WorkOfferPresenter(this,this);
        cp = new ContactPresenter(this,this);
        // initViews binds the fields and attaches listeners and money watchers. It must run before
        // render, which writes into those fields.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("报价");
        ll_left_box.setOnClickListener(view -> killActivity());

        // render does nothing when no job was passed, so the form then stays empty.
        bean = (ReleaseWorkResponse) getIntent().getSerializableExtra("bean");

        // Mode 0 starts with a fresh offer. Mode 1 loads the offer to edit from the "offerBean"
        // extra and relabels the submit button.
        edit = getIntent().getIntExtra("edit",0);
        if (edit == 0) {
            workInfoOffer = new WorkInfoOffer();
        } else if (edit == 1) {
            tvPost.setText("修改报价");
            workInfoOffer = (WorkInfoOffer) getIntent().getSerializableExtra("offerBean");
        }

        // The media fragment is added before render because render schedules handing the offer's
        // saved images to it.
        initMediaCaseFragment();
        render();
    }

    /**
     * The title-bar back button and the hardware back key both go through this confirmation, and
     * only the positive button finishes the page.
     */
    private void killActivity(){
        new AlertDialogBuilder(this).builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMsg("是否退出本次编辑？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", view -> finish()).show();
    }

    /**
     * Fills the page in two passes: first the job header, then the offer form. Each blank choice
     * in the offer gets a default string that is stored back into workInfoOffer, so post and a
     * later render see the same value the UI shows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void render() {
        if (bean != null) {
            if (CommonUtils.isNotEmpty(bean.getUnit())) {
                tvQuoteUnit.setText("元/"+bean.getUnit());
            }
            if (CommonUtils.isNotEmpty(bean.getTitle())) {
                tvTitleName.setText(bean.getTitle());
            } else {
                tvTitleName.setText("");
            }
            // A type of 0 is treated as unset and replaced by the 撮合型 code before the name lookup,
            // so fromIndex is not asked for 0.
            if (bean.getType() == 0) {
                bean.setType(ReleaseWorkTypeEnum.撮合型.getCode());
            }
            tvType.setText("类型：" + ReleaseWorkTypeEnum.fromIndex(bean.getType()).name());

            // Quantity is shown only when the count parses to a positive number and a unit exists.
            // A count of "0", an empty count or a missing unit all show 待议.
            if (CommonUtils.isNotEmpty(bean.getCount()) && Float.parseFloat(bean.getCount()) > 0 && CommonUtils.isNotEmpty(bean.getUnit())) {
                tvNumber.setText("数量：" + CommonUtils.formatNumber(Float.parseFloat(bean.getCount())) + bean.getUnit());
            } else {
                tvNumber.setText("数量：" + "待议");
            }

            if (CommonUtils.isNotEmpty(bean.getUnit())) {
                tvUnit.setText(bean.getUnit());
            }


            if(CommonUtils.isNotEmpty(bean.getWorkingWay())) {
                if ("来料加工".equals(bean.getWorkingWay())) {
                    rbMaterialByInitiator.setChecked(true);
                } else {
                    rbMaterialByUndertaker.setChecked(true);
                }
            }
            // Unit and total prices are shown only when above zero; zero or negative values show
            // 待议.
            if(bean.getUnitPrice() > 0) {
                tvMoney.setText("单价：" + CommonUtils.formatMoney(bean.getUnitPrice()) + " /" + bean.getUnit());
            } else {
                tvMoney.setText("单价：" + "待议");
            }

            if(bean.getTotalPrice() > 0) {
                tvTotalMoney.setText(CommonUtils.formatMoney(bean.getTotalPrice()));
            } else {
                tvTotalMoney.setText("待议");
            }

            // The job's image field is parsed into a list and the first entry becomes the icon.
            // With no entries, the configured list image is used if a config exists, and otherwise
            // the bundled error image.
            ArrayList<String> strings = null;
            if (CommonUtils.isNotEmpty(bean.getImg())) {
                strings = CommonUtils.toStringList(bean.getImg());
            }
            if (strings == null || strings.isEmpty()) {
                if (CommonUtils.hasConfig()) {
                    ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getConfig("活信息列表图"),ivIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
                }
            } else {
                ImageLoader2.getInstance().loadUrlFitXY(this, strings.get(0),ivIcon);
            }
            // The job's delivery date seeds the offer only when the offer has no positive delivery
            // time, so an edited offer keeps its own date, which the offer block below then
            // displays.
            if (bean.getDeliveryTimeStamp() > 0) {
                if (workInfoOffer.getDeliveryTime() == null || workInfoOffer.getDeliveryTime() <= 0) {
                    workInfoOffer.setDeliveryTime(bean.getDeliveryTimeStamp());
                }
                tvMassDeliveryDate.setText(CommonUtils.formatDate(bean.getDeliveryTimeStamp()));
            }
            // Quantity starts as the job's count, and a numeric positive count on the offer
            // overrides it just below.
            etQuoteNumber.setText(bean.getCount());


            if (workInfoOffer != null) {
                if (CommonUtils.isNotEmpty(workInfoOffer.getCount())) {
                    if (CommonUtils.isNumeric(workInfoOffer.getCount()) && Float.parseFloat(workInfoOffer.getCount()) > 0) {
                        etQuoteNumber.setText(workInfoOffer.getCount());
                    }
                }

                // Stored amounts are in thousandths, so a saved price of 12500 shows as 12.5. The
                // deposit below uses the same scale.
                if (workInfoOffer.getPrice() != null && workInfoOffer.getPrice() > 0) {
                    etQuoteMoney.setText(String.valueOf(workInfoOffer.getPrice() / 1000.0));
                }

                // Price type 1 means per-unit (rbMoney) and 2 means total (rbTotalMoney). Null or
                // 0 is stored back as 1 before the buttons are checked.
                if (workInfoOffer.getPriceType() == null || workInfoOffer.getPriceType() == 0) {
                    workInfoOffer.setPriceType(1);
                }
                if (1 == workInfoOffer.getPriceType()) {
                    rbMoney.setChecked(true);
                } else if (2 == workInfoOffer.getPriceType()) {
                    rbTotalMoney.setChecked(true);
                }
                if (workInfoOffer.getDeliveryTime() != null && workInfoOffer.getDeliveryTime() > 0) {
                    tvMassDeliveryDate.setText(CommonUtils.formatDate(workInfoOffer.getDeliveryTime()));
                }
                if (workInfoOffer.getDepositRequire() != null && workInfoOffer.getDepositRequire() > 0) {
                    etDeposit.setText(String.valueOf(workInfoOffer.getDepositRequire() / 1000.0));
                }
                if (CommonUtils.isNotEmpty(workInfoOffer.getOfferDesc())) {
                    etContent.setText(workInfoOffer.getOfferDesc());
                }

                // A blank sample way defaults to the no-sample string. That option shows the
                // free-text acceptance input and restores its saved text.
                if (!CommonUtils.isNotEmpty(workInfoOffer.getSampleWay())) {
                    workInfoOffer.setSampleWay(getString(R.string.wuxuyangpin));
                }
                if (getString(R.string.wuxuyangpin).equals(workInfoOffer.getSampleWay())) {
                    rbSampleless.setChecked(true);
                    switchToNoSample();
                    if (CommonUtils.isNotEmpty(workInfoOffer.getAcceptanceDetails())) {
                        etInspectNorm.setText(workInfoOffer.getAcceptanceDetails());
                    }
                } else {
                    switchToWithSample();
                    if (getString(R.string.fahuofangchuyang).equals(workInfoOffer.getSampleWay())) {
                        rbSampleByInitiator.setChecked(true);
                    } else if (getString(R.string.jiehuofangchuyang).equals(workInfoOffer.getSampleWay())) {
                        rbSampleByUndertaker.setChecked(true);
                    }

                    // memoWithoutSample is filled only while it is still empty. For example,
                    // details of "95%" become "95", while a non-numeric value such as an AQL level
                    // label becomes "97".
                    if (!CommonUtils.isNotEmpty(memoWithoutSample)) {
                        if (CommonUtils.isNotEmpty(workInfoOffer.getAcceptanceDetails())) {
                            memoWithoutSample = workInfoOffer.getAcceptanceDetails();
                            if (memoWithoutSample.contains("%")) {
                                memoWithoutSample = memoWithoutSample.replace("%","");
                            }
                            if (!CommonUtils.isNumeric(memoWithoutSample)) {
                                memoWithoutSample = "97";
                            }
                        }
                    }
                    etQualifiedRate.setText(memoWithoutSample);
                    // When the saved acceptance type matches the AQL button text, the level button
                    // whose text equals the saved details is checked, then AQL itself. Otherwise
                    // refreshWithSample falls back to the rate option.
                    if (rbSampleAQL.getText().toString().equals(workInfoOffer.getAcceptanceType())) {
                        for (RadioButton rb : new RadioButton[]{rbAqlQualityLevelOne, rbAqlQualityLevelTwo, rbAqlQualityLevelThree}) {
                            if (rb.getText().toString().equals(workInfoOffer.getAcceptanceDetails())) {
                                rb.setChecked(true);
                            }
                        }
                        rbSampleAQL.setChecked(true);
                    }
                    refreshWithSample();
                }

                // A blank acceptance way defaults to the inspect-then-ship string. Only the two
                // known strings select a button.
                if (!CommonUtils.isNotEmpty(workInfoOffer.getAcceptanceWay())) {
                    workInfoOffer.setAcceptanceWay(getString(R.string.yanwanfahuo));
                }
                if (getString(R.string.yanwanfahuo).equals(workInfoOffer.getAcceptanceWay())) {
                    rbInspectDoneToShip.setChecked(true);
                } else if (getString(R.string.huodaoyanshou).equals(workInfoOffer.getAcceptanceWay())) {
                    rbInspectAfterArrived.setChecked(true);
                }

                // A blank settlement way defaults to pay-before-ship. Only the credit option shows
                // the days row, which shows 0 when no positive period is saved.
                if (!CommonUtils.isNotEmpty(workInfoOffer.getSettlementWay())) {
                    workInfoOffer.setSettlementWay(getString(R.string.kuandaofahuo));
                }
                if (getString(R.string.kuandaofahuo).equals(workInfoOffer.getSettlementWay())) {
                    llCredit.setVisibility(View.GONE);
                    rbShippedOnPaid.setChecked(true);
                } else if (getString(R.string.huodaofukuan).equals(workInfoOffer.getSettlementWay())) {
                    llCredit.setVisibility(View.GONE);
                    rbPayOnArrived.setChecked(true);
                } else if (getString(R.string.zhangqi).equals(workInfoOffer.getSettlementWay())) {
                    llCredit.setVisibility(View.VISIBLE);
                    rbCredit.setChecked(true);
                    if (workInfoOffer.getAccountPeriod() != null && workInfoOffer.getAccountPeriod() > 0) {
                        etCreditDays.setText(String.valueOf(workInfoOffer.getAccountPeriod()));
                    } else {
                        etCreditDays.setText("0");
                    }
                }

                // A blank bulk freight way defaults to the shipper-pays string, and the matching
                // payer button is checked.
                if (!CommonUtils.isNotEmpty(workInfoOffer.getGoodsFreightWay())) {
                    workInfoOffer.setGoodsFreightWay(getString(R.string.fahuofangfukuan));
                }
                if (getString(R.string.fahuofangfukuan).equals(workInfoOffer.getGoodsFreightWay())) {
                    rbMassShippingCostToInitiator.setChecked(true);
                } else if (getString(R.string.jiehuofangfukuan).equals(workInfoOffer.getGoodsFreightWay())) {
                    rbMassShippingCostToUndertaker.setChecked(true);
                }

                // Saved sample images arrive as a JSON string list. Each one becomes a web-only
                // image entry with an empty local path.
                imgList.clear();
                if (CommonUtils.isNotBlank(workInfoOffer.getSampleImg())) {
                    List<String> strings1 = CommonUtils.toStringList(workInfoOffer.getSampleImg());
                    if (strings1 != null) {
                        for (String string : strings1) {
                            ImagePath path = new ImagePath();
                            path.setLocalPath("");
                            path.setWebPath(string);
                            path.setType(MediaTypeEnum.图片.getCode());
                            imgList.add(path);
                        }
                    }
                }
                // commit() runs the fragment transaction asynchronously, so the list is handed to
                // the fragment after refreshTime rather than straight away.
                DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                    fragment.setImgList(imgList);
                });
            }
        }
    }

    /**
     * Binds every form view and wires behaviour. The nine radio groups report to onCheckedChanged,
     * the submit and date views report to onClick, and the deposit, price and quantity fields get
     * MoneyTextWatcher.
     */
    private void initViews() {
        ivIcon = findViewById(R.id.ivIcon);
        tvTitleName = findViewById(R.id.tvTitleName);
        tvMoney = findViewById(R.id.tvMoney);
        tvNumber = findViewById(R.id.tvNumber);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvType = findViewById(R.id.tvType);
        tvUnit = findViewById(R.id.tvUnit);
        etQuoteNumber = findViewById(R.id.etQuoteNumber);
        etQuoteMoney = findViewById(R.id.etQuoteMoney);
        tvQuoteUnit = findViewById(R.id.tvQuoteUnit);
        rbMoney = findViewById(R.id.rbMoney);
        rbTotalMoney = findViewById(R.id.rbTotalMoney);
        rgsPrice = findViewById(R.id.rgsPrice);
        rbMaterialByInitiator = findViewById(R.id.rbMaterialByInitiator);
        rbMaterialByUndertaker = findViewById(R.id.rbMaterialByUndertaker);
        rgsMaterial = findViewById(R.id.rgsMaterial);
        tvMassDeliveryDate = findViewById(R.id.tvMassDeliveryDate);
        etDeposit = findViewById(R.id.etDeposit);
        etContent = findViewById(R.id.etContent);
        rbSampleByInitiator = findViewById(R.id.rbSampleByInitiator);
        rbSampleByUndertaker = findViewById(R.id.rbSampleByUndertaker);
        rbSampleless = findViewById(R.id.rbSampleless);
        rgsSample = findViewById(R.id.rgsSample);
        etInspectNorm = findViewById(R.id.etInspectNorm);
        llInspectNormInput = findViewById(R.id.llInspectNormInput);
        rbSampleAYP = findViewById(R.id.rbSampleAYP);
        rbSampleAQL = findViewById(R.id.rbSampleAQL);
        rgsSampleYSBZ = findViewById(R.id.rgsSampleYSBZ);
        llInspectNormRadio = findViewById(R.id.llInspectNormRadio);
        etQualifiedRate = findViewById(R.id.etQualifiedRate);
        llQualifiedRate = findViewById(R.id.llQualifiedRate);
        rbAqlQualityLevelOne = findViewById(R.id.rbAqlQualityLevelOne);
        rbAqlQualityLevelTwo = findViewById(R.id.rbAqlQualityLevelTwo);
        rbAqlQualityLevelThree = findViewById(R.id.rbAqlQualityLevelThree);
        rgsQualityLevel = findViewById(R.id.rgsQualityLevel);
        llQualityLevel = findViewById(R.id.llQualityLevel);
        rbInspectDoneToShip = findViewById(R.id.rbInspectDoneToShip);
        rbInspectAfterArrived = findViewById(R.id.rbInspectAfterArrived);
        rgsInspectWay = findViewById(R.id.rgsInspectWay);
        rbShippedOnPaid = findViewById(R.id.rbShippedOnPaid);
        rbPayOnArrived = findViewById(R.id.rbPayOnArrived);
        rbCredit = findViewById(R.id.rbCredit);
        rgsSettleWay = findViewById(R.id.rgsSettleWay);
        view1 = findViewById(R.id.view1);
        etCreditDays = findViewById(R.id.etCreditDays);
        view2 = findViewById(R.id.view2);
        rbSampleShippingCostToInitiator = findViewById(R.id.rbSampleShippingCostToInitiator);
        rbSampleShippingCostToUndertaker = findViewById(R.id.rbSampleShippingCostToUndertaker);
        rgsSampleShippingCostTo = findViewById(R.id.rgsSampleShippingCostTo);
        llSampleShippingCostTo = findViewById(R.id.llSampleShippingCostTo);
        rbMassShippingCostToInitiator = findViewById(R.id.rbMassShippingCostToInitiator);
        rbMassShippingCostToUndertaker = findViewById(R.id.rbMassShippingCostToUndertaker);
        rgsMassShippingCostTo = findViewById(R.id.rgsMassShippingCostTo);
        tvPost = findViewById(R.id.tvPost);
        llCredit = findViewById(R.id.llCredit);
        tvDepositMemo = findViewById(R.id.tvDepositMemo);

        // One listener serves all nine groups, and onCheckedChanged tells them apart by the
        // checked button id rather than by the group.
        rgsPrice.setOnCheckedChangeListener(this);
        rgsMaterial.setOnCheckedChangeListener(this);
        rgsSample.setOnCheckedChangeListener(this);
        rgsSampleYSBZ.setOnCheckedChangeListener(this);
        rgsSettleWay.setOnCheckedChangeListener(this);
        rgsQualityLevel.setOnCheckedChangeListener(this);
        rgsInspectWay.setOnCheckedChangeListener(this);
        rgsSampleShippingCostTo.setOnCheckedChangeListener(this);
        rgsMassShippingCostTo.setOnCheckedChangeListener(this);

        tvPost.setOnClickListener(this);
        tvMassDeliveryDate.setOnClickListener(this);

        etDeposit.addTextChangedListener(new MoneyTextWatcher(etDeposit));
        etQuoteMoney.addTextChangedListener(new MoneyTextWatcher(etQuoteMoney));
        etQuoteNumber.addTextChangedListener(new MoneyTextWatcher(etQuoteNumber).setDigits(1));

        // The cached type list is stored as JSON under KEY_TYPE_LIST. When present it is parsed
        // with Gson and passed to onTypeList.
        if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.KEY_TYPE_LIST))) {
            ArrayList<TypeBean> typeList = new com.google.gson.Gson().fromJson(AppPreferences.getString2(AppConstants.KEY_TYPE_LIST), new com.google.gson.reflect.TypeToken<ArrayList<TypeBean>>(){}.getType());
            onTypeList(typeList);
        }
    }

    /**
     * Uses the fourth entry's description as the deposit memo. A list with fewer than four entries
     * leaves the memo unchanged, and the update waits refreshTime like the other deferred UI
     * updates.
     */
    public void onTypeList(List<TypeBean> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (list.size() >= 4) {
                tvDepositMemo.setText(list.get(3).getTypeDesc());
            }
        });
    }

    private void initMediaCaseFragment() {
        // The fragment reports media edits through onChanged, which keeps imgList current for
        // submit.
        fragment = MediaCaseFragment.newInstance(5,0, null, null);
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
    }

    /**
     * Without samples only the free-text acceptance input is shown. The rate, level and
     * sample-freight rows and the two divider views are hidden.
     */
    private void switchToNoSample() {
        llInspectNormRadio.setVisibility(View.GONE);
        llInspectNormInput.setVisibility(View.VISIBLE);

        llQualifiedRate.setVisibility(View.GONE);
        llQualityLevel.setVisibility(View.GONE);

        llSampleShippingCostTo.setVisibility(View.GONE);

        view2.setVisibility(View.GONE);
        findViewById(R.id.view3).setVisibility(View.GONE);
    }

    /**
     * Shows the acceptance-standard radios, the sample-freight row and the dividers. Whether the
     * rate row or the level row appears is left to refreshWithSample, so callers run both.
     */
    private void switchToWithSample() {
        llInspectNormInput.setVisibility(View.GONE);
        llInspectNormRadio.setVisibility(View.VISIBLE);

        llSampleShippingCostTo.setVisibility(View.VISIBLE);

        view2.setVisibility(View.VISIBLE);
        findViewById(R.id.view3).setVisibility(View.VISIBLE);
    }

    private void refreshWithSample() {
        // Makes sure a standard is chosen. With neither option checked the rate option
        // (rbSampleAYP) is picked, and under AQL level one is picked when no level is set.
        if (!rbSampleAQL.isChecked() && !rbSampleAYP.isChecked()) {
            rbSampleAYP.setChecked(true);
        }

        if (rbSampleAYP.isChecked()) {
            llQualifiedRate.setVisibility(View.VISIBLE);
            llQualityLevel.setVisibility(View.GONE);
        } else if (rbSampleAQL.isChecked()){
            llQualifiedRate.setVisibility(View.GONE);
            llQualityLevel.setVisibility(View.VISIBLE);
            if (!rbAqlQualityLevelOne.isChecked() && !rbAqlQualityLevelTwo.isChecked() && !rbAqlQualityLevelThree.isChecked()) {
                rbAqlQualityLevelOne.setChecked(true);
            }
        }

        // A blank sample freight way defaults to the shipper-pays string and is written into the
        // offer, then the matching button is checked.
        if (!CommonUtils.isNotEmpty(workInfoOffer.getSampleFreightWay())) {
            workInfoOffer.setSampleFreightWay(getString(R.string.fahuofangfukuan));
        }
        if (getString(R.string.fahuofangfukuan).equals(workInfoOffer.getSampleFreightWay())) {
            rbSampleShippingCostToInitiator.setChecked(true);
        } else if (getString(R.string.jiehuofangfukuan).equals(workInfoOffer.getSampleFreightWay())) {
            rbSampleShippingCostToUndertaker.setChecked(true);
        }
    }

    private TimePickerDialog mDialogYearMonthDay;

    /**
     * Thirty days in milliseconds, which is 2,592,000,000. The int product 2,592,000 is widened by
     * the 1000L factor, so the result does not overflow. Three of these give the picker's 90-day
     * window.
     */
    long week = 30 * 24 * 60 * 60 * 1000L;

    /**
     * Opens a year-month-day picker that runs from now to 90 days ahead. It starts at the offer's
     * delivery time when one is set and at the current time otherwise.
     */
    private void initDate() {
        // Any earlier picker is dismissed first, so repeated taps do not stack dialogs.
        if (mDialogYearMonthDay != null) {
            mDialogYearMonthDay.dismiss();
        }
        // 时间选择器
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("交货日期")
                .setYearText("年").setMonthText("月").setDayText("日")
                .setCyclic(false)
                .setMinMillis(System.currentTimeMillis())
                .setMaxMillis(System.currentTimeMillis() + week * 3)
                .setCurrentMillis(workInfoOffer.getDeliveryTime() != null ? workInfoOffer.getDeliveryTime() : System.currentTimeMillis())
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setCallback((t, millSeconds) -> {
                    // The picked date goes into the offer and the label together. onClick checks
                    // the label text, not the offer, to decide whether a date was chosen.
                    workInfoOffer.setDeliveryTime(millSeconds);
                    tvMassDeliveryDate.setText(CommonUtils.formatDate(millSeconds));
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Rapid repeated taps are ignored, so one burst cannot open two pickers or two
        // confirmation dialogs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvMassDeliveryDate:
                // 日期选择器
                initDate();
                break;
            case R.id.tvPost:
                // 数量
                if (!CommonUtils.hasInput(etQuoteNumber) || (Float.parseFloat(etQuoteNumber.getText().toString()) <= 0)) {
                    ToastUtils.show("数量不能为空或0");
                    return;
                }
                if (etQuoteNumber.getText().toString().length() >= 8) {
                    ToastUtils.show("数量不能大于8位数");
                    return;
                }
                if (CommonUtils.isNotEmpty(bean.getCount())
                        && Double.parseDouble(etQuoteNumber.getText().toString()) > Double.parseDouble(bean.getCount())) {
                    ToastUtils.show("报价数量不可大于发活方的发活数量");
                    return;
                }
                if (!CommonUtils.hasInput(etQuoteMoney)) {
                    ToastUtils.show("报价不能为空");
                    return;
                }
                // The price limit is numeric: 9999999.99 passes and 10000000 fails.
                if (Double.parseDouble(etQuoteMoney.getText().toString()) >= 10000000) {
                    ToastUtils.show("报价不能大于8位数");
                    return;
                }
                if (!CommonUtils.hasText(tvMassDeliveryDate)) {
                    ToastUtils.show("交货日期不能为空");
                    return;
                }
                if (edit == 0) {  // 新增
                    // A first quote on a job the user has neither contacted nor quoted goes
                    // through cp.confirmContact. Its gold-bean cost comes from getBeanCost, using
                    // the user's verify status and 1 or 0 for a valid bean card. In this class,
                    // onCallPhone with type 3 is the path that then calls post.
                    if (!bean.isHasContacted() && !bean.isHasOffered()) {
                        Integer integer = CommonUtils.getBeanCost("发起联系外发信息", UserSessionManager.getInstance().getUser().getUserVerifyStatus(), UserSessionManager.getInstance().getUser().getWithValidBeanCard() != null && UserSessionManager.getInstance().getUser().getWithValidBeanCard() ? 1 : 0);
                        String string = "是否继续报价？";
                        // A null or zero cost keeps the plain prompt without a deduction notice.
                        if (integer!= null && integer > 0) {
                            string = "本次报价将会扣除" + integer + "颗金豆，是否继续报价？";
                        }

                        new AlertDialogBuilder(this).builder().builder()
                                .setTitle(getString(R.string.xiaoertishi))
                                .setTitleColor(R.color.color_text_ff5100)
                                .setMsg(string)
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", view1 -> cp.confirmContact(bean.getId())).show();
                    } else {
                        // When the job was already contacted or quoted, the quote is posted
                        // directly after one confirmation.
                        new AlertDialogBuilder(this).builder().builder()
                                .setTitle(getString(R.string.xiaoertishi))
                                .setTitleColor(R.color.color_text_ff5100)
                                .setMsg("是否确认报价？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", view1 -> post()).show();
                    }

                } else {  // 修改
                    // Editing an existing offer skips the contact step and posts after
                    // confirmation.
                    new AlertDialogBuilder(this).builder().builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100)
                            .setMsg("是否确认修改报价？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", view1 -> post()).show();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons from every group share this switch. A sample-giver button switches to the
        // with-sample layout and refreshes its defaults. Quality levels, inspection way and
        // freight buttons are unlisted and need no layout change.
        switch (checkedId) {
            case R.id.rbSampleless:
                switchToNoSample();
                break;
            case R.id.rbSampleAQL: // 质量水平
                llQualifiedRate.setVisibility(View.GONE);
                llQualityLevel.setVisibility(View.VISIBLE);
                if (!rbAqlQualityLevelOne.isChecked() && !rbAqlQualityLevelTwo.isChecked() && !rbAqlQualityLevelThree.isChecked()) {
                    rbAqlQualityLevelOne.setChecked(true);
                }
                break;
            case R.id.rbSampleAYP:
                llQualifiedRate.setVisibility(View.VISIBLE);
                llQualityLevel.setVisibility(View.GONE);
                break;
            case R.id.rbSampleByInitiator:
                switchToWithSample();
                refreshWithSample();
                break;
            case R.id.rbSampleByUndertaker:
                switchToWithSample();
                refreshWithSample();
                break;
            case R.id.rbPayOnArrived:
            case R.id.rbShippedOnPaid:
                // Credit days and their divider are visible only for the credit option.
                view1.setVisibility(View.GONE);
                llCredit.setVisibility(View.GONE);
                break;
            case R.id.rbCredit:
                view1.setVisibility(View.VISIBLE);
                llCredit.setVisibility(View.VISIBLE);
                break;
            case R.id.rbMoney:
                // The unit label follows the price type: per-unit shows the job's unit after 元/,
                // and total shows only 元.
                tvQuoteUnit.setText("元/"+bean.getUnit());
                break;
            case R.id.rbTotalMoney:
                tvQuoteUnit.setText("元");
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into workInfoOffer and stops with a toast at the first failing check. Fields
     * written before that check stay in the offer, and pressing submit again rewrites them.
     */
    public void post() {
        workInfoOffer.setCount(etQuoteNumber.getText().toString());
        // Money is stored as a long in thousandths of the entered amount. Typing 12.5 stores
        // 12500, and render divides by 1000.0 to show it again. The product is rounded to the
        // nearest whole thousandth.
        workInfoOffer.setPrice(Math.round(Double.parseDouble(etQuoteMoney.getText().toString()) * 1000));
        RadioButton checkedRadioButton = findViewById(rgsMaterial.getCheckedRadioButtonId());
        workInfoOffer.setWorkingWay(checkedRadioButton.getText().toString());
        checkedRadioButton = findViewById(rgsPrice.getCheckedRadioButtonId());
        // Price type follows the button text: 单价 gives 1 and anything else gives 2, the same codes
        // render maps back to buttons.
        workInfoOffer.setPriceType(checkedRadioButton.getText().toString().equals("单价") ? 1 : 2);
        // An empty deposit stores 0. A non-empty one must be numeric and above zero, so 50 is
        // stored as 50000.
        if (!TextUtils.isEmpty(etDeposit.getText().toString())) {
            if (!CommonUtils.isNumeric(etDeposit.getText().toString().trim()) || !(Double.parseDouble(etDeposit.getText().toString().trim()) > 0)) {
                ToastUtils.show("保证金输入错误！");
                return;
            }
            workInfoOffer.setDepositRequire(Math.round(Double.parseDouble(etDeposit.getText().toString()) * 1000));
        } else {
            workInfoOffer.setDepositRequire(0L);
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            workInfoOffer.setOfferDesc(etContent.getText().toString());
        }
        checkedRadioButton = findViewById(rgsSample.getCheckedRadioButtonId());
        if (checkedRadioButton == null){
            ToastUtils.show("请选择样品方式");
            return;
        }
        workInfoOffer.setSampleWay(checkedRadioButton.getText().toString());
        // Either sample-giver option needs an acceptance standard, its detail and a sample-freight
        // payer. The no-sample option needs the free-text standard and clears the acceptance type
        // and sample freight.
        if (rbSampleByInitiator.getText().toString().equals(workInfoOffer.getSampleWay())
                || rbSampleByUndertaker.getText().toString().equals(workInfoOffer.getSampleWay())) {
            checkedRadioButton = findViewById(rgsSampleYSBZ.getCheckedRadioButtonId());
            if (checkedRadioButton == null) {
                ToastUtils.show("未选择验货标准");
                return;
            }
            workInfoOffer.setAcceptanceType(checkedRadioButton.getText().toString());
            if (rbSampleAYP.getText().toString().equals(workInfoOffer.getAcceptanceType())) {
                if (!CommonUtils.isNotEmpty(etQualifiedRate.getText().toString())) {
                    ToastUtils.show("合格率不能为空");
                    return;
                }
                // The rate is stored with a % suffix, so 97 becomes "97%", which render strips
                // again when reloading.
                workInfoOffer.setAcceptanceDetails(etQualifiedRate.getText().toString() + "%");
            } else {
                checkedRadioButton = findViewById(rgsQualityLevel.getCheckedRadioButtonId());
                if (checkedRadioButton == null) {
                    ToastUtils.show("请选择质量级别");
                    return;
                }
                workInfoOffer.setAcceptanceDetails(checkedRadioButton.getText().toString());
            }
            checkedRadioButton = findViewById(rgsSampleShippingCostTo.getCheckedRadioButtonId());
            if (checkedRadioButton == null) {
                ToastUtils.show("样品运费责任方");
                return;
            }
            workInfoOffer.setSampleFreightWay(checkedRadioButton.getText().toString());
        } else {
            if (!CommonUtils.isNotEmpty(etInspectNorm.getText().toString())) {
                ToastUtils.show("验收标准不能为空");
                return;
            }
            workInfoOffer.setAcceptanceDetails(etInspectNorm.getText().toString());
            workInfoOffer.setSampleFreightWay(null);
            workInfoOffer.setAcceptanceType(null);
        }
        checkedRadioButton = findViewById(rgsInspectWay.getCheckedRadioButtonId());
        if (checkedRadioButton == null) {
            ToastUtils.show("请选择验收方式");
            return;
        }
        workInfoOffer.setAcceptanceWay(checkedRadioButton.getText().toString());
        checkedRadioButton = findViewById(rgsSettleWay.getCheckedRadioButtonId());
        if (checkedRadioButton == null) {
            ToastUtils.show("请选择结算方式");
            return;
        }
        workInfoOffer.setSettlementWay(checkedRadioButton.getText().toString());
        // Credit days are parsed as an int only for the credit option, and every other settlement
        // way stores 0.
        if (rbCredit.getText().toString().equals(workInfoOffer.getSettlementWay())) {
            if (!CommonUtils.isNotEmpty(etCreditDays.getText().toString())) {
                ToastUtils.show("账期天数不能为空");
                return;
            }
            workInfoOffer.setAccountPeriod(Integer.parseInt(etCreditDays.getText().toString()));
        } else {
            workInfoOffer.setAccountPeriod(0);
        }
        checkedRadioButton = findViewById(rgsMassShippingCostTo.getCheckedRadioButtonId());
        if (checkedRadioButton == null) {
            ToastUtils.show("请选择大货运费责任方");
            return;
        }
        workInfoOffer.setGoodsFreightWay(checkedRadioButton.getText().toString());

        // submit is reached only after every check above has passed.
        submit();
    }

    @Override
    public void onChanged(List<ImagePath> imgList) {
        // Contents are copied rather than keeping the fragment's list, so imgList stays the one
        // instance that render and submit use.
        this.imgList.clear();
        this.imgList.addAll(imgList);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String s) {
        showMessage(s);
    }

    @Override
    public void isContacted(boolean isContact) {

    }

    /**
     * Serializes the media list into the offer and sends it through the offer presenter. The reply
     * arrives in onOfferSuccess.
     */
    public void submit() {
        // Entries whose local path is "IMG" or "VIDEO" are dropped. The rest contribute their web
        // path, serialized as a JSON array with the inherited gson.
        List<String> strings = imgList.stream().filter(
                imgPath ->!("IMG".equals(imgPath.getLocalPath()) || "VIDEO".equals(imgPath.getLocalPath()))).map(ImagePath::getWebPath).collect(Collectors.toList());
        workInfoOffer.setSampleImg(gson.toJson(strings));

        // A new offer is sent without an id and is linked to the job's id, while an edited one
        // keeps the id it was loaded with.
        if (edit == 0) {
            workInfoOffer.setId(null);
            workInfoOffer.setWorkInfoId(bean.getId());
            quotePresenter.submitOffer(workInfoOffer);
        } else if (edit == 1) {
            quotePresenter.submitOffer(workInfoOffer);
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
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killMyself() {
        // The caller receives the final offer under "bean" with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("bean", workInfoOffer));
        finish();
    }

    @Override
    public void onCallPhone(int type,String mobile) {
        // Contact callbacks run after refreshTime. Type 0 runs jdbz, type 3 resumes the quote by
        // calling post, and other types do nothing.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (type == 0) {
                jdbz();
            } else if (3 == type) {
                post();
            }
        });
    }

    @Override
    public void onOfferSuccess(WorkInfoOffer bean) {
        // The server's offer replaces the local one, so the result Intent carries it. A null reply
        // leaves the page open.
        if (bean != null) {
            this.workInfoOffer = bean;
            killMyself();
        }
    }

    @Override
    public void onUploading(Integer integer) {
        // Only 0 and 100 change the loading view, and intermediate progress values are ignored.
        if (integer == 0) {
            showLoading();
        } else if (integer == 100){
            hideLoading();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back only opens the exit confirmation, and super is not called for it, so the page
            // closes only through the dialog.
            case KeyEvent.KEYCODE_BACK:
                killActivity();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
