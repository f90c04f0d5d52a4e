// Stand-in for the Easemob IM SDK (com.hyphenate.chat), which the registry does not serve: one in-memory store in this process, no server, nobody on the other side.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The groups that exist (others' users create them) and the ones this user has joined. */
public class EMGroupManager {
    private static final int GROUP_NOT_FOUND = 1;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroup> joined = new ArrayList<>();

    public synchronized EMGroup createGroup(String groupName, boolean isPublic) {
        EMGroup group = new EMGroup(String.valueOf(100000 + groups.size()), groupName, isPublic);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** From the local cache, which holds the joined groups alone. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return joined.contains(group) ? group : null;
    }

    /** Any existing group, told on another thread as the server's answer would be. */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        new Thread(() -> {
            EMGroup group;
            synchronized (this) {
                group = groups.get(groupId);
            }
            if (group != null) callback.onSuccess(group);
            else callback.onError(GROUP_NOT_FOUND, "群组不存在");
        }).start();
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(joined);
    }

    public synchronized List<EMGroup> getPublicGroups() {
        List<EMGroup> found = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.isPublic()) found.add(group);
        }
        return found;
    }

    /** Joins an existing group on another thread; a group that is gone is an error. */
    public void asyncJoinGroup(String groupId, EMCallBack callback) {
        new Thread(() -> {
            EMGroup group;
            synchronized (this) {
                group = groups.get(groupId);
                if (group != null && !joined.contains(group)) joined.add(group);
            }
            if (group != null) callback.onSuccess();
            else callback.onError(GROUP_NOT_FOUND, "群组不存在");
        }).start();
    }
}
