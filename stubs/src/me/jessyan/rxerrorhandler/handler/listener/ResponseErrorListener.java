// Stand-in for RxErrorHandler 1.x (me.jessyan:rxerrorhandler), which the registry does not serve.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/** Receives the errors that reach an ErrorHandleSubscriber. */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Exception e);
}
