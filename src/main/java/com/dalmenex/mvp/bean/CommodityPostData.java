/*
 * Extends CommodityResponse with two editing-state flags, both primitive and false by default.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityPostData extends CommodityResponse implements Serializable {

    private boolean editFlag;
    private boolean statusPayPendingFlag;

    public boolean isEditFlag() {
        return editFlag;
    }

    public boolean isStatusPayPendingFlag() {
        return statusPayPendingFlag;
    }

    public void setEditFlag(boolean editFlag) {
        this.editFlag = editFlag;
    }

    public void setStatusPayPendingFlag(boolean statusPayPendingFlag) {
        this.statusPayPendingFlag = statusPayPendingFlag;
    }

    /**
     * Prints the two flags first, then appends the parent's toString output after "} ". For
     * example, editFlag true gives "CommodityPostData{editFlag=true, statusPayPendingFlag=false} "
     * followed by the parent text.
     */
    @Override
    public String toString() {
        return "CommodityPostData{" +
                "editFlag=" + editFlag +
                ", statusPayPendingFlag=" + statusPayPendingFlag +
                "} " + super.toString();
    }
}
