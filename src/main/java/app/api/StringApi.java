/*
 * Serves the verify-code contract with one pass-through to the inherited apiService, returning the
 * server's String reply inside BaseObject.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.BaseObject;

import app.contract.VerifyCodeContract;

import okhttp3.RequestBody;

import rx.Observable;

public class StringApi extends BaseModel implements VerifyCodeContract.VerifyCodeApi {
    @Override
    public Observable<BaseObject<String>> requestVerifyCode(RequestBody requestBody) {
        // apiService.getSmsCode, the same call that UserApi.requestVerifyCode makes.
        return apiService.getSmsCode(requestBody);
    }
}
