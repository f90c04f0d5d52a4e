/*
 * Shows a group the user has not joined and lets them join it. The name comes from the local group
 * manager when the group is there, otherwise from an asynchronous fetch from the server, while the
 * id shows at once. Joining is also asynchronous, and only on success does the screen open the
 * group chat and close itself.
 */
package com.norvora.yunjiagong.huanxin.section.group.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalmenex.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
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
        // A null result sends the name lookup to the server below.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        TextView name = findViewById(R.id.tv_name);
        // 本地只有已加入的群：未加入的群名从服务器取
        if (group != null) {
            name.setText(group.getGroupName());
        } else {
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
                @Override
                public void onSuccess(EMGroup value) {
                    // The callback may come off the main thread, so the text is set through
                    // runOnUiThread.
                    runOnUiThread(() -> name.setText(value.getGroupName()));
                }

                @Override
                public void onError(int error, String errorMsg) {
                    // On failure the name stays blank, while the id and the join button still
                    // work.
                    ToastUtils.show(errorMsg);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_group_id)).setText(groupId);
        // 加入成功后才进入群聊，失败时提示并留在本页
        findViewById(R.id.btn_join).setOnClickListener(v -> EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Type 2 makes ChatActivity open the group conversation.
                    ChatActivity.startChat(GroupSimpleDetailActivity.this, groupId, 2);
                    // Finishing after the chat starts means Back skips this page.
                    finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.show(error);
            }
        }));
    }
}
