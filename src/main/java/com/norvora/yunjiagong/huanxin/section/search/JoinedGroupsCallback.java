/*
 * Stores the joined-group list from a successful load straight into the search activity's
 * joinedGroups field; on failure the inherited toast is shown.
 */
package com.norvora.yunjiagong.huanxin.section.search;

import com.hyphenate.chat.EMGroup;
import com.norvora.yunjiagong.im.common.net.OnResourceParseCallback;

import java.util.List;

/**
 * 已加入的群，点击搜索结果时据此决定进入聊天还是群详情
 */
class JoinedGroupsCallback extends OnResourceParseCallback<List<EMGroup>> {
    private final SearchPublicGroupActivity activity;

    JoinedGroupsCallback(SearchPublicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<EMGroup> data) {
        activity.joinedGroups = data;
    }
}
