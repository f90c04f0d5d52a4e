/*
 * Runs a personal verification screen that collects a real name, an ID card number and three
 * photos (the avatar plus the ID card front and back), then submits them. On start it creates the
 * two presenters and loads any saved details. Those details pre-fill the fields and store remote
 * image addresses in the three path fields. Each image tap sets `type` so the next camera or
 * gallery result lands in the right slot. Pressing next validates the form, disables the button
 * and calls `submitAuthentication`, which uploads each local file in turn through
 * `onUploadImagesSuccess` before the final submit. Any failure re-enables the button through
 * `onError`.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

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
import com.dalmenex.utils.IdCardUtils;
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

/**
 * Description:个人认证
 */
public class AuthenticationActivity extends BaseActivity implements AuthenticationContract.View2, ImageUploadContract.View2 {

    private EditText etName;
    private EditText etCardId;
    private ImageView ivOne1;
    private ImageView ivTwo1;
    private ImageView ivThree1;
    private TextView tvSkip;
    private TextView tvNext;
    /**
     * File the system camera writes into. It is created in `showCameraAction` and read in
     * `onActivityResult`; on a cancelled capture it is deleted and cleared.
     */
    private File mTmpFile;
    private final int REQUEST_IMAGE = 2;
    /**
     * Each slot holds a local file path or a web address, and the empty string means nothing is
     * chosen yet. The next-button checks test only for emptiness.
     */
    private String mFilePathOne="";
    private String mFilePathTwo="";
    private String mFilePathThree="";
    private final int REQUEST_CAMERA = 100;
    /**
     * Slot selector that click listeners set before a picker opens and `onActivityResult` reads
     * when the picker returns: 0 fills `mFilePathTwo`, 1 fills `mFilePathThree`, 2 fills
     * `mFilePathOne`.
     */
    private int type = 0;
    /**
     * Read from the launching intent in `onInitView`: 0 changes the button label, and 1 makes
     * `killMyself` open the company verification screen before finishing.
     */
    private int index;

    private AuthPresenter verifyPresenter;
    private UploadPresenter uploadPresenter;

