// Stand-in for the Easemob IM SDK (com.hyphenate), which the registry does not serve: the callback of a call that returns a value off the caller's thread.
package com.hyphenate;

/** Told once, on the SDK's thread, the value or why there is none. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
