/*
 * Carries a title, a list of ContractRecord entries and an int zk as a plain Serializable bean
 * with getters and setters. It holds no logic of its own.
 */
package com.norvora.yunjiagong.utils.expandable;

import com.dalmenex.mvp.bean.ContractRecord;

import java.io.Serializable;
import java.util.List;

public class TimeLine implements Serializable {
    private List<ContractRecord> list;
    private String title;
    private int zk;

    public List<ContractRecord> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getZk() {
        return zk;
    }

    public void setList(List<ContractRecord> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZk(int zk) {
        this.zk = zk;
    }

}
