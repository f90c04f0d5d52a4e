/*
 * Pages through work info offers, contact release works and check release works, or fetches a
 * single offer or contact release work, each from a RequestBody. The View has callbacks for the
 * lists, for a delete and for a cancel.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface WorkInfoOfferContract {
    interface WorkInfoOfferApi {
        Observable<BaseObject<BasePageList<WorkInfoOfferResponse>>> fetchWorkInfoOffers(RequestBody body);
        Observable<BaseObject<WorkInfoOfferResponse>> fetchWorkInfoOffer(RequestBody body);
        Observable<BaseObject<BasePageList<ContactReleaseWorkResponse>>> getContactReleaseWorks(RequestBody body);
        Observable<BaseObject<ContactReleaseWorkResponse>> fetchContactReleaseWork(RequestBody body);
        /**
         * The paged results come as BasePageList, while the matching View list callbacks take
         * plain Lists of the same element types.
         */
        Observable<BaseObject<BasePageList<CheckReleaseWorkResponse>>> getCheckReleaseWorks(RequestBody body);
    }

    interface WorkInfoOfferView extends BaseView {
        void onContactWorkInfoOfferList(List<WorkInfoOfferResponse> dataList);
        void onContactReleaseWorkList(List<ContactReleaseWorkResponse> dataList);
        void onCheckReleaseWorkList(List<CheckReleaseWorkResponse> dataList);
        void onDeleteSuccess();
        /**
         * Takes a WorkInfoOfferResponse, unlike onDeleteSuccess above, which takes no argument.
         */
        void onCancelWorkInfoOfferSuccess(WorkInfoOfferResponse data);
    }
}
