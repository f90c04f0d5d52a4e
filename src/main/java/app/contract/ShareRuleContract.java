/*
 * The Api reports a share, lists info share rules and fetches a Share, and the View has callbacks
 * for the rule list and the Share.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.Share;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ShareRuleContract {
    interface ShareRuleApi {
        /**
         * Typed as BaseObject<Object>, so no payload shape is fixed.
         */
        Observable<BaseObject<Object>> reportShare(RequestBody body);
        Observable<BaseObject<List<InfoShareRule>>> fetchInfoShareRules();
        Observable<BaseObject<Share>> fetchShare(RequestBody body);
    }

    interface ShareRuleView extends BaseView {
        void onInfoShareRuleList(List<InfoShareRule> dataList);
        void onShare(Share data);
    }
}
