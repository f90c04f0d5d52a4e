/*
 * Contract for a dispute's detail: DisputeDetailApi loads a dispute, pages through its logs and
 * closes it, and DisputeDetailView has one callback for each result.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLogResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface DisputeDetailMvp {

    interface DisputeDetailApi {
        /**
         * 取消争议
         */
        Observable<BaseObject<String>> closeDispute(RequestBody body);

        /**
         * 查询争议
         */
        Observable<BaseObject<Dispute>> getDispute(RequestBody body);

        /**
         * 查询争议记录
         */
        Observable<BaseObject<BasePageList<DisputeLogResponse>>> listDisputeLogs(RequestBody body);
    }

    interface DisputeDetailView extends BaseView {

        /**
         * Receives the Dispute carried by getDispute.
         */
        void onDisputeData(Dispute d);

        /**
         * Takes a plain List, while listDisputeLogs returns a BasePageList, so the page is
         * converted first.
         */
        void onDisputeListData(List<DisputeLogResponse> list);

        /**
         * Receives the String from closeDispute's envelope.
         */
        void onDisputeCloseData(String string);
    }


}
