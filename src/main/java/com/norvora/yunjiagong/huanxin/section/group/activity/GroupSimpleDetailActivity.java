package com.norvora.yunjiagong.huanxin.section.group.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatActivity;

/**
 * 未加入的群：群名、群 ID，加入后进入群聊
 */
public class GroupSimpleDetailActivity extends BaseActivity {

    public static void actionStart(Context context, String groupId) {
        Intent intent = new Intent(context, GroupSimpleDetailActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.demo_activity_group_simple_detail;
    }

    @Override
    protected void onInitView() {
        initView();
        setTvTitle(getString(R.string.em_group_detail));
        String groupId = getIntent().getStringExtra("groupId");
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        ((TextView) findViewById(R.id.tv_name)).setText(group.getGroupName());
        ((TextView) findViewById(R.id.tv_group_id)).setText(groupId);
        findViewById(R.id.btn_join).setOnClickListener(v -> {
            EMClient.getInstance().groupManager().joinGroup(groupId);
            ChatActivity.startChat(this, groupId, 2);
            finish();
        });
    }
}
