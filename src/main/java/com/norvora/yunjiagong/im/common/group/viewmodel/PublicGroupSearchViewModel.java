/*
 * Filters the group manager's public groups by a keyword and publishes the matches as a successful
 * Resource. The list is empty when nothing matches. Observers get a new list on each search call.
 */
package com.norvora.yunjiagong.im.common.group.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.norvora.yunjiagong.im.common.net.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开群搜索：群 ID 相同或群名包含关键词
 */
public class PublicGroupSearchViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<EMGroup>>> searchObservable = new MutableLiveData<>();

    public LiveData<Resource<List<EMGroup>>> getSearchObservable() {
        return searchObservable;
    }

    public void searchPublicGroup(String keyword) {
        List<EMGroup> found = new ArrayList<>();
        for (EMGroup group : EMClient.getInstance().groupManager().getPublicGroups()) {
            // The ID must equal the keyword exactly, but the name only has to contain it. For the
            // keyword "12", a group with ID "12" matches, and so does a group named "Team 12". An
            // empty keyword matches every group, because every name contains the empty string.
            if (group.getGroupId().equals(keyword) || group.getGroupName().contains(keyword)) {
                found.add(group);
            }
        }
        searchObservable.setValue(Resource.success(found));
    }
}
