/*
 * Contract for system notices: listNotices takes no arguments and returns a List of Notice, which
 * onNoticesList receives from inside the envelope.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Notice;

import java.util.List;

import rx.Observable;

public interface NoticeMvp {

    interface NoticeApi {

        /**
         * 搜索系统公告记录
         */
        Observable<BaseObject<List<Notice>>> listNotices();

    }

    interface NoticeView extends BaseView {

        void onNoticesList(List<Notice> list);
    }


}
