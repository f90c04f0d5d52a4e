/*
 * Lets a user fill in and send a work contract between a first party and a second party. The
 * contract comes either from the launching intent in edit mode or from ContractPresenter, and
 * render copies it into the form and asks MarginPresenter for the deposit rate and minimum. Radio
 * selections are written into offerBean as soon as they change, while text fields are read only
 * when sending. Tapping the post button runs the deposit checks in onClick, may show a risk
 * warning, then a confirmation dialog whose confirm calls post, which validates the rest and calls
 * submit. Money moves between the form and offerBean as longs scaled by 1000.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.ContractConfirmRequest;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.MarginInfo;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.presenter.ContractPresenter;
import com.dalmenex.mvp.presenter.MarginPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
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

import app.contract.MarginContract;
import app.contract.WorkInfoContractMvp;
import listener.MediaListListener;
import app.picker.DateSetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Acts as the view for both presenters, as the media fragment's MediaListListener, and as the
 * single click and checked-change listener for the form, so each callback switches on the view or
 * button id.
 */
public class ContractSignActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MediaListListener, WorkInfoContractMvp.WorkInfoContractView, View.OnClickListener, MarginContract.MarginView {

    /**
     * Contract being built; every radio handler, post and submit write into it, so it must be set
     * before the user can interact. In edit mode it comes from the intent extra "offerBean",
     * otherwise from onWorkInfoContract.
     */
    private WorkInfoContract offerBean;
    private ContractPresenter contractPresenter;
    private MarginPresenter marginInfoPresenter;

    private EditText etContractNumber;//数量
    private EditText etQuoteMoney;//报价

    private EditText etFHFBZJ;//发活方保证金
    private EditText etJHFBZJ;//接活方保证金

    private TextView tvJHRQ;//交货日期
    private TextView tvQuoteUnit;//单位
    private RadioButton rbMoney;
    private RadioButton rbTotalMoney;
    private AutoRadioGroup rgs;

    private EditText etQuoteYSBZ;//验收标准
    private EditText etQuoteHGL;//验收合格率

    private RadioButton rbSampleFHFFK;
    private RadioButton rbSampleJHFFK;

    private RadioButton rbKDFH;
    private RadioButton rbHDFK;
    private RadioButton rbZQ;

    private RadioButton rbDHFHFFK;
    private RadioButton rbDHJHFFK;

    private TextView tvContractNo;

    private View view1;
    private View view2;
    private View view3;

    private TextView tvNo;
    private ZQImageViewRoundOval ivIcon;
    private TextView tvItemTitle;
    private TextView tvMoney;

    private TextView tvNumber;
    private TextView tvTotalMoney;
    private TextView tvType;

    private TextView tvFHFName;
    private TextView tvFHFPhone;
    private TextView tvFHFIdCard;

    private TextView tvJHFName;
    private TextView tvJHFPhone;
    private TextView tvJHFIdCard;
    private TextView tvUnit;

    private RadioButton rbSampleNo;
    private RadioButton rbSampleFHF;
    private RadioButton rbSampleJHF;

    private RadioButton rbSampleAYP;
    private RadioButton rbSampleAQL;

    private RadioButton rbSample1J;
    private RadioButton rbSample2J;
    private RadioButton rbSample3J;

    private RadioButton rbYWFH;
    private RadioButton rbDHYS;

    /**
     * Deposit entered for the other party, scaled by 1000 and rounded; onClick computes it and
     * compares it with lowDeposit and total.
     */
    long margin;
    /**
     * Percentage from onMargin; onClick takes this share of the total price as one of the two
     * deposit floors.
     */
    private double rate;

    private final List<ImagePath> imgList = new ArrayList<>();

    private MediaCaseFragment fragment;

    private EditText etContent;

    private LinearLayout llYSBZ;
    private LinearLayout llYSBZ2;
    private LinearLayout llHGL;
    private LinearLayout llZLJB;
    private LinearLayout llZQTS;
    private LinearLayout YPYF;

    private EditText etQuoteZQTS;

    /**
     * Minimum deposit in the same scaled units as margin. It stays 0 until onMargin arrives, and
     * onClick refuses to go on while it is 0 or less.
     */
    private long lowDeposit;

    private RadioButton rbLL;
    private RadioButton rbDL;

    private AutoRadioGroup rgsYSFS;
    private AutoRadioGroup rgsSample;
    private AutoRadioGroup rgsSampleYSBZ;

    private AutoRadioGroup rgsjS;

    private AutoRadioGroup rgsSampleZLJB;

    private AutoRadioGroup rgsSampleYF;

    private AutoRadioGroup rgsDHYF;

    /**
     * Reused on every post click: it first holds the scaled total price and then its rate
     * percentage share.
     */
    long total = 0;

    private TextView tvPost;

    private CheckBox cb;
    /**
     * Thirty days in milliseconds; initDate uses three times this, so the delivery date can be
     * picked up to 90 days ahead.
     */
    long week = 1000L * 60 * 60 * 24 * 30;

