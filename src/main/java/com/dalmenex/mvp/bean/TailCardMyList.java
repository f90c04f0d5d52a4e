/*
 * Pairs a list of TailCard objects with one Long value named longestTime. Both accessors store and
 * return the given references, so the list is shared with the caller rather than copied.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class TailCardMyList implements Serializable {
    private List<TailCard> myTailCardList;
    private Long longestTime;

    public Long getLongestTime() {
        return longestTime;
    }

    public List<TailCard> getMyTailCardList() {
        return myTailCardList;
    }

    public void setLongestTime(Long longestTime) {
        this.longestTime = longestTime;
    }

    public void setMyTailCardList(List<TailCard> myTailCardList) {
        this.myTailCardList = myTailCardList;
    }
}
