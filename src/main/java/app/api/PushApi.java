/*
 * Fetches a page of push notifications for PushMessageMvp by passing the request body unchanged to
 * apiService.getNotifyList on the service inherited from BaseModel.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.PushBean;

import app.contract.PushMessageMvp;

import okhttp3.RequestBody;

import rx.Observable;

public class PushApi extends BaseModel implements PushMessageMvp.PushMessageApi {
    @Override
    public Observable<BaseObject<BasePageList<PushBean>>> listPushes(RequestBody requestBody) {
        return apiService.getNotifyList(requestBody);
    }
}
