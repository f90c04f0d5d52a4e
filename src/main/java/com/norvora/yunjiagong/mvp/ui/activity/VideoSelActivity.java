/*
 * Runs a video picker whose state lives in the static SelectionHolder. startActivity stores the
 * ImgSelConfig there, and onCreate reads it back before styling the views. The list itself is a
 * c_2 fragment, added only once storage permission is granted. The Callback methods keep the
 * confirm button's count current, and exit returns a snapshot of SelectionHolder.selectedPaths
 * under INTENT_RESULT. Because that list is static, it is cleared on back and, depending on config
 * flags, at start-up and on exit, so a later launch does not inherit old paths.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.c_2;
import com.yuyh.library.imgsel.common.Callback;

import callback.PermissionCallback;
import com.yuyh.library.imgsel.common.SelectionHolder;
import com.norvora.yunjiagong.utils.StatusBarUtils;
import com.yuyh.library.imgsel.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoSelActivity extends FragmentActivity implements View.OnClickListener, Callback {
    public static final String INTENT_RESULT = "result";
    private final static int STORAGE_REQUEST_CODE = 1;

    /**
     * Refilled on each exit with a copy of the shared paths, so the returned list survives the
     * shared list being cleared right after.
     */
    private final ArrayList<String> result = new ArrayList<>();
    private ImgSelConfig config;
    private RelativeLayout rlTitleBar;
    private TextView tvTitle;
    private ImageView ivBack;
    private Button btnConfirm;

    private c_2 fragment;

    /**
     * Needs config already read. With a null config, the views keep their layout defaults and the
     * confirm button stays visible; a value of -1 in config.g or config.f skips that
     * customisation.
     */
    private void initView() {
        rlTitleBar = (RelativeLayout) findViewById(R.id.rlTitleBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        if (null != config) {
            if (config.g != -1)
                ivBack.setImageResource(config.g);
            if (config.f != -1)
                StatusBarUtils.setStatusBarColor(this, config.f);
            rlTitleBar.setBackgroundColor(config.j);
            tvTitle.setTextColor(config.i);
            tvTitle.setText(config.h);
            btnConfirm.setBackgroundColor(config.m);
            btnConfirm.setTextColor(config.l);

            // When config.c is false, the shared paths are cleared, so the count starts at 0;
            // otherwise paths left from an earlier run are kept and counted. The else branch
            // always starts empty and hides the button.
            if (config.b) {
                if (!config.c) {
                    SelectionHolder.selectedPaths.clear();
                }
                btnConfirm.setText(String.format(getString(R.string.confirm_format), config.k, SelectionHolder.selectedPaths.size(), config.d));
            } else {
                SelectionHolder.selectedPaths.clear();
                btnConfirm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The intent carries no extras, so the config must be in the holder before onCreate runs; the
     * result reaches activity's onActivityResult with RequestCode.
     */
    public static void startActivity(Activity activity, ImgSelConfig config, int RequestCode) {
        Intent intent = new Intent(activity, VideoSelActivity.class);
        SelectionHolder.config = config;

        activity.startActivityForResult(intent, RequestCode);
    }

    /**
     * Sets RESULT_OK with the copied paths, then finishes. The shared list is kept only when
     * config is non-null and config.b is true.
     */
    public void exit() {
        Intent intent = new Intent();
        result.clear();
        result.addAll(SelectionHolder.selectedPaths);
        intent.putStringArrayListExtra(INTENT_RESULT, result);
        setResult(RESULT_OK, intent);

        if (null == config || !config.b) {
            SelectionHolder.selectedPaths.clear();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaves only when there is no list fragment yet or fragment.A() returns false, dropping
        // the selection without setting a result; otherwise the press is consumed and the screen
        // stays.
        if (null == fragment || !fragment.A()) {
            SelectionHolder.selectedPaths.clear();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            // An empty selection shows a toast and keeps the screen open rather than returning an
            // empty list.
            if (null != SelectionHolder.selectedPaths && !SelectionHolder.selectedPaths.isEmpty()) {

                exit();
            } else {
                Toast.makeText(this, "最少选择一段视频", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_sel);

        config = SelectionHolder.config;

        initView();

        PermissionUtils.requestStoragePermission(this, new PermissionCallback() {
            @Override
            public void onAgree() {
                // After recreation the FragmentManager restores the fragment in fmImageList, so an
                // existing one is reused instead of stacking a second copy.
                Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fmImageList);
                if (existing instanceof c_2) {
                    fragment = (c_2) existing;
                } else {
                    fragment = c_2.B();
                    getSupportFragmentManager().beginTransaction().add(R.id.fmImageList, fragment, null).commit();
                }
            }

            @Override
            public void onRefuse() {
                // A refusal adds no list; a message appears only when the SD card is unavailable.
                if (!StorageUtils.isSdCardAvailable()) {
                    ToastUtils.show(getString(R.string.sd_disable));
                }
            }
        });
    }

    @Override
    public void onImageSelected(String path) {
        // The count comes from SelectionHolder.selectedPaths, not from path, so it shows whatever
        // that list holds when the callback runs.
        btnConfirm.setText(String.format(getString(R.string.confirm_format), config.k, SelectionHolder.selectedPaths.size(), config.d));
    }

    @Override
    public void onImageUnselected(String path) {
        btnConfirm.setText(String.format(getString(R.string.confirm_format), config.k, SelectionHolder.selectedPaths.size(), config.d));
    }

    @Override
    public void onPreviewChanged(int select, int sum, boolean isPreview) {
        if (isPreview) {
            tvTitle.setText(select + "/" + sum);
        } else {
            tvTitle.setText(config.h);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
    }

    @Override
    public void onSingleImageSelected(String path) {
        // Single selection skips the confirm step and returns at once.
        SelectionHolder.selectedPaths.add(path);
        exit();
    }

/**
 * Same static hand-off; the result goes to the fragment's onActivityResult.
 */
public static void startActivity(Fragment fragment, ImgSelConfig config, int RequestCode) {
    Intent intent = new Intent(fragment.getActivity(), VideoSelActivity.class);
    SelectionHolder.config = config;

    fragment.startActivityForResult(intent, RequestCode);
}}
