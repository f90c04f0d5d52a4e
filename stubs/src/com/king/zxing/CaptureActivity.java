// Stand-in for ZXingLite 1.x's CaptureActivity (com.king.zxing), which the registry does not serve.
package com.king.zxing;

import android.hardware.Camera;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the subclass's layout (getLayoutId) and nothing more: no camera is opened and nothing is
 * scanned, so no result ever comes back to the caller. The beep and camera managers only keep what
 * the subclass sets; the camera it asks for is null.
 */
public abstract class CaptureActivity extends AppCompatActivity {

    private final BeepManager beepManager = new BeepManager();
    private final CameraManager cameraManager = new CameraManager();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public BeepManager getBeepManager() {
        return beepManager;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** Beep and vibrate switches for a scan result. */
    public static class BeepManager {
        boolean playBeep;
        boolean vibrate;

        public void s(boolean playBeep) {
            this.playBeep = playBeep;
        }

        public void u(boolean vibrate) {
            this.vibrate = vibrate;
        }
    }

    /** Gives the opened camera; none is opened here. */
    public static class CameraManager {
        private final OpenCamera openCamera = new OpenCamera();

        public OpenCamera f() {
            return openCamera;
        }
    }

    public static class OpenCamera {
        /** The camera; always null, since the stand-in opens none. */
        public Camera a() {
            return null;
        }
    }
}
