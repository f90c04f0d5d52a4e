/*
 * Runs cash withdrawal and bank-account requests for a BankCardView through a MainApiImpl model.
 * Each method builds or takes its payload, shows the loading indicator and sends the request
 * through the retry and RxSchedulers chain. It hides the indicator either in onNext or in a
 * doOnError hook that runs ahead of errorHandler. A retCode of 0 counts as success, after which
 * the apply path, and the save path when data is present, close the screen with killMyself. Any
 * other code shows the server message when it is not empty. No state is kept between calls.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CashApply;
import com.dalmenex.mvp.bean.CashApplyRequest;

import app.api.MainApiImpl;

import app.contract.BankCardMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CashApplyPresenter extends BasePresenter<BankCardMvp.BankCardApi, BankCardMvp.BankCardView> {
    public CashApplyPresenter(Context context, BankCardMvp.BankCardView view) {
        super(new MainApiImpl(),view,context);
    }

    /**
     * Builds a CashApplyRequest from the bank account id and the amount and posts it as a Gson
     * JSON body through model.applyCash.
     */
    public void applyForCash(int id,long amount){
        CashApplyRequest request = new CashApplyRequest();
        request.setAccountBankId(id);
        // The amount is sent as the decimal string of the long, so 1500 becomes "1500"; no scaling
        // or formatting is applied here.
        request.setMoney(""+amount);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(request));
        view.showLoading();
        // With RetryWithDelay(0, 10) a failed withdrawal is not repeated, so a single failure goes
        // straight to doOnError and errorHandler.
        model.applyCash(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnApplyError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<CashApply>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CashApply> o) {
                        view.hideLoading();
                        // Success is judged on retCode alone: the server message is shown as
                        // returned and the screen is then closed, without looking at the returned
                        // data.
                        if(o.getRetCode()==0){
                            view.showMessage(o.getMessage());
                            view.killMyself();
                        }else if(!TextUtils.isEmpty(o.getMessage())){
                            view.showMessage(o.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnApplyError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Copies the account number, bank name, holder name and id into an AccountBank and posts it as
     * a JSON body through model.getBankCard.
     */
    public void saveBankAccount(Integer id,String no,String name,String bankName){
        AccountBank accountBank = new AccountBank();
        accountBank.setAccountBankNo(no);
        accountBank.setAccountBankName(bankName);
        accountBank.setAccountHolder(name);
        accountBank.setId(id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(accountBank));
        view.showLoading();
        model.getBankCard(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnSaveError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<AccountBank>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<AccountBank> baseObject) {
                        view.hideLoading();
                        if(baseObject.getRetCode()==0){
                            // With retCode 0 but null data nothing is shown and the screen stays
                            // open; only the indicator is hidden.
                            if(baseObject.getData()!=null) {
                                view.showMessage("保存成功");
                                view.killMyself();
                            }
                        }else if(!TextUtils.isEmpty(baseObject.getMessage())){
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });

    }

    private void hideLoadingOnSaveError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Fetches the bank account with no request body and on retCode 0 passes the data to
     * onBankCard, even when that data is null.
     */
    public void loadBankCard(){
        view.showLoading();
        model.listBankCards()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnBankError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<AccountBank>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<AccountBank> baseObject) {
                        view.hideLoading();
                        if(baseObject.getRetCode()==0){
                            view.onBankCard(baseObject.getData());
                        }else if(!TextUtils.isEmpty(baseObject.getMessage())){
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnBankError(Throwable throwable) {
        view.hideLoading();
    }
}
