/*
 * Extends ReleaseWork with two Integer counters, four boolean flags, a prompt string and two user
 * info objects, all read and written through plain accessors. The counters are wrappers and may be
 * null. The four has flags are primitives, so an unset flag reads as false.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ReleaseWorkSimpleResponse extends ReleaseWork implements Serializable {
    /**
     * checkedCnt and contactedCnt are stored separately from hasChecked and hasContacted. Nothing
     * here keeps a count in step with its flag; for example, hasChecked can be true while
     * checkedCnt is 0 or null.
     */
    private Integer checkedCnt;
    private Integer contactedCnt;
    /**
     * These booleans use accessors named isHasChecked, setHasChecked and so on. Name-based mapping
     * therefore sees properties called hasChecked, hasContacted, hasMarked and hasOffered.
     */
    private boolean hasChecked;
    private boolean hasContacted;
    private boolean hasMarked;
    private boolean hasOffered;
    private String promptInfo;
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

    public boolean isHasChecked() {
        return hasChecked;
    }

    public boolean isHasContacted() {
        return hasContacted;
    }

    public boolean isHasMarked() {
        return hasMarked;
    }

    public boolean isHasOffered() {
        return hasOffered;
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

    public void setHasOffered(boolean hasOffered) {
        this.hasOffered = hasOffered;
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
