/*
 * Uploads local images and videos to an ImageUploadApi model as multipart form parts and reports
 * the uploaded paths to the ImageUploadContract.View2. Each file becomes two parts: the file body
 * under a prefixed name, then a "local" part carrying its original path. uploadImages and
 * uploadImage both go through model.uploadImages and the same success callback, echoing back the
 * caller's position, while uploadVideos uses model.uploadVideo. No call retries, and a non-zero
 * reply whose code text contains 401 shows no message.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.ImageUploadApi;
import app.contract.ImageUploadContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.FileVO;
import com.dalmenex.mvp.bean.ImagePath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter extends BasePresenter<ImageUploadContract.Api, ImageUploadContract.View2> {

    public UploadPresenter(Context context, ImageUploadContract.View2 view) {
        // Always creates its own ImageUploadApi as the model.
        super(new ImageUploadApi(), view,context);
    }
    /**
     * These two hooks only hide loading; the error then continues to errorHandler.
     */
    private void onUploadImagesError(Throwable throwable) {
        view.hideLoading();
    }
    private void onUploadImageError(Throwable throwable) {
        view.hideLoading();
    }
    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context,exception);
    }
    /**
     * Builds two parts per path, so n images give 2n parts, all sent in one request. An empty list
     * still shows loading and sends an empty part list.
     */
    public void uploadImages(List<String> images, Integer position) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (String item : images) {
            // Takes the text after the last slash. For example, "/sdcard/DCIM/a.jpg" gives
            // "a.jpg", which is sent as "android_a.jpg". A path with no slash gives lastIndexOf
            // -1, and -1 + 1 = 0, so the whole path is used.
            String fileName = item.substring(item.lastIndexOf("/") + 1);
            File file = new File(item);
            // OkHttp reads the file when the body is written, so the file must still exist when
            // the request is sent.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            partList.add(MultipartBody.Part.createFormData("file", "android_" + fileName, body));
            // The "local" part follows its file part, keeping each upload next to the path it came
            // from.
            partList.add(MultipartBody.Part.createFormData("local", item));
        }
        view.showLoading();
        this.model.uploadImages(partList)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onUploadImagesError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ImagePath>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ImagePath>> result) {
                        view.hideLoading();
                        // The code is compared with "0" as text. On success, getData is passed on
                        // with the caller's position unchanged.
                        if( TextUtils.equals("0",result.getRetCode()+"")) {
                            view.onUploadImagesSuccess(result.getData(), position);
                        } else {
                            // The message is suppressed when the code's decimal text contains 401,
                            // for example 401 or 4010. For other codes the message is shown even
                            // if it is empty.
                            if(!String.valueOf(result.getRetCode()).contains("401")) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });

    }
    /**
     * Uses the same two-part layout as uploadImages for a single file and the same
     * model.uploadImages call and success callback.
     */
    public void uploadImage(File file, Integer position) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        // Takes the name after the last slash of the absolute path, then adds the "android_"
        // prefix below.
        String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        partList.add(MultipartBody.Part.createFormData("file", "android_" + fileName, body));
        partList.add(MultipartBody.Part.createFormData("local", file.getAbsolutePath()));
        view.showLoading();
        this.model.uploadImages(partList)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onUploadImageError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ImagePath>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ImagePath>> result) {
                        view.hideLoading();
                        if( TextUtils.equals("0",result.getRetCode()+"")) {
                            view.onUploadImagesSuccess(result.getData(), position);
                        } else {
                            if(!String.valueOf(result.getRetCode()).contains("401")) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * File parts here use the field name "video", and the reply carries a single ImagePath rather
     * than a list.
     */
    public void uploadVideos(List<FileVO> videoFiles) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (FileVO item : videoFiles) {
            String fileName = item.getFile().getAbsolutePath().substring(item.getFile().getAbsolutePath().lastIndexOf("/") + 1);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), item.getFile());
            partList.add(MultipartBody.Part.createFormData("video", "android_" + fileName, body));
            partList.add(MultipartBody.Part.createFormData("local", item.getFile().getAbsolutePath()));
        }
        view.showLoading();
        // No doOnError hook is attached, so on failure this method does not hide loading and the
        // error goes only to errorHandler.
        this.model.uploadVideo(partList)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .subscribe(new ErrorHandleSubscriber<BaseObject<ImagePath>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ImagePath> result) {
                        // Loading is hidden on every reply, before the code check.
                        view.hideLoading();
                        if( TextUtils.equals("0",result.getRetCode()+"")) {
                            view.onUploadVideoSuccess(result.getData());
                        } else {
                            if(!String.valueOf(result.getRetCode()).contains("401")) {
                                view.showMessage(result.getMessage());
                            }

                        }
                    }
                });
    }

}