    /**
     * Work summary from the intent extra "bean"; render does nothing at all when it is null, so no
     * margin request is made and lowDeposit stays 0.
     */
    private ReleaseWorkSimpleResponse bean;

    private AutoRadioGroup rgs1;

    /**
     * 1 means an existing contract is being amended and confirmed; 0, the default, means it is
     * loaded by index and sent through updateWorkInfo in submit.
     */
    private int edit;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contract_qian;
    }

    @Override
    protected void onInitView() {
        contractPresenter = new ContractPresenter(this, this);

        marginInfoPresenter = new MarginPresenter(this, this);

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("签订合同");

        // Sections that depend on the sample, acceptance standard and settlement choices start
        // hidden; onCheckedChanged shows them when a matching button is chosen.
        llYSBZ2.setVisibility(View.GONE);
        llHGL.setVisibility(View.GONE);
        llZLJB.setVisibility(View.GONE);
        llZQTS.setVisibility(View.GONE);
        YPYF.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        // All groups share one listener, and onCheckedChanged tells them apart by the checked
        // button id alone.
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

        // Read before render runs, because render and the unit-price label in onCheckedChanged
        // both depend on it.
        bean = (ReleaseWorkSimpleResponse) getIntent().getSerializableExtra("bean");

        initMediaCaseFragment();

        edit = getIntent().getIntExtra("edit", 0);
        // Edit mode already has the contract in the intent and renders at once; otherwise
        // rendering waits for the presenter's onWorkInfoContract callback.
        if (edit == 1) {
            tvPost.setText("修改并发送合同");
            offerBean = (WorkInfoContract) getIntent().getSerializableExtra("offerBean");
            render();
        } else {
            contractPresenter.getWorkInfo(getIntent().getIntExtra("index", 0));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of passing the key to super, and the activity
        // finishes only if the dialog's confirm button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            killActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void killActivity(){
        new AlertDialogBuilder(this).init()
                .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                .setMessage("确认放弃签约吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", v -> finish())
                .show();
    }

    /**
     * Binds every form view; onInitView registers listeners and hides sections only after this,
     * since those calls use these fields.
     */
    private void initViews() {
        tvContractNo = findViewById(R.id.tvContractNo);
        tvNo = findViewById(R.id.tvNo);
        ivIcon = findViewById(R.id.ivIcon);
        tvItemTitle = findViewById(R.id.tvItemTitle);
        tvMoney = findViewById(R.id.tvMoney);

        tvNumber = findViewById(R.id.tvNumber);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvType = findViewById(R.id.tvType);

        tvFHFName = findViewById(R.id.tvFHFName);
        tvFHFPhone = findViewById(R.id.tvFHFPhone);
        tvFHFIdCard = findViewById(R.id.tvFHFIdCard);
        tvJHFName = findViewById(R.id.tvJHFName);
        tvJHFPhone = findViewById(R.id.tvJHFPhone);
        tvJHFIdCard = findViewById(R.id.tvJHFIdCard);
        tvUnit = findViewById(R.id.tvUnit);

        etContractNumber = findViewById(R.id.etContractNumber);
        etQuoteMoney = findViewById(R.id.etQuoteMoney);
        tvQuoteUnit = findViewById(R.id.tvQuoteUnit);
        rbMoney = findViewById(R.id.rbMoney);
        rbTotalMoney = findViewById(R.id.rbTotalMoney);
        rgs = findViewById(R.id.rgs);
        rbLL = findViewById(R.id.rbLL);
        rbDL = findViewById(R.id.rbDL);
        rgs1 = findViewById(R.id.rgs1);
        tvJHRQ = findViewById(R.id.tvJHRQ);
        etFHFBZJ = findViewById(R.id.etFHFBZJ);
        etJHFBZJ = findViewById(R.id.etJHFBZJ);
        rbSampleFHF = findViewById(R.id.rbSampleFHF);
        rbSampleJHF = findViewById(R.id.rbSampleJHF);
        rbSampleNo = findViewById(R.id.rbSampleNo);
        rgsSample = findViewById(R.id.rgsSample);
        etQuoteYSBZ = findViewById(R.id.etQuoteYSBZ);
        llYSBZ = findViewById(R.id.llYSBZ);
        rbSampleAYP = findViewById(R.id.rbSampleAYP);
        rbSampleAQL = findViewById(R.id.rbSampleAQL);
        rgsSampleYSBZ = findViewById(R.id.rgsSampleYSBZ);
        llYSBZ2 = findViewById(R.id.llYSBZ2);
        etQuoteHGL = findViewById(R.id.etQuoteHGL);
        llHGL = findViewById(R.id.llHGL);

        rbSample1J = findViewById(R.id.rbSample1J);
        rbSample2J = findViewById(R.id.rbSample2J);
        rbSample3J = findViewById(R.id.rbSample3J);
        rgsSampleZLJB = findViewById(R.id.rgsSampleZLJB);

        llZLJB = findViewById(R.id.llZLJB);
        rbYWFH = findViewById(R.id.rbYWFH);
        rbDHYS = findViewById(R.id.rbDHYS);
        rgsYSFS = findViewById(R.id.rgsYSFS);
        rbKDFH = findViewById(R.id.rbKDFH);
        rbHDFK = findViewById(R.id.rbHDFK);
        rbZQ = findViewById(R.id.rbZQ);
        rgsjS = findViewById(R.id.rgsjS);

        view1 = findViewById(R.id.view1);

        etQuoteZQTS = findViewById(R.id.etQuoteZQTS);
        llZQTS = findViewById(R.id.llZQTS);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        rbSampleFHFFK = findViewById(R.id.rbSampleFHFFK);
        rbSampleJHFFK = findViewById(R.id.rbSampleJHFFK);
        rgsSampleYF = findViewById(R.id.rgsSampleYF);
        YPYF = findViewById(R.id.YPYF);

        rbDHFHFFK = findViewById(R.id.rbDHFHFFK);
        rbDHJHFFK = findViewById(R.id.rbDHJHFFK);
        rgsDHYF = findViewById(R.id.rgsDHYF);
        etContent = findViewById(R.id.etContent);

        cb = findViewById(R.id.cb);
        tvPost = findViewById(R.id.tvPost);

    }

    private void initMediaCaseFragment() {
        // The fragment goes into llMediaCase with this activity as its MediaListListener, so image
        // changes come back through onChanged and upload progress through onUploading.
        fragment = MediaCaseFragment.newInstance(5, 0,
                null, null);
        fragment.setMediaListListener(this);

        this.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.llMediaCase, fragment)
                .commit();
    }

    @Override
    public void onChanged(List<ImagePath> pathList) {
        // Replaces the whole list instead of appending, so imgList always mirrors the fragment's
        // latest list for submit.
        imgList.clear();
        imgList.addAll(pathList);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case writes the chosen button's own text into offerBean, so the stored values are
        // the visible labels, which render later compares with string resources.
        switch (checkedId) {
            // Price type 1 is a unit price and 2 a total price; onClick uses it to decide whether
            // the quote is multiplied by the quantity.
            case R.id.rbMoney:
                tvQuoteUnit.setText("元/" + bean.getUnit());
                offerBean.setPriceType(1);
                break;
            case R.id.rbTotalMoney:
                tvQuoteUnit.setText("元");
                offerBean.setPriceType(2);

                break;

            case R.id.rbLL:
                offerBean.setWorkingWay(rbLL.getText().toString());

                break;
            case R.id.rbDL:
                offerBean.setWorkingWay(rbDL.getText().toString());

                break;

            // Only the account-period settlement shows the days row; the other two settlement
            // choices hide it again.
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

            case R.id.rbZQ:
                view1.setVisibility(View.VISIBLE);
                llZQTS.setVisibility(View.VISIBLE);
                offerBean.setSettlementWay(rbZQ.getText().toString());
                break;

            // Without a sample the free-text acceptance standard row is shown and every
            // sample-dependent section is hidden.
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

            // The chosen quality level is stored as acceptanceDetails; post keeps it only when the
            // AQL standard is selected and overwrites it with the pass rate otherwise.
            case R.id.rbSample1J:
            case R.id.rbSample2J:
            case R.id.rbSample3J:

                offerBean.setAcceptanceDetails(((RadioButton) findViewById(checkedId)).getText().toString());
                break;

            // Either party providing the sample shows the same sections; which detail row appears
            // depends on whichever acceptance standard is already checked, and if neither is
            // checked both rows keep their previous visibility.
            case R.id.rbSampleFHF:
            case R.id.rbSampleJHF:
                llYSBZ.setVisibility(View.GONE);
                llYSBZ2.setVisibility(View.VISIBLE);
                YPYF.setVisibility(View.VISIBLE);

                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);

                // Mirrors the rbSampleAYP and rbSampleAQL cases below, so switching sample party
                // keeps the detail row matching the current standard.
                if (rbSampleAYP.isChecked()) {
                    llZLJB.setVisibility(View.GONE);
                    llHGL.setVisibility(View.VISIBLE);
                } else if (rbSampleAQL.isChecked()) {
                    llZLJB.setVisibility(View.VISIBLE);
                    llHGL.setVisibility(View.GONE);
                }


                offerBean.setSampleWay(((RadioButton) findViewById(checkedId)).getText().toString());
                break;
            case R.id.rbSampleFHFFK:
                offerBean.setSampleFreightWay(rbSampleFHFFK.getText().toString());
                break;
            case R.id.rbSampleJHFFK:
                offerBean.setSampleFreightWay(rbSampleJHFFK.getText().toString());
                break;

            // The pass-rate row and the quality-level row are mutually exclusive; each standard
            // shows its own row and hides the other.
            case R.id.rbSampleAYP:
                view3.setVisibility(View.VISIBLE);

                llHGL.setVisibility(View.VISIBLE);
                llZLJB.setVisibility(View.GONE);
                offerBean.setAcceptanceType(rbSampleAYP.getText().toString());
                break;

            case R.id.rbSampleAQL:
                view3.setVisibility(View.VISIBLE);

                llHGL.setVisibility(View.GONE);
                llZLJB.setVisibility(View.VISIBLE);
                offerBean.setAcceptanceType(rbSampleAQL.getText().toString());
                break;

            case R.id.rbDHFHFFK:
                offerBean.setGoodsFreightWay(rbDHFHFFK.getText().toString());
                break;
            case R.id.rbDHJHFFK:
                offerBean.setGoodsFreightWay(rbDHJHFFK.getText().toString());
                break;
            case R.id.rbYWFH:
                offerBean.setAcceptanceWay(rbYWFH.getText().toString());
                break;
            case R.id.rbDHYS:
                offerBean.setAcceptanceWay(rbDHYS.getText().toString());
                break;
        }
    }

    /**
     * Reached from queren's confirm button after onClick has already rejected an empty quantity or
     * quote. Each failed check shows a toast and returns, leaving the values set so far in
     * offerBean; only a full pass reaches submit.
     */
    public void post() {
        offerBean.setCount(etContractNumber.getText().toString());
        // The price is stored scaled by 1000 and rounded, so "12.5" becomes 12500.
        offerBean.setPrice(Math.round(Double.parseDouble(etQuoteMoney.getText().toString()) * 1000));

        // The date text is set only by render or the picker callback, so empty text means no
        // delivery time has been chosen yet.
        if (TextUtils.isEmpty(tvJHRQ.getText().toString())) {
            ToastUtils.showToast("交货日期不能为空");
            return;
        }

        if (TextUtils.isEmpty(etFHFBZJ.getText().toString())) {
            ToastUtils.showToast("发活方保证金不能为空");
            return;
        }
        // Parsed only after the empty check above; the same scaling applies, so "200" is stored as
        // 200000.
        offerBean.setFirstPartDepositRequire(Math.round(Double.parseDouble(etFHFBZJ.getText().toString()) * 1000));
        if (TextUtils.isEmpty(etJHFBZJ.getText().toString())) {
            ToastUtils.showToast("接活方保证金不能为空");
            return;
        }
        offerBean.setSecondPartDepositRequire(Math.round(Double.parseDouble(etJHFBZJ.getText().toString()) * 1000));

        // An empty description leaves any earlier offerDesc untouched instead of clearing it.
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            offerBean.setOfferDesc(etContent.getText().toString());
        }

        if (!CommonUtils.hasText(offerBean.getSampleWay())) {
            ToastUtils.showToast("请选择样品");
            return;
        }
        // A sample from either party needs an acceptance type, its detail and the sample freight;
        // with no sample only the free-text standard is needed.
        if (rbSampleFHF.getText().toString().equals(offerBean.getSampleWay())
                || rbSampleJHF.getText().toString().equals(offerBean.getSampleWay())) {
            if (!CommonUtils.hasText(offerBean.getAcceptanceType())) {
                ToastUtils.showToast("请选择验收标准");
                return;
            }

            if (rbSampleAYP.getText().toString().equals(offerBean.getAcceptanceType())) {
                if (!CommonUtils.hasText(etQuoteHGL.getText().toString())) {
                    ToastUtils.showToast("合格率不能为空");
                    return;
                }
                // The pass rate is stored with a percent sign, so "95" becomes "95%"; render
                // strips it again before showing it.
                offerBean.setAcceptanceDetails(etQuoteHGL.getText().toString() + "%");
            } else {
                if (!CommonUtils.hasText(offerBean.getAcceptanceDetails())) {
                    ToastUtils.showToast("请选择质量级别");
                    return;
                }
            }
            if (!CommonUtils.hasText(offerBean.getSampleFreightWay())) {
                ToastUtils.showToast("样品运费不能为空");
                return;
            }
        } else {
            // Without a sample the typed text becomes the acceptance type, and the sample-only
            // fields are set to null so earlier choices are not sent.
            offerBean.setAcceptanceType(etQuoteYSBZ.getText().toString());
            if (!CommonUtils.hasText(offerBean.getAcceptanceType())) {
                ToastUtils.showToast("验收标准不能为空");
                return;
            }
            offerBean.setSampleFreightWay(null);
            offerBean.setAcceptanceDetails(null);
        }

        if (!CommonUtils.hasText(offerBean.getAcceptanceWay())) {
            ToastUtils.showToast("请选择验收方式");
            return;
        }

        if (!CommonUtils.hasText(offerBean.getSettlementWay())) {
            ToastUtils.showToast("请选择结算方式");
            return;
        }

        // The account-period day count is required only for the period settlement; other
        // settlement ways send it as null.
        if (rbZQ.getText().toString().equals(offerBean.getSettlementWay())) {
            if (!CommonUtils.hasText(etQuoteZQTS.getText().toString())) {
                ToastUtils.showToast("账期天数不能为空");
                return;
            }
            // Integer.parseInt throws on text that is not a whole number, such as "7.5", so this
            // relies on the input field allowing digits only.
            offerBean.setAccountPeriod(Integer.parseInt(etQuoteZQTS.getText().toString()));
        } else {
            offerBean.setAccountPeriod(null);
        }

        if (!CommonUtils.hasText(offerBean.getGoodsFreightWay())) {
            ToastUtils.showToast("请选择大货运费");
            return;
        }

        submit();
    }

    /**
     * Final agreement dialog; within this class it is the only caller of post, and cancelling
     * leaves the form as it is.
     */
    private void queren(){
        new AlertDialogBuilder(this).init()
                .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                .setMessage("请仔细查阅合同信息，确认合同由本人亲自填写，并自愿承担相关法律责任，是否继续签约？")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post();
                    }
                })
                .show();
    }

    @Override
    public void onUploading(Integer index) {
        // Progress 0 starts the loading view and 100 ends it; any value in between is ignored.
        if (index == 0) {
            showLoading();
        } else if (index == 100) {
            hideLoading();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJHRQ:
                initDate();
                break;
            case R.id.tvPost: {
                if (cb.isChecked()) {
                    // A non-positive minimum means onMargin has not delivered data yet, so the
                    // deposit checks below cannot run.
                    if (this.lowDeposit <= 0) {
                        ToastUtils.showToast("未请求到数据，请稍后");
                        return;
                    }

                    if (TextUtils.isEmpty(etContractNumber.getText().toString())) {
                        ToastUtils.showToast("数量不能为空");
                        return;
                    }
                    // A length of 8 or more is rejected, so the quantity is limited to 7
                    // characters.
                    if (etContractNumber.getText().toString().length() >= 8) {
                        ToastUtils.showToast("数量不能大于8位数");
                        return;
                    }

                    if (TextUtils.isEmpty(etQuoteMoney.getText().toString())) {
                        ToastUtils.showToast("报价不能为空");
                        return;
                    }

                    if (Double.parseDouble(etQuoteMoney.getText().toString()) >= 10000000) {
                        ToastUtils.showToast("报价不能大于8位数");
                        return;
                    }

                    // For a unit price the total is quantity × quote × 1000, so 100 units at 2.5
                    // gives 250000; for a total price the quote alone is scaled, and any other
                    // price type keeps the previous click's total.
                    if (1 == offerBean.getPriceType()) {
                        rbMoney.setChecked(true);
                        total = (long) (Double.parseDouble(etContractNumber.getText().toString()) * Double.parseDouble(etQuoteMoney.getText().toString()) * 1000);
                    } else if (2 == offerBean.getPriceType()) {
                        total = (long) (Double.parseDouble(etQuoteMoney.getText().toString()) * 1000);
                    }

                    String party;
                    // The current user's own role decides which deposit is checked: the first
                    // party checks the second party's deposit and the second party checks the
                    // first party's, and party names the side being checked.
                    if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()) {
                        if (TextUtils.isEmpty(etJHFBZJ.getText().toString())) {
                            ToastUtils.showToast("接活方保证金不能为空");
                            return;
                        }
                        margin = Math.round(Double.parseDouble(etJHFBZJ.getText().toString()) * 1000);
                        party = "接活方";
                    } else {
                        if (TextUtils.isEmpty(etFHFBZJ.getText().toString())) {
                            ToastUtils.showToast("发活方保证金不能为空");
                            return;
                        }
                        margin = Math.round(Double.parseDouble(etFHFBZJ.getText().toString()) * 1000);
                        party = "发活方";
                    }

                    // Turns the scaled total into the deposit floor set by the rate, so 250000 at
                    // a rate of 10 becomes 25000.
                    total = (long) (total * rate / 100);

                    CommonUtils.logDebug("margin : " + margin);
                    CommonUtils.logDebug("total : " + total);
                    // The required deposit is the larger of lowDeposit and the rate share: with
                    // lowDeposit 50000, a share of 25000 and a deposit of 30000, the lowDeposit
                    // message is shown; with a share of 80000 and a deposit of 60000, the share
                    // message is shown.
                    if (margin < lowDeposit) {
                        if (total < lowDeposit) {
                            new AlertDialogBuilder(this).init()
                                    .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                                    .setMessage(party + "保证金金额不能低于最低金额："
                                            + CommonUtils.formatMoney(lowDeposit))
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton("修改", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The "修改" button checks the user's role again so it
                                            // fills the same field that was checked, using the
                                            // floor that failed.
                                            if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()) {
                                                etJHFBZJ.setText(CommonUtils.formatDeposit(lowDeposit));
                                            } else {
                                                etFHFBZJ.setText(CommonUtils.formatDeposit(lowDeposit));
                                            }
                                        }
                                    })
                                    .show();
                            return;
                        } else {
                            new AlertDialogBuilder(this).init()
                                    .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                                    .setMessage(party + "保证金金额不能低于总价的" + rate + "% ："
                                            + CommonUtils.formatMoney(total))
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton("修改", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()) {
                                                etJHFBZJ.setText(CommonUtils.formatDeposit(total));
                                            } else {
                                                etFHFBZJ.setText(CommonUtils.formatDeposit(total));
                                            }
                                        }
                                    })
                                    .show();
                            return;
                        }
                    } else {

                        if (margin < total) {
                            new AlertDialogBuilder(this).init()
                                    .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                                    .setMessage(party + "保证金金额不能低于总价的" + rate + "% ："
                                            + CommonUtils.formatMoney(total))
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton("修改", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()) {
                                                etJHFBZJ.setText(CommonUtils.formatDeposit(total));
                                            } else {
                                                etFHFBZJ.setText(CommonUtils.formatDeposit(total));
                                            }
                                        }
                                    })
                                    .show();
                            return;
                        } else {
                            // A warning is needed only for the huodaoyanshou acceptance way: for
                            // the first party when settlement is kuandaofahuo, and for the second
                            // party when it is anything else. Otherwise the flow goes straight to
                            // queren.
                            String message = "";
                            if (getString(R.string.huodaoyanshou).equals(offerBean.getAcceptanceWay())) {
                                if (offerBean.getFirstPartUserId().longValue() == UserSessionManager.getInstance().getUser().getId().longValue()) {//发活方
                                    if (getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay())) {
                                        message = "选择到货验收、款到发货的交易方式存在钱财与货物损失风险，是否继续？";
                                    }
                                } else {//接活方
                                    if (!getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay())) {
                                        message = "选择到货验收、货到付款/账期的交易方式存在钱财与货物损失风险，是否继续？";
                                    }
                                }
                                // An empty message means neither risky combination applies, so the
                                // confirmation dialog opens without a warning.
                                if (CommonUtils.hasText(message)) {
                                    new AlertDialogBuilder(this).init()
                                            .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100)
                                            .setMessage(message)
                                            .setNegativeButton(getString(R.string.cancel), null)
                                            .setPositiveButton("继续", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    queren();
                                                }
                                            })
                                            .show();
                                } else {
                                    queren();
                                }
                            } else {
                                queren();
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("未勾选信息真实有效");
                }
                break;
            }

            case R.id.tvXGFL:
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("title", "相关法律");
                intent.putExtra("html", "law");
                startActivity(intent);
                break;

        }
    }


    /**
     * Fills the form from bean and offerBean, and also sends the margin request whose reply
     * onClick needs. Checking the radio buttons here also routes through onCheckedChanged once the
     * groups report the change, so it sets the matching section visibility as well.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void render() {
        if (bean != null) {
            // The third loadMargin argument is "1" for the 来料加工 working way and "2" for any other,
            // and the fourth is "1" when the current user is the first party and "2" otherwise.
            if ("来料加工".equals(bean.getWorkingWay())) {
                if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()) {
                    marginInfoPresenter.loadMargin("1", bean.getIndustry(), "1", "1");
                } else {
                    marginInfoPresenter.loadMargin("1", bean.getIndustry(), "1", "2");
                }
            } else {
                if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()) {
                    marginInfoPresenter.loadMargin("1", bean.getIndustry(), "2", "1");
                } else {
                    marginInfoPresenter.loadMargin("1", bean.getIndustry(), "2", "2");
                }
            }

            if (CommonUtils.hasText(bean.getUnit())) {
                tvQuoteUnit.setText("元/" + bean.getUnit());
                tvUnit.setText(bean.getUnit());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tvItemTitle.setText(bean.getTitle());
            } else {
                tvItemTitle.setText("");
            }

            String type = "";
            // A type that matches none of the three enum codes leaves the label as "类型：" with no
            // type text.
            if (ReleaseWorkTypeEnum.撮合型.getCode().equals(bean.getType())) {
                type = "撮合型";
            } else if (ReleaseWorkTypeEnum.报价型.getCode().equals(bean.getType())) {
                type = "报价型";
            } else if (ReleaseWorkTypeEnum.任务型.getCode().equals(bean.getType())) {
                type = "任务型";
            }
            tvType.setText("类型：" + type);


            // The quantity is shown only when it is present, parses to a value above zero and a
            // unit exists; otherwise it is shown as "待议".
            if (CommonUtils.hasText(bean.getCount())
                    && Float.parseFloat(bean.getCount()) > 0
                    && !TextUtils.isEmpty(bean.getUnit())) {
                tvNumber.setText("数量：" + CommonUtils.formatCount(Float.parseFloat(bean.getCount())) + bean.getUnit());
            } else {
                tvNumber.setText("数量：待议");
            }

            if (!TextUtils.isEmpty(bean.getWorkingWay())) {
                if ("来料加工".equals(bean.getWorkingWay())) {
                    rbLL.setChecked(true);
                } else {
                    rbDL.setChecked(true);
                }
            }

            if (bean.getUnitPrice() > 0) {
                tvMoney.setText("单价：" + CommonUtils.formatMoney(bean.getUnitPrice()) + " /" + bean.getUnit());
            } else {
                tvMoney.setText("单价：待议");
            }

            if (bean.getTotalPrice() > 0) {
                tvTotalMoney.setText(CommonUtils.formatMoney(bean.getTotalPrice()));
            } else {
                tvTotalMoney.setText("待议");
            }

            // Only the first parsed image is shown; with none, a placeholder URL is loaded when
            // the network is available and a bundled drawable otherwise.
            ArrayList<String> images = null;
            if (CommonUtils.hasText(bean.getImg())) {
                images = CommonUtils.parseList(bean.getImg());
            }
            if (images != null && !images.isEmpty()) {
                ImageLoader2.getInstance().loadUrlFitXY(this, images.get(0), ivIcon);
            } else {
                if (CommonUtils.isNetworkAvailable()) {
                    ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getPlaceholderUrl("活信息列表图"), ivIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
                }
            }

            // The work's delivery time is used first and copied into offerBean; a delivery time
            // already on the contract then replaces the shown date below.
            if (bean.getDeliveryTimeStamp() > 0) {
                offerBean.setDeliveryTime(bean.getDeliveryTimeStamp());
                tvJHRQ.setText(CommonUtils.formatDate(bean.getDeliveryTimeStamp()));
            }


            if (offerBean != null) {
                tvContractNo.setText(offerBean.getContractNo());
                tvNo.setText(offerBean.getWorkInfoNo());
                tvFHFName.setText(offerBean.getFirstPartUserName());
                tvFHFPhone.setText(offerBean.getFirstPartUserMobile());
                tvFHFIdCard.setText(offerBean.getFirstPartUserCardNo());
                // Scaled deposits are divided by 1000.0 for display, so 12500 shows as "12.5", the
                // reverse of the scaling in post.
                if (offerBean.getFirstPartDepositRequire() != null) {
                    etFHFBZJ.setText(String.valueOf(offerBean.getFirstPartDepositRequire().longValue() / 1000.0));
                }
                tvJHFName.setText(offerBean.getSecondPartUserName());
                tvJHFPhone.setText(offerBean.getSecondPartUserMobile());
                tvJHFIdCard.setText(offerBean.getSecondPartUserCardNo());
                if (offerBean.getSecondPartDepositRequire() != null) {
                    etJHFBZJ.setText(String.valueOf(offerBean.getSecondPartDepositRequire().longValue() / 1000.0));
                }

                etContractNumber.setText(offerBean.getCount());
                if (offerBean.getPrice() > 0) {
                    etQuoteMoney.setText(String.valueOf(offerBean.getPrice() / 1000.0));
                }

                // Only types 1 and 2 select a button; any other value leaves both unchecked.
                if (1 == offerBean.getPriceType()) {
                    rbMoney.setChecked(true);
                } else {
                    if (2 == offerBean.getPriceType()) {
                        rbTotalMoney.setChecked(true);
                    }
                }

                if (offerBean.getDeliveryTime() > 0) {
                    tvJHRQ.setText(CommonUtils.formatDate(offerBean.getDeliveryTime()));
                }

                if (CommonUtils.hasText(offerBean.getOfferDesc())) {
                    etContent.setText(offerBean.getOfferDesc());
                }

                // The sample way decides which group of controls is restored: no sample restores
                // the free-text standard, otherwise the standard, its detail, the sample party and
                // the sample freight.
                if (getString(R.string.wuxuyangpin).equals(offerBean.getSampleWay())) {
                    rbSampleNo.setChecked(true);
                    if (CommonUtils.hasText(offerBean.getAcceptanceType())) {
                        etQuoteYSBZ.setText(offerBean.getAcceptanceType());
                    }
                } else {
                    if (getString(R.string.anyangpin).equals(offerBean.getAcceptanceType())) {
                        rbSampleAYP.setChecked(true);
                        if (CommonUtils.hasText(offerBean.getAcceptanceDetails())) {
                            // The percent sign added by post is removed from offerBean itself, so
                            // "95%" becomes "95" both in the field and in the stored detail until
                            // post adds it back.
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

                    if (getString(R.string.fahuofangchuyang).equals(offerBean.getSampleWay())) {
                        rbSampleFHF.setChecked(true);
                    } else {
                        if (getString(R.string.jiehuofangchuyang).equals(offerBean.getSampleWay())) {
                            rbSampleJHF.setChecked(true);
                        }
                    }

                    if (getString(R.string.fahuofangfukuan).equals(offerBean.getSampleFreightWay())) {
                        rbSampleFHFFK.setChecked(true);
                    } else {
                        if (getString(R.string.jiehuofangfukuan).equals(offerBean.getSampleFreightWay())) {
                            rbSampleJHFFK.setChecked(true);
                        }
                    }
                }


                if (getString(R.string.yanwanfahuo).equals(offerBean.getAcceptanceWay())) {
                    rbYWFH.setChecked(true);

                } else {
                    if (getString(R.string.huodaoyanshou).equals(offerBean.getAcceptanceWay())) {
                        rbDHYS.setChecked(true);
                    }
                }


                if (getString(R.string.kuandaofahuo).equals(offerBean.getSettlementWay())) {
                    rbKDFH.setChecked(true);
                } else {
                    if (getString(R.string.huodaofukuan).equals(offerBean.getSettlementWay())) {
                        rbHDFK.setChecked(true);
                    } else if (getString(R.string.zhangqi).equals(offerBean.getSettlementWay())) {
                        rbZQ.setChecked(true);
                        if (offerBean.getAccountPeriod() != null && offerBean.getAccountPeriod() > 0) {
                            etQuoteZQTS.setText(String.valueOf(offerBean.getAccountPeriod()));
                        }
                    }
                }


                if (getString(R.string.fahuofangfukuan).equals(offerBean.getGoodsFreightWay())) {
                    rbDHFHFFK.setChecked(true);
                } else {
                    if (getString(R.string.jiehuofangfukuan).equals(offerBean.getGoodsFreightWay())) {
                        rbDHJHFFK.setChecked(true);
                    }
                }


                // Saved sample image URLs become entries with an empty local path and a web path,
                // so submit keeps them when it filters the list.
                imgList.clear();
                if (CommonUtils.hasImages(offerBean.getSampleImg())) {
                    List<String> imagesArr = CommonUtils.parseList(offerBean.getSampleImg());
                    if (imagesArr != null) {
                        for (String image : imagesArr) {
                            ImagePath imagePath = new ImagePath();
                            imagePath.setLocalPath("");
                            imagePath.setWebPath(image);
                            imagePath.setType(MediaTypeEnum.图片.getCode());
                            imgList.add(imagePath);
                        }
                    }
                }

                // The image list is passed to the fragment after the refreshTime delay instead of
                // at once; the fragment was added with a FragmentTransaction commit, which runs
                // asynchronously.
                DelayedRunner.getInstance().postDelayed(refreshTime, new Runnable() {
                    @Override
                    public void run() {
                        fragment.setImgList(imgList);
                    }
                });


                //滚动不到顶部
                tvContractNo.setFocusable(true);
                tvContractNo.setFocusableInTouchMode(true);
                tvContractNo.requestFocus();
            }
        }

    }


    /**
     * An open picker is dismissed before a new one is built, so repeated taps on the date field do
     * not stack dialogs.
     */
    private void initDate() {
        if (mDialogYearMonthDay != null) {
            mDialogYearMonthDay.dismiss();
        }

        // The picker allows dates from now up to three times week ahead and starts at the
        // contract's current delivery time.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("交货日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setRangeStartDate(System.currentTimeMillis())
                .setRangeEndDate(System.currentTimeMillis() + week * 3)
                .setDate(offerBean.getDeliveryTime())
                .setType(Type.YEAR_MONTH_DAY)//年月日
                .setCancelColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextSize(16)
                .setOnDateSetListener(new DateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The chosen time goes straight into offerBean, which post later checks
                        // through the date text.
                        offerBean.setDeliveryTime(millseconds);
                        tvJHRQ.setText(CommonUtils.formatDate(millseconds));
                    }
                })
                .build();
        this.mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    private TimePickerDialog mDialogYearMonthDay;


    /**
     * Builds the sample image JSON and sends offerBean through the presenter call that edit
     * selects; an edit value other than 0 or 1 sends nothing.
     */
    public void submit() {
        // Entries whose local path is "IMG" or "VIDEO" are dropped, and only the web paths of the
        // rest are serialized.
        List<String> images = imgList.stream().filter(imgInfo -> !"IMG".equals(imgInfo.getLocalPath()) && !"VIDEO".equals(imgInfo.getLocalPath())).map(ImagePath::getWebPath).collect(Collectors.toList());

        offerBean.setSampleImg(gson.toJson(images));

        if (edit == 0) {
            contractPresenter.updateWorkInfo(offerBean);
        } else if (edit == 1) {
            // The contract is converted into a confirm request by a JSON round trip, so fields
            // with matching names carry over, and the change flag marks it as an amendment.
            ContractConfirmRequest request = gson.fromJson(gson.toJson(offerBean), ContractConfirmRequest.class);
            request.setChange(true);
            contractPresenter.confirmContract(request);
        }

    }

    /**
     * Presenter callback in the non-edit path; render needs offerBean, so it runs only once the
     * contract arrives.
     */
    @Override
    public void onWorkInfoContract(WorkInfoContract bean) {
        this.offerBean = bean;
        render();
    }

    @Override
    public void onMargin(MarginInfo marginBean) {
        // Both values arrive together; until this runs, rate is 0 and lowDeposit is 0, which
        // blocks the post button.
        this.rate = marginBean.getRate();
        this.lowDeposit = marginBean.getLowDeposit();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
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
    public void onSuccess() {

    }

    @Override
    public void killMyself() {
        // Hands the final offerBean back to the caller as the result extra "bean" before closing.
        setResult(RESULT_OK, new Intent().putExtra("bean", offerBean));
        finish();
    }
}
