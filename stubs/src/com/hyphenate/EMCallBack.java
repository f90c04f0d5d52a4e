// Stand-in for the Easemob IM SDK (com.hyphenate), which the registry does not serve: the callback of a call that runs off the caller's thread.
package com.hyphenate;

/** Told once, on the SDK's thread, whether the call went through. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
