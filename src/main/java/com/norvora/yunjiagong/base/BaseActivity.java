/*
 * Shared base for the app's activities. In onCreate it decides, per concrete screen, whether to
 * use swipe-back and which status bar mode to set. It records page start and end for analytics. It
 * gives subclasses helpers for camera capture and album picking, hiding the keyboard, login,
 * reputation and verification checks, and dialogs that lead to payment or identity verification.
 * Camera and album results come back under REQUEST_CAMERA and REQUEST_IMAGE, and the camera photo
 * lands in mTmpFile. The swipe-back helper exists only for screens that onCreate does not exclude,
 * and onBackPressed and the swipe callbacks use it only when it was made.
 */
package com.norvora.yunjiagong.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.FileUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.SplashActivity;
import com.norvora.yunjiagong.bean.ImgFromAlbumParam;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatActivity;
import com.norvora.yunjiagong.mvp.ui.activity.AdvertisementActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ContractSignActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCommodityActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ImgSelActivity;
import com.norvora.yunjiagong.mvp.ui.activity.LoginActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayBeanActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayMallTransactionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PersonalAuthActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.QuoteActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerCommodityActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerHuoActivity;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.io.IOException;

public abstract class BaseActivity extends com.dalmenex.base.BaseActivity implements BGASwipeBackHelper.Delegate {


    /**
     * Request codes for the camera intent and the album picker; they differ so that a result
     * handler can tell which one returned.
     */
    protected final int REQUEST_CAMERA = 1000;
    protected final int REQUEST_IMAGE = 1001;
    /**
     * Set by showCameraAction just before the camera starts, and the camera writes the photo to
     * this file through a content URI. If file creation throws, the field keeps its earlier value
     * and no camera starts.
     */
    protected File mTmpFile;//拍照生成的图片

    protected ImgSelConfig.Builder configBuilder;
    /**
     * Image loader handed to the picker builder; Glide loads each path and fits it inside the
     * target view without cropping.
     */
    private final ImageLoader loader = (context, path, imageView) -> Glide.with(context)
            .load(path)
            .centerInside()
            .into(imageView);

    // 图片选择器的配色、返回图标与标题
    private void initImgSelConfig() {
        // A new builder is made on every call, so options chained on by one selectAlbum call never
        // carry over to the next.
        configBuilder = new ImgSelConfig.Builder(BaseActivity.this, loader)
                .w(ContextCompat.getColor(BaseActivity.this, R.color.colorPrimary))
                .y(-1)
                .H(ContextCompat.getColor(BaseActivity.this, R.color.colorPrimary))
                .v(R.drawable.btn_back_selector)
                .I("选择图片")
                .K(-1)
                .J(ContextCompat.getColor(BaseActivity.this, R.color.colorPrimary))
                .E(false);
    }

    /**
     * 从相册中选择图片
     */
    protected void selectAlbum(ImgFromAlbumParam imgFromAlbumParam) {
        // Rebuilding first gives the options chained below a fresh builder; the picker's result
        // comes back under REQUEST_IMAGE.
        initImgSelConfig();
        ImgSelActivity.startActivity(this, configBuilder
                .D(imgFromAlbumParam.isMultiSelect())// 是否开启多选
                .G(imgFromAlbumParam.isRememberSelected())// 是否支持记住已选中图片
                .F(imgFromAlbumParam.isNeedCrop())// 是否开启裁剪
                .A(imgFromAlbumParam.getAspectX(), imgFromAlbumParam.getAspectY(), imgFromAlbumParam.getOutX(), imgFromAlbumParam.getOutY())// 裁剪比例与输出尺寸
                .C(imgFromAlbumParam.getMaxNum())// 最大选择图片数量
                .z(), REQUEST_IMAGE);
    }


