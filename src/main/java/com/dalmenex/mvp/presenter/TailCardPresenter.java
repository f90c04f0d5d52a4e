/*
 * Handles tail-card screens: changing a card's display expiry, listing the user's cards and the
 * cards on sale, and paying for a card. Each public method shows the loading indicator, calls one
 * MarketingApi endpoint through the TailCardPayApi contract, and hides the indicator in onNext or
 * in its doOnError hook. The three non-payment calls retry with delay; the payment call has no
 * retryWhen. Payment replies are routed by payType to the WeChat, Alipay or bean-or-balance
 * callback.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.R;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.TailCardMyList;
import com.dalmenex.mvp.bean.WX;

import app.contract.TailCardPayMvp;

import app.api.MarketingApi;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TailCardPresenter extends BasePresenter<TailCardPayMvp.TailCardPayApi, TailCardPayMvp.TailCardPayView> {

    public TailCardPresenter(Context context, TailCardPayMvp.TailCardPayView view) {
        // MarketingApi is the model, cast to TailCardPayApi in every request.
        super(new MarketingApi(), view, context);
    }

    /**
     * 修改名片展示失效时间
     */
    private void onEffectiveTimeError(Throwable throwable) {
        // Like the other retried hooks, this runs from doOnError only after RetryWithDelay gives
        // up; the errorHandler subscriber then reports the error.
        view.hideLoading();
    }

    /**
     * 我的名片列表
     */
    private void onMyTailCardListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * 名片列表
     */
    private void onTailCardListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * 购买名片支付
     */
    private void onPayOrderError(Throwable throwable) {
        // Runs on the first failure, without a retry. It only closes the spinner, and
        // errorHandler reports the failure.
        view.hideLoading();
    }

    /**
     * 修改名片展示失效时间
     *
     * @param id            　商品ID
     * @param effectiveTime 　有效期
     */
    public void updateEffectiveTime(int id, Long effectiveTime) {
        // Despite the method name, the body goes to the API's submitPayment endpoint and carries
        // only the card id and the new expiry.
        RequestBean bean = new RequestBean();
        bean.setId(id);
        bean.setEffectiveTime(effectiveTime);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((TailCardPayMvp.TailCardPayApi) model).submitPayment(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onEffectiveTimeError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
            @Override
            public void onNext(BaseObject<String> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    // Success shows a fixed string resource rather than the server message, then
                    // closes the view with killMyself.
                    view.showMessage(context.getString(R.string.jhcg));
                    view.killMyself();
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 我的名片列表
     */
    public void loadMyTailCards() {
        // This call takes no body, so nothing is serialized before the indicator is shown.
        view.showLoading();
        ((TailCardPayMvp.TailCardPayApi) model).getTailCardMyList().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onMyTailCardListError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<TailCardMyList>>(errorHandler) {
            @Override
            public void onNext(BaseObject<TailCardMyList> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    // longestTime and the card list are handled independently, so a reply may
                    // update one without the other.
                    if (loginInfo.getData() != null && loginInfo.getData().getLongestTime() != null) {
                        view.onLong(loginInfo.getData().getLongestTime());
                    }
                    // The list goes to onList only when it holds at least one card, so an empty
                    // reply leaves whatever the view shows untouched.
                    if (loginInfo.getData() != null && !loginInfo.getData().getMyTailCardList().isEmpty()) {
                        view.onList(loginInfo.getData().getMyTailCardList());
                    }
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 名片列表
     */
    public void loadTailCards() {
        view.showLoading();
        ((TailCardPayMvp.TailCardPayApi) model).listTailCards().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onTailCardListError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<List<TailCard>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<List<TailCard>> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    // Unlike loadMyTailCards, the data is forwarded without a null or empty check,
                    // so onList may receive null or an empty list.
                    view.onList(loginInfo.getData());
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 购买名片支付
     *
     * @param buyAmount     兑换数量
     * @param payAmount     支付金额
     * @param payType       支付类型
     * @param password      充值密码
     * @param targetType    虚拟商品类型
     * @param productSaleId 商品ID
     * @param couponId      优惠券ID
     */
    public void payTailCard(Long buyAmount, Long payAmount, int payType, String password, Integer targetType, Integer productSaleId, Integer couponId) {
        RequestBean bean = new RequestBean();
        bean.setTargetType(targetType);
        bean.setPayType(payType);
        bean.setBuyAmount(buyAmount);
        bean.setPayAmount(payAmount);
        bean.setProductSaleId(productSaleId);
        // A null or zero couponId leaves the coupon unset, so 0 means no coupon rather than a
        // coupon with ID 0.
        if (couponId != null && couponId != 0)
            bean.setCouponId(couponId);
        // The password is attached only for payType 3 or 4; payTypes 1 and 2 never send it.
        if (3 == payType || 4 == payType) {
            bean.setPassword(password);
        }
        bean.setDeviceType(0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((TailCardPayMvp.TailCardPayApi) model).payBeanOrBalance(requestBody).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onPayOrderError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject>(errorHandler) {
            @Override
            public void onNext(BaseObject loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    //微信支付
                    if (1 == payType) {
                        // The raw BaseObject leaves data untyped, so the data is written back to
                        // JSON with the inherited gson and read again as WX.
                        String mx = gson.toJson(loginInfo.getData());
                        WX obj = gson.fromJson(mx, WX.class);
                        view.onWxPay(obj);
                    }
                    //支付宝
                    else if (2 == payType) {
                        // For payType 2, the text from the data's toString is passed as the Alipay
                        // argument.
                        view.onAliPay(loginInfo.getData().toString());
                    }
                    //银豆or余额
                    else {
                        // Every payType other than 1 and 2, including 3 and 4, ends here, and no
                        // data is passed to the view.
                        view.onBeanOrBalancePay();
                    }
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 通用错误
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
