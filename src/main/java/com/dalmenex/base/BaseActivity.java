/*
 * Gives every screen a shared frame: onCreate sets the subclass layout, records its root, then
 * calls onInitView, so mRootView is ready there. On top of that it offers a lazily built loading
 * dialog and three status-bar modes. It also has a one-time status-bar padding helper, which
 * BaseFragment reuses. The statusBarPadded flag makes a second padding call only recolor the title
 * bar, without adding height again.
 */
package com.dalmenex.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.R;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.DismissAnim;
import com.flyco.animation.ShowAnim;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 框架层 Activity 基类。
 * The subclass gives its layout (getLayoutResource) and builds its views in onInitView, which runs
 * at the end of onCreate. A layout with a title bar includes @layout/layout_title_bar, whose views
 * initView() looks up (appbar, ll_left_box with the back arrow, tvTitle, ll_right_btn_box with ivBtn
 * and tvBtn); a layout without one leaves them null, and the setters below skip them.
 * The intent2Activity* methods put their extras under the keys the receivers read: a number under
 * "index" (an id or an index), a bean or text under "bean", a second int under "type", a second bean
 * under "list".
 */
public abstract class BaseActivity extends AutoLayoutInflater {

    /**
     * Holds the simple name of the concrete subclass, not of BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 分页：页码从 1 开始，每页条数
     */
    protected int PAGE = 1;
    protected int SIZE = 10;
    /**
     * Static, so a single Gson instance is shared by every activity.
     */
    protected static Gson gson = new Gson();
    /**
     * The layout's root view, set in onCreate before onInitView.
     */
    protected View mRootView;
    /**
     * 对话框的进入、退出动画
     */
    protected BaseAnimatorSet mBasIn = new ShowAnim();
    protected BaseAnimatorSet mBasOut = new DismissAnim();

    // 标题栏
    protected View appbar;
    protected View ll_left_box;
    protected View ll_right_btn_box;
    protected TextView tvTitle;
    protected TextView tvBtn;
    protected ImageView ivBtn;

