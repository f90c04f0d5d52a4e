/*
 * Connects the login, password, user-info, authentication, company-info, log, settings,
 * deposit-withdraw, share and task contracts to the apiService inherited from BaseModel, so one
 * instance can serve all those presenters. Each method passes its arguments unchanged to one
 * service call and returns that Observable, leaving subscription, threading and unwrapping of
 * BaseObject to callers. Method names and the service calls they reach often differ, as with
 * loginByPassword reaching thirdPartyLogin, so read the call to know which request is sent. No
 * state is kept here, so methods can be called in any order.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.AppTaskInfo;
import com.dalmenex.mvp.bean.Authentication;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.bean.DepositWithdrawApply;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.mvp.bean.UserSetting;

import app.contract.AuthenticationContract;
import app.contract.CompanyInfoContract;
import app.contract.CompanyInfoListContract;
import app.contract.DepositWithdrawContract;
import app.contract.ErrorModalMvp;
import app.contract.LoginContract;
import app.contract.LoginPasswordMvp;
import app.contract.LogListContract;
import app.contract.SettingsContract;
import app.contract.ShareRuleContract;
import app.contract.ShareTaskMvp;
import app.contract.StringListContract;
import app.contract.UserDetailsContract;
import app.contract.UserInfoContract;
import app.contract.UserMvp;
import app.contract.UserSettingContract;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

/**
 * Sixteen contract interfaces are met by this one class, so a signature shared by several of them
 * resolves to the single method written here.
 */
