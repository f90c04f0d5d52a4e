/*
 * One Api call applies for a deposit withdrawal from a RequestBody and returns a
 * DepositWithdrawApply, while the View adds nothing beyond BaseView.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.DepositWithdrawApply;

import okhttp3.RequestBody;

import rx.Observable;

public interface DepositWithdrawContract {
    interface DepositWithdrawApi {
        Observable<BaseObject<DepositWithdrawApply>> applyDepositWithdraw(RequestBody body);
    }

    interface DepositWithdrawView extends BaseView {
    }
}
