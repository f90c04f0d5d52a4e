// Stand-in for GrantAp (com.github.captain-miao:grantap), which the registry does not serve.
package com.example.captain_miao.grantap.listeners;

/** Outcome of a permission request made with c_2.b(activity). */
public interface GrantListener {
    void onGranted();

    void onDenied();
}
