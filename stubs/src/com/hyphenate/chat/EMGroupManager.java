// Stand-in for the Easemob IM SDK (com.hyphenate.chat), which the registry does not serve: one in-memory store in this process, no server, nobody on the other side.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The groups that exist (others' users create them) and the ones this user has joined. */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroup> joined = new ArrayList<>();

    public synchronized EMGroup createGroup(String groupName, boolean isPublic) {
        EMGroup group = new EMGroup(String.valueOf(100000 + groups.size()), groupName, isPublic);
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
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

    public synchronized void joinGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group != null && !joined.contains(group)) joined.add(group);
    }
}
