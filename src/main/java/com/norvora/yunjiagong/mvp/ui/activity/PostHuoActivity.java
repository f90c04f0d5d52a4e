/*
 * Builds and submits a release form for outsourced work, both for new posts and for editing an
 * existing ReleaseWorkResponse passed in the launching Intent under "bean". onInitView wires the
 * views and presenters, chooses default or saved state, loads the unit and type lists from the
 * preferences cache or the presenter, and calls render to copy a saved record into the widgets.
 * The work type radio group picks one of three layouts, and for the ReleaseWorkTypeEnum.任务型 type
 * the extra contract terms are collected into a TaskWorkContractPre. submit checks the form in a
 * fixed order and only then calls post, which packs a ReleaseWorkRequest and hands it to
 * ReleaseWorkPresenter, whose onSuccess callback closes the screen with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.TaskWorkContractPre;
import com.dalmenex.mvp.bean.TerritoryBean;
import com.dalmenex.mvp.bean.TypeBean;
import com.dalmenex.mvp.bean.UnitBean;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.dalmenex.mvp.presenter.UnitListPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToggleButton;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.auto.AutoRadioGroup;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;
import com.umeng.socialize.UMShareAPI;

import app.contract.FileActionContract;
import app.contract.UnitListContract;

import region.util.RegionNameUtils;

import listener.MediaListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Besides the activity, this class is the callback target for the seven AutoRadioGroups of
 * contract terms, for the FileActionContract and UnitListContract presenters, for the media
 * fragment's list changes and for the clickable rows.
 */
public class PostHuoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, FileActionContract.View2, MediaListListener, View.OnClickListener, UnitListContract.View2 {

    /**
     * Media entries shown by the media fragment; filled by onChanged and render, filtered by
     * submit and post. Entries whose local path is "IMG" or "VIDEO" are skipped whenever they are
     * counted or sent.
     */
    private final List<ImagePath> imgList = new ArrayList<>();
    /**
     * Thirty days in milliseconds, 2,592,000,000. The cast to long comes before the
     * multiplications, because 86400 * 30 * 1000 in int arithmetic would overflow past
     * 2,147,483,647.
     */
    long month = (long) 86400 * 30 * 1000;
    /**
     * One day in milliseconds, 86,400,000; used for the date picker bounds and the default dates.
     */
    long day = (long) 86400 * 1000;
    private ReleaseWorkPresenter postPresenter;
    private UnitListPresenter unitPresenter;
    private TextView tvInfoTypeMemo, tvInvalidTime, tvAddress, tvPhone, tvMassDeliveryDate, tvHY, tvDepositMemo;
    private LinearLayout llTaskExtra, llDeposit, llDepositMemo, llInspectNormInput, llInspectNormRadio, llSampleShippingCostTo, llQualityLevel, llQualifiedRate, llCreditDays;
    private EditText etTitle, etNum, etMoney, etContent, etDeposit, etInspectNorm, etCountPerContract, etQualifiedRate, etCreditDays;
    private TextView tvTotalMoney, tvUnitPriceStar, tvCountUnit;
    private Spinner spinner;
    private CheckBox cb;
    private RadioButton rbLL, rbDL, rbCHX, rbRWX, rbJJX, rbSampleByInitiator, rbSampleByUndertaker, rbSampleless, rbInspectNormSample, rbInspectNormAQL;
    private RadioButton rbAqlQualityLevelOne, rbAqlQualityLevelTwo, rbAqlQualityLevelThree, rbSampleShippingCostToInitiator, rbSampleShippingCostToUndertaker;
    private RadioButton rbPayOnArrived, rbShippedOnPaid, rbCredit, rbInspectDoneToShip, rbInspectAfterArrived;
    private RadioButton rbMassShippingCostToInitiator, rbMassShippingCostToUndertaker;
    private AutoRadioGroup rgsSample, rgsInspectNorm, rgsAqlQualityLevel, rgsInspectWay, rgsSampleShippingCostTo;
    private AutoRadioGroup rgsSettleWay, rgsMassShippingCostTo;
    private ToggleButton tbSX;
    private MediaCaseFragment fragment;
    /**
     * Selected count unit from the spinner, empty until onUnitList runs; submit refuses to
     * continue while it is empty. workingMaterialWay holds the text sent as the working way and
     * follows the rgsMaterial radio group.
     */
    private String unit = "", workingMaterialWay = "来料加工";
    /**
     * Code of the chosen release type; starts at 1 and is overwritten from the work type radio
     * group or from a saved record. It is also used as a one-based index into typeBeans.
     */
    int workType = 1;
    /**
     * Epoch milliseconds of the validity date and of the delivery date; both are set from defaults
     * or a saved record in onInitView and render, changed by the two pickers, and sent in post.
     */
    private long time, timeJq;//有效时间、交货日期
    /**
     * One picker field shared by both date dialogs, so opening either dismisses whatever dialog it
     * still refers to.
     */
    private TimePickerDialog mDialogYearMonthDay;//日期选择

    /**
     * Type descriptions sorted by numeric code in onTypeList; entry workType - 1 feeds
     * tvInfoTypeMemo and entry 3 feeds tvDepositMemo.
     */
    ArrayList<TypeBean> typeBeans = new ArrayList<>();

    /**
     * Record being edited, or null for a new post; post copies its id and number into the request
     * when editing.
     */
    private ReleaseWorkResponse bean;
    /**
     * Industry last returned by the industry picker, handed back to that picker when it is opened
     * again.
     */
    private Industry industry;
    /**
     * True only when a record came in through the Intent; decides whether post adds the record's
     * id and number.
     */
    private boolean edit = false;
    /**
     * Contract terms for the task type. onInitView never leaves it null, which onCheckedChanged
     * relies on, since every branch there writes into it.
     */
    private TaskWorkContractPre offerBeanPre;

    /**
     * Multiplies quantity by unit price and shows the result via CommonUtils.formatMoney; for
     * example, 100 and 2.5 show the formatted form of 250.0.
     */
    private void getTotalMoney(double num, double money) {
        tvTotalMoney.setText(CommonUtils.formatMoney(num * money));
    }

    /**
     * Layout for the ReleaseWorkTypeEnum.撮合型 type and the initial layout: task extras and deposit
     * rows hidden, required-field markers hidden, and hints that say price and quantity may be
     * left empty.
     */
    private void goneView() {
        llTaskExtra.setVisibility(View.GONE);
        llDeposit.setVisibility(View.GONE);
        llDepositMemo.setVisibility(View.GONE);
        tvUnitPriceStar.setVisibility(View.GONE);
        etMoney.setHint("请输入单价，不填则为议价");
        findViewById(R.id.tvXNum).setVisibility(View.GONE);
        etNum.setHint("请输入数量，可不填");
        findViewById(R.id.tvXJHSJ).setVisibility(View.GONE);
        findViewById(R.id.tvAsterisk).setVisibility(View.GONE);
    }

