/*
 * Declares the callbacks a contacts list screen receives: a page of users, an empty first page, or
 * the end of the data.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.UserBean;

import java.util.List;

/**
 * 外发/承接信息的查看人、联系人列表（数据接口见 ContactCheckContract.Api）。
 */
public interface NewContactsContract {

    interface ContactsView extends BaseView {
        //用户列表
        void onList(List<UserBean> list);
        //第一页无数据
        void onEmpty();
        //没有更多
        void onNoMore();
    }
}