    protected void selectCamera() {
        // The camera opens only after the permission is granted; on refusal nothing happens and no
        // message is shown.
        PermissionUtils.requestCameraPermission(this, new callback.PermissionCallback() {
            @Override
            public void onAgree() {
                showCameraAction();
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * 调用原生相机拍照
     */
    protected void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture. In that case a toast is
        // shown instead of starting an activity that would throw.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                mTmpFile = FileUtil.createImageFile(BaseActivity.this);
                // The authority must match a FileProvider declared for this app, and the file must
                // lie in one of its configured paths, or getUriForFile throws
                // IllegalArgumentException. A content URI lets the camera app write to a file it
                // could not reach by path.
                Uri uri = FileProvider.getUriForFile(BaseActivity.this, "com.norvora.yunjiagong.provider", mTmpFile);
                //指定图片输出地址
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } catch (IOException e) {
                // Only the message is logged; the user gets no feedback and no camera opens.
                CommonUtils.log(e.getMessage());
            }
        } else {
            ToastUtils.show("没有系统相机");
        }
    }


    protected BGASwipeBackHelper mSwipeBackHelper;

    // 配置滑动返回
    private void initSwipeBackFinish() {
        // The activity is both host and delegate, so the swipe callbacks below receive its events.
        // This runs once from onCreate, and only for screens not excluded there.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.z(true);
        mSwipeBackHelper.v(true);
        mSwipeBackHelper.x(true);
        mSwipeBackHelper.y(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.u(true);
        mSwipeBackHelper.w(true);
        mSwipeBackHelper.A(0.3f);
        mSwipeBackHelper.t(false);
    }

    /**
     * Set at the end of onCreate; hideSoftKeyboard relies on it being there.
     */
    protected InputMethodManager inputMethodManager;

    /**
     * 隐藏键盘
     */
    protected void hideSoftKeyboard() {
        // Nothing happens when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, or
        // when no view has focus, since hiding needs the focused view's window token.
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken()
                        , InputMethodManager.HIDE_NOT_ALWAYS); //隐藏软键盘
            }
        }
    }

    protected long refreshTime = 200;
    protected long loadTime = 500;




    /**
     * 评价过低
     */
    protected boolean isXyd() {
        // A score of 0 or below shows the message and returns true so the caller stops; a score of
        // 1 returns false.
        if (UserSessionManager.getInstance().getUser().getReputationScore() <= 0) {
            ToastUtils.show(getString(R.string.xyd_gn_sx));

            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These screens get no swipe-back helper, so mSwipeBackHelper stays null for them and back
        // presses and swipe callbacks skip it.
        if (!(BaseActivity.this instanceof MainActivity)
                && !(BaseActivity.this instanceof PostHuoActivity)
                && !(BaseActivity.this instanceof PostCjActivity)
                && !(BaseActivity.this instanceof QuoteActivity)
                && !(BaseActivity.this instanceof ContractSignActivity)
                && !(BaseActivity.this instanceof AdvertisementActivity)
                && !(BaseActivity.this instanceof PayMallTransactionActivity)
                && !(BaseActivity.this instanceof SplashActivity)
        )
            initSwipeBackFinish();

        // Exactly one status bar mode is set: the three pager screens get the second mode, the
        // three detail screens the third, and every other screen the default. Both this choice and
        // the swipe-back one are made before super.onCreate runs.
        if (BaseActivity.this instanceof ViewPagerCommodityActivity
                || BaseActivity.this instanceof ViewPagerCjActivity
                || BaseActivity.this instanceof ViewPagerHuoActivity)
            setStatusBarMode2();
        else if (!(BaseActivity.this instanceof DetailsCommodityActivity)
                && !(BaseActivity.this instanceof DetailsCjActivity)
                && !(BaseActivity.this instanceof DetailsHuoActivity)
        )
            setStatusBarMode();
        else setStatusBarMode3();

        super.onCreate(savedInstanceState);

        // When the launcher starts an already running app again with MAIN and LAUNCHER, this new
        // instance is not the task root. It finishes so the existing task comes forward instead of
        // a second copy stacking on top. The early return also skips setting inputMethodManager.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tracking runs only once the userAgreement preference is true. The runtime class name is
        // the page name, so each subclass is counted separately; this call pairs with onPageStart
        // in onResume.
        if (AppPreferences.getBoolean2("userAgreement"))
            JAnalyticsInterface.onPageEnd(BaseActivity.this, BaseActivity.this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppPreferences.getBoolean2("userAgreement"))
            JAnalyticsInterface.onPageStart(BaseActivity.this, BaseActivity.this.getClass().getName());

    }


    /**
     * 返回键(如有监听到返回键)
     */
    @Override
    public void onBackPressed() {

        // Screens without the helper go straight to the default back handling. With the helper, a
        // true result from s() consumes the press; otherwise c() runs before the default handling.
        if (mSwipeBackHelper != null) {
            if (mSwipeBackHelper.s()) {
                return;
            }


            mSwipeBackHelper.c();


        }

        super.onBackPressed();
    }


    @Override
    public boolean isSupportSwipeBack() {

        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Guarded because excluded screens never create the helper.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.B();
        }
    }


    /**
     * Shows a dialog whose positive button opens PersonalAuthActivity; the negative button has no
     * listener of its own.
     */
    public void userGr() {

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(BaseActivity.this);
        alertDialogBuilder
                .builder()
                .setTitle(BaseActivity.this.getString(R.string.xiaoertishi))

                .setMessage(BaseActivity.this.getString(R.string.qing_geren_renzheng))

                .setPositiveButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent2Activity(PersonalAuthActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    public boolean toLogin() {
        // True means the caller must stop: there is no logged-in user or no user object, so a
        // toast is shown and LoginActivity is opened. isLoggedIn is checked first and
        // short-circuits the null check.
        if (!UserSessionManager.getInstance().isLoggedIn() || UserSessionManager.getInstance().getUser() == null) {
            ToastUtils.show(BaseActivity.this.getString(R.string.qing_login));
            BaseActivity.this.intent2Activity(LoginActivity.class);
            return true;
        }
        return false;
    }


    /**
     * 金豆不足弹窗
     */
    public void jdbz() {

        // The positive button opens PayBeanActivity.
        new AlertDialogBuilder(BaseActivity.this)
                .builder()
                .setTitle(getString(R.string.xiaoertishi))
                .setMessage("金豆不足，现在去补充吗？")
                .setPositiveButton("补充", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent2Activity(PayBeanActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    public boolean personVerified() {
        // A null status counts as unverified. Otherwise the status must exceed the code of
        // UserVerifyStatusEnum.注册用户, so a status equal to that code also gives false.
        return UserSessionManager.getInstance().getUser().getUserVerifyStatus() != null
                && UserSessionManager.getInstance().getUser().getUserVerifyStatus() > UserVerifyStatusEnum.注册用户.getCode();
    }

    public boolean noCallMy(Long userId) {
        // Returns true both when login is required (LoginActivity has then been opened) and when
        // userId is the current user's own id. For the own-id case no toast is shown here.
        if (toLogin())
            return true;
        // userId is narrowed to int and boxed as an Integer before equals, so 5L is compared as
        // Integer 5.
        return UserSessionManager.getInstance().getUser().getId().equals(userId.intValue());
    }

    /**
     * The same openings as in BaseFragment, for the older screens whose rows are HuoBean.
     */
    protected void toDetailsCJ(HuoBean bean) {
        // Login is required before the detail screen opens; the bean's id is passed as returned.
        if (toLogin())
            return;
        intent2Activity(DetailsCjActivity.class, bean.getId());
    }

    protected void toDetailsHuo(HuoBean bean) {
        if (toLogin())
            return;
        intent2Activity(DetailsHuoActivity.class, bean.getId());
    }

    /**
     * Like noCallMy, for the chat buttons of the older detail pagers.
     */
    public boolean noChatMy(Integer userId) {
        // The Integer id is widened to long, so 7 becomes 7L, and is then checked exactly as
        // noCallMy does, including opening login.
        return noCallMy(userId.longValue());
    }

    /**
     * Chat with the poster: the conversation "yunjg_" plus the poster's user id.
     */
    protected void toEaseChat(UserBean user) {
        // A user id of 42 gives the conversation yunjg_42. The third argument 1 is passed as
        // given, and no login check is made here.
        ChatActivity.startChat(this, "yunjg_" + user.getId(), 1);
    }
}
