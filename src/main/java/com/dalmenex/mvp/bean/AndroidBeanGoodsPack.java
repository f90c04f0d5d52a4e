/*
 * Groups two lists for one response: bean cards and Android bean price entries. The getters return
 * the stored list references directly, so callers edit the same lists the pack holds, and either
 * list may be null until set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class AndroidBeanGoodsPack implements Serializable {
    private List<BeanCard> beanCardList;
    private List<AndroidBeanPriceInfo> beanList;

    public List<BeanCard> getBeanCardList() {
        return beanCardList;
    }
    public List<AndroidBeanPriceInfo> getBeanList() {
        return beanList;
    }
    public void setBeanCardList(List<BeanCard> beanCardList){
        this.beanCardList = beanCardList;
    }
    public void setBeanList(List<AndroidBeanPriceInfo> beanList){
        this.beanList = beanList;
    }
}
