/*
 * Barcode scanning screen built on the zxing CaptureActivity with its own layout, titled from the
 * KEY_TITLE intent extra. A flash button toggles the camera torch, its selected state recording
 * whether the torch is on, and OnClick routes the back and flash buttons.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.king.zxing.CaptureActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.StatusBarUtils;

/**
 * @description: 扫码
 */
public class CustomCaptureActivity extends CaptureActivity {

    /**
     * Request codes for callers that start this screen for a result.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_PHOTO = 2;

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_IS_QR_CODE = "key_code";

    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.immersiveStatusBar(this, (Toolbar) findViewById(R.id.toolbar), 0.2f);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));

        getBeepManager().s(true);
        getBeepManager().u(true);
    }

    /**
     * 开启闪光灯
     */
    public void openFlash() {
        // The flash mode only changes once the modified parameters are written back with
        // setParameters.
        Camera camera = getCameraManager().f().a();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    /**
     * 关闭闪光灯
     */
    private void offFlash() {
        Camera camera = getCameraManager().f().a();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    private void clickFlash(View view) {
        // The button starts unselected, so the first tap turns the torch on and the next turns it
        // off.
        if (!view.isSelected()) {
            openFlash();
            view.setSelected(true);
        } else {
            offFlash();
            view.setSelected(false);
        }
    }

    /**
     * Any id other than ivLeft or ivFlash is ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                onBackPressed();
                break;
            case R.id.ivFlash:
                clickFlash(view);
                break;
        }

    }

}