public class UserApi extends BaseModel
        implements LoginPasswordMvp.LoginPasswordApi, LoginContract.Api, UserInfoContract.Api, UserMvp.UserApi,
        UserDetailsContract.Api, AuthenticationContract.Api, ShareRuleContract.ShareRuleApi, CompanyInfoContract.CompanyInfoApi,
        CompanyInfoListContract.CompanyInfoListApi, LogListContract.Api, SettingsContract.SettingsApi, DepositWithdrawContract.DepositWithdrawApi,
        StringListContract.Api, ErrorModalMvp.ErrorModalApi, ShareTaskMvp.ShareTaskApi,UserSettingContract.Api{

    /**
     * Served by verifyIdCardNo; the String payload is that call's reply.
     */
    @Override
    public Observable<BaseObject<String>> sendCode(RequestBody requestBody) {
        return apiService.verifyIdCardNo(requestBody);
    }

    /**
     * The Integer payload is the reply of exchangeBeans, passed on as received.
     */
    @Override
    public Observable<BaseObject<Integer>> getStatusCode(RequestBody requestBody) {
        return apiService.exchangeBeans(requestBody);
    }

    @Override
    public Observable<BaseObject<List<InfoShareRule>>> fetchInfoShareRules() {
        return apiService.getInfoShareRuleList();
    }

    /**
     * Uploads company authentication data; updateAuthentication below uploads personal data, and
     * both leave only the envelope to check.
     */
    @Override
    public Observable<BaseObject<Void>> submitAuthentication(RequestBody requestBody) {
        return apiService.uploadCompanyAuthInfo(requestBody);
    }

    /**
     * loginByPassword, loginByCode and login reach thirdPartyLogin, userLogin and bindThirdParty,
     * and all three yield LoginResponse, so one handler can consume any of them.
     */
    @Override
    public Observable<BaseObject<LoginResponse>> loginByPassword(RequestBody requestBody) {
        return apiService.thirdPartyLogin(requestBody);
    }

    /**
     * Reads company authentication, while getAuthenticationStatus below reads personal
     * authentication; both arrive as Authentication.
     */
    @Override
    public Observable<BaseObject<Authentication>> getAuthentication() {
        return apiService.getCompanyAuthInfo();
    }

    /**
     * The list of strings is whatever getActiveList returns for the filter in the body.
     */
    @Override
    public Observable<BaseObject<List<String>>> getStringList(RequestBody requestBody) {
        return apiService.getActiveList(requestBody);
    }

    @Override
    public Observable<BaseObject<LoginResponse>> loginByCode(RequestBody requestBody) {
        return apiService.userLogin(requestBody);
    }

    @Override
    public Observable<BaseObject<Authentication>> getAuthenticationStatus() {
        return apiService.getPersonalAuthInfo();
    }

    @Override
    public Observable<BaseObject<Share>> getShare() {
        return apiService.getShareTaskDetails();
    }

    /**
     * One page of company records comes back; filters and paging must be carried in the body.
     */
    @Override
    public Observable<BaseObject<BasePageList<CompanyInfo>>> fetchCompanyInfoList(@Body RequestBody body) {
        return apiService.filterPagedCompanyInfos(body);
    }

    @Override
    public Observable<BaseObject<Boolean>> receiveTaskReward(RequestBody requestBody) {
        return apiService.receiveTask(requestBody);
    }

    /**
     * Served by setPassword; the String payload is that call's reply.
     */
    @Override
    public Observable<BaseObject<String>> registerUser(RequestBody requestBody) {
        return apiService.setPassword(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> logout() {
        return apiService.logout();
    }

    @Override
    public Observable<BaseObject<LoginResponse>> login(RequestBody requestBody) {
        return apiService.bindThirdParty(requestBody);
    }

    @Override
    public Observable<BaseObject<List<CompanyType>>> fetchCompanyTypes() {
        return apiService.getCompanyTypes();
    }

    /**
     * Served by unbindThirdParty.
     */
    @Override
    public Observable<BaseObject<String>> updateUserInfo(RequestBody requestBody) {
        return apiService.unbindThirdParty(requestBody);
    }

    @Override
    public Observable<BaseObject<Void>> updateAuthentication(RequestBody requestBody) {
        return apiService.uploadPersonalAuthInfo(requestBody);
    }

    /**
     * The Boolean comes from checkCancellation, and fetchSettingText below reaches doCancellation.
     */
    @Override
    public Observable<BaseObject<Boolean>> fetchSwitchStatus() {
        return apiService.checkCancellation();
    }

    /**
     * Password changes go through three calls: resetPassword to resetPasswordByOld, bindPhone to
     * resetPasswordByIdCardNo, and changePassword to verifyUserPassword.
     */
    @Override
    public Observable<BaseObject<String>> resetPassword(RequestBody requestBody) {
        return apiService.resetPasswordByOld(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> bindPhone(RequestBody requestBody) {
        return apiService.resetPasswordByIdCardNo(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> fetchSettingText() {
        return apiService.doCancellation();
    }

    /**
     * The Boolean reply from hasPassword is passed through as received.
     */
    @Override
    public Observable<BaseObject<Boolean>> checkUserPassword(RequestBody requestBody) {
        return apiService.hasPassword(requestBody);
    }

    /**
     * Served by getCompanyInfoByUserId, so the CompanyInfo returned is read from the server rather
     * than written; updateCompanyInfo below does the writing.
     */
    @Override
    public Observable<BaseObject<CompanyInfo>> saveCompanyInfo(RequestBody requestBody) {
        return apiService.getCompanyInfoByUserId(requestBody);
    }

    @Override
    public Observable<BaseObject<List<AppTaskInfo>>> listAppTasks() {
        return apiService.getTasksList();
    }

    /**
     * Returns the UserSetting as stored after the edit, so the caller can show the server's
     * values.
     */
    @Override
    public Observable<BaseObject<UserSetting>> updateUserSetting(RequestBody requestBody) {
        return apiService.editUserSetting(requestBody);
    }

    @Override
    public Observable<BaseObject<UserBean>> getUserInfo() {
        return apiService.getPersonalDetailsInfo();
    }

    @Override
    public Observable<BaseObject<List<CompanyStaffLevel>>> fetchStaffLevels() {
        return apiService.getCompanyStaffCounts();
    }

    /**
     * The Object payload has no useful type; callers that need its content must cast it.
     */
    @Override
    public Observable<BaseObject<Object>> reportShare(RequestBody requestBody) {
        return apiService.createInfoShare(requestBody);
    }

    /**
     * Account records come back one page at a time, with paging in the body.
     */
    @Override
    public Observable<BaseObject<BasePageList<LogBean>>> getLogPage(RequestBody requestBody) {
        return apiService.getAccountRecords(requestBody);
    }

    @Override
    public Observable<BaseObject<UserDetailsInfo>> getUserDetails(RequestBody requestBody) {
        return apiService.getUserInfoByUserId(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> changePassword(RequestBody requestBody) {
        return apiService.verifyUserPassword(requestBody);
    }

    @Override
    public Observable<BaseObject<UserSetting>> getUserSetting(RequestBody requestBody) {
        return apiService.getUserSettingByUserId(requestBody);
    }

    /**
     * The DepositWithdrawApply in the reply describes the application the server recorded.
     */
    @Override
    public Observable<BaseObject<DepositWithdrawApply>> applyDepositWithdraw(RequestBody requestBody) {
        return apiService.applyDepositWithdraw(requestBody);
    }

    @Override
    public Observable<BaseObject<CompanyInfo>> updateCompanyInfo(RequestBody requestBody) {
        return apiService.updateCompanyInfo(requestBody);
    }

    /**
     * Asks for an SMS code; StringApi.requestVerifyCode makes this same call.
     */
    @Override
    public Observable<BaseObject<String>> requestVerifyCode(RequestBody requestBody) {
        return apiService.getSmsCode(requestBody);
    }

    /**
     * Served by getAppInfoPage, whose reply supplies the Share payload.
     */
    @Override
    public Observable<BaseObject<Share>> fetchShare(RequestBody requestBody) {
        return apiService.getAppInfoPage(requestBody);
    }


}
