/*
 * Holds an arbitration request for a work item: the user id, the reason text and an image field,
 * all read-only through getters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class WorkArbitration implements Serializable {
    private Long userId;
    private String reason;
    private String imgs;

    public Long getUserId() {
        return userId;
    }

    public String getReason() {
        return reason;
    }

    public String getImgs() {
        return imgs;
    }
}
