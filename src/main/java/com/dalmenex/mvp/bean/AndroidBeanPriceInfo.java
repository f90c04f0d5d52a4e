/*
 * Holds one price entry: an id, a price, a bean count and a show flag.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class AndroidBeanPriceInfo implements Serializable {

    private Long id;

    private Long price;

    private Integer beanNum;

    private Boolean isShow;

    public Integer getBeanNum() {
        return beanNum;
    }
    public Long getId() {
        return id;
    }
    public Long getPrice() {
        return price;
    }
    /**
     * The isShow field is exposed as getShow/setShow, so bean tooling that derives names from
     * accessors sees a property named show, not isShow.
     */
    public Boolean getShow() {
        return isShow;
    }
    public void setBeanNum(Integer beanNum){
        this.beanNum = beanNum;
    }
    public void setId(Long id){
        this.id = id;
    }
    public void setPrice(Long price){
        this.price = price;
    }
    public void setShow(Boolean show){
        this.isShow = show;
    }
}
