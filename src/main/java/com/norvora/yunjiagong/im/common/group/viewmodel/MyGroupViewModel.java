/*
 * Keeps the groups the user has joined in an observable, so screens that watch it receive the list
 * whenever loadAllGroups is called.
 */
package com.norvora.yunjiagong.im.common.group.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.norvora.yunjiagong.im.common.net.Resource;

import java.util.List;

/**
 * 我已加入的群
 */
public class MyGroupViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<EMGroup>>> groupObservable = new MutableLiveData<>();

    public LiveData<Resource<List<EMGroup>>> getGroupObservable() {
        return groupObservable;
    }

    public void loadAllGroups() {
        // The group manager's list is read synchronously and always wrapped as a success.
        // LiveData.setValue must run on the main thread.
        groupObservable.setValue(Resource.success(EMClient.getInstance().groupManager().getAllGroups()));
    }
}
