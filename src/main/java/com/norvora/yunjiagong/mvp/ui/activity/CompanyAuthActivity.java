/*
 * Collects company verification data and submits it for review: credit code, name, address and
 * three photos. On start it loads any earlier submission and fills the fields and photos with it.
 * Tapping a photo slot records that slot in type and offers a choice of camera or album. The
 * chosen image is compressed if it is over 300 KB, then uploaded, and onUploadImagesSuccess stores
 * the returned path in that slot. Submitting checks every field, locks the button and sends a
 * RequestBean; on failure the button is unlocked, and on success the saved user is updated and the
 * screen closes.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.mvp.bean.Authentication;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.AuthPresenter;
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.bean.ImgFromAlbumParam;
import com.norvora.yunjiagong.utils.ImgCompress;

import app.contract.AuthenticationContract;
import app.contract.ImageUploadContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyAuthActivity extends BaseActivity implements AuthenticationContract.View2, ImageUploadContract.View2, View.OnClickListener {
    private AuthPresenter verifyPresenter;
    private UploadPresenter uploadPresenter;
    private EditText etName;
    private EditText etNumber;
    private EditText etYYDZ;
    private ImageView ivLicense1;
    private ImageView ivGate1;
    private ImageView ivOffice1;
    /**
     * Each slot starts empty and counts as filled only once its web path is set, either from an
     * earlier submission or from an upload.
     */
    private ImagePath licensePath = new ImagePath();
    private ImagePath gatePath = new ImagePath();
    private ImagePath officePath = new ImagePath();
    /**
     * The photo slot last tapped: 0 is the business license, 1 the gate, 2 the office. Uploads are
     * sent with this value, and their results are routed back to the slot by it.
     */
    private int type = 0;
    private TextView tvNext;

    /**
     * 选择拍照或相册
     */
    private void actionSheetDialogNoTitleHead() {
        // Position 0 calls selectCamera, and position 1 starts a single-image album pick with no
        // crop. The dialog closes after either choice.
        final String[] stringItems = {"拍照", "从手机相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                selectCamera();
            }
            // 选择相册
            if (1 == position) {
                ImgFromAlbumParam para = new ImgFromAlbumParam();
                para.setMultiSelect(false);
                para.setRememberSelected(false);
                para.setNeedCrop(false);
                para.setMaxNum(1);
                selectAlbum(para);
            }
            dialog.dismiss();
        });
    }

    /**
     * Checks run in display order and stop at the first gap, so the user sees one toast at a time.
     * Photos are judged only by their web path, so an image whose upload has not yet returned
     * still fails the check.
     */
    private boolean dataValid() {
        if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.qsrshtybm));
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.qsrgsmc));
            return false;
        }
        if (TextUtils.isEmpty(etYYDZ.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.qsryydz));
            return false;
        }
        if (TextUtils.isEmpty(licensePath.getWebPath())) {
            ToastUtils.show(getString(R.string.sqyyzzqxz));
            return false;
        }
        if (TextUtils.isEmpty(gatePath.getWebPath())) {
            ToastUtils.show(getString(R.string.sqgsdmbpqxz));
            return false;
        }
        if (TextUtils.isEmpty(officePath.getWebPath())) {
            ToastUtils.show(getString(R.string.sqbgshjqxz));
            return false;
        }
        return true;
    }

    private void initData() {
        verifyPresenter.loadAuthentication();
    }

    private void initViews() {
        etNumber = findViewById(R.id.etNumber);
        etName = findViewById(R.id.etName);
        etYYDZ = findViewById(R.id.etYYDZ);
        ivLicense1 = findViewById(R.id.ivLicense1);
        ivGate1 = findViewById(R.id.ivGate1);
        ivOffice1 = findViewById(R.id.ivOffice1);
        tvNext = findViewById(R.id.tvNext);
        ivLicense1.setOnClickListener(this);
        ivGate1.setOnClickListener(this);
        ivOffice1.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * The button is disabled and greyed before the request so a second tap cannot submit twice.
     * Only onDoFail restores it.
     */
    private void submit() {
        if (!dataValid()) {
            return;
        }
        tvNext.setEnabled(false);
        tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.color_text_dddddd));
        tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
        RequestBean bean = new RequestBean();
        bean.setSocialUnifiedCode(etNumber.getText().toString().trim());
        bean.setCompanyName(etName.getText().toString().trim());
        bean.setCompanyAddress(etYYDZ.getText().toString().trim());
        bean.setBusinessLicenseImg(licensePath.getWebPath());
        bean.setGateImg(gatePath.getWebPath());
        bean.setOfficeImg(officePath.getWebPath());
        verifyPresenter.submitBean(bean);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1001, the picked paths arrive in the "result" string-list extra, and
        // each one is uploaded on its own for the current slot.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> arrayList = data.getStringArrayListExtra("result");
            if (arrayList == null || arrayList.isEmpty()) {
                ToastUtils.show(getString(R.string.tupianbucunzai));
                return;
            }
            for (String img : arrayList) {
                // Files over 300 * 1024 = 307200 bytes are compressed first, and the compressed
                // file is uploaded from the callback; smaller files are uploaded directly. The
                // type field is read at the moment the upload call is made.
                if (new File(img).length() > 300 * 1024) {
                    ImgCompress imgCompress = new ImgCompress(this, img,
                            file -> uploadPresenter.uploadImages(Collections.singletonList(file.getAbsolutePath()), type));
                    imgCompress.imageZips();
                } else {
                    uploadPresenter.uploadImages(Collections.singletonList(img), type);
                }
            }
        }
        // For request code 1000, the file held in mTmpFile is uploaded under the same size rule.
        // Nothing happens if mTmpFile is null.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (mTmpFile != null) {
                if (mTmpFile.length() > 300 * 1024) {
                    ImgCompress imgCompress = new ImgCompress(this, mTmpFile.getAbsolutePath(),
                            file -> uploadPresenter.uploadImage(file, type));
                    imgCompress.imageZips();
                } else {
                    uploadPresenter.uploadImage(mTmpFile, type);
                }
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Fast repeated taps are dropped before type can change.
        if (CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivLicense1:
                // type must be set before the dialog opens, because the picked image comes back
                // later through onActivityResult, and the upload reads the slot from this field.
                type = 0;
                actionSheetDialogNoTitleHead();
                break;
            case R.id.ivGate1:
                type = 1;
                actionSheetDialogNoTitleHead();
                break;
            case R.id.ivOffice1:
                type = 2;
                actionSheetDialogNoTitleHead();
                break;
            case R.id.tvNext:
                submit();
                break;
        }
    }

    @Override
    public void onData(Authentication authentication) {
        // Each field or photo is filled only when the server value is non-empty, so blank values
        // leave the form as it was.
        if (authentication == null) return;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (CommonUtils.isNotEmpty(authentication.getSocialUnifiedCode())) {
                etNumber.setText(authentication.getSocialUnifiedCode());
            }
            if (CommonUtils.isNotEmpty(authentication.getCompanyName())) {
                etName.setText(authentication.getCompanyName());
            }
            if (CommonUtils.isNotEmpty(authentication.getCompanyAddress())) {
                etYYDZ.setText(authentication.getCompanyAddress());
            }
            if (CommonUtils.isNotEmpty(authentication.getBusinessLicenseImg())) {
                // Setting the web path also marks the slot as filled for dataValid, so a
                // resubmission needs no new upload of this image.
                licensePath.setWebPath(authentication.getBusinessLicenseImg());
                ImageLoader2.getInstance().loadUrlFitXY(this, licensePath.getWebPath(), ivLicense1);
            }
            if (CommonUtils.isNotEmpty(authentication.getGateImg())) {
                gatePath.setWebPath(authentication.getGateImg());
                ImageLoader2.getInstance().loadUrlFitXY(this, gatePath.getWebPath(), ivGate1);
            }
            if (CommonUtils.isNotEmpty(authentication.getOfficeImg())) {
                officePath.setWebPath(authentication.getOfficeImg());
                ImageLoader2.getInstance().loadUrlFitXY(this, officePath.getWebPath(), ivOffice1);
            }
            // Status 1 hides the submit button and marks the title as verified. Status 2 marks the
            // title as rejected but keeps the button so the user can submit again. Any other
            // status leaves the plain title.
            if (authentication.getAuditStatus() == 1) {
                tvNext.setVisibility(View.GONE);
                setTvTitle("企业认证 [已认证]");
            } else if (authentication.getAuditStatus() == 2) {
                setTvTitle("企业认证 [审核不通过]");
            }
        });
    }

    @Override
    public void onDoFail(String msg) {
        // Restores the enabled look that submit() removed, then shows the error.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            tvNext.setEnabled(true);
            tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.white));
            showMessage(msg);
        });
    }

    @Override
    public void onDoSuccess() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // The stored session user gets comVerifyStatus 0 and is saved before the screen
            // closes.
            UserBean user = UserSessionManager.getInstance().getUser();
            user.setComVerifyStatus(0);
            UserSessionManager.getInstance().saveUser(user);
            showMessage("提交成功！");
            finish();
        });

    }

    @Override
    public void onError(String err) {
        showMessage(err);
    }

    @Override
    protected void onInitView() {
        verifyPresenter = new AuthPresenter(this, this);
        uploadPresenter = new UploadPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("企业认证");
        initData();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onUploadImagesSuccess(List<ImagePath> retList, Integer type) {
        // Only the first returned path is kept. type picks the slot, and values other than 0, 1
        // and 2 are ignored.
        if (retList == null || retList.isEmpty()) return;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (type == 0) {
                licensePath = retList.get(0);
                ImageLoader2.getInstance().loadUrlFitXY(this, licensePath.getWebPath(), ivLicense1);
            } else if (type == 1) {
                gatePath = retList.get(0);
                ImageLoader2.getInstance().loadUrlFitXY(this, gatePath.getWebPath(), ivGate1);
            } else if (type == 2) {
                officePath = retList.get(0);
                ImageLoader2.getInstance().loadUrlFitXY(this, officePath.getWebPath(), ivOffice1);
            }
        });
    }

    @Override
    public void onUploadVideoSuccess(ImagePath retBean) {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_auth;
    }
}
