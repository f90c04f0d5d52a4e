/*
 * Response holder that adds a list of HuoBean rows, in the field data, to what BaseBean holds.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

public class HuoHomeListBean extends BaseBean {

    private List<HuoBean> data;

    public List<HuoBean> getData() {
        return data;
    }

    public void setData(List<HuoBean> data) {
        this.data = data;
    }
}
