/*
 * Drives the contract extension screen through WorkOrderApi with one read (loadExtensionApply) and
 * two writes (operateContract, delayContract). Each method packs its arguments into a RequestBean,
 * serializes it with Gson into a UTF-8 JSON body, shows loading and subscribes. Every reply and
 * every stream error hides loading again. Reads retry twice after an error and writes never retry.
 * A successful write shows the server message and closes the view through killMyself.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ContractDelayApply;
import com.dalmenex.mvp.bean.RequestBean;

import app.contract.ContractDelayMvp;

import app.api.WorkOrderApi;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter层 合同展期
 */
public class ContractDelayPresenter extends BasePresenter<ContractDelayMvp.ContractDelayApi, ContractDelayMvp.ContractDelayView> {

	public ContractDelayPresenter(Context context, ContractDelayMvp.ContractDelayView view) {
		super(new WorkOrderApi(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	/**
	 * 加载展期信息
	 */
	public void loadExtensionApply(int contractId) {
		RequestBean requestBean = new RequestBean();
		requestBean.setContractId(contractId);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
		view.showLoading();
		model.getExtensionApply(body)
				.retryWhen(new RetryWithDelay(2, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleExtensionError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<ContractDelayApply>>(errorHandler) {
					@Override
					public void onNext(BaseObject<ContractDelayApply> extensionApply) {
						view.hideLoading();
						// The view always gets onExtensionBean. It gets the payload when retCode
						// is 0 and data is present, and null otherwise, so a failed or empty reply
						// reaches the view as null rather than as a message.
						if (extensionApply.getRetCode() == 0) {
							if (extensionApply.getData() != null) {
								view.onExtensionBean(extensionApply.getData());
							} else {
								view.onExtensionBean(null);
							}
						} else {
							view.onExtensionBean(null);
						}
					}
				});
	}

	private void handleExtensionError(Throwable throwable) {
		view.hideLoading();
	}

	/**
	 * 展期操作 根据合同id
	 */
	public void operateContract(int contractId, int operateType) {
		RequestBean requestBean = new RequestBean();
		requestBean.setContractId(contractId);
		// operateType is sent as given, with no check here.
		requestBean.setOperateType(operateType);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
		view.showLoading();
		// RetryWithDelay(0, 10) allows no retries, so a failed write is not repeated and the first
		// error goes straight to handleOperateError and the error subscriber.
		model.cancelExtension(body)
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleOperateError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {

					@Override
					public void onNext(BaseObject<String> requestBaseObject) {
						view.hideLoading();
						if (requestBaseObject.getRetCode() == 0) {
							// On success the message is shown even if it is empty, unlike the
							// failure branch below, and the view is closed right after.
							view.showMessage(requestBaseObject.getMessage());
							view.killMyself();
						} else {
							if (!TextUtils.isEmpty(requestBaseObject.getMessage())) {
								view.showMessage(requestBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleOperateError(Throwable throwable) {
		view.hideLoading();
	}

	/**
	 * 展期处理 根据合同id
	 *
	 * @param contractId         合同id值
	 * @param delayTime          展期时间
	 * @param compensationMoney 补偿金额
	 */
	public void delayContract(int contractId, long delayTime, long compensationMoney) {
		RequestBean requestBean = new RequestBean();
		requestBean.setContractId(contractId);
		// delayTime and compensationMoney are copied into the bean unchanged, with no range or
		// sign check here.
		requestBean.setDelayTime(delayTime);
		requestBean.setCompensationMoney(compensationMoney);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
		view.showLoading();
		model.submitExtension(body)
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleDelayError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {

					@Override
					public void onNext(BaseObject<String> stringBaseObject) {
						view.hideLoading();
						if (stringBaseObject.getRetCode() == 0) {
							view.showMessage(stringBaseObject.getMessage());
							// killMyself runs only on retCode 0. A non-zero code leaves the view
							// open, showing the message only when it is non-empty.
							view.killMyself();
						} else {
							if (!TextUtils.isEmpty(stringBaseObject.getMessage())) {
								view.showMessage(stringBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleDelayError(Throwable throwable) {
		view.hideLoading();
	}
}
