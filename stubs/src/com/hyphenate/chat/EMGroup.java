// Stand-in for the Easemob IM SDK (com.hyphenate.chat), which the registry does not serve: one in-memory store in this process, no server, nobody on the other side.
package com.hyphenate.chat;

/** A chat group. */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final boolean isPublic;

    EMGroup(String groupId, String groupName, boolean isPublic) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.isPublic = isPublic;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
