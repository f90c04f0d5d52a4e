/*
 * Serializable wrapper carrying a list of user bean cards together with one longestTime value;
 * both are object types, so each is null until set, and the list is returned without copying.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class MyBeanCardListResponse implements Serializable {
    private List<UserBeanCardResponse> myBeanCardList;//卡牌集合
    private Long longestTime;

    public Long getLongestTime() {
        return longestTime;
    }

    public List<UserBeanCardResponse> getMyBeanCardList() {
        return myBeanCardList;
    }

    public void setLongestTime(Long longestTime) {
        this.longestTime = longestTime;
    }

    public void setMyBeanCardList(List<UserBeanCardResponse> myBeanCardList) {
        this.myBeanCardList = myBeanCardList;
    }
}
