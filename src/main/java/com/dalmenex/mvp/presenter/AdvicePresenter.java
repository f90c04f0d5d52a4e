/*
 * Posts an Advice built from a question type, detail text and image URL string as a JSON body
 * through a MainApiImpl model, then reports the result to the view. submitAdvice shows loading and
 * subscribes. A reply with code 0 shows a success string and calls killMyself to close the view.
 * Any other code shows the server message if there is one. A failed request clears loading through
 * onAdviceError, and the error then passes on to the errorHandler inherited from BasePresenter.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.R;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Advice;
import com.dalmenex.mvp.bean.BaseObject;

import app.api.MainApiImpl;

import app.contract.AdviceSubmitMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdvicePresenter extends BasePresenter<app.contract.AdviceSubmitMvp.AdviceSubmitApi, AdviceSubmitMvp.AdviceSubmitView> {

    public AdvicePresenter(Context context, AdviceSubmitMvp.AdviceSubmitView view) {
        super(new MainApiImpl(), view, context);
    }

    public void submitAdvice(String type, String detail, String imageUrls) {
        Advice sug = new Advice();
        sug.setQuestionType(type);
        sug.setQuestionDetail(detail);
        sug.setQuestionImgs(imageUrls);
        // Gson names the JSON keys after the Advice fields, and by default it leaves out null
        // fields, so a null argument drops its key.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(sug));
        view.showLoading();
        // The retry wraps only the network call, so there are at most three attempts in all.
        // doOnError runs once, after the last attempt fails.
        model.submitAdvice(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onAdviceError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Advice>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Advice> data) {
                        view.hideLoading();
                        // On success the text is shown before killMyself is asked to close the
                        // view.
                        if (data.getRetCode() == 0) {
                            view.showMessage(context.getString(R.string.tjcg));
                            view.killMyself();
                        } else {
                            // A non-zero code with an empty or null message shows nothing, though
                            // loading has already been hidden above.
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * onNext never runs on a failed stream, so without this callback the loading indicator would
     * stay visible.
     */
    private void onAdviceError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
