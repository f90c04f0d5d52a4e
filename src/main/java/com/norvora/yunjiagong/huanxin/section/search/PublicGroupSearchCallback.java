/*
 * Passes each successful public-group search result list to the search activity's adapter through
 * setData; on errors the inherited toast is shown.
 */
package com.norvora.yunjiagong.huanxin.section.search;

import com.hyphenate.chat.EMGroup;
import com.norvora.yunjiagong.im.common.net.OnResourceParseCallback;

import java.util.List;

/**
 * 公开群搜索结果填入列表
 */
class PublicGroupSearchCallback extends OnResourceParseCallback<List<EMGroup>> {
    private final SearchPublicGroupActivity activity;

    PublicGroupSearchCallback(SearchPublicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<EMGroup> data) {
        activity.adapter.setData(data);
    }
}
