/*
 * Contract for bank cards and cash withdrawal: BankCardApi holds three calls, and BankCardView has
 * one callback for the AccountBank result.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CashApply;

import okhttp3.RequestBody;

import rx.Observable;

public interface BankCardMvp {

    /**
     * Only AccountBank results have a callback here. applyCash yields a CashApply, and this view
     * has no method for that type.
     */
    interface BankCardView extends BaseView {
        //列表返回
        void onBankCard(AccountBank list);
    }

    interface BankCardApi {
        /**
         * 查询银行卡绑定申请
         */
        Observable<BaseObject<AccountBank>> getBankCard(RequestBody body);

        /**
         * 查询银行卡绑定申请列表
         */
        Observable<BaseObject<AccountBank>> listBankCards();

        /**
         * 提现申请
         */
        Observable<BaseObject<CashApply>> applyCash(RequestBody body);

    }


}
