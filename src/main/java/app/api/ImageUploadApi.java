/*
 * Sends multipart parts built by the caller to the image or video upload call on the inherited
 * apiService; images come back as a list of ImagePath, a video as a single ImagePath.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ImagePath;

import app.contract.ImageUploadContract;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class ImageUploadApi extends BaseModel implements ImageUploadContract.Api {
    @Override
    public Observable<BaseObject<List<ImagePath>>> uploadImages(List<MultipartBody.Part> multiparts) {
        return apiService.uploadImages(multiparts);
    }

    @Override
    public Observable<BaseObject<ImagePath>> uploadVideo(List<MultipartBody.Part> multiparts) {
        return apiService.uploadVideos(multiparts);
    }
}
