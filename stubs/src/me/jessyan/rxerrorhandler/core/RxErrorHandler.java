// Stand-in for RxErrorHandler 1.x (me.jessyan:rxerrorhandler, RxJava 1 line), which the registry does not serve.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/** Holds the context and the listener that every ErrorHandleSubscriber reports to. */
public final class RxErrorHandler {
    private final Context context;
    private final ResponseErrorListener listener;

    private RxErrorHandler(Builder b) {
        context = b.context;
        listener = b.listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    /** Passes an error to the listener, if there is one. */
    public void handleError(Throwable t) {
        if (listener != null) {
            listener.handleResponseError(context, t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }

    public static final class Builder {
        private Context context;
        private ResponseErrorListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.listener = listener;
            return this;
        }

        public RxErrorHandler build() {
            return new RxErrorHandler(this);
        }
    }
}
