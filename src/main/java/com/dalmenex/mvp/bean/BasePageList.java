package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply: the rows of this page and the total count over all pages.
 */
public class BasePageList<T> implements Serializable {
    private long total;
    private List<T> list;

    public long getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
