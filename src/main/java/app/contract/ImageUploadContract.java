/*
 * Uploads media as multipart parts: a video yields one ImagePath and images yield a list.
 * UploadView is View2 under another name.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ImagePath;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public interface ImageUploadContract {
    interface Api {
        Observable<BaseObject<ImagePath>> uploadVideo(List<MultipartBody.Part> part);
        Observable<BaseObject<List<ImagePath>>> uploadImages(List<MultipartBody.Part> part);
    }

    /**
     * The name the media picker screen uses.
     */
    interface UploadView extends View2 {
    }

    interface View2 extends BaseView {
        void onUploadVideoSuccess(ImagePath imagePath);
        /**
         * position is a boxed Integer, so it can be null. It is passed together with the uploaded
         * image paths.
         */
        void onUploadImagesSuccess(List<ImagePath> imagePaths, Integer position);
    }
}
