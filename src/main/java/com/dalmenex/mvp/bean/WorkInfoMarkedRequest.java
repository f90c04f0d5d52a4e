/*
 * Adds paging, ordering and a work item id list to the mark fields, so one object carries both the
 * values to match and the query options.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/*
    WorkInfoMarked 的请求参数
 */
public class WorkInfoMarkedRequest extends WorkInfoMarked implements Serializable {
    // 分页条件page，size
    private Integer page = 1, size = 10;
    //    排序字段:第一个字符 + ：升  - ：降
    private String orderClause;
    //    工作信息ID集合
    private List<Long> workInfoIdList;


    public String getOrderClause() {
        return orderClause;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    /**
     * The defaults of page 1 and size 10 hold until a setter replaces them; because the fields are
     * Integer, setPage(null) is accepted and leaves page null.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public List<Long> getWorkInfoIdList() {
        return workInfoIdList;
    }

    public void setWorkInfoIdList(List<Long> workInfoIdList) {
        this.workInfoIdList = workInfoIdList;
    }
}
