/*
 * Builds and publishes an undertaking post with a title, content, industry, validity date, display
 * region, phone, auto-refresh switch and media items from a MediaCaseFragment. onInitView finds
 * the views and sets defaults: validity one month ahead, region from preferences and phone from
 * the session. It then reads an optional WorkOrderResponse "bean" extra, which render copies into
 * the fields. The industry and region pickers report back through onActivityResult, and the
 * fragment reports media through onChanged into imgList. Posting runs submit's checks and then
 * post, which hands a WorkOrder to ReleaseWorkPresenter; the View2 callbacks drive the loading
 * view, toasts and finishing.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.activity.ProvinceActivity;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.TerritoryBean;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.ToggleButton;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;
import com.umeng.socialize.UMShareAPI;

import app.contract.FileActionContract;
import listener.MediaListListener;
import region.util.RegionNameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 名称：发布
 */
public class PostCjActivity extends BaseActivity implements FileActionContract.View2, MediaListListener, View.OnClickListener {


    private ReleaseWorkPresenter postPresenter;
    private EditText etTitle;
    private EditText etContent;
    private TextView tvShowOnCity;
    private TextView tvHY;
    private TextView tvInvalidTime;
    private ToggleButton tbSX;
    private TextView tvPhone;
    private CheckBox cb;
    private final List<ImagePath> imgList = new ArrayList<>();
    private MediaCaseFragment fragment;
    private WorkOrderResponse bean;
    /**
     * 30 days in milliseconds (30 × 86,400,000); day is 24 hours in milliseconds.
     */
    long month = 2592000000L;
    long day = 86400000L;
    /**
     * Validity timestamp in milliseconds sent as usefulTimeStamp; it starts at now plus month and
     * is replaced by render or by the date picker.
     */
    private long time;
    private com.dalmenex.utils.picker_view.TimePickerDialog mDialogYearMonthDay;
    private Industry industry;
    /**
     * Request code for ProvinceActivity; the industry picker uses the literal 10001 instead.
     */
    private static final int REQUEST_ADDRESS = 101;

