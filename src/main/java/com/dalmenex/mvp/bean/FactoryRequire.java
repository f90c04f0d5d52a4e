/*
 * Serializable record of one text entry. It has an int id, an int sort value, creation and update
 * timestamps, and creator fields typed as Object.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class FactoryRequire implements Serializable {

    /**
     * Both timestamps are primitive long and read as 0 until set.
     */
    private long createtimestamp;
    /**
     * creatorId and creatorName are plain Object, so callers get no type guarantee and must test
     * with instanceof before casting to avoid ClassCastException.
     */
    private Object creatorId;
    private Object creatorName;
    private String factoryrequire;
    private int id;
    /**
     * Primitive int defaulting to 0, so entries never given a sort value all tie at 0.
     */
    private int sort;
    private long updatetimestamp;

    public long getCreatetimestamp() {
        return createtimestamp;
    }

    public Object getCreatorId() {
        return creatorId;
    }

    public Object getCreatorName() {
        return creatorName;
    }

    public String getFactoryrequire() {
        return factoryrequire;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public long getUpdatetimestamp() {
        return updatetimestamp;
    }

    public void setCreatetimestamp(long createtimestamp) {
        this.createtimestamp = createtimestamp;
    }

    public void setCreatorId(Object creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(Object creatorName) {
        this.creatorName = creatorName;
    }

    public void setFactoryrequire(String factoryrequire) {
        this.factoryrequire = factoryrequire;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdatetimestamp(long updatetimestamp) {
        this.updatetimestamp = updatetimestamp;
    }
}
