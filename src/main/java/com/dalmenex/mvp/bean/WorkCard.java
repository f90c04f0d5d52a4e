package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * Holds one card offer with its id, number, type, name, price and discount as read from the
 * server. It also keeps a local check flag, the only settable field, which records whether the
 * user has selected this card.
 */
public class WorkCard implements Serializable {
    private Integer id;
    private String cardNo;
    private Integer cardTypeId;
    private String signName;
    private Integer price;
    private Integer discount;
    private boolean check;

    public Integer getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Integer getCardTypeId() {
        return cardTypeId;
    }

    public String getSignName() {
        return signName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDiscount() {
        return discount;
    }

    /**
     * Starts as false because it is a primitive boolean, so cards are unselected until setCheck is
     * called.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
