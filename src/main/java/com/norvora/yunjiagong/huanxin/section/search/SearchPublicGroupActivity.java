/*
 * Searches public groups by keyword and lists the matches. Tapping a match opens the group chat if
 * the user already belongs to that group, and the group's simple detail page otherwise. initData
 * wires two view models: search results go to PublicGroupSearchCallback, and the user's full group
 * list, loaded at start, goes to JoinedGroupsCallback. onSearch drives the search model.
 * onItemClick checks joinedGroups to pick the destination, so the choice reflects whatever joined
 * list is held at the moment of the tap.
 */
package com.norvora.yunjiagong.huanxin.section.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.widget.EaseImageView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatActivity;
import com.norvora.yunjiagong.huanxin.section.group.activity.GroupSimpleDetailActivity;
import com.norvora.yunjiagong.im.common.group.viewmodel.MyGroupViewModel;
import com.norvora.yunjiagong.im.common.group.viewmodel.PublicGroupSearchViewModel;
import com.norvora.yunjiagong.im.common.utils.GroupUtils;

import java.util.List;

/**
 *  公开群
 */
public class SearchPublicGroupActivity extends BaseSearchActivity {

    private PublicGroupSearchViewModel searchViewModel;
    /**
     * Groups the user has joined, read only by onItemClick; nothing in this class assigns it, so
     * it stays null until set from outside.
     */
    List<EMGroup> joinedGroups;

    public static void actionStart(Context context) {
        Intent starter = new Intent(context, SearchPublicGroupActivity.class);
        context.startActivity(starter);

    }

    @Override
    protected void initSearchView(Bundle savedInstanceState) {
        super.initSearchView(savedInstanceState);
        searchView.setHint(getString(R.string.em_search_group_public_hint));
    }

    @Override
    protected void initData() {
        super.initData();
        searchViewModel = new ViewModelProvider(this).get(PublicGroupSearchViewModel.class);
        searchViewModel.getSearchObservable().observe(this, response -> {
            parseResource(response, new PublicGroupSearchCallback(this));
        });

        // 已加入的群，用于判断点击后进入聊天还是群详情
        MyGroupViewModel viewModel = new ViewModelProvider(mContext).get(MyGroupViewModel.class);
        viewModel.getGroupObservable().observe(this, response -> {
            parseResource(response, new JoinedGroupsCallback(this));
        });
        // The joined-group load is started once per initData call, not once per search, so every
        // search is checked against the same joined list.
        viewModel.loadAllGroups();
    }

    @Override
    protected EaseBaseRecyclerViewAdapter createAdapter() {
        return new PublicGroupAdapter();
    }

    @Override
    protected void onItemClick(View view, int position) {
        EMGroup group = (EMGroup) adapter.getItem(position);
        // Membership is matched by group id only; a joined group opens ChatActivity with chat type
        // 2, any other group opens the simple detail page.
        if (GroupUtils.containsGroup(joinedGroups, group.getGroupId())) {
            ChatActivity.startChat(mContext, group.getGroupId(), 2);
        } else {
            GroupSimpleDetailActivity.actionStart(mContext, group.getGroupId());
        }
    }

    @Override
    public void onSearch(String keyword) {
        // An empty or null keyword sends no request, so the previous results stay on screen.
        if (!TextUtils.isEmpty(keyword)) {
            searchViewModel.searchPublicGroup(keyword);
        }
    }

    private class PublicGroupAdapter extends EaseBaseRecyclerViewAdapter<EMGroup> {

        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Reuses the contact list item layout; the header row it contains is hidden in
            // initView.
            return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.demo_widget_contact_item, parent, false));
        }

        @Override
        public int getEmptyLayoutId() {
            // Layout for the empty result state.
            return R.layout.demo_layout_no_data_show_nothing;
        }

        private class GroupViewHolder extends ViewHolder<EMGroup> {

            private TextView headerView;
            private EaseImageView avatarView;
            private TextView nameView;
            private TextView signatureView;
            private TextView unreadCountView;

            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            @Override
            public void initView(View itemView) {
                headerView = (TextView) findViewById(R.id.header);
                avatarView = (EaseImageView) findViewById(R.id.avatar);
                nameView = (TextView) findViewById(R.id.name);
                signatureView = (TextView) findViewById(R.id.signature);
                unreadCountView = (TextView) findViewById(R.id.unread_msg_number);
                headerView.setVisibility(View.GONE);

            }

            @Override
            public void setData(EMGroup item, int position) {
                // Every row shows the same default group icon and the group name, and the
                // signature line is forced visible to carry the group id.
                avatarView.setImageResource(R.drawable.ease_group_icon);
                nameView.setText(item.getGroupName());
                signatureView.setVisibility(View.VISIBLE);
                signatureView.setText(item.getGroupId() + "");
            }
        }
    }
}
