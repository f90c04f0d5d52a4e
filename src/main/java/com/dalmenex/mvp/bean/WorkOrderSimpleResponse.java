/*
 * Adds to the work-order fields two counts, three yes/no flags, a prompt string and two nested
 * user-info objects, all reached through plain accessors.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 工单返回
 */
public class WorkOrderSimpleResponse extends WorkOrder implements Serializable {
    /**
     * The counts are boxed and start as null. The flags below are primitive and start as false, so
     * a flag that was never set cannot be told apart from a false one.
     */
    private Integer checkedCnt;
    private Integer contactedCnt;
    private boolean hasChecked;
    private boolean hasContacted;
    private boolean hasMarked;

    private String promptInfo;
    /**
     * The nested info objects are stored by reference, with no copy made.
     */
    private UserBaseInfo userBaseInfo;
    private UserDetailsInfo userDetailsInfo;

    public Integer getCheckedCnt() {
        return checkedCnt;
    }

    public Integer getContactedCnt() {
        return contactedCnt;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public UserDetailsInfo getUserDetailsInfo() {
        return userDetailsInfo;
    }

    /**
     * The boolean accessors add the isX form to fields already named hasX, which gives names such
     * as isHasChecked; the matching setters are named setHasChecked and so on.
     */
    public boolean isHasChecked() {
        return hasChecked;
    }

    public boolean isHasContacted() {
        return hasContacted;
    }

    public boolean isHasMarked() {
        return hasMarked;
    }

    public void setCheckedCnt(Integer checkedCnt) {
        this.checkedCnt = checkedCnt;
    }

    public void setContactedCnt(Integer contactedCnt) {
        this.contactedCnt = contactedCnt;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public void setHasContacted(boolean hasContacted) {
        this.hasContacted = hasContacted;
    }

    public void setHasMarked(boolean hasMarked) {
        this.hasMarked = hasMarked;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public void setUserDetailsInfo(UserDetailsInfo userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }
}