    /**
     * Position 0 opens the camera and position 1 opens the gallery. The caller must already have
     * set `type`, because the dialog does not know which slot it serves.
     */
    private void actionSheetDialogNoTitleHead() {
        final String[] stringItems = {"拍照", "从手机相册选择"};//底部弹出的list内容
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view1, position, id) -> {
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

        etName = (EditText) findViewById(R.id.etName);
        etCardId = (EditText) findViewById(R.id.etCardId);
        ivOne1 = findViewById(R.id.ivOne1);
        ivTwo1 = findViewById(R.id.ivTwo1);
        ivThree1 = findViewById(R.id.ivThree1);
        tvSkip=findViewById(R.id.tvSkip);
        tvNext=findViewById(R.id.tvNext);

        tvSkip.setOnClickListener(view -> {
            finish();
        });
        // The avatar slot skips the action sheet and goes straight to the camera.
        ivOne1.setOnClickListener(view -> {

            type = 2;
            selectCamera();
        });

        ivTwo1.setOnClickListener(view1 -> {
            type=0;
            actionSheetDialogNoTitleHead();
        });

        ivThree1.setOnClickListener(view1 -> {
            type=1;
            actionSheetDialogNoTitleHead();
        });

        // Checks run in order, and the first failure shows its toast and stops: fast click, empty
        // name, illegal name, empty ID, invalid ID, then each of the three images.
        tvNext.setOnClickListener(view -> {
            if (DensityUtil.isFastClick()) {
                return;
            }
            if(etName.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(getString(R.string.xmbnwk));
                return;
            }
            if(DensityUtil.isIllegalName(etName.getText().toString().trim())){
                ToastUtils.showToast(getString(R.string.toast_znzw));
                return;
            }
            if(etCardId.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(getString(R.string.sfzbnwk));
                return;
            }
            if(!IdCardUtils.isValid(etCardId.getText().toString().trim())) {
                ToastUtils.showToast(getString(R.string.sfztxbzq));
                return;
            }
            if(mFilePathOne.isEmpty()) {
                ToastUtils.showToast(getString(R.string.scbrzstx));
                return;
            }
            if(mFilePathTwo.isEmpty()) {
                ToastUtils.showToast(getString(R.string.scscsfzzmqxz));
                return;
            }
            if(mFilePathThree.isEmpty()) {
                ToastUtils.showToast(getString(R.string.scscsfzfmqxz));
                return;
            }
            // The button is greyed and disabled before the upload chain starts, so repeated taps
            // cannot start a second chain. `onError` restores it.
            tvNext.setEnabled(false);
            tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.color_text_dddddd));
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
            submitAuthentication();
        });
    }

    /*拍照*/
    protected void selectCamera(){
        // The first time, the permission is requested with a callback that opens the camera on
        // agreement; a refusal does nothing. After that, the code only checks camera and storage
        // permissions and, if they are missing, shows an explanatory dialog instead of asking
        // again.
        if(!SpUtil.getBoolean(Manifest.permission.CAMERA+"_ASKED")){
            PermissionUtils.requestCameraPermission(this, new PermissionCallback() {
                @Override
                public void onAgree() {
                    showCameraAction();
                }

                @Override
                public void onRefuse() {

                }
            });
        }else{
            if(!PermissionUtils.hasCameraAndStoragePermissions(this)){
                PermissionUtils.showPermissionDialog(this,"相机和存储");
            }else{
                showCameraAction();
            }
        }
    }

    /*选择照片*/
    private void selectorImages(){
        // Builds the image selector's configuration and starts it with `REQUEST_IMAGE`. The chosen
        // paths come back in `onActivityResult` as a string list under "result".
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                .C(false)
                .F(false)
                .v(ContextCompat.getColor(this, R.color.colorPrimary))
                .x(-1)
                .G(ContextCompat.getColor(this, R.color.colorPrimary))
                .u(R.drawable.btn_back_selector)
                .H("选择图片")
                .J(-1)
                .I(ContextCompat.getColor(this, R.color.colorPrimary))
                .z(1, 1, 400, 400)
                .E(false)
                .D(false)
                .B(9)
                .y();
        ImgSelActivity.startActivity(this, config, REQUEST_IMAGE);
    }

    protected void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no installed app handles image capture, so a toast is shown instead.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtil.createImageFile(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                            "com.norvora.yunjiagong.provider", mTmpFile));
                }else{
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                }
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }catch (IOException e){
                e.printStackTrace();
                ToastUtils.showToast("创建图片文件失败");
            }
        } else {
            ToastUtils.showToast("没有系统相机");
        }
    }

    @Override
    public void onData(Authentication bean) {
        // Only non-empty values overwrite the fields. The saved image addresses go into the path
        // fields, where `submitAuthentication` treats them as already uploaded because they do not
        // name existing local files.
        if(DensityUtil.isNotEmpty(bean.getRealName())){
            etName.setText(bean.getRealName());
        }
        if(DensityUtil.isNotEmpty(bean.getIdCardNo())){
            etCardId.setText(bean.getIdCardNo());
        }
        if(DensityUtil.isNotEmpty(bean.getAvatar())){
            mFilePathOne = bean.getAvatar();
            Glide.with(this).load(mFilePathOne).error(R.mipmap.ic_launcher).into(ivOne1);
        }
        if(DensityUtil.isNotEmpty(bean.getIdCardImgFront())){
            mFilePathTwo = bean.getIdCardImgFront();
            Glide.with(this).load(mFilePathTwo).error(R.mipmap.ic_launcher).into(ivTwo1);
        }
        if(DensityUtil.isNotEmpty(bean.getIdCardImgBack())){
            mFilePathThree = bean.getIdCardImgBack();
            Glide.with(this).load(mFilePathThree).error(R.mipmap.ic_launcher).into(ivThree1);
        }
    }

    /**
     * Glide-backed loader handed to the selector configuration for drawing its thumbnails.
     */
    private final ImageLoader loader = (context, path, imageView) -> Glide.with(context)
            .load(path).centerInside()
            .into(imageView);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful gallery picks are handled, and only the first path in the list is used.
        // Case 2 also caches the avatar path through `DensityUtil`.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {

            // Get the result list of select image paths
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            if(pathList==null){
                ToastUtils.showToast(getString(R.string.tupianbucunzai));
                return;
            }

            switch (type){
                case 0:
                    mFilePathTwo = pathList.get(0);
                    Glide.with(this).load(mFilePathTwo).error(R.mipmap.ic_launcher).into(ivTwo1);
                    break;
                case 1:
                    mFilePathThree = pathList.get(0);
                    Glide.with(this).load(mFilePathThree).error(R.drawable.default_error).into(ivThree1);
                    break;
                case 2:
                    mFilePathOne = pathList.get(0);
                    DensityUtil.cacheImagePath(mFilePathOne);
                    Glide.with(this).load(mFilePathOne).error(R.drawable.default_error).into(ivOne1);
                    break;
            }
        }

        // A successful capture stores the temp file's absolute path in the slot chosen by `type`.
        // A cancelled capture deletes the empty temp file and nulls the reference only if the
        // delete worked.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    switch (type){
                        case 0:
                            mFilePathTwo = mTmpFile.getAbsolutePath();
                            Glide.with(this).load(mFilePathTwo).error(R.mipmap.ic_launcher).into(ivTwo1);
                            break;
                        case 1:
                            mFilePathThree = mTmpFile.getAbsolutePath();
                            Glide.with(this).load(mFilePathThree).error(R.mipmap.ic_launcher).into(ivThree1);
                            break;
                        case 2:
                            mFilePathOne = mTmpFile.getAbsolutePath();
                            Glide.with(this).load(mFilePathOne).error(R.mipmap.ic_launcher).into(ivOne1);
                            break;
                    }
                }
            }else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        }

        // Request code 10 only redraws the avatar from `mFilePathOne` when it is set.
        if(requestCode == 10) {
            if(!mFilePathOne.isEmpty()) {
                Glide.with(this).load(mFilePathOne).error(R.mipmap.ic_launcher).into(ivOne1);
            }
        }
    }

    @Override
    public void onError(String message) {
        // Reverses the greyed, disabled state set before submitting, so the user can try again.
        tvNext.setEnabled(true);
        tvNext.setBackgroundResource(R.drawable.button_red);
        tvNext.setTextColor(ContextCompat.getColor(this,R.color.white));
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDoSuccess() {
        // Finishing goes through `killMyself`, which may move on to the company step.
        killMyself();
    }

    @Override
    public void onDoFail(String message) {
        // Shows the failure text, then re-enables the button through `onError`.
        showMessage(message);
        onError(message);
    }

    /**
     * 本地图片逐张上传（position 为槽位 0/1/2），全部换成网络地址后提交认证信息
     */
    private void submitAuthentication() {
        // Finds the first slot whose path names an existing file, uploads it tagged with its slot
        // index and returns. The upload callback swaps in the web address and calls back here, so
        // each pass handles one file. Example: avatar already a URL, front and back local: pass 1
        // uploads slot 1, pass 2 uploads slot 2, pass 3 finds no files and submits.
        String[] paths = {mFilePathOne, mFilePathTwo, mFilePathThree};
        for (int i = 0; i < paths.length; i++) {
            if (new File(paths[i]).exists()) {
                uploadPresenter.uploadImage(new File(paths[i]), i);
                return;
            }
        }
        // Reached only when no slot names an existing file. The request takes the trimmed text
        // fields and the three addresses.
        RequestBean requestBean = new RequestBean();
        requestBean.setRealName(etName.getText().toString().trim());
        requestBean.setIdCardNo(etCardId.getText().toString().trim());
        requestBean.setAvatar(mFilePathOne);
        requestBean.setIdCardImgFront(mFilePathTwo);
        requestBean.setIdCardImgBack(mFilePathThree);
        verifyPresenter.submitBeanRetry(requestBean);
    }

    @Override
    public void onUploadImagesSuccess(List<ImagePath> imagePaths, Integer position) {
        // Only the first returned `ImagePath` is used. Any position other than 0 or 1 fills the
        // third slot.
        if (position == 0) {
            mFilePathOne = imagePaths.get(0).getWebPath();
        } else if (position == 1) {
            mFilePathTwo = imagePaths.get(0).getWebPath();
        } else {
            mFilePathThree = imagePaths.get(0).getWebPath();
        }
        // Re-entering the loop uploads the next local file or, once none remain, submits the
        // request.
        submitAuthentication();
    }

    @Override
    public void onUploadVideoSuccess(ImagePath imagePath) {

    }

    @Override
    protected void onInitView() {
        // The presenters are created and the views bound before `loadAuthenticationInfo`, because
        // `onData` writes into those views.
        verifyPresenter = new AuthPresenter(this, this);
        uploadPresenter = new UploadPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("个人认证");

        index = getIntent().getIntExtra("index",0);
        // With the default index of 0, this screen is the final step, so the button is relabelled.
        if(index==0) {
            tvNext.setText("完成");
        }

        verifyPresenter.loadAuthenticationInfo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_authentication;
    }

    @Override
    public void killMyself() {
        // Index 1 chains straight into company verification; in every case this screen then
        // closes.
        if(index==1){
            intent2Activity(AuthenticationCompanyActivity.class);
        }
        finish();
    }

    public void launchActivity(Intent intent) {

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
        ToastUtils.showToast(message);
    }
}
