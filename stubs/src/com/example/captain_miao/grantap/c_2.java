// Stand-in for GrantAp (com.github.captain-miao:grantap), which the registry does not serve.
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.captain_miao.grantap.c.b;
import com.example.captain_miao.grantap.listeners.GrantListener;
import com.example.captain_miao.grantap.listeners.PermissionListener;

/**
 * A permission request, built with the one-letter names its callers use: b(activity).n(rationale)
 * .l(button).j(permissions).i(listener).a(), or a(context).a(permissions).a(listener).a(). When
 * everything is granted already the listener hears so at once; otherwise the rationale (if any) is
 * shown first, then the system asks.
 */
public class c_2 {
    private final Context context;
    private String rationale, button = "OK";
    private String[] permissions = new String[0];
    private GrantListener grantListener;
    private PermissionListener permissionListener;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 b(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /** Rationale shown before asking. */
    public c_2 n(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /** Button text of the rationale. */
    public c_2 l(String button) {
        this.button = button;
        return this;
    }

    public c_2 j(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public c_2 a(String... permissions) {
        return j(permissions);
    }

    public c_2 i(GrantListener listener) {
        grantListener = listener;
        return this;
    }

    public c_2 a(PermissionListener listener) {
        permissionListener = listener;
        return this;
    }

    /** Starts the request. */
    public void a() {
        if (b.a(context, permissions)) {
            result(true);
        } else if (!(context instanceof Activity)) {
            result(false);
        } else if (rationale != null) {
            new AlertDialog.Builder(context).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(button, (d, w) -> ask((Activity) context)).show();
        } else {
            ask((Activity) context);
        }
    }

    private void result(boolean granted) {
        if (grantListener != null) {
            if (granted) grantListener.onGranted();
            else grantListener.onDenied();
        }
        if (permissionListener != null) {
            if (granted) permissionListener.permissionGranted();
            else permissionListener.permissionDenied();
        }
    }

    private void ask(Activity activity) {
        RequestFragment f = new RequestFragment();
        f.request = this;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(f, "grantap").commitAllowingStateLoss();
    }

    /** A view-less fragment that asks the system and reports the answer. */
    public static class RequestFragment extends Fragment {
        c_2 request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(request.permissions, 42);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.result(granted);
        }
    }
}