    /**
     * Built on the first showLoadingView and reused for the life of the activity.
     */
    private Dialog loadingDialog;
    /**
     * Turns true once the status-bar height has been added, so later padding calls do not push the
     * bar down again.
     */
    private boolean statusBarPadded;

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // The first child of the content frame is the inflated layout root; it is captured before
        // onInitView so subclasses and padStatusBar can use it.
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        onInitView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing before the activity is torn down, for example one left
        // open by an unfinished request.
        hideLoadingView();
        super.onDestroy();
    }

    /**
     * 标题栏：返回键关闭页面，右侧按钮无文字、无图标，由子类设置
     */
    protected void initView() {
        appbar = findViewById(R.id.appbar);
        ll_left_box = findViewById(R.id.ll_left_box);
        ll_right_btn_box = findViewById(R.id.ll_right_btn_box);
        tvTitle = findViewById(R.id.tvTitle);
        tvBtn = findViewById(R.id.tvBtn);
        ivBtn = findViewById(R.id.ivBtn);
        if (ll_left_box != null) {
            // The back box calls finish() directly, so any onBackPressed override is bypassed.
            ll_left_box.setOnClickListener(v -> finish());
        }
    }

    protected void setTvTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setTvBtn(String text) {
        if (tvBtn != null) {
            tvBtn.setText(text);
            // Setting text also makes the button visible, whatever visibility the layout gave it.
            tvBtn.setVisibility(View.VISIBLE);
        }
    }

    // ------------------------------------------------------------------ 加载框

    public void showLoadingView() {
        // Skipped while the activity is finishing, since showing a dialog on a closing window can
        // fail.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            // The dialog is a centered spinner on a transparent window with no title. Touches
            // outside do not dismiss it, though the back key still cancels it.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout box = new FrameLayout(this);
            box.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingDialog.setContentView(box);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while it is showing are ignored, and nothing counts them, so a single
        // hideLoadingView closes it however many times it was shown.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ------------------------------------------------------------------ 状态栏

    /**
     * 内容延伸到透明状态栏下，浅色图标（标题栏再用 setStatusBarPadding* 让出状态栏高度）
     */
    protected void setStatusBarMode() {
        applyStatusBar(Color.TRANSPARENT, false);
    }

    /**
     * 图片翻页页面：内容延伸到半透明黑色状态栏下
     */
    protected void setStatusBarMode2() {
        // 0x33000000 is black at alpha 0x33, about 20% opacity.
        applyStatusBar(0x33000000, false);
    }

    /**
     * 详情页面：内容延伸到透明状态栏下，深色图标
     */
    protected void setStatusBarMode3() {
        applyStatusBar(Color.TRANSPARENT, true);
    }

    /**
     * All three modes lay content out under the status bar (LAYOUT_FULLSCREEN with LAYOUT_STABLE)
     * and let the window paint the bar in color. Dark icons are requested only from API 23 (M),
     * where the light-status-bar flag exists, so older devices keep light icons.
     */
    private void applyStatusBar(int color, boolean darkIcons) {
        Window window = getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
        // earlier on the decor view are cleared.
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 标题栏（R.id.appbar）下移状态栏的高度，背景为主色；没有标题栏时整个页面下移
     */
    protected void setStatusBarPaddingWithPrimaryColor() {
        padStatusBar(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * 同上，背景透明
     */
    protected void setStatusBarPaddingWithClearBackground() {
        padStatusBar(Color.TRANSPARENT);
    }

    private void padStatusBar(int color) {
        // Stores the returned flag so that a second call recolors without adding the height again.
        statusBarPadded = padStatusBar(appbar, mRootView, color, statusBarPadded);
    }

    /**
     * 标题栏（appbar，或 root 里的 R.id.appbar）背景设为 color；没有标题栏时整个 root 下移，背景不变。
     * 状态栏的高度只在 padded 为 false 时加上；返回是否已加过（BaseFragment 同用）
     */
    static boolean padStatusBar(View appbar, View root, int color, boolean padded) {
        // Prefers the cached title bar, then searches root for R.id.appbar, which covers screens
        // that never called initView.
        View target = appbar != null ? appbar : root == null ? null : root.findViewById(R.id.appbar);
        if (target != null) {
            target.setBackgroundColor(color);
        } else if (root != null) {
            // Without a title bar the root itself is padded and keeps its own background.
            target = root;
        } else {
            // Nothing to pad: the flag comes back unchanged, so a later call can still add the
            // height.
            return padded;
        }
        if (!padded) {
            // Reads the platform status_bar_height dimen. If the lookup finds nothing (id 0), the
            // height is 0, yet the view still counts as padded.
            int id = target.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? target.getResources().getDimensionPixelSize(id) : 0;
            // Adds to the existing top padding, so the layout's own padding is kept; for example,
            // 10px plus a 72px status bar gives 82px.
            target.setPadding(target.getPaddingLeft(), target.getPaddingTop() + height,
                    target.getPaddingRight(), target.getPaddingBottom());
        }
        // True whenever a target was found, whether the height was added now or on an earlier
        // call.
        return true;
    }

    // ------------------------------------------------------------------ 页面跳转

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * index：编号或序号（"index"）
     */
    public void intent2Activity(Class<?> cls, int index) {
        startActivity(new Intent(this, cls).putExtra("index", index));
    }

    /**
     * An id held in an Integer or Long goes to "index" as an int, like the int form.
     */
    public void intent2Activity(Class<?> cls, Number index) {
        // intValue truncates a Long outside int range, and a null Number throws.
        intent2Activity(cls, index.intValue());
    }

    public void intent2Activity(Class<?> cls, Serializable bean) {
        startActivity(new Intent(this, cls).putExtra("bean", bean));
    }

    public void intent2Activity(Class<?> cls, int index, Serializable bean) {
        startActivity(new Intent(this, cls).putExtra("index", index).putExtra("bean", bean));
    }

    public void intent2Activity(Class<?> cls, Serializable bean, int type) {
        startActivity(new Intent(this, cls).putExtra("bean", bean).putExtra("type", type));
    }

    public void intent2Activity(Class<?> cls, Serializable bean, int index, int type) {
        startActivity(new Intent(this, cls).putExtra("bean", bean).putExtra("index", index).putExtra("type", type));
    }

    /**
     * This overload and intent2ActivityOnResult(cls, requestCode) build the same intent. Both
     * deliver the result to this activity's onActivityResult.
     */
    public void intent2ActivityReturn(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, int index, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra("index", index), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, Serializable bean, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra("bean", bean), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, Serializable bean, int index, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra("bean", bean).putExtra("index", index), requestCode);
    }

    /**
     * Type comes first and the bean last, which keeps this signature apart from (cls, bean, index,
     * requestCode).
     */
    public void intent2ActivityReturn(Class<?> cls, int type, int requestCode, Serializable bean) {
        startActivityForResult(new Intent(this, cls).putExtra("type", type).putExtra("bean", bean), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, Serializable bean, Serializable list, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra("bean", bean).putExtra("list", list), requestCode);
    }

    public void intent2ActivityOnResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Only the type extra is set here; the Return forms are the ones that pass a bean or an index
     * with a result request.
     */
    public void intent2ActivityOnResult(Class<?> cls, int requestCode, int type) {
        startActivityForResult(new Intent(this, cls).putExtra("type", type), requestCode);
    }
}
