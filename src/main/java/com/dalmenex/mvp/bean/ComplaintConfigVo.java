package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * A complaint reason in a selection list; check marks the chosen one.
 */
public class ComplaintConfigVo extends ComplaintConfig implements Serializable {
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
