/*
 * Edits a company profile and sends it for saving. On start it asks CompanyInfoPresenter for the
 * current user's company, the company types and the staff levels, and the view callbacks copy
 * those results into the form and the two option lists after a refreshTime delay. Taps on rows
 * open action sheets or other activities for a result, and onActivityResult routes each request
 * code back into one field: the logo path, a per-category image count or the region text. A camera
 * photo goes through cropImage, and mCropPathLogo holds the crop output until the result under
 * code 10 makes it the logo. Save checks the fields in order, builds a RequestBean from the
 * visible text and finishes the activity once the presenter reports success.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.activity.RegionProvinceActivity;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.presenter.CompanyInfoPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.bean.ImgFromAlbumParam;
import com.zhy.autolayout.AutoLinearLayout;

import app.contract.CompanyInfoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyInfoEditActivity extends BaseActivity implements CompanyInfoContract.CompanyInfoView {
    private CompanyInfoPresenter companyInfoPresenter;
    private EditText etName;
    private EditText etIndustry;
    private AutoLinearLayout alGsNumber;
    private AutoLinearLayout alGsXz ;
    private TextView tvNumber;
    private TextView tvType;
    private EditText etAddress;
    private EditText etPhone;
    private EditText etInfo;
    private TextView tvGsCPJS;
    private TextView tvCFCJ;
    private TextView tvBGS;
    private TextView tvYPJ;
    private TextView tvZZWJ;
    private TextView tvGSXX;
    private ImageView civHead;
    private AutoLinearLayout alHead;
    private TextView tvCitySelector;
    private ImageView ivFzr;
    /**
     * Empty until onCompanyTypeList delivers a non-empty list; while empty, actionSheetDialogGsXz
     * shows its built-in labels instead.
     */
    private final List<CompanyType> companyTypeList = new ArrayList<>();
    /**
     * Filled the same way by onCompanyStaffLevelList and read by actionSheetDialogGsNumber.
     */
    private final List<CompanyStaffLevel> companyStaffLevelList = new ArrayList<>();

    /**
     * Replaced by the "result" list of a 1001 result; only its first entry is used.
     */
    private List<String> mSelectPath = new ArrayList<>();
    /**
     * Handed to RegionProvinceActivity by the city selector; onInitView sets its level to 3.
     */
    private Region region;
    /**
     * Either a picked or cropped local path or the logo value from onData; submit refuses to save
     * while it is empty, and save sends it as the logo.
     */
    private String mFilePathLogo = "";
    /**
     * Only displayed in ivFzr; save does not send it.
     */
    private String mFilePathFzr = "";
    /**
     * Set by cropImage before the crop starts, so the code 10 result knows which file to use.
     */
    private String mCropPathLogo = "";


    private AutoLinearLayout alCPJS; //产品介绍
    private AutoLinearLayout alCFCJ; //厂房车间
    private AutoLinearLayout alBGS; //办公室
    private AutoLinearLayout alYPJ; //样品间
    private AutoLinearLayout alZZWJ; //资质文件
    private AutoLinearLayout alGSXX; //工商信息


    /**
     * 103 is kept apart from the codes 1 to 6, 10, 1000 and 1001 that onActivityResult also
     * checks, so no two branches match the same result.
     */
    private static final int REQUEST_ADDRESS = 103; // 地址选择的请求码

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_info_edit;
    }

    @Override
    protected void onInitView() {
        // The presenter must exist before initViews, because initViews ends by calling its three
        // load methods.
        companyInfoPresenter = new CompanyInfoPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("企业信息编辑");
        // The city selector lambda reads this field when tapped, not when it is registered, so
        // creating it after initViews still gives the picker this object.
        region = new Region();
        region.setRegionLevel(3);
    }
    private void initViews(){
        civHead = findViewById(R.id.civHead);
        alHead = findViewById(R.id.alHead);
        etName = findViewById(R.id.etName);
        etIndustry = findViewById(R.id.etIndustry);
        tvNumber = findViewById(R.id.tvNumber);
        alGsNumber = findViewById(R.id.alGsNumber);
        tvType = findViewById(R.id.tvType);
        alGsXz = findViewById(R.id.alGsXz);
        etAddress = findViewById(R.id.etAddress);
        etPhone = findViewById(R.id.etPhone);
        ivFzr = findViewById(R.id.ivFzr);
        etInfo = findViewById(R.id.etInfo);
        tvGSXX = findViewById(R.id.tvGSXX);
        alGSXX = findViewById(R.id.alGSXX);
        tvGsCPJS = findViewById(R.id.tvGsCPJS);
        alCPJS = findViewById(R.id.alCPJS);
        tvCFCJ =findViewById(R.id.tvCFCJ);
        alCFCJ = findViewById(R.id.alCFCJ);
        tvBGS = findViewById(R.id.tvBGS);
        alBGS = findViewById(R.id.alBGS);
        tvYPJ = findViewById(R.id.tvYPJ);
        alYPJ = findViewById(R.id.alYPJ);
        tvZZWJ = findViewById(R.id.tvZZWJ);
        alZZWJ = findViewById(R.id.alZZWJ);
        tvCitySelector = findViewById(R.id.tvCitySelector);
        // Each of the six image rows opens CompanyInfoUpImgActivity with a title and passes one
        // number twice. onActivityResult reads codes 1 to 6 as these rows in the same order, so
        // that number links a row to its count label. The isFastClick check drops repeated taps so
        // one tap cannot start two screens.
        alCPJS.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }

            intent2ActivityReturn(CompanyInfoUpImgActivity.class,getString(R.string.chanpinjieshao),1,1);
        });
        alCFCJ.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            intent2ActivityReturn(CompanyInfoUpImgActivity.class,getString(R.string.changfangchejian),2,2);
        });
        alBGS.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            intent2ActivityReturn(CompanyInfoUpImgActivity.class,getString(R.string.bangongshi),3,3);
        });
        alYPJ.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            intent2ActivityReturn(CompanyInfoUpImgActivity.class,getString(R.string.yangpinjian),4,4);
        });
        alZZWJ.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            intent2ActivityReturn(CompanyInfoUpImgActivity.class,getString(R.string.gongshangzizhi),5,5);
        });
        alGSXX.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            intent2ActivityReturn(CompanyInfoUpImgActivity.class,getString(R.string.gongsizhaopai),6,6);
        });


        // Opens the camera or album choice for the logo.
        alHead.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            actionSheetDialogNoTitleHead();
        });
        alGsNumber.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            actionSheetDialogGsNumber();
        });
        tvCitySelector.setOnClickListener(view ->{
            intent2ActivityReturn(RegionProvinceActivity.class, region, REQUEST_ADDRESS);
        });
        alGsXz.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            actionSheetDialogGsXz();
        });
        setTvBtn("保存");
        // tvBtn comes from BaseActivity and is labelled by setTvBtn just above; the save path is
        // submit and then save.
        this.tvBtn.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()){
                return;
            }
            submit();
        });
        // These watchers only warn. Once the text reaches the limit, every further change,
        // deletions included, shows the toast again; the text itself is not cut. For example, the
        // 50th character of the name gives length 50 >= 50, so a toast appears.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etName.getText().toString();//获取到EditText上输入的文字
                int length = text.length();//获取字数
                if (length >= 50) {
                    showMessage("公司名称最多输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etIndustry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etIndustry.getText().toString();//获取到EditText上输入的文字
                int length = text.length();//获取字数
                if (length >=20) {
                    showMessage("行业最多输入20个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etAddress.getText().toString();//获取到EditText上输入的文字
                int length = text.length();//获取字数
                if (length >=50) {
                    showMessage("地址最多输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etPhone.getText().toString();//获取到EditText上输入的文字
                int length = text.length();//获取字数
                if (length >=25) {
                    showMessage("电话最多输入25个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Warns from 1000 characters, while submit only rejects more than 1000, so exactly 1000
        // warns but still saves.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etInfo.getText().toString();//获取到EditText上输入的文字
                int length = text.length();//获取字数
                if (length >=1000) {
                    showMessage("公司简介最多输入1000个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // getUser() must return a logged-in user here. Results come back through onData,
        // onCompanyTypeList and onCompanyStaffLevelList, in any order.
        companyInfoPresenter.loadCompanyInfo(UserSessionManager.getInstance().getUser().getId());
        companyInfoPresenter.loadCompanyTypes();
        companyInfoPresenter.loadStaffLevels();
    }
    /**
     * Position 0 starts the camera. Position 1 opens the album for one image, cropped 1:1 to 400
     * by 400. The dialog is dismissed after either choice.
     */
    private void actionSheetDialogNoTitleHead() {
        final String[] stringItems = {"拍照", "从手机相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (0 == position) selectCamera();
            if (1 == position) {
                ImgFromAlbumParam imgFromAlbumParams = new ImgFromAlbumParam();
                imgFromAlbumParams.setMultiSelect(false);
                imgFromAlbumParams.setRememberSelected(false);
                imgFromAlbumParams.setNeedCrop(true);
                // 剪裁的比例 调整
                imgFromAlbumParams.setAspectX(1);
                imgFromAlbumParams.setAspectY(1);
                // 剪裁图片大小调整
                imgFromAlbumParams.setOutX(400);
                imgFromAlbumParams.setOutY(400);
                imgFromAlbumParams.setMaxNum(1);
                selectAlbum(imgFromAlbumParams);
            }
            dialog.dismiss();
        });
    }


    /**
     * The labels come from the loaded staff levels, or from four built-in ranges if none have
     * arrived. The chosen label text, not an id, goes into tvNumber, and save sends that text as
     * the worker count.
     */
    private void actionSheetDialogGsNumber() {
        String[] stringItems ;
        if(companyStaffLevelList!=null&&!companyStaffLevelList.isEmpty()) {
            List<String> stringList = new ArrayList<>();
            for (CompanyStaffLevel staff : companyStaffLevelList) {
                stringList.add(staff.getName());
            }
             stringItems = stringList.toArray(new String[0]);
        }else {
            stringItems  = new String[]{"1~20人", "21~50人", "51~100人", "100以上"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        // A separate variable is needed because stringItems is assigned in two branches and so
        // cannot be captured by the lambda.
        String[] finalStringItems = stringItems;
        dialog.setOnOperItemClickL((parent, view, position, id) -> {

            tvNumber.setText(finalStringItems[position]);
            dialog.dismiss();
        });
    }
    /**
     * Works like actionSheetDialogGsNumber, using company types and seven built-in labels; the
     * chosen text fills tvType.
     */
    private void actionSheetDialogGsXz() {
        String[] stringItems;
        if(companyTypeList!=null&&!companyTypeList.isEmpty()) {
             List<String> stringList = new ArrayList<>();
            for (CompanyType type : companyTypeList) {
                stringList.add(type.getName());
            }
             stringItems = stringList.toArray(new String[0]);
        }else {
             stringItems  = new String[]{"零售商", "批发商", "贸易公司", "档口", "生产工厂","加工作坊", "其他"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        String[] finalStringItems = stringItems;
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            tvType.setText(finalStringItems[position]);
            dialog.dismiss();
        });
    }
    /**
     * Starts the system crop on the camera photo. The output goes to a new timestamped jpg in the
     * cache dir. Its path is kept in mCropPathLogo before launch, and the result under request
     * code 10 moves it into mFilePathLogo only when the crop succeeds.
     */
    private void cropImage(String path) {
        // A name based on currentTimeMillis gives each crop its own file in the cache dir.
        File cameraFile = new File(files.FileDirUtils.getCacheDirPath(this) + "/"
                + System.currentTimeMillis() + ".jpg");
        mCropPathLogo = cameraFile.getAbsolutePath();

        Intent intent = new Intent("com.android.camera.action.CROP");

        Uri origUri;
        // 该方法能把文件路径转换成Uri
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, path);
        // Inserting the path into MediaStore gives a content Uri for the photo, and the crop
        // intent is sent that Uri.
        origUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        intent.setDataAndType(origUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true); // 去黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile));
        // With return-data false the crop writes the JPEG to EXTRA_OUTPUT instead of returning
        // bitmap data, so only mCropPathLogo is needed afterwards.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, 10);
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops. For example,
     * with a logo set but an empty name, only the name message appears. The text views count as
     * filled as soon as they hold any text, including text loaded by onData.
     */
    private void submit() {
        if(TextUtils.isEmpty(mFilePathLogo)) {
            showMessage("请添加企业logo");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showMessage("请填写企业名称");
            return;
        }
        if (TextUtils.isEmpty(etIndustry.getText().toString())) {
            showMessage("请填写行业");
            return;
        }
        if (TextUtils.isEmpty(tvNumber.getText().toString())) {
            showMessage("请选择企业人数");
            return;
        }
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            showMessage("请选择企业性质");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            showMessage("请填写企业地址");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showMessage("请填写企业电话");
            return;
        }
        if (TextUtils.isEmpty(etInfo.getText().toString())) {
            showMessage("请填写企业简介");
            return;
        }
        if (TextUtils.isEmpty(tvCitySelector.getText().toString())) {
            showMessage("请选择所在城市");
            return;
        }
        if (etInfo.getText().toString().length() > 1000) {
            showMessage("简介不能大于1000字");
            return;
        }
        save();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Every branch is a separate if that checks its own request code, so at most one code branch
     * acts on a given result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The first selected path becomes the logo and is shown as a circle in civHead.
            mSelectPath = data.getStringArrayListExtra("result");
            if(mSelectPath==null){
                showMessage(getString(R.string.tupianbucunzai));
                return;
            }
            mFilePathLogo = mSelectPath.get(0);
            ImageLoader2.getInstance().loadUrlCircle(this, mFilePathLogo, civHead);
        }
        // For any result other than 1000, the camera temp file is deleted if it exists, and
        // mTmpFile is cleared only when the delete succeeds. Under 1000 it is kept because
        // cropImage reads its path, so it lasts until the crop result (code 10) or any later
        // result.
        if (requestCode != 1000) {
            if (mTmpFile != null && mTmpFile.exists()) {
                if (mTmpFile.delete()) {
                    mTmpFile = null;
                }
            }
        }
        // A successful 1000 result with mTmpFile set hands the photo to cropImage; the logo itself
        // changes only later, under code 10.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    cropImage(mTmpFile.getAbsolutePath());
                }
            }
        }
        // Crop result. On success the crop output file set in cropImage becomes the logo.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(mCropPathLogo)) {
                mFilePathLogo = mCropPathLogo;
                ImageLoader2.getInstance().loadUrlCircle(this, mFilePathLogo, civHead);
            }

        }
        if (1 == requestCode && resultCode == RESULT_OK) {
            // A missing "size" extra counts as 0, so the label reads "0张".
            int size= data.getIntExtra("size", 0);
            tvGsCPJS.setText(size+"张");

        }
        if (2 == requestCode && resultCode == RESULT_OK) {
            int size= data.getIntExtra("size", 0);
            tvCFCJ.setText(size+"张");
        }
        if (3 == requestCode && resultCode == RESULT_OK) {
            int size= data.getIntExtra("size", 0);
            tvBGS.setText(size+"张");
        }
        if (4 == requestCode && resultCode == RESULT_OK) {
            int size= data.getIntExtra("size", 0);
            tvYPJ.setText(size+"张");
        }
        if (5 == requestCode && resultCode == RESULT_OK) {
            int size= data.getIntExtra("size", 0);
            tvZZWJ.setText(size+"张");
        }
        if (6 == requestCode && resultCode == RESULT_OK) {
            int size= data.getIntExtra("size", 0);
            tvGSXX.setText(size+"张");
        }
        // The returned Region is formatted by getAddressFromRegion; a null bean leaves the city
        // text unchanged.
        if (REQUEST_ADDRESS == requestCode && resultCode == RESULT_OK) {
            Region bean = (Region) data.getSerializableExtra("bean");
            if(bean!=null){
                tvCitySelector.setText(getAddressFromRegion(bean));
            }
        }

    }
    /**
     * Every value is read from the visible text, so the worker count and company type are sent as
     * the labels shown, and the region as the formatted address string.
     */
    private void save() {
        RequestBean updateBean = new RequestBean();
        updateBean.setLogo(mFilePathLogo);
        updateBean.setCompanyName(etName.getText().toString());
        updateBean.setWorkerCnt(tvNumber.getText().toString());
        updateBean.setCompanyType(tvType.getText().toString());
        updateBean.setCompanyAddress(etAddress.getText().toString());
        updateBean.setCompanyPhone(etPhone.getText().toString());
        updateBean.setCompanyDesc(etInfo.getText().toString());
        updateBean.setRegionName(tvCitySelector.getText().toString());
        updateBean.setIndustryName(etIndustry.getText().toString());
        companyInfoPresenter.saveCompany( updateBean);
    }

    @Override
    public void onSaveSuccess() {
        killMyself();
    }

    @Override
    public void onCompanyStaffLevelList(List<CompanyStaffLevel> companyStaffLevelList) {
        // The update runs after refreshTime through DelayedRunner. An empty incoming list keeps
        // the previous contents, so the action sheet's built-in labels stay in use. The parameter
        // shadows the field, which is why the field is written as this.companyStaffLevelList.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,() -> {
            if(!companyStaffLevelList.isEmpty()){
                this.companyStaffLevelList.clear();
                this.companyStaffLevelList.addAll(companyStaffLevelList);
            }
        });
    }

    @Override
    public void onCompanyTypeList(List<CompanyType> companyTypeList) {
        // Same delayed update and empty-list rule as onCompanyStaffLevelList, for company types.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,() -> {
            if(!companyTypeList.isEmpty()){
               this.companyTypeList.clear();
                this.companyTypeList.addAll(companyTypeList);
            }
        });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onData(CompanyInfo data) {
        // Each field is overwritten only when the server value is non-empty; otherwise the current
        // text stays. A server logo becomes mFilePathLogo, so submit's logo check passes without
        // picking a new image.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,() -> {
            if (CommonUtils.isStringNotEmpty(data.getLogo())) {
                mFilePathLogo = data.getLogo();
                ImageLoader2.getInstance().loadUrlCircle(this, mFilePathLogo, civHead);
            }
            if (CommonUtils.isStringNotEmpty(data.getUserAvatar())) {
                mFilePathFzr = data.getUserAvatar();
                ImageLoader2.getInstance().loadUrlCircle(this, mFilePathFzr, ivFzr);
            }
            if(CommonUtils.isStringNotEmpty(data.getCompanyName())){
                etName.setText(data.getCompanyName());
            }
            if (CommonUtils.isStringNotEmpty(data.getIndustryName())){
                etIndustry.setText(data.getIndustryName());
            }
            if (CommonUtils.isStringNotEmpty(data.getRegionName())){
                tvCitySelector.setText(data.getRegionName());
            }
            if(CommonUtils.isStringNotEmpty(data.getWorkerCnt())){
                tvNumber.setText(data.getWorkerCnt());
            }
            if(CommonUtils.isStringNotEmpty(data.getCompanyType())){
                tvType.setText(data.getCompanyType());
            }
            if(CommonUtils.isStringNotEmpty(data.getCompanyAddress())){
                etAddress.setText(data.getCompanyAddress());
            }
            if(CommonUtils.isStringNotEmpty(data.getCompanyPhone())){
                etPhone.setText(data.getCompanyPhone());
            }
            if(CommonUtils.isStringNotEmpty(data.getCompanyDesc())){
                etInfo.setText(data.getCompanyDesc());
            }

            // Each count label shows the size of the list CommonUtils.toList builds from that
            // image value.
            if(CommonUtils.isListNotEmpty(data.getProductImgs())){
                tvGsCPJS.setText(CommonUtils.toList(data.getProductImgs()).size()+"张");

            }
            if(CommonUtils.isListNotEmpty(data.getWorkShopImgs())){
                tvCFCJ.setText(CommonUtils.toList(data.getWorkShopImgs()).size()+"张");
            }
            if(CommonUtils.isListNotEmpty(data.getOfficeImgs())){
                tvBGS.setText(CommonUtils.toList(data.getOfficeImgs()).size()+"张");
            }
            if(CommonUtils.isListNotEmpty(data.getSimpleRoomImgs())){
                tvYPJ.setText(CommonUtils.toList(data.getSimpleRoomImgs()).size()+"张");

            }
            if(CommonUtils.isListNotEmpty(data.getQualificationImgs())){
                tvZZWJ.setText(CommonUtils.toList(data.getQualificationImgs()).size()+"张");

            }
            if(CommonUtils.isListNotEmpty(data.getBusinessImgs())){
                tvGSXX.setText(CommonUtils.toList(data.getBusinessImgs()).size()+"张");
            }

        });
    }

    @Override
    public void onError(String message) {
        // Presenter errors are shown as a toast.
        showMessage(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }
    /**
     * 获取省市区地址
     *
     * @param region Region
     */
    private String getAddressFromRegion(Region region) {
        // level counts the parts already appended, starting at 1, and a part is considered only
        // while level <= getRegionLevel(). For example, with level 2 and province A, city B and
        // area C, the result is "A B", because the area check sees 3 > 2. An empty part does not
        // add to level, so with level 1, an empty province and city B, the result is "B". Parts
        // are joined with single spaces, without a leading space.
        String area = "";
        int level = 1;
        if (level <= region.getRegionLevel() && region.getRegionProvince() != null && !TextUtils.isEmpty(region.getRegionProvince().getProvince())) {
            area += region.getRegionProvince().getProvince();
            level++;
        }
        if (level <= region.getRegionLevel() && region.getRegionCity() != null && !TextUtils.isEmpty(region.getRegionCity().getCity())) {
            if (!area.isEmpty()) {
                area += " " + region.getRegionCity().getCity();
            } else {
                area += region.getRegionCity().getCity();
            }
            level++;
        }
        if (level <= region.getRegionLevel() && region.getRegionArea() != null && !TextUtils.isEmpty(region.getRegionArea().getArea())) {
            if (!area.isEmpty()) {
                area += " " + region.getRegionArea().getArea();
            } else {
                area += region.getRegionArea().getArea();
            }
            level++;
        }
        // The town is the last part, so level is not increased after it.
        if (level <= region.getRegionLevel() && region.getRegionTown() != null && !TextUtils.isEmpty(region.getRegionTown().getTown())) {
            if (!area.isEmpty()) {
                area += " " + region.getRegionTown().getTown();
            } else {
                area += region.getRegionTown().getTown();
            }
        }
        return area;
    }
}
