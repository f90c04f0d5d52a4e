// Stand-in for RxErrorHandler 1.x (me.jessyan:rxerrorhandler, RxJava 1 line), which the registry does not serve.
package me.jessyan.rxerrorhandler.handler;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import rx.Subscriber;

/** A subscriber whose errors go to the RxErrorHandler's listener; subclasses supply onNext. */
public abstract class ErrorHandleSubscriber<T> extends Subscriber<T> {
    private final RxErrorHandler handler;

    public ErrorHandleSubscriber(RxErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (handler != null) {
            handler.handleError(e);
        }
    }
}
