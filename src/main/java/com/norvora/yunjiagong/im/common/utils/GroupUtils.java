/*
 * Static helper that checks a group list for a given group ID.
 */
package com.norvora.yunjiagong.im.common.utils;

import com.hyphenate.chat.EMGroup;

import java.util.List;

public class GroupUtils {

    /**
     * 列表中是否有该群；列表还未取到（null）时为否
     */
    public static boolean containsGroup(List<EMGroup> groups, String groupId) {
        if (groups == null) {
            return false;
        }
        for (EMGroup group : groups) {
            // IDs are compared with equals on each group's own ID, so a null groupId never
            // matches.
            if (group.getGroupId().equals(groupId)) {
                return true;
            }
        }
        return false;
    }
}