    //更改时间
    private void initDate() {
        // Dismissing the previous dialog keeps repeated taps from stacking pickers.
        if (mDialogYearMonthDay != null) {
            mDialogYearMonthDay.dismiss();
        }
        // Selectable dates run from now plus one day to now plus 90 days (3 × 30 days), starting
        // at the current value of time; the callback writes the choice back to time and the label.
        mDialogYearMonthDay = new com.dalmenex.utils.picker_view.TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("有效时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillis(System.currentTimeMillis() + day)
                .setMaxMillis(System.currentTimeMillis() + month * 3)
                .setCurrentMillis(time)
                .setType(Type.YEAR_MONTH_DAY)
                .setNormalTextColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setSelectedTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextSize(16)
                .setCallback((picker, millis) -> {
                    time = millis;
                    //选择时间
                    tvInvalidTime.setText(CommonUtils.formatDate(millis));
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    private void initMediaCaseFragment() {
        // The listener is set before the transaction so media edits reach onChanged.
        fragment = MediaCaseFragment.newInstance(5, 0, null, null);
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
    }

    private void initViews() {
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.etContent);
        tvHY = findViewById(R.id.tvHY);
        LinearLayout llHY = findViewById(R.id.llIndustry);
        tvInvalidTime = findViewById(R.id.tvInvalidTime);
        LinearLayout llInvalidTime = findViewById(R.id.llInvalidTime);
        tvShowOnCity = findViewById(R.id.tvShowOnCity);
        LinearLayout llWhereToShow = findViewById(R.id.llWhereToShow);
        tvPhone = findViewById(R.id.tvPhone);
        tbSX = findViewById(R.id.tbSX);
        cb = findViewById(R.id.cb);
        TextView tvPost = findViewById(R.id.tvPost);


        // All five clickable views share onClick, which dispatches on the view id.
        llHY.setOnClickListener(this);
        llInvalidTime.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        tbSX.setOnClickListener(this);
        llWhereToShow.setOnClickListener(this);


    }

    /**
     * Asks for confirmation before leaving; both the back key and the title bar's left box go
     * through here.
     */
    private void killActivity() {
        new AlertDialogBuilder(this)
                .builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setTitleColor(R.color.color_text_ff5100)
                .setMsg("是否退出本次编辑？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", v -> PostCjActivity.this.finish())
                .show();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void render() {
        // Runs only when a bean was passed, overwriting the defaults set in onInitView; title and
        // content are copied only if non-empty, while the other fields are copied as they are.
        if (bean != null) {
            if (CommonUtils.isNotEmpty(bean.getTitle())) { //标题
                etTitle.setText(bean.getTitle());
            }
            if (CommonUtils.isNotEmpty(bean.getDesc())) {   //内容
                etContent.setText(bean.getDesc());
            }
            tvHY.setText(bean.getIndustry());
            // Replacing time means the picker opens on, and post sends, the stored timestamp.
            time = bean.getUsefulTimeStamp();
            tvInvalidTime.setText(CommonUtils.formatDate(bean.getUsefulTimeStamp()));
            tvShowOnCity.setText(bean.getAddress());
            tvPhone.setText(bean.getMobile());
            tbSX.setChecked(bean.getRefresh());
            // Each stored image URL becomes an ImagePath with an empty local path, so it passes
            // the "IMG"/"VIDEO" filters in submit and post.
            imgList.clear();
            if (CommonUtils.hasValue(bean.getImg())) {
                List<String> listTemp = CommonUtils.parseStringList(bean.getImg());
                if (listTemp != null) {
                    for (String s : listTemp) {
                        ImagePath item = new ImagePath();
                        item.setLocalPath("");
                        item.setWebPath(s);
                        item.setType(MediaTypeEnum.图片.getCode());
                        imgList.add(item);
                    }
                }
            }
            // The fragment transaction's commit is asynchronous, so the list is handed over after
            // the refreshTime delay rather than at once.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                fragment.setImgList(imgList);
            });
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        // RESULT_OK tells the starting screen that publishing succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_post_cj;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the UMeng share SDK before the local request codes are
        // checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (10001 == requestCode && RESULT_OK == resultCode) {
            // Kept in a field so reopening the industry picker can pass the current choice back.
            industry = (Industry) data.getSerializableExtra("bean");
            tvHY.setText(industry.getIndustry());
        }
        // Label examples: province A with city "本省" shows "A"; city B with area "本市" shows "A,B";
        // area C shows "A,B,C"; an empty city shows just "A". The area check runs only in the city
        // branch and overrides the first text.
        if (REQUEST_ADDRESS == requestCode && RESULT_OK == resultCode) {
            TerritoryBean territoryBean = (TerritoryBean) data.getSerializableExtra("bean");
            if (territoryBean != null) {
                if (CommonUtils.isNotEmpty(territoryBean.getCity())) {
                    if ("本省".equals(territoryBean.getCity())){
                        tvShowOnCity.setText(territoryBean.getProvince());
                    }else {
                        tvShowOnCity.setText(territoryBean.getProvince() + "," + territoryBean.getCity());
                    }

                    if (!TextUtils.isEmpty(territoryBean.getArea())) {
                        if ("本市".equals(territoryBean.getArea())){
                            tvShowOnCity.setText(territoryBean.getProvince() + "," + territoryBean.getCity());
                        }else {
                            tvShowOnCity.setText(territoryBean.getProvince() + "," + territoryBean.getCity() + "," + territoryBean.getArea());
                        }
                    }
                } else {
                    tvShowOnCity.setText(territoryBean.getProvince());
                }
            }
        }
    }

    @Override
    public void onChanged(List<ImagePath> list) {
        // The fragment's list replaces the local copy wholesale rather than being merged.
        imgList.clear();
        imgList.addAll(list);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.llIndustry://选择行业
                intent.setClass(this, IndustryActivity.class);
                // The previous choice is passed only when the label is non-empty and industry was
                // picked here; after render, industry is still null, so nothing is sent.
                if (!TextUtils.isEmpty(tvHY.getText().toString())) {
                    if (industry != null) {
                        intent.putExtra("bean", industry);
                    }
                }
                startActivityForResult(intent, 10001);
                break;
            case R.id.tbSX: //刷新
                // Turning the switch on needs confirmation: it is forced off first and set on only
                // from the dialog's confirm button, while turning it off takes effect at once.
                if (!tbSX.isToggleOn()) {
                    tbSX.setChecked(false);
                    // The cost depends on the user's verify status and a bean-card flag that
                    // counts as 1 only when it is non-null and true; the message falls back to 5
                    // when the result is null or not positive.
                    Integer consume = CommonUtils.getConsumeCount("信息自动两小时刷新", UserSessionManager.getInstance().getUser().getUserVerifyStatus(), (null != UserSessionManager.getInstance().getUser().getWithValidBeanCard()) && UserSessionManager.getInstance().getUser().getWithValidBeanCard() ? 1 : 0);
                    new AlertDialogBuilder(this)
                            .builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100)
                            .setMsg("开通刷新功能将扣除" + ((null != consume && consume > 0) ? consume : 5) + "颗金豆，开通后信息每两小时刷新一次，是否开通？")
                            .setPositiveButton("确认", v1 -> tbSX.setChecked(true))
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    tbSX.setChecked(false);
                }
                break;
            case R.id.tvPost://发布
                submit();
                break;
            case R.id.llInvalidTime://有效时间
                initDate();
                break;
            case R.id.llWhereToShow://哪里展示
                intent.setClass(this, ProvinceActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    protected void onInitView() {
        postPresenter = new ReleaseWorkPresenter(this, this);
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("承接发布");


        ll_left_box.setOnClickListener(view -> killActivity());


        // Default validity is now plus 2,592,000,000 ms, and the region defaults to the home
        // address preference.
        time = System.currentTimeMillis() + month;
        tvInvalidTime.setText(CommonUtils.formatDate(time));
        tvShowOnCity.setText(AppPreferences.getHomeOneAddress());

        // When editing, a missing mobile is filled from the session so render shows it; without a
        // bean the session mobile goes straight into the label.
        bean = (WorkOrderResponse) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            if (!CommonUtils.isNotEmpty(bean.getMobile())){
                bean.setMobile(UserSessionManager.getInstance().getUser().getMobile());
            }
        }else{
            tvPhone.setText(UserSessionManager.getInstance().getUser().getMobile());
        }
        // The fragment has to exist before render, because render's delayed callback calls
        // fragment.setImgList.
        initMediaCaseFragment();
        render();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so the screen stays open until the dialog's
        // confirm finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            killActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess() {
        showMessage("发布成功！");
        killMyself();
    }

    @Override
    public void onUploading(Integer index) {
        // Only progress 0 and 100 change the loading view; other values are ignored.
        if (index == 0) {
            showLoading();
        } else if (index == 100) {
            hideLoading();
        }
    }

    //发布
    public void post() {
        // Everything is read from the current view text at the moment of posting, not from bean.
        WorkOrder work = new WorkOrder();
        work.setTitle(etTitle.getText().toString().trim()); //承接信息
        String desc = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(desc)) {
            work.setDesc(desc);     //内容
        }
        work.setIndustry(tvHY.getText().toString());    //行业
        work.setMobile(tvPhone.getText().toString().trim());    //电话
        work.setRefresh(tbSX.isToggleOn());
        String addressDetails = tvShowOnCity.getText().toString().trim();
        work.setAddressDetails(addressDetails);

        // The city is parsed from the region label, falling back to the home address preference
        // when none is found, and then normalized.
        String city = RegionNameUtils.pickCityName(addressDetails);
        work.setAddress(RegionNameUtils.normalizeRegionName(CommonUtils.isNotEmpty(city) ?
                city : AppPreferences.getHomeOneAddress()));    //城市
        work.setUsefulTimeStamp(time);

        // Placeholder items whose local path is "IMG" or "VIDEO" are dropped, matching submit's
        // check, so when called from submit at least one URL remains.
        List<String> imgs = imgList.stream() //图片
                .filter(imagePath -> !"IMG".equals(imagePath.getLocalPath()) &&
                        !"VIDEO".equals(imagePath.getLocalPath()))
                .map(ImagePath::getWebPath)
                .collect(Collectors.toList());

        // Image URLs are sent as one JSON array string.
        work.setImg(gson.toJson(imgs));

        // A new post replaces the phone label's value with the session mobile; an edit keeps the
        // label value and reuses bean's id unless the "index" extra is 1, in which case the id
        // stays unset.
        if (bean == null) {
            work.setMobile(UserSessionManager.getInstance().getUser().getMobile());
            postPresenter.submitWorkOrder(work);
        } else {
            if (1 != getIntent().getIntExtra("index", 0)) {
                work.setId(bean.getId());
            }
            postPresenter.submitWorkOrder(work);
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    //判断是否填写信息完整
    public void submit() {
        // Checks run in order, and the first failure shows a toast and stops without posting.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showMessage("承接信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvHY.getText().toString())) {
            showMessage("行业不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvInvalidTime.getText().toString())) {
            showMessage("有效时间不能为空");
            return;
        }
        if (!CommonUtils.isMobile(tvPhone.getText().toString())) {
            showMessage("联系人电话不正确，请重新输入！");
            return;
        }
        if (!cb.isChecked()) {
            showMessage("请勾选确认真实信息有效！");
            return;
        }
        // noMedia is true when the list is empty or every item is an "IMG"/"VIDEO" placeholder.
        boolean noMedia = imgList.stream().noneMatch(s -> !"IMG".equals(s.getLocalPath()) &&
                !"VIDEO".equals(s.getLocalPath()));

        if (noMedia) {
            showMessage("请至少上传一张图片");
            return;
        }
        post();
    }
}
