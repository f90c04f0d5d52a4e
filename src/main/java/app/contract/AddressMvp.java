/*
 * Declares the address contract: AddressApi holds the four calls, and AddressView holds the
 * callbacks that receive their results once the BaseObject envelope is removed.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface AddressMvp {

    /**
     * Every call takes a RequestBody. Three return an envelope around a single Address, while
     * getAddressList wraps a BasePageList.
     */
    interface AddressApi {
        /**
         * 创建地址
         */
        Observable<BaseObject<Address>> createAddress(RequestBody body);

        /**
         * 删除地址
         */
        Observable<BaseObject<Address>> deleteAddress(RequestBody body);

        /**
         * 更新地址
         */
        Observable<BaseObject<Address>> updateAddress(RequestBody body);

        /**
         * 搜索地址
         */
        Observable<BaseObject<BasePageList<Address>>> getAddressList(RequestBody body);
    }

    /**
     * Each callback takes a payload rather than an envelope. onList takes a plain List, not the
     * BasePageList that getAddressList returns, so the paged result is converted before it reaches
     * this view.
     */
    interface AddressView extends BaseView {
        //创建返回
        void onCreateSuccess(Address address);
        //删除返回
        void onDeleted(Address address);
        //列表返回
        void onList(List<Address> list);
        //修改地址返回
        void onUpdateSuccess(Address address);
    }


}
