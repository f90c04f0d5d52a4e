/*
 * Carries seven independent boolean flags. Each flag is read through an is getter and written
 * through a matching set method, and nothing derives one flag from another or checks them against
 * each other. The fields are primitive booleans, so every flag reads false until its setter runs.
 * A value that was never sent therefore looks the same as an explicit false.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Privilege implements Serializable {
    /**
     * The fields keep the is prefix, but the accessors drop it, as in isCallFree() and
     * setCallFree(). JavaBeans-style introspection therefore reports a property named callFree
     * rather than isCallFree, and the same holds for each flag below.
     */
    private boolean isCallFree;
    private boolean isChatFree;
    private boolean isPostFree;
    private boolean isPostOK;
    private boolean isPurchaseRetailFree;
    private boolean isPurchaseWholesaleMultiFree;
    private boolean isPurchaseWholesaleOneFree;

    public boolean isCallFree() {
        return isCallFree;
    }

    public boolean isChatFree() {
        return isChatFree;
    }

    public boolean isPostFree() {
        return isPostFree;
    }

    public boolean isPostOK() {
        return isPostOK;
    }

    public boolean isPurchaseRetailFree() {
        return isPurchaseRetailFree;
    }

    public boolean isPurchaseWholesaleMultiFree() {
        return isPurchaseWholesaleMultiFree;
    }

    public boolean isPurchaseWholesaleOneFree() {
        return isPurchaseWholesaleOneFree;
    }

    public void setCallFree(boolean isCallFree) {
        this.isCallFree = isCallFree;
    }

    public void setChatFree(boolean isChatFree) {
        this.isChatFree = isChatFree;
    }

    public void setPostFree(boolean isPostFree) {
        this.isPostFree = isPostFree;
    }

    public void setPostOK(boolean isPostOK) {
        this.isPostOK = isPostOK;
    }

    public void setPurchaseRetailFree(boolean isPurchaseRetailFree) {
        this.isPurchaseRetailFree = isPurchaseRetailFree;
    }

    public void setPurchaseWholesaleMultiFree(boolean isPurchaseWholesaleMultiFree) {
        this.isPurchaseWholesaleMultiFree = isPurchaseWholesaleMultiFree;
    }

    public void setPurchaseWholesaleOneFree(boolean isPurchaseWholesaleOneFree) {
        this.isPurchaseWholesaleOneFree = isPurchaseWholesaleOneFree;
    }
}