    /**
     * Opens the validity date picker, limited to between one day and 360 days (12 × 30) from now,
     * starting at the current time value.
     */
    private void initDate() {
        if (null != mDialogYearMonthDay) mDialogYearMonthDay.dismiss();
        // Both bounds are computed from the clock when the dialog is built, so a stored time older
        // than tomorrow is shown against a range that no longer includes it.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("有效时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() + day)
                .setMaxMillseconds(System.currentTimeMillis() + month * 12)
                .setCurrentMillseconds(time)
                .setType(Type.YEAR_MONTH_DAY)//显示类型
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setCallBack((timePickerView, millSeconds) -> {
                    // The chosen value is kept in time and shown at once; post reads time, not the
                    // label.
                    time = millSeconds;
                    tvInvalidTime.setText(CommonUtils.formatDate(millSeconds));
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Opens the delivery date picker, limited to between one day and 90 days (3 × 30) from now,
     * starting at timeJq.
     */
    private void initDate2() {
        if (null != mDialogYearMonthDay) mDialogYearMonthDay.dismiss();
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("交货日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() + day)
                .setMaxMillseconds(System.currentTimeMillis() + month * 3)
                .setCurrentMillseconds(timeJq)
                .setType(Type.YEAR_MONTH_DAY)//显示类型
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setCallBack((timePickerView, millSeconds) -> {
                    // Updates timeJq and its label together; post sends timeJq only when the label
                    // has text.
                    timeJq = millSeconds;
                    tvMassDeliveryDate.setText(CommonUtils.formatDate(millSeconds));
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }


    /**
     * Adds a MediaCaseFragment into llMediaCase and registers this activity for its list changes,
     * which arrive in onChanged. It must run before render, whose delayed task calls
     * fragment.setImgList.
     */
    private void initMediaCaseFragment() {
        fragment = MediaCaseFragment.newInstance(5, 0, null, null);
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
    }

    /**
     * Looks up every form view, registers the click and change listeners, and installs the text
     * watchers. onInitView calls it before any radio button is checked, so later setChecked calls
     * already reach the listeners set here.
     */
    @SuppressLint("NonConstantResourceId")
    private void initViews() {
        rbCHX = findViewById(R.id.rbCHX);
        rbRWX = findViewById(R.id.rbRWX);
        rbJJX = findViewById(R.id.rbJJX);
        RadioGroup rgs = findViewById(R.id.rgsWorkType);
        tvInfoTypeMemo = findViewById(R.id.tvInfoTypeMemo);

        etTitle = findViewById(R.id.etTitle);
        etNum = findViewById(R.id.etNum);
        spinner = findViewById(R.id.spinner);
        etMoney = findViewById(R.id.etMoney);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        etContent = findViewById(R.id.etContent);
        tvHY = findViewById(R.id.tvHY);
        View llIndustry = findViewById(R.id.llIndustry);
        RadioGroup rgGryj = findViewById(R.id.rgsMaterial);
        rbLL = findViewById(R.id.rbLL);
        rbDL = findViewById(R.id.rbDL);
        tvInvalidTime = findViewById(R.id.tvInvalidTime);
        View llInvalidTime = findViewById(R.id.llInvalidTime);
        tvMassDeliveryDate = findViewById(R.id.tvMassDeliveryDate);
        View llDoneDate = findViewById(R.id.llDoneDate);
        tvAddress = findViewById(R.id.tvAddress);
        View llAddress = findViewById(R.id.llAddress);
        etDeposit = findViewById(R.id.etDeposit);
        tvPhone = findViewById(R.id.tvPhone);
        tbSX = findViewById(R.id.tbSX);
        cb = findViewById(R.id.cb);
        View tvPost = findViewById(R.id.tvPost);
        tvDepositMemo = findViewById(R.id.tvDepositMemo);
        tvUnitPriceStar = findViewById(R.id.tvUnitPriceStar);
        tvCountUnit = findViewById(R.id.tvCountUnit);

        tvPost.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llDoneDate.setOnClickListener(this);
        llInvalidTime.setOnClickListener(this);
        llIndustry.setOnClickListener(this);

        llInspectNormInput = findViewById(R.id.llInspectNormInput);
        llInspectNormRadio = findViewById(R.id.llInspectNormRadio);
        llSampleShippingCostTo = findViewById(R.id.llSampleShippingCostTo);
        llQualityLevel = findViewById(R.id.llQualityLevel);
        llQualifiedRate = findViewById(R.id.llQualifiedRate);
        llCreditDays = findViewById(R.id.llCreditDays);
        llDepositMemo = findViewById(R.id.llDepositMemo);
        llDeposit = findViewById(R.id.llDeposit);
        llTaskExtra = findViewById(R.id.llTaskExtra);
        rbSampleByInitiator = findViewById(R.id.rbSampleByInitiator);
        rbSampleByUndertaker = findViewById(R.id.rbSampleByUndertaker);
        rbSampleless = findViewById(R.id.rbSampleless);
        rgsSample = findViewById(R.id.rgsSample);
        etInspectNorm = findViewById(R.id.etInspectNorm);
        etCountPerContract = findViewById(R.id.etCountPerContract);
        etQualifiedRate = findViewById(R.id.etQualifiedRate);
        rbInspectNormSample = findViewById(R.id.rbInspectNormSample);
        rbInspectNormAQL = findViewById(R.id.rbInspectNormAQL);
        rgsInspectNorm = findViewById(R.id.rgsInspectNorm);
        rbAqlQualityLevelOne = findViewById(R.id.rbAqlQualityLevelOne);
        rbAqlQualityLevelTwo = findViewById(R.id.rbAqlQualityLevelTwo);
        rbAqlQualityLevelThree = findViewById(R.id.rbAqlQualityLevelThree);
        rgsAqlQualityLevel = findViewById(R.id.rgsAqlQualityLevel);
        rbSampleShippingCostToInitiator = findViewById(R.id.rbSampleShippingCostToInitiator);
        rbSampleShippingCostToUndertaker = findViewById(R.id.rbSampleShippingCostToUndertaker);
        rgsSampleShippingCostTo = findViewById(R.id.rgsSampleShippingCostTo);
        rbInspectDoneToShip = findViewById(R.id.rbInspectDoneToShip);
        rbInspectAfterArrived = findViewById(R.id.rbInspectAfterArrived);
        rgsInspectWay = findViewById(R.id.rgsInspectWay);
        rbShippedOnPaid = findViewById(R.id.rbShippedOnPaid);
        rbPayOnArrived = findViewById(R.id.rbPayOnArrived);
        rbCredit = findViewById(R.id.rbCredit);
        rgsSettleWay = findViewById(R.id.rgsSettleWay);
        etCreditDays = findViewById(R.id.etCreditDays);
        rbMassShippingCostToInitiator = findViewById(R.id.rbMassShippingCostToInitiator);
        rbMassShippingCostToUndertaker = findViewById(R.id.rbMassShippingCostToUndertaker);
        rgsMassShippingCostTo = findViewById(R.id.rgsMassShippingCostTo);

        // Starts from the ReleaseWorkTypeEnum.撮合型 layout before any type button is checked.
        goneView();

        // Each type button sets workType and switches the layout: the task type shows every
        // section, the quote type shows the deposit rows but not the task extras. Checking a
        // button from code, as render does, runs this listener too.
        rgs.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rbCHX:
                    workType = ReleaseWorkTypeEnum.撮合型.getCode();
                    goneView();
                    break;
                case R.id.rbRWX:
                    workType = ReleaseWorkTypeEnum.任务型.getCode();
                    visibleView3();
                    break;
                case R.id.rbJJX:
                    workType = ReleaseWorkTypeEnum.报价型.getCode();
                    visibleView2();
                    break;
                default:
                    break;
            }
            // Shows the description whose position matches the type code, so code 2 reads
            // typeBeans index 1; nothing changes while fewer descriptions than the code are
            // loaded.
            if (typeBeans != null && typeBeans.size() >= workType) {
                tvInfoTypeMemo.setText(typeBeans.get(workType - 1).getTypeDesc());
            }
        });

        // Keeps workingMaterialWay equal to the text of the chosen material option; render matches
        // a saved working way against these button texts.
        rgGryj.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rbLL:
                    workingMaterialWay = "来料加工";
                    break;
                case R.id.rbDL:
                    workingMaterialWay = "带料加工";
                    break;
                default:
                    break;
            }
        });

        // Recomputes the total whenever the price changes. A value ending in "." or an empty price
        // or quantity clears the total instead of parsing, so "12." never reaches
        // Double.parseDouble.
        etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney)
                .setOnFocusChangeListener()
                .setListener(editable -> {
                    if (!editable.getText().toString().endsWith(".")) {
                        if (!TextUtils.isEmpty(etNum.getText().toString().trim()) && !TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                            getTotalMoney(Double.parseDouble(etNum.getText().toString().trim()), Double.parseDouble(etMoney.getText().toString().trim()));
                        } else {
                            tvTotalMoney.setText("");
                        }
                    } else {
                        tvTotalMoney.setText("");
                    }
                }));

        // Same total update, triggered by the quantity field, so editing either field keeps the
        // total current.
        etNum.addTextChangedListener(new MoneyTextWatcher(etNum)
                .setOnFocusChangeListener()
                .setListener(editable -> {
                    if (!editable.getText().toString().endsWith(".")) {
                        if (!TextUtils.isEmpty(etNum.getText().toString().trim()) && !TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                            getTotalMoney(Double.parseDouble(etNum.getText().toString().trim()), Double.parseDouble(etMoney.getText().toString().trim()));
                        } else {
                            tvTotalMoney.setText("");
                        }
                    } else {
                        tvTotalMoney.setText("");
                    }
                }).setDigits(1));

        // The deposit field gets the money formatting watcher but no listener, since no total
        // depends on it.
        etDeposit.addTextChangedListener(new MoneyTextWatcher(etDeposit)
                .setOnFocusChangeListener());

        // One handler, onCheckedChanged, serves all seven contract-term groups, telling them apart
        // by the checked button id.
        tbSX.setOnClickListener(this);
        rgsSample.setOnCheckedChangeListener(this);
        rgsInspectNorm.setOnCheckedChangeListener(this);
        rgsSettleWay.setOnCheckedChangeListener(this);
        rgsAqlQualityLevel.setOnCheckedChangeListener(this);
        rgsInspectWay.setOnCheckedChangeListener(this);
        rgsSampleShippingCostTo.setOnCheckedChangeListener(this);
        rgsMassShippingCostTo.setOnCheckedChangeListener(this);
    }

    /**
     * Asks for confirmation before leaving; only the positive button calls finish, so the back
     * arrow and the back key both go through this dialog.
     */
    private void killActivity() {
        new AlertDialogBuilder(this)
                .builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMessage("确认退出本次编辑吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", view -> finish())
                .show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_post_huo;
    }

    /**
     * Copies the edited record into the form. Every setChecked call here runs its group's
     * listener, which changes the layout or offerBeanPre as if the user had tapped.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void render() {
        if (bean != null) {
            // An unknown type code falls back to ReleaseWorkTypeEnum.撮合型 so that exactly one type
            // button ends up checked.
            workType = bean.getType();
            if (ReleaseWorkTypeEnum.撮合型.getCode() == workType) {
                rbCHX.setChecked(true);
            } else if (ReleaseWorkTypeEnum.报价型.getCode() == workType) {
                rbJJX.setChecked(true);
            } else if (ReleaseWorkTypeEnum.任务型.getCode() == workType) {
                rbRWX.setChecked(true);
            } else {
                workType = ReleaseWorkTypeEnum.撮合型.getCode();
                rbCHX.setChecked(true);
            }
            if (CommonUtils.isNotEmpty(bean.getTitle())) {
                etTitle.setText(bean.getTitle());
            }
            // Quantity is written even when empty; the prices below are written only when
            // positive, so a zero price leaves the field empty instead of showing 0.
            etNum.setText(bean.getCount());
            if (bean.getUnitPrice() > 0) {
                etMoney.setText(CommonUtils.formatPrice(bean.getUnitPrice()));
            }
            if (bean.getTotalPrice() > 0) {
                tvTotalMoney.setText(CommonUtils.formatPrice(bean.getTotalPrice()));
            }
            if (bean.getDepositRequire() > 0) {
                etDeposit.setText(CommonUtils.formatPrice(bean.getDepositRequire()));
            }
            // Assigned before any contract radio button below is checked, because checking them
            // writes into offerBeanPre through onCheckedChanged.
            if (bean.getOfferBeanPre() != null) {
                offerBeanPre = bean.getOfferBeanPre();
            }
            if (offerBeanPre != null) {
                if (CommonUtils.isNotEmpty(offerBeanPre.getCount())) {
                    etCountPerContract.setText(offerBeanPre.getCount());
                }
                // A record whose sample way is R.string.wuxuyangpin takes the text acceptance
                // standard; any other sample way restores the radio-based standard, the sample
                // provider and the sample freight payer.
                if (getString(R.string.wuxuyangpin).equals(offerBeanPre.getSampleWay())) {
                    rbSampleless.setChecked(true);
                    if (CommonUtils.isNotEmpty(offerBeanPre.getAcceptanceType())) {
                        etInspectNorm.setText(offerBeanPre.getAcceptanceType());
                    }
                } else {
                    if (getString(R.string.anyangpin).equals(offerBeanPre.getAcceptanceType())) {
                        rbInspectNormSample.setChecked(true);
                        if (CommonUtils.isNotEmpty(offerBeanPre.getAcceptanceDetails())) {
                            // post stores the qualified rate with a trailing "%", for example
                            // "95%"; stripping it here shows "95" so the next save does not add a
                            // second sign.
                            if (offerBeanPre.getAcceptanceDetails().contains("%")) {
                                offerBeanPre.setAcceptanceDetails(offerBeanPre.getAcceptanceDetails().replace("%", ""));
                            }
                            etQualifiedRate.setText(offerBeanPre.getAcceptanceDetails());
                        }
                    } else if (getString(R.string.anaqlbiaozhun).equals(offerBeanPre.getAcceptanceType())) {
                        rbInspectNormAQL.setChecked(true);
                        if (getString(R.string.yangpin1ji).equals(offerBeanPre.getAcceptanceDetails())) {
                            rbAqlQualityLevelOne.setChecked(true);
                        } else if (getString(R.string.yangpin2ji).equals(offerBeanPre.getAcceptanceDetails())) {
                            rbAqlQualityLevelTwo.setChecked(true);
                        } else if (getString(R.string.yangpin3ji).equals(offerBeanPre.getAcceptanceDetails())) {
                            rbAqlQualityLevelThree.setChecked(true);
                        }
                    }
                    if (getString(R.string.fahuofangchuyang).equals(offerBeanPre.getSampleWay())) {
                        rbSampleByInitiator.setChecked(true);
                    } else if (getString(R.string.jiehuofangchuyang).equals(offerBeanPre.getSampleWay())) {
                        rbSampleByUndertaker.setChecked(true);
                    }
                    if (getString(R.string.fahuofangfukuan).equals(offerBeanPre.getSampleFreightWay())) {
                        rbSampleShippingCostToInitiator.setChecked(true);
                    } else if (getString(R.string.jiehuofangfukuan).equals(offerBeanPre.getSampleFreightWay())) {
                        rbSampleShippingCostToUndertaker.setChecked(true);
                    }
                }
                // Inspection way, settlement way and goods freight payer are restored whatever the
                // sample way is. Credit days are filled only when the settlement way is
                // R.string.zhangqi and the period is positive.
                if (getString(R.string.yanwanfahuo).equals(offerBeanPre.getAcceptanceWay())) {
                    rbInspectDoneToShip.setChecked(true);
                } else if (getString(R.string.huodaoyanshou).equals(offerBeanPre.getAcceptanceWay())) {
                    rbInspectAfterArrived.setChecked(true);
                }
                if (getString(R.string.kuandaofahuo).equals(offerBeanPre.getSettlementWay())) {
                    rbShippedOnPaid.setChecked(true);
                } else if (getString(R.string.huodaofukuan).equals(offerBeanPre.getSettlementWay())) {
                    rbPayOnArrived.setChecked(true);
                } else if (getString(R.string.zhangqi).equals(offerBeanPre.getSettlementWay())) {
                    rbCredit.setChecked(true);
                    if (offerBeanPre.getAccountPeriod() != null && offerBeanPre.getAccountPeriod() > 0) {
                        etCreditDays.setText(String.valueOf(offerBeanPre.getAccountPeriod()));
                    }
                }
                if (getString(R.string.fahuofangfukuan).equals(offerBeanPre.getGoodsFreightWay())) {
                    rbMassShippingCostToInitiator.setChecked(true);
                } else if (getString(R.string.jiehuofangfukuan).equals(offerBeanPre.getGoodsFreightWay())) {
                    rbMassShippingCostToUndertaker.setChecked(true);
                }
            }
            if (CommonUtils.isNotEmpty(bean.getDesc())) {
                etContent.setText(bean.getDesc());
            }
            // The industry label is set from the record's text; the industry field stays null
            // until the picker returns a result.
            tvHY.setText(bean.getIndustry());
            // The working way is matched against the material buttons' own texts; a value matching
            // neither leaves the current choice.
            if (rbLL.getText().toString().equals(bean.getWorkingWay())) {
                rbLL.setChecked(true);
            } else if (rbDL.getText().toString().equals(bean.getWorkingWay())) {
                rbDL.setChecked(true);
            }
            // The validity date is always taken from the record, while the delivery date replaces
            // the default only when it is positive.
            time = bean.getUsefulTimeStamp();
            if (bean.getDeliveryTimeStamp() > 0) timeJq = bean.getDeliveryTimeStamp();
            tvInvalidTime.setText(CommonUtils.formatDate(bean.getUsefulTimeStamp()));
            if (bean.getDeliveryTimeStamp() > 0)
                tvMassDeliveryDate.setText(CommonUtils.formatDate(bean.getDeliveryTimeStamp()));
            tvAddress.setText(bean.getFactoryRequire());
            tvPhone.setText(bean.getMobile());
            tbSX.setChecked(bean.getRefresh());

            // Saved images come back as a list of web addresses; each becomes an image entry with
            // an empty local path, so the "IMG" and "VIDEO" filters in submit and post keep them.
            imgList.clear();
            if (CommonUtils.hasListContent(bean.getImg())) {
                List<String> imgs = CommonUtils.parseStringList(bean.getImg());
                if (imgs != null) {
                    for (String s : imgs) {
                        ImagePath ip = new ImagePath();
                        ip.setLocalPath("");
                        ip.setWebPath(s);
                        ip.setType(MediaTypeEnum.图片.getCode());
                        imgList.add(ip);
                    }
                }
            }

            // Handing the list to the fragment is delayed by refreshTime, presumably so the
            // fragment added in initMediaCaseFragment is ready.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> fragment.setImgList(imgList));
        }
    }

    /**
     * Layout for the ReleaseWorkTypeEnum.报价型 type: deposit rows and required markers shown, task
     * extras hidden, and the price still optional.
     */
    private void visibleView2() {
        llTaskExtra.setVisibility(View.GONE);
        llDeposit.setVisibility(View.VISIBLE);
        llDepositMemo.setVisibility(View.VISIBLE);
        tvUnitPriceStar.setVisibility(View.GONE);
        etMoney.setHint("请输入单价，不填则为议价");
        findViewById(R.id.tvXNum).setVisibility(View.VISIBLE);
        etNum.setHint("请输入数量");
        findViewById(R.id.tvXJHSJ).setVisibility(View.VISIBLE);
        findViewById(R.id.tvAsterisk).setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the ReleaseWorkTypeEnum.任务型 type: every section shown and the price marked
     * required, which submit enforces with a positive-price check.
     */
    private void visibleView3() {
        llTaskExtra.setVisibility(View.VISIBLE);
        llDeposit.setVisibility(View.VISIBLE);
        llDepositMemo.setVisibility(View.VISIBLE);
        tvUnitPriceStar.setVisibility(View.VISIBLE);
        etMoney.setHint("请输入单价");
        findViewById(R.id.tvXNum).setVisibility(View.VISIBLE);
        etNum.setHint("请输入数量");
        findViewById(R.id.tvXJHSJ).setVisibility(View.VISIBLE);
        findViewById(R.id.tvAsterisk).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * Closes with RESULT_OK so the launching screen can tell a finished release from one that was
     * backed out of.
     */
    @Override
    public void killMyself() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Passes every result to UMShareAPI first, then handles the two picker requests this activity
     * starts from onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Industry picker: the returned Industry is kept so it can be handed back when the picker
        // is opened again.
        if (10001 == requestCode && resultCode == Activity.RESULT_OK) {
            this.industry = (Industry) data.getSerializableExtra("bean");
            tvHY.setText(industry.getIndustry());
        }
        // Address picker: RESULT_OK carries ready text, while result code 1 carries a
        // TerritoryBean that is shortened into comma-separated text.
        if (10002 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String stash = data.getStringExtra("bean");
                this.tvAddress.setText(stash);
            }
            if (resultCode == 1) {
                TerritoryBean territory = (TerritoryBean) data.getSerializableExtra("bean");
                if (territory != null) {
                    // With city "本省" or "市辖区" only the province is shown; an area of "本市" or any
                    // area containing "区" gives "province,city"; any other area gives
                    // "province,city,area"; a missing area gives "province,city" and a missing
                    // city gives the province alone.
                    if (CommonUtils.isNotEmpty(territory.getCity())) {
                        if ("本省".equals(territory.getCity()) || "市辖区".equals(territory.getCity())) {
                            tvAddress.setText(territory.getProvince());
                        } else if (CommonUtils.isNotEmpty(territory.getArea())) {
                            if ("本市".equals(territory.getArea()) || territory.getArea().contains("区")) {
                                tvAddress.setText(territory.getProvince() + "," + territory.getCity());
                            } else {
                                tvAddress.setText(territory.getProvince() + "," + territory.getCity() + "," + territory.getArea());
                            }
                        } else {
                            tvAddress.setText(territory.getProvince() + "," + territory.getCity());
                        }
                    } else {
                        tvAddress.setText(territory.getProvince());
                    }
                }
            }
        }
    }

    /**
     * Mirrors the fragment's current list; the contents are copied so later changes to the passed
     * list do not change imgList.
     */
    @Override
    public void onChanged(List<ImagePath> list) {
        imgList.clear();
        imgList.addAll(list);
    }

    /**
     * Handles every contract-term group. Sample and inspection-standard choices switch which rows
     * are visible, the settlement choice shows credit days only for rbCredit, and every branch
     * copies the chosen button's text into offerBeanPre.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id) {
            // With a sample provided, the radio standard replaces the text input and the sample
            // freight row appears; the detail row follows whichever standard is already checked.
            case R.id.rbSampleByUndertaker://接货方提供样品
            case R.id.rbSampleByInitiator://发货方提供样品
                llInspectNormInput.setVisibility(View.GONE);
                llInspectNormRadio.setVisibility(View.VISIBLE);
                llSampleShippingCostTo.setVisibility(View.VISIBLE);
                if (rbInspectNormSample.isChecked()) {
                    llQualityLevel.setVisibility(View.GONE);
                    llQualifiedRate.setVisibility(View.VISIBLE);
                } else if (rbInspectNormAQL.isChecked()) {
                    llQualityLevel.setVisibility(View.VISIBLE);
                    llQualifiedRate.setVisibility(View.GONE);
                }
                // Stores which provider was picked, using the button text as the value, which is
                // what render compares against when restoring.
                offerBeanPre.setSampleWay(id == R.id.rbSampleByUndertaker ? rbSampleByUndertaker.getText().toString() : rbSampleByInitiator.getText().toString());
                break;
            // Without samples the text standard is shown and every sample-related row is hidden.
            case R.id.rbSampleless://无须样品
                llInspectNormInput.setVisibility(View.VISIBLE);
                llInspectNormRadio.setVisibility(View.GONE);
                llQualifiedRate.setVisibility(View.GONE);
                llSampleShippingCostTo.setVisibility(View.GONE);
                llQualityLevel.setVisibility(View.GONE);
                offerBeanPre.setSampleWay(rbSampleless.getText().toString());
                break;
            // Choosing the sample standard shows the qualified-rate input and hides the AQL
            // levels; the AQL choice does the reverse.
            case R.id.rbInspectNormSample://按样品
                llQualifiedRate.setVisibility(View.VISIBLE);
                llQualityLevel.setVisibility(View.GONE);
                offerBeanPre.setAcceptanceType(rbInspectNormSample.getText().toString());
                break;
            case R.id.rbInspectNormAQL://按AQL标准
                llQualifiedRate.setVisibility(View.GONE);
                llQualityLevel.setVisibility(View.VISIBLE);
                offerBeanPre.setAcceptanceType(rbInspectNormAQL.getText().toString());
                break;
            case R.id.rbAqlQualityLevelOne://样品1级
                offerBeanPre.setAcceptanceDetails(rbAqlQualityLevelOne.getText().toString());
                break;
            case R.id.rbAqlQualityLevelTwo://样品2级
                offerBeanPre.setAcceptanceDetails(rbAqlQualityLevelTwo.getText().toString());
                break;
            case R.id.rbAqlQualityLevelThree://样品3级
                offerBeanPre.setAcceptanceDetails(rbAqlQualityLevelThree.getText().toString());
                break;
            case R.id.rbSampleShippingCostToInitiator://样品运费发货方付款
                offerBeanPre.setSampleFreightWay(rbSampleShippingCostToInitiator.getText().toString());
                break;
            case R.id.rbSampleShippingCostToUndertaker://样品运费接货方付款
                offerBeanPre.setSampleFreightWay(rbSampleShippingCostToUndertaker.getText().toString());
                break;
            case R.id.rbInspectDoneToShip://验完发货
                offerBeanPre.setAcceptanceWay(rbInspectDoneToShip.getText().toString());
                break;
            case R.id.rbInspectAfterArrived://货到验收
                offerBeanPre.setAcceptanceWay(rbInspectAfterArrived.getText().toString());
                break;
            // Only rbCredit shows the credit-days row; the two other settlement choices hide it
            // again.
            case R.id.rbShippedOnPaid://款到发货
                llCreditDays.setVisibility(View.GONE);
                offerBeanPre.setSettlementWay(rbShippedOnPaid.getText().toString());
                break;
            case R.id.rbPayOnArrived://货到付款
                llCreditDays.setVisibility(View.GONE);
                offerBeanPre.setSettlementWay(rbPayOnArrived.getText().toString());
                break;
            case R.id.rbCredit://账期
                llCreditDays.setVisibility(View.VISIBLE);
                offerBeanPre.setSettlementWay(rbCredit.getText().toString());
                break;
            case R.id.rbMassShippingCostToInitiator://批量运费发货方付款
                offerBeanPre.setGoodsFreightWay(rbMassShippingCostToInitiator.getText().toString());
                break;
            case R.id.rbMassShippingCostToUndertaker://批量运费接货方付款
                offerBeanPre.setGoodsFreightWay(rbMassShippingCostToUndertaker.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches clicks on the rows, the refresh toggle and the submit button; the shared Intent
     * is only used by the two picker rows.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.llInvalidTime:
                initDate();
                break;
            case R.id.tbSX:
                // When the toggle is off it stays off until the user confirms the charge; turning
                // it off needs no confirmation.
                if (!tbSX.isToggleOn()) {
                    tbSX.setChecked(false);
                    // The charge depends on the user's verification status and whether a valid
                    // bean card is held (1 or 0); the dialog shows 5 when the returned cost is
                    // null or not positive.
                    Integer gold = CommonUtils.getBeanCost("信息自动两小时刷新", UserSessionManager.getInstance().getUser().getUserVerifyStatus(), UserSessionManager.getInstance().getUser().getWithValidBeanCard() != null && UserSessionManager.getInstance().getUser().getWithValidBeanCard() ? 1 : 0);
                    new AlertDialogBuilder(this)
                            .builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100)
                            .setMessage("开通刷新功能将扣除" + (gold != null && gold > 0 ? (gold) : 5) + "颗金豆，开通后信息每两小时刷新一次，是否开通？")
                            .setPositiveButton("确认", view2 -> tbSX.setChecked(true))
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    tbSX.setChecked(false);
                }
                break;
            case R.id.llDoneDate:
                initDate2();
                break;
            case R.id.tvPost:
                // Any type except ReleaseWorkTypeEnum.撮合型 needs personVerified(); otherwise
                // userGr() runs and nothing is submitted.
                if (ReleaseWorkTypeEnum.撮合型.getCode() != workType && !personVerified()) {
                    userGr();
                    return;
                }
                submit();
                break;
            case R.id.llAddress:
                intent.setClass(this, FactoryRequiresActivity.class);
                startActivityForResult(intent, 10002);
                break;
            case R.id.llIndustry:
                intent.setClass(this, IndustryActivity.class);
                // The stored industry is passed back only while the label has text, letting the
                // picker start from the previous choice.
                if (!TextUtils.isEmpty(tvHY.getText().toString()) && industry != null) {
                    intent.putExtra("bean", industry);
                }
                startActivityForResult(intent, 10001);
                break;
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Builds both presenters before the views, then sets up the form, the default or saved state,
     * the media fragment and the unit and type lists, and calls render last so a saved record
     * overwrites the defaults.
     */
    @Override
    protected void onInitView() {
        postPresenter = new ReleaseWorkPresenter(this, this);
        unitPresenter = new UnitListPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();

        setTvTitle("外发活发布");

        // 编辑数据
        bean = (ReleaseWorkResponse) getIntent().getSerializableExtra("bean");
        // Defaults for a new post: valid for 15 days, delivery in 20 days and the signed-in user's
        // phone.
        if (bean == null) {
            time = System.currentTimeMillis() + day * 15;
            tvInvalidTime.setText(CommonUtils.formatDate(time));
            timeJq = System.currentTimeMillis() + day * 20;
            tvPhone.setText(UserSessionManager.getInstance().getUser().getMobile());
            tvMassDeliveryDate.setText(CommonUtils.formatDate(timeJq));
        } else {
            // An edited record without a phone gets the user's phone, which render then shows.
            edit = true;
            offerBeanPre = bean.getOfferBeanPre();
            if (!CommonUtils.isNotEmpty(bean.getMobile())) {
                bean.setMobile(UserSessionManager.getInstance().getUser().getMobile());
            }
        }
        // A new record, or one saved without an offer bean, starts from the defaults. The bean
        // must be created before the default radio buttons below are checked. initViews has
        // already registered this activity as their listener, so each setChecked call runs
        // onCheckedChanged, and that writes into offerBeanPre.
        if (offerBeanPre == null) {
            offerBeanPre = new TaskWorkContractPre();
            rbSampleless.setChecked(true);
            rbInspectAfterArrived.setChecked(true);
            rbPayOnArrived.setChecked(true);
            rbMassShippingCostToUndertaker.setChecked(true);
            rbAqlQualityLevelOne.setChecked(true);
            rbSampleShippingCostToUndertaker.setChecked(true);
        }

        // The title bar back arrow goes through the same confirmation as the back key.
        ll_left_box.setOnClickListener(view -> killActivity());

        initMediaCaseFragment();

        // Units come from the cached JSON when present; otherwise the presenter loads them and
        // calls onUnitList itself.
        if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.UNIT_LIST_CACHE))) {
            onUnitList(new Gson().fromJson(AppPreferences.getString2(AppConstants.UNIT_LIST_CACHE), new TypeToken<ArrayList<UnitBean>>() {
            }.getType()));
        } else {
            unitPresenter.loadUnits();
        }

        // Type descriptions are read only from the cache here; with no cache, tvInfoTypeMemo and
        // tvDepositMemo stay as the layout set them.
        if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.TYPE_LIST_CACHE))) {
            onTypeList(new Gson().fromJson(AppPreferences.getString2(AppConstants.TYPE_LIST_CACHE), new TypeToken<ArrayList<TypeBean>>() {
            }.getType()));
        }

        // Runs last so a saved record overrides the defaults and radio choices made above.
        render();

    }

    /**
     * The back key shows the exit dialog; returning false without calling super keeps the key from
     * finishing the activity directly.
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
     * Called by the presenter after the release is saved; shows a toast and closes with RESULT_OK.
     */
    @Override
    public void onSuccess() {
        showMessage("发布成功！");
        killMyself();
    }

    /**
     * Stores the type descriptions and refreshes both memo labels, delayed by refreshTime like the
     * other list callbacks.
     */
    public void onTypeList(List<TypeBean> typeBeans2) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (typeBeans2 != null) {
                // Sorted by numeric code, so codes "10", "2", "1" become 1, 2, 10 rather than
                // string order; positions then line up with workType - 1.
                typeBeans2.sort((a, b) -> Integer.compare(Integer.parseInt(a.getCode()), Integer.parseInt(b.getCode())));
                typeBeans.clear();
                typeBeans.addAll(typeBeans2);
            }
            // Memo for the current type; skipped while fewer descriptions than the type code are
            // loaded.
            if (typeBeans != null && typeBeans.size() >= workType) {
                tvInfoTypeMemo.setText(typeBeans.get(workType - 1).getTypeDesc());
            }
            // The fourth description, after sorting, is used as the deposit note whenever at least
            // four exist.
            if (typeBeans != null && typeBeans.size() >= 4) {
                tvDepositMemo.setText(typeBeans.get(3).getTypeDesc());
            }
        });
    }

    /**
     * Fills the unit spinner after the refreshTime delay; the list must be non-empty, because its
     * first unit becomes the default.
     */
    @Override
    public void onUnitList(List<UnitBean> unitBeans) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            final List<String> spinnerList = new ArrayList<>();
            unit = unitBeans.get(0).getUnit();
            tvCountUnit.setText(unit);
            for (UnitBean unitBean : unitBeans) {
                spinnerList.add(unitBean.getUnit());
            }
            ArrayAdapter<String> adp1 = new ArrayAdapter<>(this, R.layout.spinner_display_style, R.id.txtvwSpinner, spinnerList);
            adp1.setDropDownViewResource(R.layout.spinner_dropdown_style);
            spinner.setAdapter(adp1);
            // Every selection, from the user or from setSelection below, updates unit and the
            // label beside the quantity.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    unit = spinnerList.get(position);
                    tvCountUnit.setText(unit);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Selects the first unit, then, when editing, moves to the saved unit's position so
            // the saved unit is kept.
            spinner.setSelection(0);
            if (bean != null && !TextUtils.isEmpty(bean.getUnit())) {
                spinner.setSelection(spinnerList.indexOf(bean.getUnit()));
                unit = spinnerList.get(spinnerList.indexOf(bean.getUnit()));
                tvCountUnit.setText(unit);
            }
        });
    }

    /**
     * Only 0 and 100 have an effect: 0 shows the loading view and 100 hides it; values in between
     * change nothing.
     */
    @Override
    public void onUploading(Integer progress) {
        if (progress == 0) {
            showLoading();
        } else if (progress == 100) {
            hideLoading();
        }
    }

    /**
     * Packs the form into a ReleaseWorkRequest and sends it. The contract terms are read again
     * from the radio groups here, so offerBeanPre is filled for the task type even when no
     * check-change event fired.
     */
    public void post() {
        ReleaseWorkRequest releaseWorkRequest = new ReleaseWorkRequest();
        releaseWorkRequest.setType(workType);
        releaseWorkRequest.setTitle(etTitle.getText().toString().trim());
        if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
            releaseWorkRequest.setDesc(etContent.getText().toString().trim());
        }
        releaseWorkRequest.setIndustry(tvHY.getText().toString());
        releaseWorkRequest.setWorkingWay(workingMaterialWay);
        releaseWorkRequest.setMobile(tvPhone.getText().toString().trim());
        releaseWorkRequest.setRefresh(tbSX.isToggleOn());
        String s = tvAddress.getText().toString().trim();
        // For the broad choices "不限", "同城", "本市" and "本省", the choice itself is the factory
        // requirement and the detail address comes from the home address, falling back to the
        // choice when no full address is found.
        if ("不限".equals(s) || "同城".equals(s) || "本市".equals(s) || "本省".equals(s)) {
            releaseWorkRequest.setFactoryRequire(tvAddress.getText().toString().trim());
            s = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());
            if (s != null) {
                releaseWorkRequest.setAddressDetails(s);
            } else {
                releaseWorkRequest.setAddressDetails(tvAddress.getText().toString().trim());
            }
        } else {
            // Any other address is normalized once and sent as both the factory requirement and
            // the detail address.
            s = RegionNameUtils.normalizeAddressPair(s);
            releaseWorkRequest.setFactoryRequire(s);
            releaseWorkRequest.setAddressDetails(s);
        }
        releaseWorkRequest.setUsefulTimeStamp(time);
        // The delivery date is sent only when its label has text; timeJq itself always has a
        // value.
        if (CommonUtils.hasText(tvMassDeliveryDate)) {
            releaseWorkRequest.setDeliveryTimeStamp(timeJq);
        }

        // Only web paths are sent, serialized as a JSON array string, using the gson field of the
        // base activity.
        List<String> strings = imgList.stream().filter(p -> !"IMG".equals(p.getLocalPath()) && !"VIDEO".equals(p.getLocalPath())).map(ImagePath::getWebPath).collect(Collectors.toList());

        releaseWorkRequest.setImg(gson.toJson(strings));

        if (CommonUtils.hasInput(etNum)) {
            releaseWorkRequest.setCount(etNum.getText().toString().trim());
        }
        releaseWorkRequest.setUnit(unit);

        if (!TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            // Money is sent as a whole number of thousandths: "2.5" becomes Math.round(2500.0) =
            // 2500, and "0.0015" becomes 2.
            releaseWorkRequest.setUnitPrice(Math.round(Double.parseDouble(etMoney.getText().toString().trim()) * 1000));
        }
        if (!TextUtils.isEmpty(tvTotalMoney.getText().toString().trim())) {
            // The total is parsed back from the label set by getTotalMoney, so it is sent only if
            // the label holds a plain number.
            releaseWorkRequest.setTotalPrice(Math.round(Double.parseDouble(tvTotalMoney.getText().toString().trim()) * 1000));
        }
        if (!TextUtils.isEmpty(etDeposit.getText().toString().trim())) {
            releaseWorkRequest.setDepositRequire(Math.round(Double.parseDouble(etDeposit.getText().toString().trim()) * 1000));
        }

        // Only the task type gets an offer bean; for the other types the request carries none.
        if (workType == ReleaseWorkTypeEnum.任务型.getCode()) {
            RadioButton rb = findViewById(rgsSample.getCheckedRadioButtonId());
            offerBeanPre.setSampleWay(rb.getText().toString());
            // With a provided sample, the inspection standard and, for the sample standard, the
            // qualified rate or, for AQL, the level are required; each gap shows a toast and
            // returns without sending.
            if (rbSampleByInitiator.getText().toString().equals(offerBeanPre.getSampleWay()) || rbSampleByUndertaker.getText().toString().equals(offerBeanPre.getSampleWay())) {//样品
                rb = findViewById(rgsInspectNorm.getCheckedRadioButtonId());
                if (rb == null) {
                    ToastUtils.show("未选择验货标准");
                    return;
                }
                offerBeanPre.setAcceptanceType(rb.getText().toString());
                if (rbInspectNormSample.getText().toString().equals(offerBeanPre.getAcceptanceType())) {//按样品
                    if (!CommonUtils.isNotEmpty(etQualifiedRate.getText().toString())) {
                        ToastUtils.show("合格率不能为空");
                        return;
                    }
                    // Stored with a percent sign, for example "95" becomes "95%"; render removes
                    // it when loading.
                    offerBeanPre.setAcceptanceDetails(etQualifiedRate.getText().toString() + "%");
                } else {//按AQL标准
                    rb = findViewById(rgsAqlQualityLevel.getCheckedRadioButtonId());
                    if (rb == null) {
                        ToastUtils.show("未选择AQL级别");
                        return;
                    }
                    offerBeanPre.setAcceptanceDetails(rb.getText().toString());
                }
                rb = findViewById(rgsSampleShippingCostTo.getCheckedRadioButtonId());
                offerBeanPre.setSampleFreightWay(rb.getText().toString());
            } else {//无样品
                // Without samples the typed standard is required and the sample freight and
                // details are cleared, so values left from earlier choices are not sent.
                if (!CommonUtils.isNotEmpty(etInspectNorm.getText().toString())) {
                    ToastUtils.show("验收标准不能为空");
                    return;
                }
                offerBeanPre.setAcceptanceType(etInspectNorm.getText().toString());
                offerBeanPre.setSampleFreightWay(null);
                offerBeanPre.setAcceptanceDetails(null);
            }

            rb = findViewById(rgsInspectWay.getCheckedRadioButtonId());
            offerBeanPre.setAcceptanceWay(rb.getText().toString());
            rb = findViewById(rgsSettleWay.getCheckedRadioButtonId());
            offerBeanPre.setSettlementWay(rb.getText().toString());
            // Credit days are required and parsed only for the credit settlement way; otherwise
            // the period is cleared to null.
            if (rbCredit.getText().toString().equals(offerBeanPre.getSettlementWay())) {//账期
                if (!CommonUtils.isNotEmpty(etCreditDays.getText().toString())) {
                    ToastUtils.show("账期天数不能为空");
                    return;
                }
                offerBeanPre.setAccountPeriod(Integer.parseInt(etCreditDays.getText().toString()));
            } else {
                offerBeanPre.setAccountPeriod(null);
            }
            rb = findViewById(rgsMassShippingCostTo.getCheckedRadioButtonId());
            offerBeanPre.setGoodsFreightWay(rb.getText().toString());

            offerBeanPre.setDeliveryTime(timeJq);
            offerBeanPre.setWorkingWay(workingMaterialWay);
            // The count per contract is used when it is a positive number; otherwise the overall
            // quantity is used.
            if (CommonUtils.hasInput(etCountPerContract) && Double.parseDouble(etCountPerContract.getText().toString().trim()) > 0) {
                offerBeanPre.setCount(etCountPerContract.getText().toString().trim());
            } else {
                offerBeanPre.setCount(etNum.getText().toString().trim());
            }
            // The task price uses the same thousandths scale as the request; submit has already
            // ensured it is positive for this type.
            offerBeanPre.setPrice(Math.round((Double.parseDouble(etMoney.getText().toString().trim()) * 1000)));
            offerBeanPre.setPriceType(1);
            if (!TextUtils.isEmpty(etDeposit.getText().toString().trim())) {
                offerBeanPre.setSecondPartDepositRequire(Math.round((Double.parseDouble(etDeposit.getText().toString().trim()) * 1000)));
            }
            releaseWorkRequest.setOfferBean(offerBeanPre);
        }

        // An edit re-sends the same request with the record's id and number attached; a new post
        // sends it without them.
        if (!edit) {
            postPresenter.releaseWork(releaseWorkRequest);
        } else {
            releaseWorkRequest.setId(bean.getId());
            releaseWorkRequest.setNo(bean.getNo());
            postPresenter.releaseWork(releaseWorkRequest);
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

    /**
     * Validates in order and shows only the first failure. Title, quantity length, price sign and
     * size, unit, industry and validity date come first; the remaining checks split by type.
     */
    public void submit() {
        if (!CommonUtils.hasInput(etTitle)) {
            showMessage("需求标题不能为空");
        } else if (etNum.getText().toString().trim().length() > 8) {
            showMessage("数量不能大于8位数");
        } else if (CommonUtils.hasInput(etMoney) && Double.parseDouble(etMoney.getText().toString()) < 0) {
            showMessage("单价不能为负数");
        } else if (CommonUtils.hasInput(etMoney) && Double.parseDouble(etMoney.getText().toString()) >= 100000000) {
            showMessage("单价不能大于8位数");
        } else if (unit.isEmpty()) {
            showMessage("单位不能为空");
        } else if (!CommonUtils.hasText(tvHY)) {
            showMessage("行业工种不能为空");
        } else if (!CommonUtils.hasText(tvInvalidTime)) {
            showMessage("有效时间不能为空");
        } else if (workType != ReleaseWorkTypeEnum.撮合型.getCode()) {
            if (!CommonUtils.hasInput(etNum)) {
                showMessage("数量不能为空");
                return;
            } else if (Double.parseDouble(etNum.getText().toString()) <= 0) {
                showMessage("数量不能为0或小于0");
                return;
            }
            if (workType == ReleaseWorkTypeEnum.任务型.getCode() && (!CommonUtils.hasInput(etMoney) || Double.parseDouble(etMoney.getText().toString()) <= 0)) {
                showMessage("任务型外发，单价不能为0或小于0");
                return;
            }
            if (!CommonUtils.hasText(tvMassDeliveryDate)) {
                showMessage("交货日期不能为空");
            } else {
                // Phone, the truthfulness checkbox and at least one image are checked last, in the
                // same order for both branches.
                if (!CommonUtils.isMobile(tvPhone.getText().toString())) {
                    showMessage("联系人电话不正确，请重新输入！");
                } else if (!cb.isChecked()) {
                    showMessage("请勾选确认真实信息有效！");
                } else {

                    // Entries with local path "IMG" or "VIDEO" do not count as images, so a list
                    // holding only those entries fails this check.
                    List<ImagePath> paths = imgList.stream().filter(p -> !"IMG".equals(p.getLocalPath()) && !"VIDEO".equals(p.getLocalPath())).collect(Collectors.toList());

                    if (paths.isEmpty()) {
                        showMessage("请至少上传一张图片");
                        return;
                    }
                    post();
                }
            }
        } else {
            // The ReleaseWorkTypeEnum.撮合型 branch skips the quantity, price and delivery checks but
            // keeps the phone, checkbox and image checks.
            if (!CommonUtils.isMobile(tvPhone.getText().toString())) {
                showMessage("联系人电话不正确，请重新输入！");
            } else if (!cb.isChecked()) {
                showMessage("请勾选确认真实信息有效！");
            } else {

                // Same image rule as the other branch before post is called.
                List<ImagePath> paths = imgList.stream().filter(p -> !"IMG".equals(p.getLocalPath()) && !"VIDEO".equals(p.getLocalPath())).collect(Collectors.toList());

                if (paths.isEmpty()) {
                    showMessage("请至少上传一张图片");
                    return;
                }
                post();
            }
        }
    }
}
