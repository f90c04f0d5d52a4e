/*
 * Collects a person's real name, ID card number and three images (card front, card back and
 * avatar), uploads each image as soon as it is picked, and submits the resulting web paths for
 * verification. On start, the auth presenter loads any saved record. Its values refill the form,
 * and its audit status may hide the submit button. Tapping an image sets the shared type field
 * before picking starts, and the upload callback uses the type passed back with the result to
 * choose which ImagePath and ImageView to replace. Submission validates the form and locks the
 * button; onDoFail unlocks it, and onDoSuccess updates the session user and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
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
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.mvp.presenter.AuthPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.IdCardUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.bean.ImgFromAlbumParam;
import com.norvora.yunjiagong.utils.ImgCompress;

import app.contract.ImageUploadContract;
import app.contract.AuthenticationContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人认证界面
 */
public class PersonalAuthActivity extends BaseActivity implements AuthenticationContract.View2, ImageUploadContract.View2, View.OnClickListener {

    /**
     * Loads the saved authentication record into onData and sends the submission, which answers
     * through onDoSuccess or onDoFail.
     */
    private AuthPresenter verifyPresenter;

    /**
     * Uploads picked images and reports their web paths, tagged with the image type, to
     * onUploadImagesSuccess.
     */
    private UploadPresenter uploadPresenter;
    private EditText etName;
    private EditText etCardId;
    private ImageView ivCardFront1;
    private ImageView ivCardBack1;
    private ImageView ivAvatar1;
    private TextView tvNext;

    //用户认证信息
    private ImagePath cardFrontPath = new ImagePath();
    private ImagePath cardBackPath = new ImagePath();
    private ImagePath avatarPath = new ImagePath();

    //图片选择类别
    private int type = 0;

