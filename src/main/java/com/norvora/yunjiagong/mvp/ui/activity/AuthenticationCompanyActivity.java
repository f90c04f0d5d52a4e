/*
 * Collects a company's verification details (three text fields and three photos), pre-fills them
 * from saved data, and submits them. onInitView builds two presenters and requests the saved
 * record, which onData uses to fill inputs and photo slots. Tapping a photo sets `type` and opens
 * a camera-or-gallery sheet, and onActivityResult stores the picked local path in the slot `type`
 * names. On "next" the inputs are checked and the button is disabled. submitAuthentication then
 * uploads local photos one per round trip, swapping in web paths via onUploadImagesSuccess, and
 * finally submits. onDoSuccess closes the screen, and onDoFail re-enables the button through
 * onError.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.contract.AuthenticationContract;
import app.contract.ImageUploadContract;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.mvp.bean.Authentication;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.presenter.AuthPresenter;
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.FileUtil;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.SpUtil;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import callback.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationCompanyActivity extends BaseActivity
        implements AuthenticationContract.View2, ImageUploadContract.View2 {

    private EditText etNumber;
    private EditText etName;
    private EditText etYYDZ;
    private ImageView ivOne1;
    private ImageView ivTwo1;
    private ImageView ivThree1;
    private TextView tvSkip;
    private TextView tvNext;

    /**
     * Request code for the gallery picker started in selectorImages; onActivityResult matches on
     * it to read the "result" path list.
     */
    private final int REQUEST_IMAGE = 2;

    /**
     * Each slot path is empty (not filled, which blocks submission), a local file path from the
     * camera or gallery, or a value set in onData or after upload; submitAuthentication uploads a
     * path only if it names an existing file.
     */
    private String mFilePathOne = "";
    private String mFilePathTwo = "";
    private String mFilePathThree = "";
    /**
     * Camera output file, created just before the camera is launched and read back in
     * onActivityResult under REQUEST_CAMERA, since the photo is written here rather than returned
     * in the intent.
     */
    private File mTmpFile;
    private AuthPresenter presenter;
    private UploadPresenter uploadPresenter;
    private final int REQUEST_CAMERA = 100; //拍照
    /**
     * Slot the next picked image fills: 2 is mFilePathOne/ivOne1, 0 is mFilePathTwo/ivTwo1, 1 is
     * mFilePathThree/ivThree1. This numbering differs from the 0/1/2 upload positions in
     * submitAuthentication, where 0 is mFilePathOne.
     */
    private int type = 0;

    private void actionSheetDialogNoTitleHead() {
        String[] stringItems = {"拍照", "从手机相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        // Position 0 opens the camera flow and position 1 the gallery; the sheet is dismissed
        // after either choice.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                selectCamera();
            }
            if (1 == position) {
                selectorImages();
            }
            dialog.dismiss();
        });
    }

    private void initViews() {
        etNumber = findViewById(R.id.etNumber);
        etName = findViewById(R.id.etName);
        etYYDZ = findViewById(R.id.etYYDZ);
        ivOne1 = findViewById(R.id.ivOne1);
        ivTwo1 = findViewById(R.id.ivTwo1);
        ivThree1 = findViewById(R.id.ivThree1);
        tvSkip = findViewById(R.id.tvSkip);
        tvNext = findViewById(R.id.tvNext);
        // Skip leaves without validating or submitting anything.
        tvSkip.setOnClickListener(v -> finish());
        // Each photo listener must set type before opening the sheet, because the result handler
        // reads type only when the result comes back.
        ivOne1.setOnClickListener(v -> {
            type = 2;
            actionSheetDialogNoTitleHead();
        });
        ivTwo1.setOnClickListener(v -> {
            type = 0;
            actionSheetDialogNoTitleHead();
        });
        ivThree1.setOnClickListener(v -> {
            type = 1;
            actionSheetDialogNoTitleHead();
        });
        tvNext.setOnClickListener(v -> {
            // Repeated taps within the fast-click window are dropped before any check runs.
            if (DensityUtil.isFastClick()) return;
            if (etNumber.getText().toString().trim().isEmpty()) {
                ToastUtils.show(getString(R.string.qsrshtybm));
                return;
            }
            if (etName.getText().toString().trim().isEmpty()) {
                ToastUtils.show(getString(R.string.qsrgsmc));
                return;
            }
            if (etYYDZ.getText().toString().trim().isEmpty()) {
                ToastUtils.show(getString(R.string.qsryydz));
                return;
            }
            // Photo checks run only after all three text checks pass, and the first missing item
            // stops with its own toast.
            if (mFilePathOne.isEmpty()) {
                ToastUtils.show(getString(R.string.sqyyzzqxz));
                return;
            }
            if (mFilePathTwo.isEmpty()) {
                ToastUtils.show(getString(R.string.sqgsdmbpqxz));
                return;
            }
            if (mFilePathThree.isEmpty()) {
                ToastUtils.show(getString(R.string.sqbgshjqxz));
                return;
            }
            DensityUtil.log(mFilePathTwo + " : " + (mFilePathTwo.contains("storage") || mFilePathTwo.contains("sdcard")));
            DensityUtil.log(mFilePathThree + " : " + (mFilePathThree.contains("storage") || mFilePathThree.contains("sdcard")));
            // The button is greyed and disabled so a second submission cannot start while uploads
            // are pending; onError restores its normal look.
            tvNext.setEnabled(false);
            tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.color_text_dddddd));
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
            // Text is sent trimmed, as emptiness was tested on the trimmed text. Each path is
            // either a local file or a value set in onData.
            submitAuthentication();
        });
    }

    //调用摄像头  动态权限申请
    protected void selectCamera() {
        // The first time, the camera permission is requested and the camera opens on consent,
        // while refusal does nothing. Later, the camera opens only if camera and storage
        // permissions are both held; otherwise a settings dialog is shown.
        if (!SpUtil.getBoolean(Manifest.permission.CAMERA + "_ASKED")) {
            PermissionUtils.requestCameraPermission(this, new PermissionCallback() {
                @Override
                public void onAgree() {
                    showCameraAction();
                }

                @Override
                public void onRefuse() {
                }
            });
        } else {
            if (!PermissionUtils.hasCameraAndStoragePermissions(this)) {
                PermissionUtils.showPermissionDialog(this, "相机和存储");
            } else {
                showCameraAction();
            }
        }
    }

    //调起系统相册
    private void selectorImages() {
        // Gallery picker setup using `loader` for thumbnails; the selection comes back to
        // onActivityResult under REQUEST_IMAGE.
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                .C(false)
                .F(false)
                .v(ContextCompat.getColor(this, R.color.colorPrimary))
                .x(Color.WHITE)
                .G(ContextCompat.getColor(this, R.color.colorPrimary))
                .u(R.drawable.btn_back_selector)
                .H("选择图片")
                .J(Color.WHITE)
                .I(ContextCompat.getColor(this, R.color.colorPrimary))
                .z(1, 1, 400, 400)
                .E(false)
                .D(false)
                .B(9)
                .y();
        ImgSelActivity.startActivity(this, config, REQUEST_IMAGE);
    }

    //调用系统相机拍照
    protected void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera flow runs only if some app can handle ACTION_IMAGE_CAPTURE; otherwise a toast
        // is shown and nothing is launched.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {// 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtil.createImageFile(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 问题
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, "com.norvora.yunjiagong.provider", mTmpFile));
                } else {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                }
                // If creating the temp file throws, the camera is not started and a toast is shown
                // instead.
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show("创建图片文件失败");
            }
        } else {
            ToastUtils.show("没有系统相机");
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onInitView() {
        // Both presenters report back to this activity, with upload results arriving in
        // onUploadImagesSuccess and submit results in onDoSuccess or onDoFail.
        presenter = new AuthPresenter(this, this);
        uploadPresenter = new UploadPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("企业认证");
        // Requests the saved verification record, which arrives in onData to pre-fill the form.
        presenter.loadAuthentication();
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
        return R.layout.activity_authentication_company;
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void onData(Authentication bean) {
        // Only non-empty values overwrite, so blank saved fields leave the inputs and slots as
        // they were.
        if (DensityUtil.isNotEmpty(bean.getSocialUnifiedCode())) etNumber.setText(bean.getSocialUnifiedCode());
        if (DensityUtil.isNotEmpty(bean.getCompanyName())) etName.setText(bean.getCompanyName());
        if (DensityUtil.isNotEmpty(bean.getCompanyAddress())) etYYDZ.setText(bean.getCompanyAddress());
        if (DensityUtil.isNotEmpty(bean.getBusinessLicenseImg())) {
            // A stored value that names no existing local file is not uploaded again by
            // submitAuthentication and is sent as it stands.
            mFilePathOne = bean.getBusinessLicenseImg();
            Glide.with(this).load(mFilePathOne).error(R.mipmap.ic_launcher).into(ivOne1);
        }
        if (DensityUtil.isNotEmpty(bean.getGateImg())) {
            mFilePathTwo = bean.getGateImg();
            Glide.with(this).load(mFilePathTwo).error(R.mipmap.ic_launcher).into(ivTwo1);
        }
        if (DensityUtil.isNotEmpty(bean.getOfficeImg())) {
            mFilePathThree = bean.getOfficeImg();
            Glide.with(this).load(mFilePathThree).error(R.mipmap.ic_launcher).into(ivThree1);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDoSuccess() {
        killMyself();
    }

    @Override
    public void onDoFail(String message) {
        showMessage(message);
        // Shows the failure and then restores the submit button so the user can retry.
        onError(message);
    }

    /**
     * 本地图片逐张上传（position 为槽位 0/1/2），全部换成网络地址后提交认证信息
     */
    private void submitAuthentication() {
        // Array order 0, 1, 2 is One, Two, Three and is the position passed to uploadImage and
        // handed back to onUploadImagesSuccess.
        String[] paths = {mFilePathOne, mFilePathTwo, mFilePathThree};
        for (int i = 0; i < paths.length; i++) {
            // Only the first existing local file is uploaded, then the method returns and is
            // called again from the upload callback. For example, with Two and Three local: call 1
            // uploads Two (position 1), call 2 uploads Three (position 2), call 3 finds none and
            // submits.
            if (new File(paths[i]).exists()) {
                uploadPresenter.uploadImage(new File(paths[i]), i);
                return;
            }
        }
        // Reached only when no slot path names an existing file, so every photo field holds a
        // non-local value.
        RequestBean bean = new RequestBean();
        bean.setSocialUnifiedCode(etNumber.getText().toString().trim());
        bean.setCompanyName(etName.getText().toString().trim());
        bean.setCompanyAddress(etYYDZ.getText().toString().trim());
        bean.setBusinessLicenseImg(mFilePathOne);
        bean.setGateImg(mFilePathTwo);
        bean.setOfficeImg(mFilePathThree);
        presenter.submitBean(bean);
    }

    @Override
    public void onUploadImagesSuccess(List<ImagePath> imagePaths, Integer position) {
        // Only the first returned entry is used. Position 0 fills One, 1 fills Two, and any other
        // value fills Three.
        if (position == 0) {
            mFilePathOne = imagePaths.get(0).getWebPath();
        } else if (position == 1) {
            mFilePathTwo = imagePaths.get(0).getWebPath();
        } else {
            mFilePathThree = imagePaths.get(0).getWebPath();
        }
        // Re-entering either uploads the next local photo or, when none remain, submits the form.
        submitAuthentication();
    }

    @Override
    public void onUploadVideoSuccess(ImagePath imagePath) {

    }

    @Override
    public void onError(String message) {
        // Undoes the disabled, greyed look set when "next" was tapped.
        tvNext.setEnabled(true);
        tvNext.setBackgroundResource(R.drawable.button_red);
        tvNext.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used, and a missing list shows a toast without touching
        // any slot.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("result");
            if (imagePaths == null) {
                ToastUtils.show(getString(R.string.tupianbucunzai));
                return;
            }
            switch (type) {
                case 0:
                    mFilePathTwo = imagePaths.get(0);
                    Glide.with(this).load(mFilePathTwo)
                            .error(R.mipmap.ic_launcher)
                            .into(ivTwo1);
                    break;
                case 1:
                    mFilePathThree = imagePaths.get(0);
                    Glide.with(this).load(mFilePathThree)
                            .error(R.drawable.default_error)
                            .into(ivThree1);
                    break;
                case 2:
                    mFilePathOne = imagePaths.get(0);
                    DensityUtil.log(mFilePathOne);
                    Glide.with(this).load(mFilePathOne)
                            .error(R.drawable.default_error)
                            .into(ivOne1);
                    break;
                default:
                    break;
            }
        }
        // On success the temp file path goes into the slot chosen by type; with any other result
        // the temp file is removed as described below.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    switch (type) {
                        case 0:
                            mFilePathTwo = mTmpFile.getAbsolutePath();
                            Glide.with(this).load(mFilePathTwo)
                                    .error(R.mipmap.ic_launcher)
                                    .into(ivTwo1);
                            break;
                        case 1:
                            mFilePathThree = mTmpFile.getAbsolutePath();
                            Glide.with(this).load(mFilePathThree)
                                    .error(R.mipmap.ic_launcher)
                                    .into(ivThree1);
                            break;
                        case 2:
                            mFilePathOne = mTmpFile.getAbsolutePath();
                            Glide.with(this).load(mFilePathOne)
                                    .error(R.mipmap.ic_launcher)
                                    .into(ivOne1);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Delete is attempted once. mTmpFile becomes null only after a
                // successful delete.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        }
        // With request code 10 and mFilePathOne filled, ivOne1 is redrawn from the current
        // mFilePathOne.
        if (requestCode == 10 && !mFilePathOne.isEmpty()){
            Glide.with(this).load(mFilePathOne).error(R.mipmap.ic_launcher).into(ivOne1);
        }
    }

    /**
     * Thumbnail loader handed to the picker config, drawing each path into its view with Glide
     * using centerInside; it is set at construction, so it exists before selectorImages runs.
     */
    private final ImageLoader loader = (context, path, imageView) -> {
        Glide.with(context)
                .load(path)
                .centerInside()
                .into(imageView);
    };

}
