package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.BaseObject;

import app.contract.VerifyCodeContract;

import okhttp3.RequestBody;

import rx.Observable;

public class StringApi extends BaseModel implements VerifyCodeContract.VerifyCodeApi {
    @Override
    public Observable<BaseObject<String>> requestVerifyCode(RequestBody requestBody) {
        // This goes to apiService.loginByCode2, the same call that UserApi.loginByCode2 makes.
        return apiService.getSmsCode(requestBody);
    }
}