    /**
     * 弹出选择图片弹窗
     */
    private void actionSheetDialogNoTitleHead() {
        // Position 0 leads to selectCamera and position 1 leads to a one-image album pick.
        final String[] mItems = {"拍照", "从手机相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, mItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                selectCamera();
            }
            if (1 == position) {
                // The album is asked for one image, with no multi-select, no remembered selection
                // and no cropping, so onActivityResult normally gets a one-item list.
                ImgFromAlbumParam param = new ImgFromAlbumParam();
                param.setMultiSelect(false);
                param.setRememberSelected(false);
                param.setNeedCrop(false);
                param.setMaxNum(1);
                selectAlbum(param);
            }
            // The sheet closes after any item is tapped, including positions other than 0 and 1.
            dialog.dismiss();
        });
    }

    /**
     * 验证数据有效性
     */
    private boolean dataValid() {
        // Checks run in order and stop at the first failure, each with its own toast, so an empty
        // name is reported before any ID or image problem.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.xmbnwk));
            return false;
        }
        if (CommonUtils.isInvalidName(etName.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.toast_znzw));
            return false;
        }
        if (TextUtils.isEmpty(etCardId.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.sfzbnwk));
            return false;
        }
        if (!IdCardUtils.isValidIdCard(etCardId.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.sfztxbzq));
            return false;
        }
        // An image counts as present once its ImagePath has a web path, set either by a finished
        // upload or by a record loaded in onData.
        if (TextUtils.isEmpty(cardFrontPath.getWebPath())) {
            ToastUtils.show(getString(R.string.scbrzstx));
            return false;
        }
        if (TextUtils.isEmpty(cardBackPath.getWebPath())) {
            ToastUtils.show(getString(R.string.scscsfzzmqxz));
            return false;
        }
        if (TextUtils.isEmpty(avatarPath.getWebPath())) {
            ToastUtils.show(getString(R.string.scscsfzfmqxz));
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_personal_auth;
    }

    @Override
    protected void onInitView() {
        // Both presenters must exist before initData calls loadAuthenticationInfo; this activity
        // is passed as both context and view.
        verifyPresenter = new AuthPresenter(this, this);
        uploadPresenter = new UploadPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("个人认证");

        // Runs after initViews because onData writes into the views found there.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        verifyPresenter.loadAuthenticationInfo();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        etName = findViewById(R.id.etName);
        etCardId = findViewById(R.id.etCardId);
        ivCardFront1 = findViewById(R.id.ivCardFront1);
        ivCardBack1 = findViewById(R.id.ivCardBack1);
        ivAvatar1 = findViewById(R.id.ivAvatar1);
        tvNext = findViewById(R.id.tvNext);
        ivCardFront1.setOnClickListener(this);
        ivCardBack1.setOnClickListener(this);
        ivAvatar1.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * 提交信息
     */
    private void submit() {
        if (!dataValid()) {
            return;
        }
        // The button is locked and greyed before the request so repeated taps cannot send a second
        // submission; onDoFail is where it is re-enabled.
        tvNext.setEnabled(false);
        tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.color_text_dddddd));
        tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));

        RequestBean requestBean = new RequestBean();
        requestBean.setRealName(etName.getText().toString().trim());
        requestBean.setIdCardNo(etCardId.getText().toString().trim());
        requestBean.setAvatar(avatarPath.getWebPath());
        requestBean.setIdCardImgFront(cardFrontPath.getWebPath());
        requestBean.setIdCardImgBack(cardBackPath.getWebPath());
        // The request carries web paths from uploads or from the loaded record, not local file
        // paths.
        verifyPresenter.submitBeanRetry(requestBean);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1001 the intent carries a "result" list of local paths; each path is
        // uploaded separately, tagged with the current value of type.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            if (pathList == null || pathList.isEmpty()) {
                ToastUtils.show(getString(R.string.tupianbucunzai));
                return;
            }
            for (String path : pathList) {
                // Files over 300 * 1024 = 307200 bytes go through ImgCompress, and the compressed
                // file is uploaded instead; for example, a 500 KB photo is compressed, while a 200
                // KB one is sent as is.
                if (new File(path).length() > 300 * 1024) {
                    new ImgCompress(this, path, file -> uploadPresenter.uploadImages(Collections.singletonList(file.getAbsolutePath()), type)).imageZips();
                } else {
                    uploadPresenter.uploadImages(Collections.singletonList(path), type);
                }
            }
        }
        // Request code 1000 uploads mTmpFile instead of reading the intent, using the same
        // 307200-byte threshold; a null mTmpFile uploads nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (mTmpFile != null) {
                if (mTmpFile.length() > 300 * 1024) {
                    new ImgCompress(this, mTmpFile.getAbsolutePath(), file -> uploadPresenter.uploadImage(file, type)).imageZips();
                } else {
                    uploadPresenter.uploadImage(mTmpFile, type);
                }
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Rapid repeat taps are dropped before type changes or any dialog opens.
        if (CommonUtils.isFastClick()) return;
        switch (view.getId()) {
            // Types 0, 1 and 2 map to card front, card back and avatar in onUploadImagesSuccess;
            // the avatar skips the action sheet and calls selectCamera directly.
            case R.id.ivAvatar1:
                type = 2;
                selectCamera();
                break;
            case R.id.ivCardBack1:
                type = 1;
                actionSheetDialogNoTitleHead();
                break;
            case R.id.ivCardFront1:
                type = 0;
                actionSheetDialogNoTitleHead();
                break;
            case R.id.tvNext:
                submit();
                break;
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onUploadImagesSuccess(List<ImagePath> list, Integer type) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Inside the lambda, type is the parameter from the presenter, which shadows the field, so
        // the slot is chosen by the tag given at upload time even if another image was tapped
        // since. Only the first path is used, and an unknown type changes nothing. The update is
        // deferred by refreshTime through DelayedRunner.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (type == 0) {
                // The whole ImagePath is replaced here, whereas onData sets the web path on the
                // existing object; either way dataValid sees a web path.
                cardFrontPath = list.get(0);
                ImageLoader2.getInstance().loadUrlFitXY(this, cardFrontPath.getWebPath(), ivCardFront1);
            } else if (type == 1) {
                cardBackPath = list.get(0);
                ImageLoader2.getInstance().loadUrlFitXY(this, cardBackPath.getWebPath(), ivCardBack1);
            } else if (type == 2) {
                avatarPath = list.get(0);
                ImageLoader2.getInstance().loadUrlFitXY(this, avatarPath.getWebPath(), ivAvatar1);
            }
        });
    }

    @Override
    public void onUploadVideoSuccess(ImagePath path) {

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
    public void onSuccess() {

    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @Override
    public void onData(Authentication bean) {
        // A null record leaves the form as it is.
        if (bean == null)
            return;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // Blank values are skipped so they don't overwrite existing text.
            if (CommonUtils.isNotBlank(bean.getRealName())) {
                etName.setText(bean.getRealName());
            }

            if (CommonUtils.isNotBlank(bean.getIdCardNo())) {
                etCardId.setText(bean.getIdCardNo());
            }

            if (CommonUtils.isNotBlank(bean.getAvatar())) {
                // Setting the web path on the existing ImagePath means a loaded record alone can
                // satisfy the image checks in dataValid.
                avatarPath.setWebPath(bean.getAvatar());
                ImageLoader2.getInstance().loadUrlFitXY(PersonalAuthActivity.this, avatarPath.getWebPath(), ivAvatar1);
            }

            if (CommonUtils.isNotBlank(bean.getIdCardImgFront())) {
                cardFrontPath.setWebPath(bean.getIdCardImgFront());
                ImageLoader2.getInstance().loadUrlFitXY(PersonalAuthActivity.this, cardFrontPath.getWebPath(), ivCardFront1);
            }

            if (CommonUtils.isNotBlank(bean.getIdCardImgBack())) {
                cardBackPath.setWebPath(bean.getIdCardImgBack());
                ImageLoader2.getInstance().loadUrlFitXY(PersonalAuthActivity.this, cardBackPath.getWebPath(), ivCardBack1);
            }

            // Status 1 hides the submit button and marks the title as verified, and status 2 only
            // changes the title; any other value leaves the screen unchanged.
            switch (bean.getAuditStatus()) {
                case 1:
                    tvNext.setVisibility(View.GONE);
                    setTvTitle("个人认证 [已认证]");
                    break;
                case 2:
                    setTvTitle("个人认证 [审核不通过]");
                    break;
            }
        });
    }

    @Override
    public void onDoFail(String error) {
        // Restores the enabled state and colours that submit changed, then shows the error.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            tvNext.setEnabled(true);
            tvNext.setBackgroundColor(ContextCompat.getColor(PersonalAuthActivity.this, R.color.colorPrimary));
            tvNext.setTextColor(ContextCompat.getColor(PersonalAuthActivity.this, R.color.white));
            showMessage(error);
        });

    }

    @Override
    public void onDoSuccess() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // The session user is saved with verify status 0 before the screen finishes, so later
            // reads of the stored user see that status.
            UserBean user = UserSessionManager.getInstance().getUser();
            user.setVerifyStatus(0);
            UserSessionManager.getInstance().saveUser(user);
            showMessage("提交成功");
            finish();
        });
    }
}
