/*
 * Describes complaints: Api calls fetch complaint reasons, a single complaint or a paged complaint
 * list, or submit a complaint, each from a RequestBody, and View callbacks take those results.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ComplaintContract {
    interface ComplaintApi {
        Observable<BaseObject<List<ComplaintConfig>>> fetchComplaintReasons(RequestBody body);
        Observable<BaseObject<ComplaintResponse>> fetchComplaint(RequestBody body);
        Observable<BaseObject<BasePageList<ComplaintResponse>>> fetchComplaintList(RequestBody body);
        /**
         * Returns the same ComplaintResponse type as fetchComplaint, and that type matches the
         * onData callback's parameter.
         */
        Observable<BaseObject<ComplaintResponse>> submitComplaint(RequestBody body);
    }

    interface ComplaintView extends BaseView {
        void onData(ComplaintResponse data);
        void onReasonList(List<ComplaintConfig> dataList);
        void onComplainList(List<ComplaintResponse> dataList);
    }
}
