/*
 * Presenter that fetches the notice list for a notice view. It needs no request body, and the call
 * goes through the shared retry and scheduler chain. Data arrives through onNoticesList, and
 * server-side failures through showMessage. Network errors clear the loading indicator and reach
 * the inherited errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MainApiImpl;
import app.contract.NoticeMvp;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Notice;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NoticePresenter extends BasePresenter<NoticeMvp.NoticeApi, NoticeMvp.NoticeView> {
    public NoticePresenter(Context context, NoticeMvp.NoticeView view) {
        super(new MainApiImpl(), view, context);
    }

    private void handleNoticesError(Throwable t) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }

    public void loadNotices() {
        view.showLoading();
        // Up to two retries, 10 seconds apart, happen before handleNoticesError runs.
        model.listNotices().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleNoticesError).subscribe(new ErrorHandleSubscriber<BaseObject<List<Notice>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<List<Notice>> responseBean) {
                view.hideLoading();
                // A response needs both code 0 and non-null data to count as a list. Otherwise a
                // non-empty message is shown, and an empty message gets no feedback.
                if (responseBean.getRetCode() == 0 && responseBean.getData() != null) {
                    view.onNoticesList(responseBean.getData());
                } else if (!TextUtils.isEmpty(responseBean.getMessage())){
                    view.showMessage(responseBean.getMessage());
                }
            }
        });
    }
}
